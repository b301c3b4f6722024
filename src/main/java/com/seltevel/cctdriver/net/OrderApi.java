/*
 * Wraps every server call the driver app makes as an RxJava Observable. Each public method packs
 * the endpoint path and its arguments into one JSON string with key(), passes it to the matching
 * ApiService method and switches threads through io(). Several methods share an endpoint and
 * differ only in a "type" flag or in which id they send. Callers can therefore touch views
 * directly in their callbacks. Raw JsonObject results are left for the caller to read, for example
 * with JsonUtils.
 */
package com.seltevel.cctdriver.net;

import com.google.gson.JsonObject;
import com.seltevel.cctdriver.model.Bill;
import com.seltevel.cctdriver.model.CDOrder;
import com.seltevel.cctdriver.model.CarPoolOrder;
import com.seltevel.cctdriver.model.DeliveryOrder;
import com.seltevel.cctdriver.model.DrivingOrder;
import com.seltevel.cctdriver.model.HomeInfo;
import com.seltevel.cctdriver.model.LoginInfo;
import com.seltevel.cctdriver.model.Message;
import com.seltevel.cctdriver.model.Order;
import com.seltevel.cctdriver.model.OrderInfo;
import com.seltevel.cctdriver.model.PayInfo;
import com.seltevel.cctdriver.model.UserInfo;
import com.seltevel.cctdriver.net.model.ResultData;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接口调用：每个请求的 key 为 JSON，"server" 为接口路径，其余为参数。
 * 在 io 线程请求，在主线程回调。
 */
public class OrderApi {

    private static ApiService api() {
        return RetrofitClient.getInstance().createService(ApiService.class);
    }

    /**
     * 由接口路径和若干“参数名, 值”组成 key，例：key(LOGIN, "phone", "138", "password", "1")
     */
    private static String key(String server, Object... params) {
        JsonObject json = new JsonObject();
        json.addProperty("server", server);
        for (int i = 0; i < params.length; i += 2) {
            Object value = params[i + 1];
            // Boxed int and double arguments are Numbers, so they become unquoted JSON numbers.
            // For example, key(p, "userId", "7", "type", 0) gives
            // {"server":p,"userId":"7","type":0}.
            if (value instanceof Number) {
                json.addProperty((String) params[i], (Number) value);
            } else {
                json.addProperty((String) params[i], (String) value);
            }
        }
        return json.toString();
    }

    /**
     * The request runs on the io scheduler and results are delivered on the Android main thread.
     */
    private static <T> Observable<T> io(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ResultData<LoginInfo>> login(String phone, String password) {
        return io(api().login(key(ApiEndpoints.LOGIN, "phone", phone, "password", password)));
    }

    public static Observable<ResultData<HomeInfo>> getHomeInfo(String userId, int userRole) {
        // The user role is sent under the parameter name "role".
        return io(api().fetchHomeInfo(key(ApiEndpoints.DRIVER_HOME_INFO, "userId", userId, "role", userRole)));
    }

    /**
     * 上班，url 按司机角色选择
     */
    public static Observable<ResultData<JsonObject>> startWork(String url, String userId, double lat, double lon) {
        // lat and lon arrive boxed as Double, so they go out as JSON numbers rather than strings.
        return io(api().fetchRawResult(key(url, "userId", userId, "lat", lat, "lon", lon)));
    }

    /**
     * 下班，url 按司机角色选择
     */
    public static Observable<ResultData<JsonObject>> stopWork(String url, String userId, String typeId) {
        return io(api().fetchRawResult(key(url, "userId", userId, "typeId", typeId)));
    }

    /**
     * 当前进行中的订单
     */
    public static Observable<ResultData<DrivingOrder>> getCurrentOrder(String userId) {
        // Uses the same endpoint as getCurrentOrders. Here type 0 asks for a single order, and
        // there type 1 asks for a list.
        return io(api().fetchDrivingOrder(key(ApiEndpoints.PULL_PAGE_DATA, "userId", userId, "type", 0)));
    }

    /**
     * 当前进行中的多个订单
     */
    public static Observable<ResultData<ArrayList<DrivingOrder>>> getCurrentOrders(String userId) {
        return io(api().fetchDrivingOrders(key(ApiEndpoints.PULL_PAGE_DATA, "userId", userId, "type", 1)));
    }

    /**
     * 抢单，url 按司机角色选择
     */
    public static Observable<ResultData<JsonObject>> robOrder(String url, String ordernum, String userId) {
        // robOrder and endTrip build identically shaped keys. Only the endpoint URL supplied by
        // the caller tells the server which action is meant.
        return io(api().fetchRawResult(key(url, "ordernum", ordernum, "userId", userId)));
    }

    /**
     * 结束行程，url 按司机角色选择；返回车费 money，及是否还有进行中的行程 next（1 有，0 无）
     */
    public static Observable<ResultData<JsonObject>> endTrip(String url, String ordernum, String userId) {
        return io(api().fetchRawResult(key(url, "ordernum", ordernum, "userId", userId)));
    }

    /**
     * @param type 0全部，1待支付
     */
    public static Observable<ResultData<ArrayList<Order>>> getOrders(String userId, int userRole, int type) {
        return io(api().fetchOrders(key(ApiEndpoints.HOME_ORDER_LIST, "userId", userId, "role", userRole, "type", type)));
    }

    /**
     * 删除订单
     */
    public static Observable<ResultData<JsonObject>> deleteOrder(String userId, String orderId, int userRole) {
        return io(api().fetchRawResult(key(ApiEndpoints.DELETE_ORDER, "userId", userId, "orderId", orderId, "role", userRole)));
    }

    public static Observable<ResultData<OrderInfo>> getOrderInfo(String orderId, int userRole) {
        return io(api().fetchOrderInfo(key(ApiEndpoints.HOME_ORDER_INFO, "orderId", orderId, "role", userRole)));
    }

    /**
     * @param payType 0支付宝，1微信
     */
    public static Observable<ResultData<PayInfo>> createPay(int payType, String orderNum, String subject, String body, double money) {
        // payType and money are sent as JSON numbers. The server's answer is parsed into PayInfo.
        return io(api().fetchPayInfo(key(ApiEndpoints.PAY_INFO, "payType", payType, "ordernum", orderNum,
                "subject", subject, "body", body, "money", money)));
    }

    public static Observable<ResultData<JsonObject>> addComplaint(String driverId, String orderId, int type, String userId, String content) {
        // The parameter order here is driverId, orderId, type, userId, content. Callers must pass
        // their values in the same order.
        return io(api().fetchRawResult(key(ApiEndpoints.ADD_COMPLAINT, "driverId", driverId, "orderId", orderId,
                "type", type, "userId", userId, "content", content)));
    }

    public static Observable<ResultData<ArrayList<Bill>>> getBills(String userId) {
        return io(api().fetchBills(key(ApiEndpoints.DRIVER_FINANCE_DETAILS, "userId", userId)));
    }

    public static Observable<ResultData<ArrayList<Message>>> getMessages(String userId) {
        return io(api().fetchMessages(key(ApiEndpoints.MESSAGE_LIST, "userId", userId)));
    }

    public static Observable<ResultData<UserInfo>> getUserInfo(String userId) {
        return io(api().fetchUserInfo(key(ApiEndpoints.PERSONAL_CENTER, "userId", userId)));
    }

    /**
     * @param type 0全部，1未完成
     */
    public static Observable<ResultData<ArrayList<DeliveryOrder>>> getDeliveryOrders(String userId, int type) {
        return io(api().fetchDeliveryOrders(key(ApiEndpoints.DRIVER_DEL_ORDER_LIST, "userId", userId, "type", type)));
    }

    public static Observable<ResultData<DeliveryOrder>> getDeliveryOrderDetail(String orderId) {
        return io(api().fetchDeliveryOrder(key(ApiEndpoints.DRIVER_DEL_ORDER_INFO, "orderId", orderId)));
    }

    public static Observable<ResultData<JsonObject>> completeDeliveryOrder(String orderId) {
        return io(api().fetchRawResult(key(ApiEndpoints.DRIVER_DEL_FULFILL, "orderId", orderId)));
    }

    public static Observable<ResultData<JsonObject>> deleteDeliveryOrder(String orderId) {
        return io(api().fetchRawResult(key(ApiEndpoints.DRIVER_DEL_DEL, "orderId", orderId)));
    }

    /**
     * 进行中的拼车
     */
    public static Observable<ResultData<ArrayList<CarPoolOrder>>> getCarPoolOrders(String userId) {
        // Shares this endpoint with getFinishedCarPoolOrders. type 0 selects trips in progress and
        // type 1 selects finished orders, and each is parsed into a different model.
        return io(api().fetchCarPoolOrders(key(ApiEndpoints.SSL_DRIVER_ORDER_LIST, "userId", userId, "type", 0)));
    }

    /**
     * 已完成的拼车订单
     */
    public static Observable<ResultData<ArrayList<CDOrder>>> getFinishedCarPoolOrders(String userId) {
        return io(api().fetchCDOrderHistory(key(ApiEndpoints.SSL_DRIVER_ORDER_LIST, "userId", userId, "type", 1)));
    }

    /**
     * 同一趟拼车（plug 相同）的订单
     */
    public static Observable<ResultData<ArrayList<CDOrder>>> getOrdersByPlug(String plug) {
        // Uses the same endpoint as getOrderDetail. Sending "plug" returns the list of orders on
        // that trip, while sending "orderId" returns one order's raw detail.
        return io(api().fetchCDOrders(key(ApiEndpoints.SSL_DRIVER_ORDER_INFO, "plug", plug)));
    }

    /**
     * 拼车订单详情：ordermoney, score, isEvaluate, content, userId
     */
    public static Observable<ResultData<JsonObject>> getOrderDetail(String orderId) {
        return io(api().fetchRawResult(key(ApiEndpoints.SSL_DRIVER_ORDER_INFO, "orderId", orderId)));
    }

    /**
     * 送达全部乘客，结束这趟拼车
     */
    public static Observable<ResultData<JsonObject>> completeOrder(String userId, String plug) {
        return io(api().fetchRawResult(key(ApiEndpoints.SSL_DRIVER_DELIVERY, "userId", userId, "plug", plug)));
    }

    public static Observable<ResultData<JsonObject>> cancelOrder(String orderId) {
        return io(api().fetchRawResult(key(ApiEndpoints.SSL_DRIVER_DEL, "orderId", orderId)));
    }
}
