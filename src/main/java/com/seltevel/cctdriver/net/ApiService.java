/*
 * Declares the typed calls that Retrofit turns into HTTP requests. Every method POSTs to the same
 * relative path, app.server, resolved against RetrofitClient's REST base URL, and sends the whole
 * request as one query parameter named key. Because the path and parameter are identical for all
 * methods, they differ only in the ResultData type the response body is converted into. The caller
 * must therefore pick the method whose type matches what the request in key returns. Each call
 * returns an RxJava Observable that sends the request on every subscription.
 */
package com.seltevel.cctdriver.net;

import com.google.gson.JsonObject;
import com.seltevel.cctdriver.model.Bill;
import com.seltevel.cctdriver.model.CDOrder;
import com.seltevel.cctdriver.model.CarPoolOrder;
import com.seltevel.cctdriver.model.DeliveryOrder;
import com.seltevel.cctdriver.model.DesignatedDriver;
import com.seltevel.cctdriver.model.DrivingOrder;
import com.seltevel.cctdriver.model.HomeInfo;
import com.seltevel.cctdriver.model.LoginInfo;
import com.seltevel.cctdriver.model.Message;
import com.seltevel.cctdriver.model.Order;
import com.seltevel.cctdriver.model.OrderExpense;
import com.seltevel.cctdriver.model.OrderInfo;
import com.seltevel.cctdriver.model.PayInfo;
import com.seltevel.cctdriver.model.RechargeRecord;
import com.seltevel.cctdriver.model.UserInfo;
import com.seltevel.cctdriver.model.WithdrawalsRecord;
import com.seltevel.cctdriver.net.model.CarType;
import com.seltevel.cctdriver.net.model.ResultData;

import java.util.ArrayList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 服务接口
 */

public interface ApiService {
    @POST("app.server")
    Observable<ResultData<ArrayList<CarType>>> fetchCarTypes(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<LoginInfo>> login(@Query("key") String params);
    @POST("app.server")
    Observable<ResultData<OrderExpense>> fetchOrderExpense(@Query("key") String params);
    @POST("app.server")
    Observable<ResultData<UserInfo>> fetchUserInfo(@Query("key") String params);
    /**
     * Returns the data untyped as a Gson JsonObject, so the caller reads fields by name instead of
     * receiving a model object.
     */
    @POST("app.server")
    Observable<ResultData<JsonObject>> fetchRawResult(@Query("key") String params);
    @POST("app.server")
    Observable<ResultData<ArrayList<RechargeRecord>>> fetchRechargeRecords(@Query("key") String params);
    @POST("app.server")
    Observable<ResultData<ArrayList<WithdrawalsRecord>>> fetchWithdrawalsRecords(@Query("key") String params);
    @POST("app.server")
    Observable<ResultData<ArrayList<Bill>>> fetchBills(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<HomeInfo>> fetchHomeInfo(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<PayInfo>> fetchPayInfo(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<ArrayList<Order>>> fetchOrders(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<OrderInfo>> fetchOrderInfo(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<DrivingOrder>> fetchDrivingOrder(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<ArrayList<DrivingOrder>>> fetchDrivingOrders(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<ArrayList<DesignatedDriver>>> fetchDesignatedDrivers(@Query("key") String params);
    /**
     * Has the same signature and result type as fetchDesignatedDrivers, so only the content of key
     * can make the two return different records.
     */
    @POST("app.server")
    Observable<ResultData<ArrayList<DesignatedDriver>>> fetchDesignatedDriverHistory(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<ArrayList<Message>>> fetchMessages(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<ArrayList<DeliveryOrder>>> fetchDeliveryOrders(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<DeliveryOrder>> fetchDeliveryOrder(@Query("key") String params);

    @POST("app.server")
    Observable<ResultData<ArrayList<CarPoolOrder>>> fetchCarPoolOrders(@Query("key") String params);
    @POST("app.server")
    Observable<ResultData<ArrayList<CDOrder>>> fetchCDOrders(@Query("key") String params);
    /**
     * Has the same shape as fetchCDOrders, so which list comes back depends on the key string
     * alone.
     */
    @POST("app.server")
    Observable<ResultData<ArrayList<CDOrder>>> fetchCDOrderHistory(@Query("key") String params);
}
