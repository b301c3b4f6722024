/*
 * Drives the order detail, car-pool, navigation, complaint and trip screens under Robolectric
 * against a StubServer that AppHost reseeds before each test. Each test checks what a screen
 * shows, which intents it starts, and how the server's order records change after clicks. The
 * helpers open, click, started, assertDial, assertAt, login and closeAll are statically imported
 * from OrderListsTest, so every activity opened here goes into that class's tracking list and is
 * destroyed in tearDown. Location fixes go through the shadow LocationManager, and the main looper
 * clock is advanced for delayed work, while waitFor polls for results of network calls.
 */
package com.seltevel.cctdriver.ui.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.model.CDOrder;
import com.seltevel.cctdriver.model.DrivingOrder;
import com.seltevel.cctdriver.model.Order;
import com.seltevel.cctdriver.net.service.CoreService;
import com.seltevel.cctdriver.ui.navi.NaviActivity;
import com.xilada.xldutils.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import host.AppHost;
import stubserver.StubServer;

import static com.seltevel.cctdriver.ui.order.OrderListsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
    /**
     * Replaced by setUp before every test, so no test sees another test's edits to the orders.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // AppHost.server stops any previous server, starts a fresh one from its seed on the same
        // ports, and grants the location and phone-state permissions.
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        // Destroys every activity opened through open during the test, so the next test starts
        // with none alive.
        closeAll();
    }

    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * Builds the model object from server JSON with a fresh Gson; tests pass it as the "data"
     * extra, as the list screens do.
     */
    private static <T> T model(JsonObject json, Class<T> c) {
        return new Gson().fromJson(json, c);
    }

    /**
     * Plain substring match on AppHost.screen, which puts each visible text on its own line, so a
     * "\n" in s must span consecutive views in layout order.
     */
    private static boolean shows(Activity a, String s) {
        return AppHost.screen(a).contains(s);
    }

    /**
     * The shadow LocationManager records the location for the GPS provider and hands it to
     * listeners registered with it, the way a device fix arrives.
     */
    private static void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(l);
    }

    /**
     * Moves the main looper clock forward by millis and runs posts that fall due, unlike idle,
     * which runs only work due now.
     */
    private static void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs idle after the click so work posted by the dialog's handler has run before the next
     * assertion.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Child 1 of the finish-time row holds the value; child 0 is taken to be its label.
     */
    private static String finishTime(DeliveryDetailActivity a) {
        return ((TextView) a.ttlv_finish_time.getChildAt(1)).getText().toString();
    }

    /**
     * Formats the server's stored confirmTime with the app's TimeUtils, so the expected text comes
     * out in the screen's own format.
     */
    private String confirmTime(String orderId) {
        return TimeUtils.formatTime(server.order(orderId).get("confirmTime").getAsLong());
    }

    @Test // DeliveryDetailActivity load, guide, call, complete, delete
    public void deliveryDetail() {
        // The screen loads the order by id over the network, so waitFor polls until the customer's
        // name appears.
        DeliveryDetailActivity a = open(DeliveryDetailActivity.class, intent(DeliveryDetailActivity.class).putExtra("id", "o301"));
        AppHost.waitFor(() -> shows(a, "陈先生"));
        String s = AppHost.screen(a);
        // The whole screen text is the failure message, so a missing text shows everything that
        // was visible.
        for (String t : new String[]{"配送中", "高新区天府三街100号", "文件 共2件", "DV0301", "¥15.00", "联系用户\n完成配送"}) assertTrue(s, s.contains(t));
        // The finish-time row stays hidden while the order is not finished.
        assertEquals(View.GONE, a.ttlv_finish_time.getVisibility());
        click(a.findViewById(R.id.tv_guide));
        Intent navi = started(NaviActivity.class);
        assertAt(navi.getParcelableExtra("end"), 30.546, 104.065);
        click(a.action0);
        assertDial("13900000301");
        click(a.action1);
        // Completing sets server state 2; the screen then shows the awaiting-review state, hides
        // the call button and shows the finish-time row.
        AppHost.waitFor(() -> shows(a, "待评价"));
        assertEquals(2, server.order("o301").get("state").getAsInt());
        assertEquals(View.GONE, a.action0.getVisibility());
        assertEquals(View.VISIBLE, a.ttlv_finish_time.getVisibility());
        // The finish time arrives with a later reload, hence the polling; the date check passes
        // only if the format starts with yyyy-MM-dd and the server stamped today.
        AppHost.waitFor(() -> finishTime(a).equals(confirmTime("o301")));
        assertTrue(finishTime(a).startsWith(LocalDate.now().toString()));
        assertEquals("删除订单", a.action1.getText().toString());
        // After completion the same action1 button deletes: the screen finishes with RESULT_OK and
        // the server no longer has o301.
        click(a.action1);
        AppHost.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertNull(server.order("o301"));
    }

    @Test // DeliveryDetailActivity state branches: unknown order (no guide), waiting order, finished order deletes
    public void deliveryDetailStates() {
        // o999 is not in the seed; with no order loaded, the guide button must start nothing.
        DeliveryDetailActivity gone = open(DeliveryDetailActivity.class, intent(DeliveryDetailActivity.class).putExtra("id", "o999"));
        AppHost.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(gone.findViewById(R.id.tv_guide));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Opened while the earlier screens are still alive; tearDown destroys all three.
        DeliveryDetailActivity waiting = open(DeliveryDetailActivity.class, intent(DeliveryDetailActivity.class).putExtra("id", "o302"));
        AppHost.waitFor(() -> shows(waiting, "周女士"));
        assertTrue(shows(waiting, "待配送") && shows(waiting, "联系用户\n完成配送"));
        assertEquals(View.GONE, waiting.ttlv_finish_time.getVisibility());
        DeliveryDetailActivity done = open(DeliveryDetailActivity.class, intent(DeliveryDetailActivity.class).putExtra("id", "o303"));
        AppHost.waitFor(() -> shows(done, "吴先生"));
        assertTrue(shows(done, "待评价"));
        assertEquals(View.GONE, done.action0.getVisibility());
        assertEquals(View.VISIBLE, done.ttlv_finish_time.getVisibility());
        // For an order already finished in the seed, the finish time is there after the first
        // load, so it is checked without polling.
        assertEquals(confirmTime("o303"), finishTime(done));
        assertEquals("删除订单", done.action1.getText().toString());
        click(done.action1);
        AppHost.waitFor(done::isFinishing);
        assertNull(server.order("o303"));
    }

    @Test // CarPoolStateActivity by plug, passenger choice, fix -> route and marker, pushes, call, guide, finish
    public void carPoolState() {
        login("d4", 4);
        // CoreService is built by hand so pushes from the server reach the app; the finally block
        // destroys it even when an assertion fails.
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
        try {
            // The same intent is reused below to reopen the trip after the first screen finishes.
            Intent i = intent(CarPoolStateActivity.class).putExtra("type", 1).putExtra("plug", "P1");
            CarPoolStateActivity a = open(CarPoolStateActivity.class, i);
            AppHost.waitFor(() -> shows(a, "成都东站"));
            // Two ideographic spaces separate the time from the passenger count, which is 2 while
            // no passenger is chosen.
            assertTrue(a.tv_timeAndNumber.getText().toString().endsWith("\u3000\u30002人"));
            assertEquals("德阳", a.tv_end_address.getText().toString());
            RecyclerView grid = a.mRecyclerView;
            assertEquals(2, grid.getChildCount());
            // Choosing the second passenger switches the start address and the count to that
            // passenger's.
            click(grid.getChildAt(1));
            assertEquals("建设路", a.tv_start_address.getText().toString());
            assertTrue(a.tv_timeAndNumber.getText().toString().endsWith("1人"));
            // Seven decimals, so this fix is taken as the route start.
            fix(30.6512345, 104.0712345);
            // Each poll advances the clock 5 s so delayed work keeps running until server.isBound
            // reports true for d4.
            AppHost.waitFor(() -> {
                later(5000);
                return server.isBound("d4");
            });
            AMap map = a.mapView.getMap();
            // One polyline from the fix (30.6512345, 104.0712345) to the chosen passenger's pickup
            // (30.67, 104.102); the last marker added is the driver's.
            assertEquals(1, map.getPolylines().size());
            assertAt(map.getPolylines().get(0).getPoints().get(0), 30.6512345, 104.0712345);
            assertAt(map.getPolylines().get(0).getPoints().get(1), 30.67, 104.102);
            Marker driver = map.getMarkers().get(map.getMarkers().size() - 1);
            assertAt(driver.getPosition(), 30.6512345, 104.0712345);
            // A pushed order on plug P1 reaches the open screen through CoreService and adds a
            // third grid cell.
            server.addOrder("{kind:'carpool',orderId:'c9',plug:'P1',state:0,count:1,nickName:'小王',phone:'13900000409',startAdd:'北站',endAdd:'德阳'}");
            server.pushOrder("d4", "c9");
            AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 3);
            click(a.findViewById(R.id.tv_call_phone));
            // The phone dialed is the chosen second passenger's, not the pushed order's.
            assertDial("13900000402");
            click(a.findViewById(R.id.tv_end_guide));
            Intent navi = started(NaviActivity.class);
            assertAt(navi.getParcelableExtra("start"), 30.6512345, 104.0712345);
            assertAt(navi.getParcelableExtra("end"), 31.127, 104.398);
            // Cancelling c9, which was never chosen, still finishes the screen with a toast.
            server.cancelByUser("c9");
            AppHost.waitFor(a::isFinishing);
            assertEquals("用户已取消订单！", ShadowToast.getTextOfLatestToast());
            CarPoolStateActivity b = open(CarPoolStateActivity.class, i);
            AppHost.waitFor(() -> shows(b, "成都东站"));
            // The finish action asks for confirmation; after confirm the screen returns RESULT_OK
            // and both seeded passengers' orders reach state 1.
            click(b.tv_action);
            confirm();
            AppHost.waitFor(b::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
            assertEquals(1, server.order("o401").get("state").getAsInt());
            assertEquals(1, server.order("o402").get("state").getAsInt());
        } finally {
            service.destroy();
        }
    }

    @Test // CarPoolStateActivity: a fix with fewer than four decimals keeps the earlier route start, except the first
    public void carPoolLocationPrecision() {
        login("d4", 4);
        CarPoolStateActivity a = open(CarPoolStateActivity.class, intent(CarPoolStateActivity.class).putExtra("type", 1).putExtra("plug", "P1"));
        AppHost.waitFor(() -> shows(a, "成都东站"));
        // Trace: 30.6, 104.1 is the first fix and becomes the start; 30.612 has three decimals so
        // the start stays; 30.6123, 104.1123 has four and replaces it; 104.2 has one so the third
        // fix stays.
        double[][] fixes = {{30.6, 104.1}, {30.612, 104.1123}, {30.6123, 104.1123}, {30.7123, 104.2}};
        double[][] starts = {{30.6, 104.1}, {30.6, 104.1}, {30.6123, 104.1123}, {30.6123, 104.1123}};
        for (int n = 0; n < fixes.length; n++) {
            fix(fixes[n][0], fixes[n][1]);
            // Makes the screen read the simulated fix again before the guide button uses it.
            click(a.findViewById(R.id.tv_request_location));
            click(a.findViewById(R.id.tv_start_guide));
            Intent navi = started();
            assertAt(navi.getParcelableExtra("start"), starts[n][0], starts[n][1]);
            // The end is always the pickup point, whatever fix was accepted.
            assertAt(navi.getParcelableExtra("end"), 30.629, 104.1414);
            // The map route and the navigation start must move together, from the same accepted
            // fix.
            assertAt(a.mapView.getMap().getPolylines().get(0).getPoints().get(0), starts[n][0], starts[n][1]);
        }
    }

    @Test // CarPoolDetailActivity shows the finished order, calls, complains
    public void carPoolDetail() {
        // This screen gets the whole order as a parcelable extra and does not load it by id.
        CDOrder order = model(server.order("o403"), CDOrder.class);
        CarPoolDetailActivity a = open(CarPoolDetailActivity.class, intent(CarPoolDetailActivity.class).putExtra("data", order));
        AppHost.waitFor(() -> shows(a, "80.00元"));
        assertTrue(shows(a, "订单状态:已完成\n天府广场\n绵阳"));
        assertEquals(4f, a.rb_score.getRating(), 0);
        assertTrue(shows(a, "准时"));
        click(a.findViewById(R.id.tv_call_phone));
        assertDial("13900000403");
        // The first title-bar button opens the complaint screen with this order id, the user id
        // u43 and type 5.
        click(a.getRightButton(0));
        Intent c = started(ComplaintActivity.class);
        assertEquals("o403", c.getStringExtra("orderId"));
        assertEquals("u43", c.getStringExtra("id"));
        assertEquals(5, c.getIntExtra("type", 0));
    }

    @Test // OrderDetailNewActivity info, pay choice, Alipay refuses, charge detail rows, complain, call; a review shows
    public void orderDetail() {
        login("d1", 1);
        Order order = model(server.order("o112"), Order.class);
        OrderDetailNewActivity a = open(OrderDetailNewActivity.class, intent(OrderDetailNewActivity.class).putExtra("data", order).putExtra("position", 1));
        AppHost.waitFor(() -> shows(a, "12.40元"));
        assertTrue(shows(a, "订单状态:司机代付") && shows(a, "人民公园\n杜甫草堂"));
        // o112 awaits payment, so the payment panel is shown.
        assertEquals(View.VISIBLE, a.rl_pay.getVisibility());
        click(a.tv_action);
        // With no method checked, the action only toasts and starts nothing.
        assertEquals("请先选择一种支付方式！", ShadowToast.getTextOfLatestToast());
        RadioButton ali = a.icon_ali_pay, weChat = a.icon_weChat_pay;
        ali.setChecked(true);
        // The two radio buttons exclude each other, so checking WeChat unchecks Alipay.
        weChat.setChecked(true);
        assertFalse(ali.isChecked());
        click(a.tv_action);
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The WeChat path closes its progress dialog without a new toast; the count stays at the
        // one from the empty-choice check.
        assertEquals(1, ShadowToast.shownToastCount());
        ali.setChecked(true);
        assertFalse(weChat.isChecked());
        click(a.tv_action);
        AppHost.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        click(a.tv_price_detail);
        Intent charge = started(ChargeDetailActivity.class);
        // Robolectric only records the start, so the recorded intent is opened to check the rows
        // it shows.
        ChargeDetailActivity rows = open(ChargeDetailActivity.class, charge);
        String s = AppHost.screen(rows);
        // Worked sum: 8.00 start fee plus 4.40 distance fee for 4.20 km gives 12.40, with every
        // other fee 0.
        assertTrue(s, s.contains("收费明细\n起步价：¥8.00\n里程：4.20公里\n里程费：¥4.40\n等待时间：0\n等待费：¥0.00\n其他费用：¥0.00\n抵扣金额：¥0.00\n服务费：¥0.00\n应收金额：¥12.40"));
        click(a.getRightButton(0));
        Intent c = started(ComplaintActivity.class);
        assertEquals("u5", c.getStringExtra("id"));
        click(a.findViewById(R.id.tv_call_phone));
        assertDial("13900000005");
        // Role 0 driver d0 with order o101, whose review text must show.
        login("d0", 0);
        OrderDetailNewActivity reviewed = open(OrderDetailNewActivity.class, intent(OrderDetailNewActivity.class).putExtra("data", model(server.order("o101"), Order.class)));
        AppHost.waitFor(() -> shows(reviewed, "已评价") && shows(reviewed, "服务很好"));
    }

    @Test // NaviActivity routes to the end point and speaks
    public void navi() {
        Intent i = intent(NaviActivity.class).putExtra("start", new LatLng(30.6574, 104.0658)).putExtra("end", new LatLng(30.629, 104.1414));
        fix(30.6574, 104.0658);
        NaviActivity a = open(NaviActivity.class, i);
        // After 3 s at the start no arrival phrase is spoken; after moving to 0.0001 short of the
        // end on each axis and 2 s more it is, and the screen stays open.
        later(3000);
        assertNotEquals("到达目的地", SpeechSynthesizer.getSynthesizer().getLastText());
        fix(30.6291, 104.1413);
        later(2000);
        assertEquals("到达目的地", SpeechSynthesizer.getSynthesizer().getLastText());
        assertFalse(a.isFinishing());
    }

    @Test // ComplaintActivity refuses empty text, stores a complaint; DrivingStateActivity keeps a trip the server refuses to end
    public void complaintAndTrip() {
        login("d1", 1);
        Intent i = intent(ComplaintActivity.class).putExtra("orderId", "o112").putExtra("type", 0).putExtra("id", "u5");
        ComplaintActivity a = open(ComplaintActivity.class, i);
        // Empty content only toasts; the server stores no complaint.
        click(a.findViewById(R.id.complaint_submit));
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.complaints().isEmpty());
        ((EditText) a.findViewById(R.id.complaint_content)).setText(" 绕路 ");
        // The stored content is trimmed, as the JSON check below shows.
        click(a.findViewById(R.id.complaint_submit));
        AppHost.waitFor(a::isFinishing);
        JsonObject c = server.complaints().get(0);
        // addTime is stripped because it is a timestamp; the other fields must match in the
        // server's stored order.
        assertEquals("{\"driverId\":\"d1\",\"orderId\":\"o112\",\"type\":0,\"userId\":\"u5\",\"content\":\"绕路\"}",
                c.toString().replaceFirst(",\"addTime\":\\d+", ""));
        DrivingOrder trip = model(server.order("o121"), DrivingOrder.class);
        DrivingStateActivity d = open(DrivingStateActivity.class, intent(DrivingStateActivity.class).putExtra("data", trip).putExtra("type", 1));
        assertTrue(shows(d, "行程中\n九眼桥\n金沙遗址"));
        // The server answers not found when asked to end this trip, so the screen stays open and
        // starts nothing for a result.
        click(d.findViewById(R.id.driving_state_finish));
        AppHost.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isFinishing());
        assertNull(shadowOf(d).getNextStartedActivityForResult());
    }
}
