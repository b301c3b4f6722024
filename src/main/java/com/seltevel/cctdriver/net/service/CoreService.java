/*
 * Keeps one raw TCP connection to the API host for push messages. A reader thread connects, posts
 * each received text line to the RxBus tag RECEIVE, and after any disconnect closes the socket,
 * waits 3 seconds and reconnects until running is cleared. Strings posted on the tag ACTION are
 * queued on a single-thread executor and written as newline-terminated lines to whatever socket is
 * current. If there is no connection, they are dropped. The running and socket fields are volatile
 * because the main thread, the reader thread and the writer thread all read and change them.
 */
package com.seltevel.cctdriver.net.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.seltevel.cctdriver.net.ApiEndpoints;
import com.seltevel.cctdriver.utils.RxBus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.functions.Action1;

/**
 * 推送长连接：每收到一行消息发到 RECEIVE，ACTION 上的每条字符串作为一行发给服务器；断开后重连
 */
public class CoreService extends Service {
    public static final String ACTION = "com.seltevel.driver.action";
    public static final String RECEIVE = "com.seltevel.driver.action.receive";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Set in onStartCommand and cleared in onDestroy. The read loop checks it to decide whether to
     * reconnect and whether an exception is worth logging.
     */
    private volatile boolean running;
    /**
     * This is null whenever no connection is open. The send task and closeSocket take a local copy
     * because another thread can null it at any time.
     */
    private volatile Socket socket;
    private Thread readThread;
    private ExecutorService writer;
    private Observable<String> sendObservable;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start requests reach this method again. The guard keeps them from adding a
        // second reader thread, executor or bus subscription.
        if (!running) {
            running = true;
            writer = Executors.newSingleThreadExecutor();
            sendObservable = RxBus.getInstance().register(ACTION, String.class);
            sendObservable.subscribe(new Action1<String>() {
                @Override
                public void call(String message) {
                    send(message);
                }
            });
            readThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    readLoop();
                }
            }, "CoreService");
            readThread.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // never read, so a null intent on restart does no harm.
        return START_STICKY;
    }

    private void readLoop() {
        // Only the part before the first colon is used as the host name, so a HOST of "h:80" gives
        // "h". The port always comes from PORT.
        String host = ApiEndpoints.HOST.split(":")[0];
        while (running) {
            try {
                Socket s = new Socket();
                // A connect that is not answered within 10 seconds throws. That exception goes
                // through the same close-and-retry path as a dropped connection.
                s.connect(new InetSocketAddress(host, ApiEndpoints.PORT), 10 * 1000);
                // The socket is published only once it is connected, so send() never writes to a
                // socket that is still connecting.
                socket = s;
                BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), UTF8));
                String line;
                // readLine returns null when the server closes the stream. That ends the inner
                // loop and leads to a reconnect.
                while (running && (line = reader.readLine()) != null) {
                    RxBus.getInstance().post(RECEIVE, line);
                }
            } catch (Exception e) {
                // After onDestroy the socket is closed on purpose, which makes the blocked read
                // throw. Those expected exceptions are not logged.
                if (running) {
                    e.printStackTrace();
                }
            } finally {
                closeSocket();
            }
            try {
                // The pause stops a host that refuses connections from being retried in a tight
                // loop.
                Thread.sleep(3 * 1000);
            } catch (InterruptedException e) {
                // onDestroy interrupts this thread, so an interrupt during the pause ends the loop
                // for good.
                return;
            }
        }
    }

    private void send(final String message) {
        // Writes run one at a time on the single writer thread, so lines from different posts do
        // not interleave.
        writer.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = socket;
                if (s == null) {
                    return;
                }
                try {
                    OutputStream out = s.getOutputStream();
                    out.write((message + "\n").getBytes(UTF8));
                    out.flush();
                } catch (Exception e) {
                    // Closing the socket after a failed write also makes the reader's blocked
                    // readLine fail, so the read loop reconnects.
                    closeSocket();
                }
            }
        });
    }

    private void closeSocket() {
        Socket s = socket;
        // The field is cleared before closing, so a concurrent send sees no socket rather than a
        // closed one.
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // sendObservable is non-null only if onStartCommand has run, and in that case writer and
        // readThread exist as well.
        if (sendObservable != null) {
            RxBus.getInstance().unregister(ACTION, sendObservable);
            writer.shutdown();
            readThread.interrupt();
        }
        // Closing the socket unblocks the reader thread if it is waiting in readLine. With running
        // false, it then exits.
        closeSocket();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and never bound.
        return null;
    }
}
