// The app's backend stand-in for tests and local runs: HTTP server, request protocol (param/sign/requestId/timestamp), routing by path hash, test hooks.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Start with {@link #start(int)} (tests) or {@link #main(String[])} (README command). Every app endpoint is
 * reached at "/" + the path string of its @GET/@POST annotation; the four fields param, sign, requestId and
 * timestamp come as query string (GET) or form body (POST). The user's token is read from the "token" header.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8360;
    public static final String TOKEN_HEADER = "token";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<Integer, StubServer> RUNNING = new ConcurrentHashMap<>();
    private static volatile State state;

    private final HttpServer http;
    private final int port;
    private final Map<String, Route> routes = new HashMap<>();

    /** A handler gets the deciphered request and answers the bean for "data" (or throws ApiError). */
    public interface Route {
        Object handle(Req req);
    }

    /** A failure answered as {code, msg} with no data. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        public ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    /** A success whose envelope code is not 200 (the app also treats 101 and 102 as success). */
    public static final class Coded {
        final int code; final String msg; final Object data;
        public Coded(int code, String msg, Object data) { this.code = code; this.msg = msg; this.data = data; }
    }

    private StubServer(int port) throws IOException {
        this.port = port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server-" + port);
            t.setDaemon(true);
            return t;
        }));
        HomeRoutes.register(routes);
        BookRoutes.register(routes);
        UserRoutes.register(routes);
        ExtraRoutes.register(routes);
        http.createContext("/", this::serve);
    }

    /** Starts (or returns the already running) server on 127.0.0.1:port. */
    public static synchronized StubServer start(int port) {
        StubServer s = RUNNING.get(port);
        if (s != null) return s;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        state();
        try {
            s = new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port + ": " + e.getMessage(), e);
        }
        s.http.start();
        RUNNING.put(port, s);
        return s;
    }

    public synchronized void stop() {
        http.stop(0);
        RUNNING.remove(port, this);
    }

    public int port() { return port; }

    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port);
        System.out.println("Stub server listening on " + s.baseUrl() + " (catalogue: "
                + state().catalog.books.size() + " books)");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ test hooks (Java only)

    static State state() {
        State s = state;
        if (s == null) {
            synchronized (StubServer.class) {
                if (state == null) state = new State(Catalog.load());
                s = state;
            }
        }
        return s;
    }

    /** Fresh state: no users, shelves, orders...; the catalogue is read again. */
    public static synchronized void reset() {
        state = new State(Catalog.load());
    }

    /** The last SMS code issued for this mobile, or null. */
    public static String lastSmsCode(String mobile) {
        State s = state();
        synchronized (s) {
            return s.lastSms.get(mobile);
        }
    }

    /** How many installs have activated (ConfigApi.sign). */
    public static int activations() {
        State s = state();
        synchronized (s) {
            return s.devices.size();
        }
    }

    /** Grows a book to [total] chapters with paid ones (a long serial); the next reset() restores the catalogue. */
    public static void extendBook(int bookId, int total) {
        State s = state();
        synchronized (s) {
            s.catalog.extend(bookId, total);
        }
    }

    /** The reading records the app has reported (read start/end, chapter start/end), one line each, oldest first. */
    public static List<String> readingLog() {
        State s = state();
        synchronized (s) {
            return new ArrayList<>(s.readLog);
        }
    }

    /** The number of the newest order, or null: what a screen just ordered, for a test to pay. */
    public static String lastOrderNo() {
        State s = state();
        synchronized (s) {
            String last = null;
            for (String orderNo : s.orders.keySet()) last = orderNo;
            return last;
        }
    }

    /** Marks an order paid and credits the user as its gear says. False if unknown or already paid. */
    public static boolean markOrderPaid(String orderId) {
        State s = state();
        synchronized (s) {
            return s.payOrder(orderId);
        }
    }

    /** Records a vote of a signed-in user (no app interface sends one). False if the user lacks the tickets. */
    public static boolean vote(String mobile, int bookId, boolean month, int count) {
        State s = state();
        synchronized (s) {
            return s.vote(s.usersByMobile.get(mobile), s.book(bookId), month, count);
        }
    }

    /** Publishes a new release: what checkUpdate answers from now on (its APK is served at /apk/novel-<version>.apk). */
    public static void publishUpdate(String version, String isForce, String promptFrequency) {
        State s = state();
        synchronized (s) {
            JsonObject u = s.catalog.appUpdate;
            u.addProperty("version", version);
            u.addProperty("isForce", isForce);
            u.addProperty("promptFrequency", promptFrequency);
            int port = RUNNING.isEmpty() ? DEFAULT_PORT : RUNNING.keySet().iterator().next();
            u.addProperty("path", "http://127.0.0.1:" + port + "/apk/novel-" + version + ".apk");
        }
    }

    // ------------------------------------------------------------------ protocol

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            if (path.startsWith("cover/")) {
                cover(ex, path);
                return;
            }
            if (path.startsWith("apk/")) {
                apk(ex, path);
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, envelope(404, "接口不存在: " + path, null));
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                parseForm(body, fields);
            }
            String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
            send(ex, 200, dispatch(route, fields, token));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "服务器内部错误: " + e, null));
        }
    }

    private String dispatch(Route route, Map<String, String> f, String token) {
        String param = f.get("param"), sign = f.get("sign"), requestId = f.get("requestId"), ts = f.get("timestamp");
        if (param == null || sign == null || requestId == null || ts == null) {
            return envelope(400, "缺少参数(param/sign/requestId/timestamp)", null);
        }
        if (!Cipher.sign(param, requestId, ts).equalsIgnoreCase(sign)) {
            return envelope(400, "签名错误", null);
        }
        JsonObject body;
        try {
            JsonElement e = JsonParser.parseString(Cipher.decipher(param, Cipher.REQUEST_KEY));
            body = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return envelope(400, "参数解密失败", null);
        }
        if (body.has("timestamp") && !body.get("timestamp").getAsString().equals(ts)) {
            return envelope(400, "时间戳不一致", null);
        }
        State s = state();
        synchronized (s) {
            Req req = new Req(s, body, token);
            try {
                Object data = route.handle(req);
                if (data instanceof Coded) {
                    Coded c = (Coded) data;
                    return envelope(c.code, c.msg, c.data == null ? new JsonObject() : c.data);
                }
                return envelope(200, "ok", data == null ? new JsonObject() : data);
            } catch (ApiError e) {
                return envelope(e.code, e.getMessage(), null);
            }
        }
    }

    static String envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return GSON.toJson(m);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            // Base64 and hex never hold spaces: a space here is a '+' that a client left unescaped.
            if (k.equals("param") || k.equals("sign")) v = v.replace(' ', '+');
            into.putIfAbsent(k, v);
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** /apk/novel-<version>.apk: a small zip standing in for the published release's package, with its length; any other is not found. */
    private static void apk(HttpExchange ex, String path) throws IOException {
        String name = path.substring("apk/".length());
        if (!state().catalog.appUpdate.get("path").getAsString().endsWith("/" + path)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bo)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("release.txt"));
            byte[] text = new byte[64 * 1024];
            java.util.Arrays.fill(text, (byte) '.');
            byte[] head = (name + "\n").getBytes(StandardCharsets.UTF_8);
            System.arraycopy(head, 0, text, 0, head.length);
            zip.write(text);
            zip.closeEntry();
        }
        byte[] out = bo.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** /cover/<n>.png: a plain coloured placeholder so covers show something. */
    private static void cover(HttpExchange ex, String path) throws IOException {
        String name = path.substring("cover/".length()).replaceAll("\\.png$", "");
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((Math.abs(name.hashCode()) % 360) / 360f, 0.45f, 0.8f));
        g.fillRect(0, 0, 90, 120);
        g.setColor(Color.WHITE);
        g.fillRect(10, 90, 70, 6);
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        byte[] out = bo.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
