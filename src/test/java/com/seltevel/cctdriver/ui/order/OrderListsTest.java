/*
 * Tests the order list screens and supplies the helpers that OrderDetailsTest imports statically.
 * open builds each activity through setup and records its controller so closeAll can destroy it
 * after the test; click asserts the view handled the click and runs posted work; started waits for
 * the next started-activity intent and consumes it. Lists are found by walking the view tree for
 * list_recycler views in depth-first order, and rows are matched on the joined text of their
 * visible TextViews. The tall screen qualifier gives room for rows to lay out as children.
 */
package com.seltevel.cctdriver.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.application.CApplication;
import com.seltevel.cctdriver.model.CDOrder;
import com.seltevel.cctdriver.model.DrivingOrder;
import com.seltevel.cctdriver.model.Order;
import com.seltevel.cctdriver.ui.navi.NaviActivity;
import com.xilada.xldutils.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class OrderListsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    /**
     * Screens read the id and role from SPUtils when they load, so this must run before open.
     */
    static void login(String id, int role) {
        SPUtils.putString("userId", id);
        SPUtils.putInt("userRole", role);
    }

    /**
     * Static and shared by both test classes; closeAll empties it after destroying each
     * controller.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // first layout and load calls have begun.
        ActivityController<T> controller = Robolectric.buildActivity(c, i).setup();
        OPENED.add(controller);
        return controller.get();
    }

    static void closeAll() {
        for (ActivityController<?> c : OPENED) c.destroy();
        OPENED.clear();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails when the view has no click listener; the idle runs whatever the handler posted.
     */
    static void click(View v) {
        assertTrue(v.performClick());
        idle();
    }

    /**
     * Peeks first so waitFor can poll up to 10 s, then takes the intent so the next call sees the
     * next start.
     */
    static Intent started() {
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent started(Class<?> c) {
        Intent i = started();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * The intent must be a dial action with a tel: URI of exactly this number.
     */
    static void assertDial(String phone) {
        Intent i = started();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:" + phone, i.getDataString());
    }

    /**
     * A 1e-9 tolerance means coordinates must pass through unchanged, not rounded.
     */
    static void assertAt(LatLng p, double lat, double lon) {
        assertEquals(lat, p.latitude, 1e-9);
        assertEquals(lon, p.longitude, 1e-9);
    }

    /**
     * Depth-first: a row with visible labels A and B gives "A|B|"; a hidden view yields "" for its
     * whole subtree.
     */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The search stops at a matched list, so lists nested in a list's rows are not counted; n is 0
     * for the first tab's list.
     */
    static RecyclerView list(Activity a, int n) {
        List<View> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return (RecyclerView) out.get(n);
    }

    private static void collect(View v, List<View> out) {
        if (v.getId() == R.id.list_recycler) out.add(v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Gives -1 until every adapter item is a laid-out child, so waitFor keeps polling until both
     * counts agree and match the expected value.
     */
    static int rows(Activity a, int n) {
        RecyclerView rv = list(a, n);
        return rv.getAdapter().getItemCount() == rv.getChildCount() ? rv.getChildCount() : -1;
    }

    static View row(RecyclerView rv, String text) {
        // Returns the first matching row; the failure message lists all row texts.
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    @Test // OrderListActivity tabs, enter trip, pay, call, delete
    public void orderList() {
        login("d1", 1);
        // Driver d1 gets two extra trips, state 2 and state 5, beside the seeded o111 and o112.
        server.addOrder("{kind:'driving',orderId:'t1',driverId:'d1',state:2,startAdd:'东门',endAdd:'西门',uphone:'13900000011'}");
        server.addOrder("{kind:'driving',orderId:'t2',driverId:'d1',state:5,startAdd:'南门',endAdd:'北门',uphone:'13900000012'}");
        OrderListActivity a = open(OrderListActivity.class, null);
        // Four rows in the all tab and two in the pending-payment tab.
        AppHost.waitFor(() -> rows(a, 0) == 4 && rows(a, 1) == 2);
        assertTrue(AppHost.screen(a).contains("全部\n待支付"));
        // replaceFirst drops the first segment, up to and including the first '|', before
        // comparing.
        assertEquals("司机代付|人民公园|杜甫草堂|立即支付|", texts(list(a, 1).getChildAt(0)).replaceFirst("^[^|]*\\|", ""));
        assertTrue(texts(list(a, 1)).contains("南门|北门|联系客户"));
        RecyclerView all = list(a, 0);
        // The row action depends on state: enter the trip, pay, call the customer, or delete.
        click(row(all, "东门").findViewById(R.id.tv_action));
        Intent trip = started(DrivingStateActivity.class);
        assertEquals("东门", trip.<DrivingOrder>getParcelableExtra("data").getStartAdd());
        click(row(all, "人民公园").findViewById(R.id.tv_action));
        Intent pay = started(OrderDetailNewActivity.class);
        assertEquals("o112", ((Order) pay.getSerializableExtra("data")).getOrderId());
        click(row(all, "南门").findViewById(R.id.tv_action));
        assertDial("13900000012");
        View done = row(all, "武侯祠");
        assertEquals("删除订单", text(done, R.id.tv_action));
        // Deleting removes the row, removes o111 from the server and shows the success toast.
        click(done.findViewById(R.id.tv_action));
        AppHost.waitFor(() -> rows(a, 0) == 3);
        assertFalse(texts(all).contains("武侯祠"));
        assertNull(server.order("o111"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test // DesignateDrivingOrderActivity for role 2
    public void designatedDrivingOrders() {
        login("d2", 2);
        DesignateDrivingOrderActivity a = open(DesignateDrivingOrderActivity.class, null);
        AppHost.waitFor(() -> rows(a, 0) == 2);
        String s = AppHost.screen(a);
        assertTrue(s, s.contains("我的订单\n代驾订单\n"));
        assertTrue(s, s.contains("九眼桥\n金沙遗址\n进入行程") && s.contains("已取消\n望江楼\n青羊宫\n删除订单"));
    }

    @Test // DeliveryOrdersActivity rows by state, finish, delete, call, navigate, open
    public void deliveryOrders() {
        login("d3", 3);
        // The static app location is set before opening; the guide action uses it as the
        // navigation start.
        CApplication.latitude = 30.65;
        CApplication.longitude = 104.06;
        DeliveryOrdersActivity a = open(DeliveryOrdersActivity.class, null);
        AppHost.waitFor(() -> rows(a, 0) == 3 && rows(a, 1) == 2);
        RecyclerView all = list(a, 0);
        View done = row(all, "金牛区");
        assertEquals("待评价|金牛区一环路北300号|家电 共1件|删除订单|", texts(done).replaceFirst("^[^|]*\\|", ""));
        View open = row(all, "高新区");
        assertEquals("配送中|高新区天府三街100号|文件 共2件|完成配送|联系用户|导航|", texts(open).replaceFirst("^[^|]*\\|", ""));
        // The second tab lists the waiting order but not the finished one.
        assertTrue(texts(list(a, 1)).contains("红星路") && !texts(list(a, 1)).contains("金牛区"));
        View waiting = row(all, "红星路");
        click(waiting.findViewById(R.id.action1));
        assertDial("13900000302");
        click(waiting.findViewById(R.id.action2));
        Intent navi = started(NaviActivity.class);
        assertAt(navi.getParcelableExtra("start"), 30.65, 104.06);
        assertAt(navi.getParcelableExtra("end"), 30.656, 104.085);
        click(waiting);
        Intent detail = started(DeliveryDetailActivity.class);
        assertEquals("o302", detail.getStringExtra("id"));
        // Finishing from the list: action0 turns into delete, action1 is hidden and the server
        // state becomes 2; a second click deletes o301.
        click(open.findViewById(R.id.action0));
        AppHost.waitFor(() -> text(row(all, "高新区"), R.id.action0).equals("删除订单"));
        assertEquals(2, server.order("o301").get("state").getAsInt());
        assertEquals(View.GONE, row(all, "高新区").findViewById(R.id.action1).getVisibility());
        click(row(all, "高新区").findViewById(R.id.action0));
        AppHost.waitFor(() -> rows(a, 0) == 2);
        assertNull(server.order("o301"));
        assertEquals("完成配送", text(row(all, "红星路"), R.id.action0));
    }

    @Test // CarPoolOrderListActivity passenger grid, finished rows: cancel, open detail
    public void carPoolOrders() {
        login("d4", 4);
        CarPoolOrderListActivity a = open(CarPoolOrderListActivity.class, null);
        AppHost.waitFor(() -> rows(a, 0) == 1 && rows(a, 1) == 1);
        View trip = list(a, 0).getChildAt(0);
        RecyclerView grid = trip.findViewById(R.id.mRecyclerView);
        // The passenger grid inside the trip row fills in after the row itself.
        AppHost.waitFor(() -> grid.getChildCount() == 2);
        assertEquals("共2人", text(trip, R.id.tv_order_status));
        assertEquals("小陈|小林|", texts(grid));
        // The cover is hidden on the first passenger and shown on the second; clicking the second
        // drops the count from 2 to 1.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.coverView).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.coverView).getVisibility());
        click(grid.getChildAt(1));
        AppHost.waitFor(() -> text(list(a, 0).getChildAt(0), R.id.tv_order_status).equals("共1人"));
        View done = list(a, 1).getChildAt(0);
        assertTrue(texts(done), texts(done).matches(".*\u3000\u30001人\\|天府广场\\|绵阳\\|删除订单\\|"));
        click(done);
        Intent detail = started(CarPoolDetailActivity.class);
        assertEquals("o403", detail.<CDOrder>getParcelableExtra("data").getOrderId());
        // action0 removes the finished row from the list, while the server keeps o403 and sets its
        // state to 2.
        click(done.findViewById(R.id.action0));
        AppHost.waitFor(() -> list(a, 1).getAdapter().getItemCount() == 0);
        assertEquals(2, server.order("o403").get("state").getAsInt());
    }
}
