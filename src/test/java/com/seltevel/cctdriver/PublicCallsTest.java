/*
 * Robolectric tests that drive public app classes end to end. They bind single rows of several
 * adapters from Gson-built models and check the SuperToasts style presets and listener wrappers.
 * They pin the label and action rules of the order and withdrawal models, and follow
 * ResultSubscriber through a refused sign-in, two client-side errors and a successful login.
 * Models are built from JSON strings with one shared Gson, and rows are read back by view id
 * through the row and text helpers.
 */
package com.seltevel.cctdriver;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;
import com.github.johnpersano.supertoasts.util.Style;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.seltevel.cctdriver.adapter.AppraiseAdapter;
import com.seltevel.cctdriver.adapter.CarTypeAdapter;
import com.seltevel.cctdriver.adapter.MessageAdapter;
import com.seltevel.cctdriver.adapter.OrderAdapter;
import com.seltevel.cctdriver.adapter.RechargeRecordAdapter;
import com.seltevel.cctdriver.model.Appraise;
import com.seltevel.cctdriver.model.LoginInfo;
import com.seltevel.cctdriver.model.Message;
import com.seltevel.cctdriver.model.Order;
import com.seltevel.cctdriver.model.OrderInfo;
import com.seltevel.cctdriver.model.RechargeRecord;
import com.seltevel.cctdriver.model.WithdrawalsRecord;
import com.seltevel.cctdriver.net.model.CarType;
import com.seltevel.cctdriver.net.OrderApi;
import com.seltevel.cctdriver.net.subscriber.ResultSubscriber;
import com.seltevel.cctdriver.ui.SignInActivity;
import com.xilada.xldutils.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private static final Gson GSON = new Gson();
    private static final long JUNE_2024 = 1718452800000L;

    /**
     * TypeToken.getParameterized builds the List-of-type type at run time, so one helper parses
     * any model list.
     */
    private static <T> List<T> list(String json, Class<T> type) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * Only the three status fields are set; Gson leaves every other field at its default.
     */
    private static Order order(int state, int dState, int cash) {
        return GSON.fromJson("{\"state\":" + state + ",\"dstate\":" + dState + ",\"isCashPay\":" + cash + "}", Order.class);
    }

    private static View row(RecyclerView.Adapter<?> adapter) {
        // Each call starts a fresh activity, so rows from earlier calls never share a parent.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
        activity.setContentView(view);
        // Idling the main looper lets the RecyclerView lay out and bind, so child 0 is the first
        // item's row. An empty adapter would give null.
        shadowOf(Looper.getMainLooper()).idle();
        return view.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The adapters no screen uses bind their rows in a RecyclerView. */
    @Test
    public void unusedAdaptersBindRows() {
        // Each adapter gets a one-item list, and only its first row is checked.
        View v = row(new AppraiseAdapter(list("[{\"addTime\":" + JUNE_2024 + ",\"content\":\"准时\",\"score\":4}]", Appraise.class)));
        assertEquals(4f, ((RatingBar) v.findViewById(R.id.rb_score)).getRating(), 0f);
        assertEquals("准时", text(v, R.id.tv_content));
        // Times are compared by prefix only, leaving out the rest of the day, the hour and the
        // minute.
        assertTrue(text(v, R.id.tv_time).startsWith("2024-06-1"));
        v = row(new CarTypeAdapter(list("[{\"brandName\":\"大众\",\"typeName\":\"帕萨特\"}]", CarType.class)));
        // Brand and type names are joined with no separator.
        assertEquals("大众帕萨特", text(v, R.id.tv_content));
        v = row(new MessageAdapter(list("[{\"title\":\"通知\",\"content\":\"明日检修\",\"isRead\":0,\"addTime\":" + JUNE_2024 + "}]", Message.class)));
        // Title and content are joined with | only so that both can be compared in one assertion.
        assertEquals("通知|明日检修", text(v, R.id.tv_title) + "|" + text(v, R.id.tv_content));
        assertTrue(text(v, R.id.tv_time).startsWith("2024-06-1"));
        // An isRead of 0 leaves the tv_tips view hidden with GONE.
        assertEquals(View.GONE, v.findViewById(R.id.tv_tips).getVisibility());
        v = row(new RechargeRecordAdapter(list("[{\"money\":5,\"applyTime\":" + JUNE_2024 + ",\"type\":2}]", RechargeRecord.class)));
        // A money of 5 with type 2 is shown with a plus sign, the yuan sign and two decimals.
        assertEquals("+¥5.00", text(v, R.id.tv_money));
        assertTrue(text(v, R.id.tv_time).startsWith("2024-06-1"));
    }

    /** SuperToasts style presets and listener wrappers. */
    @Test
    public void superToastPresetsAndWrappers() {
        // Expected background for each entry of styles. The last entry, for the unknown 42,
        // repeats the gray one, so an unknown style falls back to gray.
        int[] backgrounds = {R.drawable.background_kitkat_black, R.drawable.background_kitkat_blue, R.drawable.background_kitkat_gray,
                R.drawable.background_kitkat_green, R.drawable.background_kitkat_orange, R.drawable.background_kitkat_purple,
                R.drawable.background_kitkat_red, R.drawable.background_kitkat_white, R.drawable.background_kitkat_gray};
        int[] styles = {0, 1, 2, 3, 4, 5, 6, 7, 42};
        for (int i = 0; i < styles.length; i++) {
            // Both getStyle overloads are checked, and even the one without an animation argument
            // must come back with FADE.
            for (Style style : new Style[]{Style.getStyle(styles[i]), Style.getStyle(styles[i], SuperToast.Animations.FADE)}) {
                // Style 7 uses dark gray text and dividers; every other preset uses white.
                int textColor = styles[i] == 7 ? Color.DKGRAY : Color.WHITE;
                assertEquals("style " + styles[i], backgrounds[i], style.background);
                assertEquals(textColor, style.textColor);
                assertEquals(textColor, style.dividerColor);
                // Button text is GRAY for styles 2 and 7 and light gray for the rest.
                assertEquals(styles[i] == 2 || styles[i] == 7 ? Color.GRAY : Color.LTGRAY, style.buttonTextColor);
                assertSame(SuperToast.Animations.FADE, style.animations);
                // Each background id must resolve to a drawable in the test application.
                assertNotNull(RuntimeEnvironment.getApplication().getDrawable(style.background));
            }
        }
        Object[] got = new Object[2];
        View view = new View(RuntimeEnvironment.getApplication());
        Bundle stored = new Bundle();
        OnClickWrapper click = new OnClickWrapper("undo", (v, p) -> { got[0] = v; got[1] = p; });
        // Before setToken the wrapper passes null as the token even though a Bundle was given, so
        // the argument is not what reaches the listener.
        click.onClick(view, new Bundle());
        assertSame(view, got[0]);
        assertNull(got[1]);
        click.setToken(stored);
        click.onClick(view, new Bundle());
        // After setToken, the stored Bundle is the token passed on.
        assertSame(stored, got[1]);
        assertEquals("undo", click.getTag());
        got[0] = null;
        // OnDismissWrapper hands the dismissed view straight to its listener.
        new OnDismissWrapper("dismiss", v -> got[0] = v).onDismiss(view);
        assertSame(view, got[0]);
    }

    /** Order labels and actions, OrderAdapter's role-3 row, OrderInfo km, WithdrawalsRecord. */
    @Test
    public void modelRules() {
        // Each row holds state, dstate and isCashPay, then the expected state label, action label
        // and action code. With isCashPay 1, states 6 and 7 with dstate 0 or -1 give the
        // driver-pays label and pay action 1. State 5 gives the unpaid label with pay action 1.
        // dstate 1 or 2 gives a status label with the delete action 3.
        String[][] states = {{"6", "0", "1", "司机代付", "立即支付", "1"}, {"7", "-1", "1", "司机代付", "立即支付", "1"},
                {"6", "1", "1", "待评价", "删除订单", "3"}, {"7", "1", "1", "已评价", "删除订单", "3"}, {"8", "1", "1", "行程进行中", "删除订单", "3"},
                {"6", "2", "1", "行程进行中", "删除订单", "3"}, {"5", "0", "1", "客户未付款", "立即支付", "1"}, {"3", "0", "0", "行程进行中", "进入行程", "0"},
                {"5", "0", "0", "客户未付款", "联系客户", "2"}, {"6", "0", "0", "待评价", "删除订单", "3"}, {"7", "0", "0", "已评价", "删除订单", "3"},
                {"8", "0", "0", "已取消", "删除订单", "3"}, {"9", "0", "0", "行程进行中", "删除订单", "3"}};
        // With isCashPay 0 the label depends on the state alone. State 3 enters the trip with
        // action 0 and state 5 offers contacting the customer with action 2. States 6 to 9 offer
        // deletion with action 3, and state 9 shares the in-progress label of state 3.
        for (String[] s : states) {
            Order o = order(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]));
            // The joined row is the failure message, so a failing case names itself.
            assertEquals(String.join(",", s), s[3] + s[4] + s[5], o.getStateStr() + o.getActionStr() + o.getAction());
        }
        // Entries 0 to 2 of the expected shuttle strings are for states 1 and 2; entries 3 to 5
        // match states 3 to 5 by index.
        String[] shuttle = {"行程进行中进入行程0", "立即支付1", "未付款联系客户2", "已完成删除订单3", "已取消删除订单3", "未知状态删除订单3"};
        Order o = order(1, 0, 0);
        assertEquals(shuttle[0], o.getShuttleStateStr() + o.getShuttleActionStr(1) + o.getAction());
        o = order(2, 0, 0);
        // For state 2, the argument to getShuttleActionStr changes what getAction returns after
        // it: 0 gives the pay action 1, and 1 gives the contact action 2.
        assertEquals(shuttle[1], o.getShuttleActionStr(0) + o.getAction());
        assertEquals(shuttle[2], o.getShuttleStateStr() + o.getShuttleActionStr(1) + o.getAction());
        // States 3, 4 and 5 give the completed, cancelled and unknown labels, all with the delete
        // action 3.
        for (int state = 3; state <= 5; state++) {
            o = order(state, 0, 0);
            assertEquals(shuttle[state], o.getShuttleStateStr() + o.getShuttleActionStr(1) + o.getAction());
        }
        // A non-empty uphone wins, an empty uphone falls back to userPhone, and with neither field
        // getUserPhone returns "".
        assertEquals("139", GSON.fromJson("{\"uphone\":\"139\",\"userPhone\":\"138\"}", Order.class).getUserPhone());
        assertEquals("138", GSON.fromJson("{\"uphone\":\"\",\"userPhone\":\"138\"}", Order.class).getUserPhone());
        assertEquals("", GSON.fromJson("{}", Order.class).getUserPhone());

        String json = "[{\"state\":6,\"dstate\":0,\"isCashPay\":1,\"startAdd\":\"天府广场\",\"endAdd\":\"火车东站\",\"sname\":\"张记餐馆\",\"addTime\":" + JUNE_2024 + "}]";
        // The role is written before the adapter is built and bound, since OrderAdapter's row
        // depends on it.
        SPUtils.putInt("userRole", 3);
        View v = row(new OrderAdapter(list(json, Order.class)));
        // Role 3 shows the merchant-pays label, the sname in the end-address view, and the pay
        // action for this cash-paid state 6.
        assertEquals("商家代付|天府广场|张记餐馆|立即支付", text(v, R.id.tv_status) + "|" + text(v, R.id.tv_start_address) + "|"
                + text(v, R.id.tv_end_address) + "|" + text(v, R.id.tv_action));
        assertTrue(text(v, R.id.tv_time).startsWith("2024-06-1"));
        SPUtils.putInt("userRole", 0);
        v = row(new OrderAdapter(list(json, Order.class)));
        // Role 0 gives the driver-pays label and the endAdd value in the end-address view.
        assertEquals("司机代付|火车东站", text(v, R.id.tv_status) + "|" + text(v, R.id.tv_end_address));

        // Both mileage fields are divided by 1000: 12500 becomes 12.5 and 3000 becomes 3.0.
        OrderInfo info = GSON.fromJson("{\"mileage\":12500,\"startmileage\":3000}", OrderInfo.class);
        assertEquals(12.5, info.getMileage(), 1e-9);
        assertEquals(3.0, info.getStartMileage(), 1e-9);

        String[] status = {"审核中", "已完成", "已驳回"};
        for (int i = 0; i < 3; i++) {
            WithdrawalsRecord r = GSON.fromJson("{\"state\":" + i + ",\"money\":12.5,\"applyTime\":" + JUNE_2024 + "}", WithdrawalsRecord.class);
            // Each state from 0 to 2 picks its label, getTypeStr gives "-", and a money of 12.5
            // prints as 12.50.
            assertEquals(status[i] + "-12.50", r.getStatusStr() + r.getTypeStr() + r.getMoney());
            assertTrue(r.getTime().startsWith("2024-06-1"));
        }
        try {
            // State 3 lies past the three labels, and the test expects
            // ArrayIndexOutOfBoundsException from getStatusStr.
            GSON.fromJson("{\"state\":3}", WithdrawalsRecord.class).getStatusStr();
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    /** ResultSubscriber: a refused sign-in toasts the server's message; parse/connect errors toast nothing; code 0 reaches onSuccess. */
    @Test
    public void resultSubscriberPaths() throws Exception {
        AppHost.server();
        // setup runs the activity through create, start and resume.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.sign_in_phone)).setText("13800000000");
        ((EditText) signIn.findViewById(R.id.sign_in_password)).setText("654321");
        // The sign-in is expected to refuse this password, and the loading dialog must be up as
        // soon as the request is sent.
        signIn.findViewById(R.id.sign_in_submit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The reply comes back asynchronously, so the test waits until a toast exists.
        AppHost.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // After the refusal the dialog is closed, the activity stays open and no next screen has
        // been started.
        assertFalse(loading.isShowing());
        assertFalse(signIn.isFinishing());
        assertNull(shadowOf(signIn).getNextStartedActivity());

        String[] got = new String[1];
        // One subscriber is reused for both error calls and the login, so got shows whether
        // onSuccess ever ran.
        ResultSubscriber<LoginInfo> subscriber = new ResultSubscriber<LoginInfo>(signIn) {
            @Override
            public void onSuccess(String msg, LoginInfo data) {
                got[0] = msg + data.getUserId() + data.getRole();
            }
        };
        // BaseActivity reuses one dialog, so loading still refers to the dialog that this call
        // shows.
        signIn.showLoading();
        subscriber.onError(new JsonParseException("bad json"));
        subscriber.onError(new ConnectException("refused"));
        // The count is still 1, the refusal's toast, so neither error added a toast, yet both
        // closed the dialog.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(loading.isShowing());
        assertNull(got[0]);

        signIn.showLoading();
        OrderApi.login("13800000003", "123456").subscribe(subscriber);
        AppHost.waitFor(() -> got[0] != null);
        // The expected string is the message followed by the user id and the role, with no
        // separators.
        assertEquals("登录成功d33", got[0]);
        assertFalse(loading.isShowing());
        // A successful login adds no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
