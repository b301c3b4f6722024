/*
 * Stand-in for the app's back end, which can't be had: a small working server for the HTTPS API
 * ("app.server", one JSON "key" parameter per call) and the push socket, JDK and Gson only, on
 * 127.0.0.1. Its state is in memory, seeded from stubs/server/seed.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Orders are JsonObjects with a "kind": "driving" (roles 0-2; Order, DrivingOrder and OrderInfo
 * fields; state below 5 in a trip, 5 unpaid, 6/7 paid, 8 cancelled), "delivery" (role 3;
 * DeliveryOrder fields; state 0-1 open, 2-3 done) or "carpool" (role 4; CDOrder fields and the
 * detail fields ordermoney, score, isEvaluate, content; state 0 open, 1 done, 2 cancelled).
 * An order belongs to the driver named by its "driverId".
 */
public class StubServer {
    private static final List<String> START = Arrays.asList("app/express/work/start", "app/gendriver/start.work",
            "app/expert/driver/start", "app/sslDriver/startWork", "app/driverDel/startWork");
    private static final List<String> STOP = Arrays.asList("app/express/work/stop", "app/gendriver/stop.work",
            "app/expert/driver/stop", "app/sslDriver/stopWork", "app/driverDel/stopWork");
    private static final List<String> ROB = Arrays.asList("app/gendriver/rob.order", "app/expert/driver/rob",
            "app/exprescarpu/robOrder", "app/express/driver/robOrder");
    private static final List<String> END = Arrays.asList("app/expert/driver/stopBilling", "app/express/driver/endServer",
            "app/exprescarpu/endcharg", "app/gendriver/end.billing");

    private final Map<String, JsonObject> drivers = new LinkedHashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final List<JsonObject> received = new CopyOnWriteArrayList<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final String platPhone;
    private long pingMillis = 5000;
    private int nextId = 1;
    private HttpServer http;
    private ServerSocket pushSocket;
    private Thread acceptThread;
    private Timer timer;

    /** Loads stubs/server/seed.json from the working directory (the project root). */
    public StubServer() throws IOException {
        this(Paths.get("stubs/server/seed.json"));
    }

    public StubServer(Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        platPhone = str(seed, "platPhone");
        for (JsonElement e : seed.getAsJsonArray("drivers")) {
            JsonObject d = e.getAsJsonObject();
            d.addProperty("working", false);
            drivers.put(str(d, "id"), d);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            messages.add(stamp(e.getAsJsonObject()));
        }
    }

    /** Milliseconds between PINGs to every connected socket; 0 sends none. Set before start. */
    public void setPingInterval(long millis) {
        pingMillis = millis;
    }

    /** Starts both servers on 127.0.0.1; a port of 0 takes any free one. */
    public synchronized void start(int httpPort, int pushPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        http = https;
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        pushSocket = new ServerSocket(pushPort, 50, loopback);
        acceptThread = daemon(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        });
        timer = new Timer("stub-ping", true);
        if (pingMillis > 0) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ping();
                }
            }, pingMillis, pingMillis);
        }
    }

    /**
     * The API is served over TLS with a key made for 127.0.0.1 by the JDK's keytool at the first
     * start (target/stub-tls.p12); the host trusts that file.
     */
    public static final Path KEYSTORE = Paths.get("target/stub-tls.p12");
    public static final String KEYSTORE_PASSWORD = "stubtls";

    private static SSLContext tls() throws IOException {
        try {
            if (!Files.exists(KEYSTORE)) {
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=127.0.0.1",
                        "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", KEYSTORE.toString(),
                        "-storepass", KEYSTORE_PASSWORD).inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(KEYSTORE)) {
                keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int pushPort() {
        return pushSocket.getLocalPort();
    }

    public synchronized void stop() {
        timer.cancel();
        http.stop(0);
        try {
            pushSocket.close();
            // the port is free only once the blocked accept has returned
            acceptThread.join(5000);
        } catch (IOException | InterruptedException ignored) {
        }
        for (Conn c : conns) {
            c.close();
        }
    }

    // ---- test access ----

    /** Adds an order (JSON with "kind"; orderId/ordernum/addTime filled in when missing) and returns the stored one. */
    public synchronized JsonObject addOrder(String json) {
        return add(JsonParser.parseString(json).getAsJsonObject());
    }

    /** The stored order itself (changes show), or null. */
    public synchronized JsonObject order(String orderId) {
        return find(orderId, null);
    }

    /** The stored driver itself: id, phone, password, role, isLock, working, lat/lon of the last report. */
    public synchronized JsonObject driver(String driverId) {
        return drivers.get(driverId);
    }

    public synchronized List<JsonObject> complaints() {
        return new ArrayList<>(complaints);
    }

    /** Every message the apps sent over the push socket, in order. */
    public List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    /** True when a socket has named this driver in a message. */
    public boolean isBound(String driverId) {
        for (Conn c : conns) {
            if (driverId.equals(c.driverId)) {
                return true;
            }
        }
        return false;
    }

    /** Sends a PING to every connected socket now; returns how many got it. */
    public int ping() {
        int n = 0;
        for (Conn c : conns) {
            if (c.send(envelope("PING", new JsonObject()))) {
                n++;
            }
        }
        return n;
    }

    /** Sends one line to every socket bound to the driver; returns how many got it. */
    public int push(String driverId, String json) {
        int n = 0;
        for (Conn c : conns) {
            if (driverId.equals(c.driverId) && c.send(json)) {
                n++;
            }
        }
        return n;
    }

    /** Sends {"method", "code": 0, "msg": "", "con"} to the driver, e.g. DRIVER_LOGIN or GU_PUSH_CANCEL_ORDER. */
    public int push(String driverId, String method, JsonObject con) {
        return push(driverId, envelope(method, con));
    }

    /**
     * Pushes a stored order to the driver with the method of its kind (driving by orderType: 3
     * GD_PLUSH, 2 SPE_DRIVER_PLUSH, 0 EXP_DRIVER_PLUSH, 4 WASH_DRIVER_PLUSH_ORDER; carpool CP_D_PLUSH;
     * delivery DV_D_PLUSH). Car-pool and delivery orders have no grab, so an unassigned one is
     * assigned to the driver here.
     */
    public int pushOrder(String driverId, String orderId) {
        String method;
        JsonObject con;
        synchronized (this) {
            JsonObject o = find(orderId, null);
            String kind = str(o, "kind");
            if (kind.equals("driving")) {
                int t = (int) num(o, "orderType");
                method = t == 3 ? "GD_PLUSH" : t == 2 ? "SPE_DRIVER_PLUSH" : t == 4 ? "WASH_DRIVER_PLUSH_ORDER" : "EXP_DRIVER_PLUSH";
                con = drivingView(o, driverId);
            } else {
                if (str(o, "driverId").isEmpty()) {
                    o.addProperty("driverId", driverId);
                }
                method = kind.equals("carpool") ? "CP_D_PLUSH" : "DV_D_PLUSH";
                con = o.deepCopy();
                con.addProperty("project", String.valueOf((int) num(o, "count")));
            }
        }
        return push(driverId, method, con);
    }

    /** The customer cancels: the order is marked cancelled (a delivery order is withdrawn) and its driver gets GU_PUSH_CANCEL_ORDER. */
    public int cancelByUser(String orderId) {
        JsonObject con = new JsonObject();
        String driverId;
        synchronized (this) {
            JsonObject o = find(orderId, null);
            if (str(o, "kind").equals("delivery")) {
                orders.remove(o);   // a delivery order has no cancelled state: it is withdrawn
            } else {
                o.addProperty("state", str(o, "kind").equals("carpool") ? 2 : 8);
            }
            driverId = str(o, "driverId");
            con.addProperty("orderId", orderId);
            con.add("ordernum", o.get("ordernum"));
        }
        return push(driverId, "GU_PUSH_CANCEL_ORDER", con);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        JsonObject res;
        int status = 200;
        if (!ex.getRequestURI().getPath().endsWith("app.server") || !"POST".equals(ex.getRequestMethod())) {
            status = 404;
            res = fail(1, "接口不存在");
        } else {
            try {
                res = call(JsonParser.parseString(param(ex.getRequestURI().getRawQuery(), "key")).getAsJsonObject());
            } catch (RuntimeException e) {
                res = fail(1, "参数错误");
            }
        }
        byte[] body = res.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String param(String rawQuery, String name) {
        for (String kv : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (kv.startsWith(name + "=")) {
                try {
                    // A raw '+' is a plus: the client encodes spaces as %20.
                    return URLDecoder.decode(kv.substring(name.length() + 1).replace("+", "%2B"), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** Answers one API call from the current state. */
    synchronized JsonObject call(JsonObject p) {
        String server = str(p, "server");
        String uid = str(p, "userId");
        JsonObject d = drivers.get(uid);
        if (START.contains(server) || STOP.contains(server)) {
            if (d == null) {
                return fail(1, "司机不存在");
            }
            boolean on = START.contains(server);
            d.addProperty("working", on);
            if (p.has("lat")) {
                d.add("lat", p.get("lat"));
                d.add("lon", p.get("lon"));
            }
            return ok(on ? "上班成功，开始接单" : "下班成功", new JsonObject());
        }
        if (ROB.contains(server)) {
            return rob(str(p, "ordernum"), d);
        }
        if (END.contains(server)) {
            return endTrip(str(p, "ordernum"), uid);
        }
        JsonArray list = new JsonArray();
        JsonObject o;
        switch (server) {
            case "app/driver/login":
                for (JsonObject x : drivers.values()) {
                    if (str(x, "phone").equals(str(p, "phone"))) {
                        if (!str(x, "password").equals(str(p, "password"))) {
                            return fail(1, "密码错误");
                        }
                        JsonObject info = new JsonObject();
                        info.add("userId", x.get("id"));
                        info.add("role", x.get("role"));
                        return ok("登录成功", info);
                    }
                }
                return fail(1, "账号不存在");
            case "app/homepage/driver.home.info":
                return d == null ? fail(1, "司机不存在") : ok("获取成功", homeInfo(d));
            case "app/homepage/pullPageData":
                for (JsonObject x : mine(uid, "driving")) {
                    if (num(x, "state") < 5) {
                        list.add(drivingView(x, uid));
                    }
                }
                if (num(p, "type") == 1) {
                    return ok("获取成功", list);
                }
                return list.size() == 0 ? fail(1, "暂无进行中的订单") : ok("获取成功", list.get(0));
            case "app/homepage/orderList":
                for (JsonObject x : mine(uid, "driving")) {
                    if (num(p, "type") == 0 || toPay(x)) {
                        list.add(orderView(x));
                    }
                }
                return ok("获取成功", list);
            case "app/homepage/deleteOrder":
                o = find(str(p, "orderId"), "driving");
                if (o == null || !str(o, "driverId").equals(uid)) {
                    return fail(1, "订单不存在");
                }
                orders.remove(o);
                return ok("删除成功", new JsonObject());
            case "app/homepage/orderInfo":
                o = find(str(p, "orderId"), "driving");
                return o == null ? fail(1, "订单不存在") : ok("获取成功", orderView(o));
            case "app/pay/getPayInfo":
                return payInfo(p);
            case "app/complaint/addComplaint":
                o = p.deepCopy();
                o.remove("server");
                o.addProperty("addTime", System.currentTimeMillis());
                complaints.add(o);
                return ok("投诉成功", new JsonObject());
            case "app/dfinacial/driverFinaDetails":
                for (JsonObject x : mine(uid, null)) {
                    if (income(x) > 0) {
                        JsonObject bill = new JsonObject();
                        bill.add("addTime", x.get("addTime"));
                        bill.addProperty("type", 1);
                        bill.addProperty("money", income(x));
                        list.add(bill);
                    }
                }
                return ok("获取成功", list);
            case "app/message/getMessList":
                for (JsonObject x : messages) {
                    if (str(x, "userId").isEmpty() || str(x, "userId").equals(uid)) {
                        list.add(x);
                    }
                }
                return ok("获取成功", list);
            case "app/driver/personal.center":
                if (d == null) {
                    return fail(1, "司机不存在");
                }
                o = new JsonObject();
                for (String k : new String[]{"name", "phone", "carnum", "cartypename"}) {
                    o.add(k, d.get(k));
                }
                o.addProperty("score", score(uid));
                return ok("获取成功", o);
            case "app/driverDel/orderList":
                for (JsonObject x : mine(uid, "delivery")) {
                    if (num(p, "type") == 0 || num(x, "state") < 2) {
                        list.add(x);
                    }
                }
                return ok("获取成功", list);
            case "app/driverDel/orderInfo":
                o = find(str(p, "orderId"), "delivery");
                return o == null ? fail(1, "订单不存在") : ok("获取成功", o);
            case "app/driverDel/fulfill":
                o = find(str(p, "orderId"), "delivery");
                if (o == null || num(o, "state") >= 2) {
                    return fail(1, o == null ? "订单不存在" : "订单已完成");
                }
                o.addProperty("state", 2);
                o.addProperty("confirmTime", System.currentTimeMillis());
                return ok("配送完成", new JsonObject());
            case "app/driverDel/del":
            case "app/sslDriver/del":
                o = find(str(p, "orderId"), server.startsWith("app/driverDel") ? "delivery" : "carpool");
                if (o == null) {
                    return fail(1, "订单不存在");
                }
                if (server.startsWith("app/driverDel")) {
                    orders.remove(o);
                    return ok("删除成功", new JsonObject());
                }
                o.addProperty("state", 2);
                return ok("取消成功", new JsonObject());
            case "app/sslDriver/orderList":
                if (num(p, "type") == 1) {
                    for (JsonObject x : mine(uid, "carpool")) {
                        if (num(x, "state") == 1) {
                            list.add(x);
                        }
                    }
                    return ok("获取成功", list);
                }
                // Open orders, one entry per trip (plug) with its passengers.
                Map<String, JsonArray> trips = new LinkedHashMap<>();
                for (JsonObject x : mine(uid, "carpool")) {
                    if (num(x, "state") == 0) {
                        if (!trips.containsKey(str(x, "plug"))) {
                            trips.put(str(x, "plug"), new JsonArray());
                        }
                        trips.get(str(x, "plug")).add(x);
                    }
                }
                for (JsonArray passengers : trips.values()) {
                    JsonObject trip = new JsonObject();
                    trip.add("list", passengers);
                    list.add(trip);
                }
                return ok("获取成功", list);
            case "app/sslDriver/orderInfo":
                if (!p.has("plug")) {
                    o = find(str(p, "orderId"), "carpool");
                    return o == null ? fail(1, "订单不存在") : ok("获取成功", o);
                }
                for (JsonObject x : orders) {
                    if (str(x, "kind").equals("carpool") && str(x, "plug").equals(str(p, "plug")) && num(x, "state") != 2) {
                        list.add(x);
                    }
                }
                return ok("获取成功", list);
            case "app/sslDriver/delivery":
                for (JsonObject x : mine(uid, "carpool")) {
                    if (str(x, "plug").equals(str(p, "plug")) && num(x, "state") == 0) {
                        x.addProperty("state", 1);
                        list.add(x);
                    }
                }
                return list.size() == 0 ? fail(1, "订单不存在") : ok("行程已结束", new JsonObject());
            default:
                return fail(1, "接口不存在：" + server);
        }
    }

    private JsonObject byNumber(String ordernum) {
        JsonObject o = null;
        for (JsonObject x : orders) {
            if (str(x, "kind").equals("driving") && str(x, "ordernum").equals(ordernum)) {
                o = x;
            }
        }
        return o;
    }

    /** The driver's trip ends unpaid (state 5) at the fare of its fees; "next" tells whether another trip is in progress. */
    private JsonObject endTrip(String ordernum, String driverId) {
        JsonObject o = byNumber(ordernum);
        if (o == null || !str(o, "driverId").equals(driverId) || num(o, "state") >= 5) {
            return fail(1, "订单不存在");
        }
        price(o);
        o.addProperty("state", 5);
        int next = 0;
        for (JsonObject x : mine(driverId, "driving")) {
            if (num(x, "state") < 5) {
                next = 1;
            }
        }
        JsonObject r = new JsonObject();
        r.add("money", o.get("paymoney"));
        r.addProperty("next", next);
        return ok("行程已结束", r);
    }

    private JsonObject rob(String ordernum, JsonObject d) {
        JsonObject o = byNumber(ordernum);
        if (o == null || d == null) {
            return fail(1, "订单不存在");
        }
        if (!str(o, "driverId").isEmpty() || num(o, "state") == 8) {
            return fail(2, num(o, "state") == 8 ? "订单已取消" : "订单已被抢");
        }
        o.add("driverId", d.get("id"));
        o.addProperty("state", 1);
        JsonObject r = new JsonObject();
        r.add("orderId", o.get("orderId"));
        r.add("ordernum", o.get("ordernum"));
        r.add("endlat", o.get("endLat"));
        r.add("endlon", o.get("endLon"));
        return ok("抢单成功", r);
    }

    private JsonObject homeInfo(JsonObject d) {
        String uid = str(d, "id");
        List<JsonObject> mine = mine(uid, null);
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int cancelled = 0, today = 0, inTrip = 0;
        for (JsonObject o : mine) {
            String kind = str(o, "kind");
            int state = (int) num(o, "state");
            if (kind.equals("driving") ? state == 8 : kind.equals("carpool") && state == 2) {
                cancelled++;
            }
            if (num(o, "addTime") >= dayStart) {
                today++;
            }
            if (kind.equals("driving") && state < 5) {
                inTrip++;
            }
        }
        int rank = 1;
        for (String other : drivers.keySet()) {
            if (totalIncome(other) > totalIncome(uid)) {
                rank++;
            }
        }
        JsonObject h = new JsonObject();
        h.add("isLock", d.get("isLock"));
        h.addProperty("currentTime", System.currentTimeMillis());
        h.addProperty("orderTotalCount", mine.size());
        h.addProperty("score", score(uid));
        h.addProperty("orderCancelScale", String.format(Locale.CHINA, "%.0f%%", mine.isEmpty() ? 0 : 100.0 * cancelled / mine.size()));
        h.addProperty("rankingList", rank);
        h.addProperty("orderTotalMoney", totalIncome(uid));
        h.addProperty("count", today);
        h.addProperty("platPhone", platPhone);
        // 2 off duty; on duty: 0 free, 1 one trip in progress, 3 several
        h.addProperty("onlineState", !d.get("working").getAsBoolean() ? 2 : inTrip == 0 ? 0 : inTrip == 1 ? 1 : 3);
        h.add("typeId", d.get("typeId"));
        return h;
    }

    /** Alipay takes orderInfo, WeChat the other fields; all built from the call's values. */
    private static JsonObject payInfo(JsonObject p) {
        String no = str(p, "ordernum");
        String money = String.format(Locale.US, "%.2f", num(p, "money"));
        long ts = System.currentTimeMillis() / 1000;
        JsonObject pay = new JsonObject();
        if (num(p, "payType") == 0) {
            // This Alipay string has no partner, sign or sign_type field, all of which the Alipay
            // client needs in a real order string, so it can only be passed along.
            pay.addProperty("orderInfo", "out_trade_no=\"" + no + "\"&subject=\"" + str(p, "subject")
                    + "\"&body=\"" + str(p, "body") + "\"&total_fee=\"" + money + "\"");
        } else if (num(p, "payType") == 1) {
            // A fixed appid and partnerid, and a prepayid built from the order number, take the
            // place of the values a back end gets from WeChat Pay's unified-order call.
            pay.addProperty("appid", "stub");
            pay.addProperty("partnerid", "stub");
            pay.addProperty("prepayid", "wx" + no);
            pay.addProperty("noncestr", Long.toHexString(ts));
            pay.addProperty("timestamp", String.valueOf(ts));
            pay.addProperty("package", "Sign=WXPay");
            // The sign is a Java hashCode of the order number, amount, body and time, not the
            // signature WeChat Pay makes with the merchant key, so it only fills the field.
            pay.addProperty("sign", Integer.toHexString((no + money + str(p, "body") + ts).hashCode()));
        } else {
            return fail(1, "不支持的支付方式");
        }
        return ok("获取成功", pay);
    }

    // ---- state helpers ----

    private JsonObject add(JsonObject o) {
        if (!o.has("orderId")) {
            o.addProperty("orderId", "n" + nextId++);
        }
        if (!o.has("ordernum")) {
            o.addProperty("ordernum", "NO" + str(o, "orderId"));
        }
        stamp(o);
        if (str(o, "kind").equals("driving")) {
            price(o);
        }
        orders.add(o);
        return o;
    }

    /** 应收 is the sum of the fees; the customer pays it less the deduction. */
    private static void price(JsonObject o) {
        double see = 0;
        for (String k : new String[]{"startmoney", "mileagemoney", "waitmoney", "othermoney", "servermoney"}) {
            see += num(o, k);
        }
        o.addProperty("seemoney", see);
        o.addProperty("paymoney", see - num(o, "deducmoney"));
        o.addProperty("orderMoney", see - num(o, "deducmoney"));
    }

    /** "ago" (minutes before now) becomes addTime; without either, addTime is now. "confirmAgo" becomes confirmTime. */
    private static JsonObject stamp(JsonObject o) {
        if (o.has("confirmAgo")) {
            o.addProperty("confirmTime", System.currentTimeMillis() - (long) (num(o, "confirmAgo") * 60000));
            o.remove("confirmAgo");
        }
        if (o.has("ago")) {
            o.addProperty("addTime", System.currentTimeMillis() - (long) (num(o, "ago") * 60000));
            o.remove("ago");
        } else if (!o.has("addTime")) {
            o.addProperty("addTime", System.currentTimeMillis());
        }
        return o;
    }

    private JsonObject find(String orderId, String kind) {
        for (JsonObject o : orders) {
            if (str(o, "orderId").equals(orderId) && (kind == null || str(o, "kind").equals(kind))) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> mine(String driverId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (str(o, "driverId").equals(driverId) && (kind == null || str(o, "kind").equals(kind))) {
                list.add(o);
            }
        }
        return list;
    }

    /** A driving order waits for payment when the customer has not paid or the driver owes a cash fare. */
    private static boolean toPay(JsonObject o) {
        return num(o, "state") == 5 || num(o, "isCashPay") == 1 && num(o, "dstate") != 1;
    }

    /** Money the driver has earned from a paid or done order, else 0. */
    private static double income(JsonObject o) {
        String kind = str(o, "kind");
        double state = num(o, "state");
        if (kind.equals("driving")) {
            return state == 6 || state == 7 ? num(o, "paymoney") : 0;
        }
        return kind.equals("delivery") ? (state >= 2 ? num(o, "orderMoney") : 0) : (state == 1 ? num(o, "ordermoney") : 0);
    }

    private double totalIncome(String driverId) {
        double sum = 0;
        for (JsonObject o : mine(driverId, null)) {
            sum += income(o);
        }
        return sum;
    }

    /** Mean of the driver's rated orders, "5.0" before any rating. */
    private String score(String driverId) {
        double sum = 0;
        int n = 0;
        for (JsonObject o : mine(driverId, null)) {
            if (num(o, "isEvaluate") == 1) {
                sum += num(o, "score");
                n++;
            }
        }
        return String.format(Locale.CHINA, "%.1f", n == 0 ? 5.0 : sum / n);
    }

    /** An Order row: the order with its driver's name, phone and car. */
    private JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject d = drivers.get(str(o, "driverId"));
        if (d != null) {
            v.add("dname", d.get("name"));
            v.add("phone", d.get("phone"));
            v.add("carnum", d.get("carnum"));
            v.add("cartypename", d.get("cartypename"));
        }
        return v;
    }

    /** A DrivingOrder: phone is the passenger's, kilometre the straight distance from the driver's last position. */
    private JsonObject drivingView(JsonObject o, String driverId) {
        JsonObject v = o.deepCopy();
        v.add("phone", o.get("uphone"));
        JsonObject d = drivers.get(driverId);
        double km = 0;
        if (d != null && d.has("lat")) {
            double la1 = Math.toRadians(num(d, "lat")), la2 = Math.toRadians(num(o, "startLat"));
            double dLon = Math.toRadians(num(o, "startLon") - num(d, "lon"));
            double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
            km = 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(a)));
        }
        v.addProperty("kilometre", km);
        return v;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject r = fail(0, message);
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("result_code", code);
        r.addProperty("message", message);
        return r;
    }

    // ---- push socket ----

    private static String envelope(String method, JsonObject con) {
        JsonObject m = new JsonObject();
        m.addProperty("method", method);
        m.addProperty("code", 0);
        m.addProperty("msg", "");
        m.add("con", con);
        return m.toString();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stub-push");
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void acceptLoop() {
        while (!pushSocket.isClosed()) {
            try {
                final Conn c = new Conn(pushSocket.accept());
                conns.add(c);
                daemon(new Runnable() {
                    @Override
                    public void run() {
                        readLoop(c);
                    }
                });
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Each line is one message; con.id binds the socket to that driver, con.lat/lon is his position. Nothing is answered. */
    private void readLoop(Conn c) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject m;
                try {
                    m = JsonParser.parseString(line).getAsJsonObject();
                } catch (RuntimeException e) {
                    continue;
                }
                received.add(m);
                JsonElement con = m.get("con");
                if (con != null && con.isJsonObject() && con.getAsJsonObject().has("id")) {
                    JsonObject cj = con.getAsJsonObject();
                    c.driverId = str(cj, "id");
                    synchronized (this) {
                        JsonObject d = drivers.get(c.driverId);
                        if (d != null && cj.has("lat") && cj.has("lon")) {
                            d.add("lat", cj.get("lat"));
                            d.add("lon", cj.get("lon"));
                        }
                    }
                }
            }
        } catch (IOException ignored) {
            // the app closed its socket
        } finally {
            conns.remove(c);
            c.close();
        }
    }

    private static class Conn {
        final Socket socket;
        volatile String driverId;

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized boolean send(String line) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Manual run: StubServer [httpPort [pushPort]] (defaults 8088 and 8066). */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8088, args.length > 1 ? Integer.parseInt(args[1]) : 8066);
        System.out.println("stub server: https 127.0.0.1:" + server.httpPort() + " push 127.0.0.1:" + server.pushPort());
    }
}
