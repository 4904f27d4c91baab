/*
 * Stand-in for the app's backend (and for the chat server's user/getToken.json and
 * user/refresh.json). Plain Java on 127.0.0.1 with com.sun.net.httpserver, state in memory,
 * fixed reference data in /stubserver/data.json. Answers the paths of HttpRequet/NetService.java
 * with {"error_code":"0","reason":...,"result":...}; a failure has error_code "1" and a reason.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Backend {

    /** One path's handler: the request in, the whole answer out. */
    interface Api {
        Map<String, Object> call(Req r);
    }

    /** Thrown by a handler to answer error_code "1" with this reason. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String reason) {
            super(reason);
        }
    }

    /** The parameters (query string and form body, URL-decoded as UTF-8) and headers of a call. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params;
        final Headers headers;

        Req(String method, String path, Map<String, String> params, Headers headers) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        /** The parameter, trimmed; "" when absent or sent as the text "null". */
        String s(String key) {
            String v = params.get(key);
            return v == null || v.trim().equals("null") ? "" : v.trim();
        }

        /** The parameter, or a failure with this reason when it is empty. */
        String need(String key, String reason) {
            String v = s(key);
            if (v.isEmpty()) {
                throw new Fail(reason);
            }
            return v;
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Map<String, Api> routes = new HashMap<>();
    final Db db;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        db = new Db("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Shop shop = new Shop(db);
        Money money = new Money(db);
        Orders orders = new Orders(db, shop, money);
        new Accounts(db).routes(this);
        shop.routes(this);
        money.routes(this);
        orders.routes(this);
        new Circle(db, shop, money, orders).routes(this);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1 at this port. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts on 18080 (or the port given) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }

    void on(String path, Api api) {
        routes.put(path, api);
    }

    static Map<String, Object> ok(String reason, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", "0");
        m.put("reason", reason);
        m.put("result", result);
        return m;
    }

    static Map<String, Object> fail(String reason) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", "1");
        m.put("reason", reason);
        m.put("result", null);
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            Api api = routes.get(path);
            if (api == null) {
                byte[] file;
                synchronized (db) {
                    file = db.files.get(path);
                }
                if (file != null) {
                    send(ex, 200, Db.imageType(file), file);
                } else {
                    sendJson(ex, 404, fail("接口不存在"));
                }
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && type != null && type.contains("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Req req = new Req(ex.getRequestMethod(), path, params, ex.getRequestHeaders());
            Map<String, Object> answer;
            synchronized (db) {
                try {
                    answer = api.call(req);
                } catch (Fail f) {
                    answer = fail(f.getMessage());
                }
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, fail("服务器错误"));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
