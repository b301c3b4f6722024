/*
 * Runs the driver app's home screen (MainActivity) and the screens it opens under Robolectric,
 * against a StubServer taken from AppHost. Each test sets up a driver through SPUtils and the
 * server's driver and order records, then opens activities through start so tearDown can destroy
 * them. It has the server push messages to the app and asserts on views, toasts, dialogs, spoken
 * text and started intents. main restarts the app's services around a new MainActivity so that
 * each test begins with a bound driver. sync waits for a fresh ping reply, so checks made after it
 * come after the app has answered that ping.
 */
package com.seltevel.cctdriver.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.net.service.CoreService;
import com.seltevel.cctdriver.ui.more.MoreActivity;
import com.seltevel.cctdriver.ui.order.CarPoolSettlementActivity;
import com.seltevel.cctdriver.ui.order.CarPoolOrderListActivity;
import com.seltevel.cctdriver.ui.order.CarPoolStateActivity;
import com.seltevel.cctdriver.ui.order.DeliveryDetailActivity;
import com.seltevel.cctdriver.ui.order.DeliveryOrdersActivity;
import com.seltevel.cctdriver.ui.order.DesignateDrivingOrderActivity;
import com.seltevel.cctdriver.ui.order.DrivingStateActivity;
import com.seltevel.cctdriver.ui.order.NewOrderReceivedActivity;
import com.seltevel.cctdriver.ui.order.OrderListActivity;
import com.seltevel.cctdriver.ui.userInfo.UserInfoActivity;
import com.seltevel.cctdriver.ui.wallet.MineWalletActivity;
import com.xilada.xldutils.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import host.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test shares the StubServer and the SPUtils store, so each test sets the driver record and
 * the user keys it relies on before it launches the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Assigned anew in setUp for each test, and used by every helper that reads or changes
     * drivers, orders or received messages.
     */
    private StubServer server;
    /**
     * Holds every controller that start created, so tearDown can destroy them. launch removes
     * home-screen controllers from this list once it has destroyed them, so none is destroyed
     * twice.
     */
    private final List<ActivityController<?>> made = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    /**
     * Stops the services before destroying the activities, so no push reaches a screen that is
     * being torn down.
     */
    @After
    public void tearDown() {
        AppHost.stopServices();
        for (ActivityController<?> c : made) {
            c.destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and can be
     * clicked as soon as this returns.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        made.add(c);
        return c.get();
    }

    /**
     * Only one home screen is alive at a time: any earlier MainActivity is destroyed and dropped
     * from made before the new one starts. This does not touch services or the server, so tests
     * that call it alone run without a connection.
     */
    private MainActivity launch(int role) throws Exception {
        for (Iterator<ActivityController<?>> it = made.iterator(); it.hasNext(); ) {
            ActivityController<?> c = it.next();
            if (c.get() instanceof MainActivity) {
                c.destroy();
                it.remove();
            }
        }
        // The user id is "d" plus the role, for example role 3 gives "d3", which matches the
        // driver keys the server helpers use.
        SPUtils.putString("userId", "d" + role);
        SPUtils.putInt("userRole", role);
        return start(MainActivity.class, null);
    }

    /**
     * The order of steps matters. Services are stopped and the server must report 0 on ping before
     * the driver's working flag is set. The screen is launched before the services start, so that
     * it reads the flag at startup. The helper then waits for tv_time to fill, for ping to report
     * more than 0, and for the server to report the driver bound.
     */
    private MainActivity main(int role, boolean onDuty) throws Exception {
        AppHost.stopServices();
        AppHost.waitFor(() -> server.ping() == 0);
        server.driver("d" + role).addProperty("working", onDuty);
        MainActivity m = launch(role);
        AppHost.startServices();
        AppHost.waitFor(() -> text(m, R.id.tv_time).length() > 0);
        AppHost.waitFor(() -> server.ping() > 0);
        AppHost.waitFor(() -> server.isBound("d" + role));
        return m;
    }

    /**
     * The count is taken before the ping, so only a reply that arrives after it can end the wait.
     * Any pushes sent before the call have therefore been sent ahead of a ping the app has
     * answered.
     */
    private void sync(String id) {
        int n = replies(id);
        server.ping();
        AppHost.waitFor(() -> replies(id) > n);
    }

    /**
     * Counts the messages the app sent to the server whose method is "OK" and whose con.id equals
     * id.
     */
    private int replies(String id) {
        int n = 0;
        for (JsonObject m : server.received()) {
            if (m.get("method").getAsString().equals("OK") && m.getAsJsonObject("con").get("id").getAsString().equals(id)) {
                n++;
            }
        }
        return n;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Idling the main looper after the click lets any work the click posted run before the test
     * asserts anything.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /**
     * Advances the main looper's clock by the given number of seconds and runs the delayed tasks
     * that fall due. The countdown tests rely on this to step through the 15 s and 20 s timers.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the text most recently passed to the speech synthesizer. Tests compare it before and
     * after a push to tell whether that push was announced.
     */
    private static String spoken() {
        return SpeechSynthesizer.getSynthesizer().getLastText();
    }

    /**
     * Takes the next started activity off the application's queue. A later call returns the one
     * after it, and null once the queue is empty.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits until this activity has started something for a result, then takes that entry so its
     * requestCode and intent can be checked.
     */
    private static ShadowActivity.IntentForResult nextForResult(Activity a) {
        AppHost.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * Waits until the newest alert dialog has exactly this message. An older dialog with other
     * text does not end the wait.
     */
    private static AlertDialog dialog(String message) {
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Fires a pull-to-refresh by calling the listener stored in SwipeRefreshLayout's private field
     * mListener. setRefreshing(true) comes first, so a later isRefreshing() of false shows that
     * the app cleared the indicator itself.
     */
    private void refresh(MainActivity m) throws Exception {
        SwipeRefreshLayout layout = m.findViewById(R.id.mSwipeRefreshLayout);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /**
     * Works on a deep copy, so changing orderType leaves the server's stored order as it was for
     * later pushes.
     */
    private JsonObject con(String orderId, int orderType) {
        JsonObject o = server.order(orderId).deepCopy();
        o.addProperty("orderType", orderType);
        return o;
    }

    // sign in through SignInActivity, log out through MoreActivity's result 11
    @Test
    public void signInAndLogOut() throws Exception {
        // A wrong password must show the toast and leave the sign-in screen open. Only the correct
        // password finishes it and starts MainActivity as user d1 with role 1.
        SignInActivity s = start(SignInActivity.class, null);
        ((EditText) s.findViewById(R.id.sign_in_phone)).setText("13800000001");
        ((EditText) s.findViewById(R.id.sign_in_password)).setText("654321");
        click(s, R.id.sign_in_submit);
        AppHost.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());
        ((EditText) s.findViewById(R.id.sign_in_password)).setText("123456");
        click(s, R.id.sign_in_submit);
        AppHost.waitFor(s::isFinishing);
        Intent home = next();
        assertEquals(MainActivity.class.getName(), target(home));
        assertEquals("d1", SPUtils.getString("userId"));
        assertEquals(1, SPUtils.getInt("userRole"));
        MainActivity m = start(MainActivity.class, home);
        // The left title button opens MoreActivity with request code 1.
        click(m, R.id.xld_title_left);
        ShadowActivity.IntentForResult more = nextForResult(m);
        assertEquals(1, more.requestCode);
        MoreActivity ma = start(MoreActivity.class, more.intent);
        click(ma, R.id.more_logout);
        assertTrue(ma.isFinishing());
        // The result code MoreActivity set on logout is handed to the home screen by hand. That
        // must finish it, start SignInActivity and clear the stored userId.
        shadowOf(m).receiveResult(more.intent, shadowOf(ma).getResultCode(), null);
        assertTrue(m.isFinishing());
        assertEquals(SignInActivity.class.getName(), target(next()));
        assertEquals("", SPUtils.getString("userId"));
    }

    // home info shown, pulled to refresh; a locked account is logged out
    @Test
    public void homeInfoRefreshAndLock() throws Exception {
        // Role 0 off duty starts with 2 orders, a 0% cancel rate and ¥31.50 in the wallet, as the
        // server holds them.
        MainActivity m = main(0, false);
        assertTrue(AppHost.screen(m).contains("总单数\n2\n评分\n5.0\n取消率\n0%\n排名\n3\n我的钱包\n¥31.50\n"));
        // Today's count is read from the status text by removing its prefix, so the check below
        // does not depend on the date.
        int today = Integer.parseInt(text(m, R.id.tv_status).replace("今日已接单:", ""));
        // After refresh the total goes from 2 to 3, and the cancel rate becomes 33%, which is 1 of
        // 3 rounded down. The new state-8 order is therefore expected to count as cancelled, and
        // to add one to today's count.
        server.addOrder("{\"kind\":\"driving\",\"driverId\":\"d0\",\"orderType\":2,\"state\":8}");
        refresh(m);
        AppHost.waitFor(() -> AppHost.screen(m).contains("总单数\n3\n评分\n5.0\n取消率\n33%\n"));
        assertEquals("今日已接单:" + (today + 1), text(m, R.id.tv_status));
        assertFalse(((SwipeRefreshLayout) m.findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
        // After isLock is set to 0 on the driver record, the next refresh must finish the screen,
        // show the locked-account toast, return to sign-in and clear userId.
        server.driver("d0").addProperty("isLock", 0);
        refresh(m);
        AppHost.waitFor(m::isFinishing);
        assertEquals("你的账户已锁定！暂时无法使用服务！", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInActivity.class.getName(), target(next()));
        assertEquals("", SPUtils.getString("userId"));
    }

    // go on and off duty, each role through its own path
    @Test
    public void onAndOffDutyByRole() throws Exception {
        // Runs roles 0 to 4 in turn. Each call to main destroys the previous role's home screen
        // through launch.
        for (int role = 0; role < 5; role++) {
            MainActivity m = main(role, false);
            JsonObject d = server.driver("d" + role);
            assertEquals("上班", text(m, R.id.tv_work_status));
            // While off duty the order-status button is disabled. Going on duty enables it, and
            // its text then reads 接单中.
            assertFalse(m.findViewById(R.id.tv_order_status).isEnabled());
            click(m, R.id.tv_work_status);
            AppHost.waitFor(() -> "下班".equals(text(m, R.id.tv_work_status)));
            // d is the server's own driver record, so this reads the flag the app's request set,
            // not a copy.
            assertTrue(d.get("working").getAsBoolean());
            assertEquals("接单中", text(m, R.id.tv_order_status));
            assertEquals("上班成功，开始接单", ShadowToast.getTextOfLatestToast());
            click(m, R.id.tv_work_status);
            AppHost.waitFor(() -> "上班".equals(text(m, R.id.tv_work_status)));
            assertFalse(d.get("working").getAsBoolean());
            assertEquals("待接单", text(m, R.id.tv_order_status));
        }
    }

    // a pushed driving order shown, announced, counted down 20 s, then the next queued one
    @Test
    public void drivingOrderShownAndExpires() throws Exception {
        // Two orders are pushed. The first is shown for 20 s and the second is queued behind it.
        MainActivity m = main(0, true);
        assertEquals("下班", text(m, R.id.tv_work_status));
        server.pushOrder("d0", "o103");
        server.pushOrder("d0", "o113");
        sync("d0");
        assertTrue(shown(m, R.id.ll_new_order));
        assertFalse(shown(m, R.id.ll_normal_status));
        assertEquals("宽窄巷子", text(m, R.id.tv_start_address));
        assertEquals("距您约0.00公里", text(m, R.id.tv_distance));
        assertEquals("您收到新的专车订单，从宽窄巷子出发，去往环球中心距您约0.00公里", spoken());
        // After 1 s the grab button reads 19. At 19 s the first order is still shown. At 20 s the
        // second replaces it and is announced. After 20 s more, with nothing queued, the panel
        // closes and the normal status returns.
        idle(1);
        assertEquals("抢单\n19", text(m, R.id.tv_order_status));
        idle(18);
        assertEquals("宽窄巷子", text(m, R.id.tv_start_address));
        idle(1);
        assertEquals("太古里", text(m, R.id.tv_start_address));
        assertEquals("您收到新的快车订单，从太古里出发，去往熊猫基地距您约0.00公里", spoken());
        idle(20);
        assertFalse(shown(m, R.id.ll_new_order));
        assertTrue(shown(m, R.id.ll_normal_status));
        assertEquals("接单中", text(m, R.id.tv_order_status));
    }

    /** 结束行程 on the trip screen, then the settlement's button, whose result goes back to the trip screen. */
    private CarPoolSettlementActivity endTrip(DrivingStateActivity ds) {
        click(ds, R.id.driving_state_finish);
        ShadowActivity.IntentForResult bill = nextForResult(ds);
        CarPoolSettlementActivity s = start(CarPoolSettlementActivity.class, bill.intent);
        click(s, R.id.tv_action);
        // As with MoreActivity, the settlement's result code is passed back to the trip screen by
        // hand.
        shadowOf(ds).receiveResult(bill.intent, shadowOf(s).getResultCode(), null);
        return s;
    }

    // grab: code 2 drops the order for the next, success opens DrivingStateActivity; 结束行程
    // opens the settlement at the fare the server computed, whose 完成 ends the trip
    @Test
    public void grabOrder() throws Exception {
        MainActivity m = main(0, true);
        // o113 is given to another driver, d1, so that grabbing it fails. The app must then drop
        // it with a toast and show the next queued order, o103.
        server.order("o113").addProperty("driverId", "d1");
        server.pushOrder("d0", "o113");
        server.pushOrder("d0", "o103");
        server.pushOrder("d0", "o123");
        sync("d0");
        click(m, R.id.tv_order_status);
        AppHost.waitFor(() -> "宽窄巷子".equals(text(m, R.id.tv_start_address)));
        assertEquals("订单已被抢", ShadowToast.getTextOfLatestToast());
        // The second grab succeeds. The server assigns o103 to d0, the trip opens with request
        // code 0, and the panel moves on to o123.
        click(m, R.id.tv_order_status);
        ShadowActivity.IntentForResult trip = nextForResult(m);
        assertEquals("d0", server.order("o103").get("driverId").getAsString());
        assertEquals(0, trip.requestCode);
        assertEquals("东郊记忆", text(m, R.id.tv_start_address));
        DrivingStateActivity ds = start(DrivingStateActivity.class, trip.intent);
        assertTrue(AppHost.screen(ds).contains("宽窄巷子\n环球中心"));
        CarPoolSettlementActivity bill = endTrip(ds);
        assertTrue(AppHost.screen(bill).contains("订单状态:未支付\n宽窄巷子\n环球中心\n12.00元\n"));
        assertEquals("完成", text(bill, R.id.tv_action));
        // Ending the trip must leave o103 in state 5. The trip screen then finishes with
        // RESULT_OK.
        assertEquals(5, server.order("o103").get("state").getAsInt());
        assertTrue(ds.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ds).getResultCode());
        click(bill, R.id.tv_call_phone);
        assertEquals("tel:13900000003", next().getDataString());
        // The settlement's first right title button starts an intent carrying the order's orderId
        // and user id.
        click(bill.getRightButton(0));
        Intent complaint = next();
        assertEquals("SP0103", complaint.getStringExtra("orderId"));
        assertEquals("u3", complaint.getStringExtra("id"));
    }

    // pushed car-pool (role 4) and delivery (role 3) orders: shown, 15 s, opened in their screens
    @Test
    public void carPoolAndDeliveryOrders() throws Exception {
        // Role 4 car-pool with the home screen in front: the order appears in the panel and no
        // activity is started, which the null from next() confirms.
        MainActivity m = main(4, true);
        server.pushOrder("d4", "o404");
        sync("d4");
        assertNull(next());
        assertEquals("火车北站", text(m, R.id.tv_start_address));
        assertEquals("新拼车订单", text(m, R.id.tv_distance));
        assertEquals("您收到新的拼车订单，从火车北站出发，去往都江堰", spoken());
        // Opening the detail starts CarPoolStateActivity with the order's plug and hides the
        // panel.
        click(m, R.id.action_order_detail);
        ShadowActivity.IntentForResult cp = nextForResult(m);
        assertEquals(CarPoolStateActivity.class.getName(), target(cp.intent));
        assertEquals("P2", cp.intent.getStringExtra("plug"));
        assertFalse(shown(m, R.id.ll_new_order));

        // Role 3 delivery. tv_end_address holds the item count, 3, and not an address.
        MainActivity d = main(3, true);
        server.pushOrder("d3", "o304");
        sync("d3");
        assertEquals("城东仓库", text(d, R.id.tv_start_address));
        assertEquals("3", text(d, R.id.tv_end_address));
        assertEquals("收到订单3件，领取地城东仓库", spoken());
        // The delivery panel lasts 15 s: it is still shown at 14 s and gone at 15 s. The order is
        // pushed again so its detail can be opened.
        idle(14);
        assertTrue(shown(d, R.id.ll_new_order));
        idle(1);
        assertFalse(shown(d, R.id.ll_new_order));
        server.pushOrder("d3", "o304");
        sync("d3");
        click(d, R.id.action_order_detail);
        ShadowActivity.IntentForResult dv = nextForResult(d);
        assertEquals(DeliveryDetailActivity.class.getName(), target(dv.intent));
        assertEquals("o304", dv.intent.getStringExtra("id"));
    }

    // a car-pool order pushed while the home screen is away opens NewOrderReceivedActivity: it closes
    // after 20 s, and its 抢单 opens that plug's trip
    @Test
    public void newOrderReceivedWhileAway() throws Exception {
        // Opening the order list and pausing the last controller in made, which is the home
        // screen, puts the app in the away state. Pushes then start NewOrderReceivedActivity
        // instead of showing the panel.
        MainActivity m = main(4, true);
        click(m, R.id.tv_order);
        assertEquals(CarPoolOrderListActivity.class.getName(), target(next()));
        made.get(made.size() - 1).pause();
        for (boolean take : new boolean[]{false, true}) {
            server.pushOrder("d4", "o404");
            AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent window = next();
            assertEquals("P2", window.getStringExtra("plug"));
            NewOrderReceivedActivity a = start(NewOrderReceivedActivity.class, window);
            // At 0.5 s the button already reads 19.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("抢单\n19", text(a, R.id.tv_take_order));
            if (take) {
                click(a, R.id.tv_take_order);
                assertTrue(a.isFinishing());
                CarPoolStateActivity trip = start(CarPoolStateActivity.class, next());
                AppHost.waitFor(() -> AppHost.screen(trip).matches("(?s).*小何\n.*3人\n火车北站\n.*都江堰\n.*"));
            } else {
                // Counting on from 0.5 s, the window is still open at 18.5 s and closed at 20.5 s.
                idle(18);
                assertFalse(a.isFinishing());
                idle(2);
                assertTrue(a.isFinishing());
            }
        }
    }

    // close the order panel
    @Test
    public void closeOrderPanel() throws Exception {
        // Closing the panel by hand restores the normal status while staying on duty.
        MainActivity m = main(1, true);
        server.pushOrder("d1", "o113");
        sync("d1");
        assertTrue(shown(m, R.id.ll_new_order));
        click(m, R.id.tv_closeOrderView);
        assertFalse(shown(m, R.id.ll_new_order));
        assertTrue(shown(m, R.id.ll_normal_status));
        assertEquals("接单中", text(m, R.id.tv_order_status));
    }

    // PING answered; DRIVER_LOGIN ends the session
    @Test
    public void pingAndLoginElsewhere() throws Exception {
        MainActivity m = main(2, false);
        // A ping must be answered with an OK reply. A DRIVER_LOGIN push then stops CoreService and
        // shows the dialog, and only the dialog's positive button finishes the screen.
        sync("d2");
        server.push("d2", "DRIVER_LOGIN", new JsonObject());
        AlertDialog dlg = dialog("您的帐号在另一台设备登录！已退出当前设备！");
        assertEquals(CoreService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(m.isFinishing());
        click(dlg.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(m.isFinishing());
    }

    // location reported while on duty, once: not a failed fix, nor from a closed home screen; not while off duty
    @Test
    public void locationReportedOnDuty() throws Exception {
        // The first home screen runs on duty for 5 s. launch then replaces it without restarting
        // services, and the new screen has to read the on-duty state again.
        main(0, true);
        idle(5);
        MainActivity m = launch(0);
        AppHost.waitFor(() -> "下班".equals(text(m, R.id.tv_work_status)));
        locate(m, 30.5);
        AppHost.waitFor(() -> reported(30.5) != null);
        sync("d0");
        // Exactly one message carrying lat may reach the server. The fix at 30.5 is reported, and
        // nothing else is.
        assertEquals(1, server.received().stream().filter(r -> r.getAsJsonObject("con").has("lat")).count());
        JsonObject con = reported(30.5);
        assertEquals("SPE_DRIVER_LOCATION", con.get("method").getAsString());
        // Longitude 104.5 is 30.5 + 74, as locate builds it.
        assertEquals(104.5, con.getAsJsonObject("con").get("lon").getAsDouble(), 1e-9);
        assertEquals("2", con.getAsJsonObject("con").get("typeId").getAsString());
        assertEquals(30.5, server.driver("d0").get("lat").getAsDouble(), 1e-9);
        click(m, R.id.tv_work_status);
        AppHost.waitFor(() -> "上班".equals(text(m, R.id.tv_work_status)));
        // After going off duty, a new fix at 31.5 must not be sent.
        locate(m, 31.5);
        sync("d0");
        assertNull(reported(31.5));
    }

    /**
     * Builds a GPS fix whose longitude is the latitude plus 74, for example 30.5 gives 104.5. It
     * then idles 5 s so the app's handling of the fix can run.
     */
    private static void locate(Activity a, double lat) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lat + 74);
        shadowOf((LocationManager) a.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(l);
        idle(5);
    }

    /**
     * Returns the first received message whose con has exactly this lat, or null if there is none.
     * The exact double comparison holds for 30.5 and 31.5, which are exact in binary.
     */
    private JsonObject reported(double lat) {
        for (JsonObject m : server.received()) {
            JsonObject con = m.getAsJsonObject("con");
            if (con.has("lat") && con.get("lat").getAsDouble() == lat) {
                return m;
            }
        }
        return null;
    }

    // a trip in progress offered on start; pushes wait until its screen returns
    @Test
    public void tripInProgressOffered() throws Exception {
        // The server holds a trip in progress for role 2, so startup offers it in a dialog.
        // Accepting opens DrivingStateActivity with type 1.
        MainActivity m = main(2, true);
        click(dialog("您有进行中的行程，是否进入？").getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult trip = nextForResult(m);
        assertEquals(DrivingStateActivity.class.getName(), target(trip.intent));
        assertEquals(1, trip.intent.getIntExtra("type", 0));
        DrivingStateActivity ds = start(DrivingStateActivity.class, trip.intent);
        assertTrue(AppHost.screen(ds).contains("九眼桥\n金沙遗址"));
        // A push sent while the trip screen is open must not show the panel.
        server.pushOrder("d2", "o123");
        sync("d2");
        assertFalse(shown(m, R.id.ll_new_order));
        assertTrue(AppHost.screen(endTrip(ds)).contains("30.00元"));
        // Once the trip screen's result reaches the home screen, the same push is shown again.
        shadowOf(m).receiveResult(trip.intent, shadowOf(ds).getResultCode(), null);
        server.pushOrder("d2", "o123");
        sync("d2");
        assertTrue(shown(m, R.id.ll_new_order));
    }

    // back twice goes to the background
    @Test
    public void backTwiceToBackground() throws Exception {
        // Needs no server. The first back press only shows a toast, and the second moves the task
        // to the back without finishing.
        MainActivity m = launch(0);
        m.onBackPressed();
        assertEquals("再按一次回到桌面", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(m).isTaskMovedToBack());
        m.onBackPressed();
        assertTrue(shadowOf(m).isTaskMovedToBack());
        assertFalse(m.isFinishing());
    }

    // a denied location permission ends the app
    @Test
    public void deniedLocationEndsApp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity m = launch(0);
        ShadowActivity.PermissionsRequest req = shadowOf(m).getLastRequestedPermission();
        // Location permission is requested with code 10. A denial shows a dialog, and its negative
        // button finishes the screen.
        assertEquals(10, req.requestCode);
        m.onRequestPermissionsResult(10, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(m.isFinishing());
        click(dialog("本应用需要使用访问您的位置信息，否则无法正常使用！").getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(m.isFinishing());
        // With the rationale flag set, a denial finishes the new screen directly, without any
        // dialog click.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        MainActivity again = launch(0);
        again.onRequestPermissionsResult(10, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(again.isFinishing());
    }

    // title buttons, wallet row and 订单 open their screens
    @Test
    public void titleWalletAndOrderScreens() throws Exception {
        MainActivity m = main(0, false);
        click(m, R.id.xld_title_left);
        MoreActivity more = start(MoreActivity.class, nextForResult(m).intent);
        AppHost.waitFor(() -> AppHost.screen(more).contains("春节期间服务安排"));
        assertTrue(AppHost.screen(more).contains("您的资料已审核通过"));
        // The user-info button is the first child of the right title group.
        click(((ViewGroup) m.findViewById(R.id.xld_title_right)).getChildAt(0));
        UserInfoActivity user = start(UserInfoActivity.class, next());
        AppHost.waitFor(() -> AppHost.screen(user).contains("姓名：王师傅 手机号：13800000000 车牌号：川A10000"));
        click(m, R.id.ll_wallet);
        MineWalletActivity wallet = start(MineWalletActivity.class, next());
        AppHost.waitFor(() -> AppHost.screen(wallet).contains("+¥31.50"));
        // The list screen is indexed by role: 0 OrderList, 1 and 2 DesignateDrivingOrder, 3
        // DeliveryOrders, 4 CarPoolOrderList. Roles 1 to 4 each get a new screen from launch.
        Class<?>[] lists = {OrderListActivity.class, DesignateDrivingOrderActivity.class, DesignateDrivingOrderActivity.class,
                DeliveryOrdersActivity.class, CarPoolOrderListActivity.class};
        for (int role = 0; role < 5; role++) {
            click(role == 0 ? m : launch(role), R.id.tv_order);
            Intent list = next();
            assertEquals(lists[role].getName(), target(list));
            if (role == 1) {
                Activity express = start(DesignateDrivingOrderActivity.class, list);
                AppHost.waitFor(() -> AppHost.screen(express).matches("(?s).*快车订单\n.*武侯祠\n锦里.*人民公园\n杜甫草堂.*"));
            }
        }
    }

    // home info: a faulty trip (onlineState 1, state -1) warns; several trips (3): 进入行程 opens the
    // first and blocks pushes, its settlement's 前往下一站 shows the next, whose 完成 ends the trips
    @Test
    public void homeInfoTripStates() throws Exception {
        // A d0 order in state -1 must make startup warn with the faulty-order dialog.
        server.addOrder("{\"kind\":\"driving\",\"driverId\":\"d0\",\"orderType\":2,\"state\":-1}");
        main(0, true);
        dialog("您有异常情况订单，请先重新上下班，否则可能无法正常接单。给您带来的不便还请见谅！");
        // Two d1 trips, in state 1 and state 2. Accepting the dialog opens the first, 东门 to 西门.
        server.addOrder("{kind:'driving',driverId:'d1',orderType:0,oType:1,state:1,startAdd:'东门',endAdd:'西门',startmoney:8}");
        server.addOrder("{kind:'driving',driverId:'d1',orderType:0,state:2,startAdd:'南门',endAdd:'北门',startmoney:9}");
        MainActivity m = main(1, true);
        click(dialog("您有进行中的行程，是否进入？").getButton(AlertDialog.BUTTON_POSITIVE));
        DrivingStateActivity ds = start(DrivingStateActivity.class, nextForResult(m).intent);
        assertTrue(AppHost.screen(ds).contains("东门\n西门"));
        server.pushOrder("d1", "o113");
        sync("d1");
        assertFalse(shown(m, R.id.ll_new_order));
        String first = AppHost.screen(endTrip(ds));
        // The first settlement shows 8.00元 and offers 前往下一站. Passing its result back loads the
        // second trip into the same screen, which stays open.
        assertTrue(first, first.contains("8.00元") && first.contains("前往下一站"));
        AppHost.waitFor(() -> AppHost.screen(ds).contains("南门\n北门"));
        assertFalse(ds.isFinishing());
        // The last settlement shows 9.00元 and 完成, and its result finishes the trip screen with
        // RESULT_OK.
        String last = AppHost.screen(endTrip(ds));
        assertTrue(last, last.contains("9.00元") && last.contains("完成"));
        assertTrue(ds.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ds).getResultCode());
    }

    // push rules: a malformed push is dropped, a method takes only its own orderType, code 0 only, 洗车
    // unannounced, nothing off duty
    @Test
    public void pushRules() throws Exception {
        MainActivity m = main(0, true);
        // None of these may show the panel. The first has no con. GD_PLUSH with orderType 2, SPE
        // with 3, EXP with 4 and WASH with 0 all carry a type their method does not take, and the
        // last is GD_PLUSH with code 1.
        server.push("d0", "{\"method\":\"CP_D_PLUSH\",\"code\":0}");
        server.push("d0", "GD_PLUSH", con("o103", 2));
        server.push("d0", "SPE_DRIVER_PLUSH", con("o103", 3));
        server.push("d0", "EXP_DRIVER_PLUSH", con("o103", 4));
        server.push("d0", "WASH_DRIVER_PLUSH_ORDER", con("o103", 0));
        server.push("d0", "{\"method\":\"GD_PLUSH\",\"code\":1,\"con\":" + con("o103", 3) + "}");
        sync("d0");
        assertFalse(shown(m, R.id.ll_new_order));
        String before = spoken();
        // WASH with orderType 4 is shown but not announced, so the spoken text stays unchanged.
        server.push("d0", "WASH_DRIVER_PLUSH_ORDER", con("o103", 4));
        sync("d0");
        assertTrue(shown(m, R.id.ll_new_order));
        assertEquals(before, spoken());
        click(m, R.id.tv_closeOrderView);
        // GD_PLUSH with orderType 3 and code 0 is shown and announced.
        server.push("d0", "GD_PLUSH", con("o113", 3));
        sync("d0");
        assertEquals("您收到新的代驾订单，从太古里出发，去往熊猫基地距您约0.00公里", spoken());
        click(m, R.id.tv_closeOrderView);
        // Once off duty, a push must not open the panel.
        click(m, R.id.tv_work_status);
        AppHost.waitFor(() -> "上班".equals(text(m, R.id.tv_work_status)));
        server.pushOrder("d0", "o103");
        sync("d0");
        assertFalse(shown(m, R.id.ll_new_order));
    }
}
