/*
 * After submitting, it waits until sign-in finishes or a toast appears; with no started intent it
 * prints that toast, otherwise it builds MainActivity from that intent and starts services, then
 * waits until its screen has 今日已接单 but no longer 今日已接单: at a line's end.
 */
package host;

import android.content.Intent;
import android.widget.EditText;

import com.seltevel.cctdriver.R;
import com.seltevel.cctdriver.ui.MainActivity;
import com.seltevel.cctdriver.ui.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the back-end stand-in, creates the app under Robolectric,
 * launches the launcher activity and prints its screen. With -Dphone=.. -Dpassword=.. it signs in
 * and prints the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.server();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        System.out.println("== " + signIn.getClass().getSimpleName() + " ==\n" + AppHost.screen(signIn));
        String phone = System.getProperty("phone");
        if (phone == null) {
            return;
        }
        ((EditText) signIn.findViewById(R.id.sign_in_phone)).setText(phone);
        ((EditText) signIn.findViewById(R.id.sign_in_password)).setText(System.getProperty("password", ""));
        signIn.findViewById(R.id.sign_in_submit).performClick();
        AppHost.waitFor(() -> signIn.isFinishing() || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.startServices();
        AppHost.waitFor(() -> !AppHost.screen(main).contains("今日已接单:\n") && AppHost.screen(main).contains("今日已接单"));
        System.out.println("== " + main.getClass().getSimpleName() + " ==\n" + AppHost.screen(main));
        AppHost.stopServices();
    }
}
