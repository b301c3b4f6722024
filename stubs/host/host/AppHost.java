package host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seltevel.cctdriver.net.service.CoreService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Android host here: Robolectric runs the app as a device would, against the back-end
 * stand-in on 127.0.0.1 (the app's settings cctdriver.host / cctdriver.port point at it).
 * It starts the services the app asks for, waits for work posted to the main thread, and reads
 * what a screen shows.
 */
public final class AppHost {
    private static StubServer server;
    private static ServiceController<CoreService> service;

    private AppHost() {
    }

    /**
     * A device where the driver granted the app's permissions, and the back-end stand-in, fresh
     * from its seed (one address per JVM: the app reads it once).
     */
    public static synchronized StubServer server() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        int http = 0, push = 0;
        if (server != null) {
            http = server.httpPort();
            push = server.pushPort();
            server.stop();
        }
        server = new StubServer();
        server.setPingInterval(0);
        server.start(http, push);
        // The app's API is HTTPS: the JVM trusts the stand-in's own key, as a device would its CA.
        System.setProperty("javax.net.ssl.trustStore", StubServer.KEYSTORE.toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", StubServer.KEYSTORE_PASSWORD);
        System.setProperty("cctdriver.host", "127.0.0.1:" + server.httpPort());
        System.setProperty("cctdriver.port", String.valueOf(server.pushPort()));
        return server;
    }

    /** Delivers each start the app asked for since the last call, as Android would: one instance. */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (CoreService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(CoreService.class, intent).create();
                }
                service.startCommand(0, 1);
            }
        }
    }

    public static void stopServices() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    /** Runs the main looper until the condition holds, or fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts a screen shows, in layout order, one per line (an empty field shows its hint). */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.append(text.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
