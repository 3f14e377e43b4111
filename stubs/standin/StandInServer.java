// Stand-in for the app's servers (passport gateway, app API, ad switches, feedback): one small HTTP
// server on 127.0.0.1 with in-memory state. start() points the app at it through the system
// property app.server.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {

    /** One request: method, path, query and form parameters, headers. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String body = "";

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The token of an "Authorization: Bearer ..." header, or "". */
        public String bearer() {
            String auth = headers.getOrDefault("authorization", "");
            return auth.startsWith("Bearer ") ? auth.substring(7) : "";
        }
    }

    /** Thrown by a handler to answer with another HTTP status than 200. */
    public static final class HttpError extends Exception {
        final int code;
        final JSONObject body;

        public HttpError(int code, JSONObject body) {
            super("HTTP " + code);
            this.code = code;
            this.body = body;
        }
    }

    public interface Handler {
        JSONObject handle(Request request) throws Exception;
    }

    /** A user of the passport service and the app API. */
    public static final class User {
        public final long id;
        public String email = "";
        public String telephone = "";
        public String countryCode = "";
        public String password = "";
        public String apiToken;
        public String identityToken;
        public String appToken;
        public boolean vip;
        /** Each sign-in provider's account linked to this user, by provider. */
        public final Map<String, String> linked = new ConcurrentHashMap<>();
        public String vipExpiredAt = "";

        User(long id) {
            this.id = id;
            apiToken = UUID.randomUUID().toString();
            identityToken = UUID.randomUUID().toString();
            appToken = UUID.randomUUID().toString();
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    public final Map<Long, User> users = new ConcurrentHashMap<>();
    public final List<String> log = new ArrayList<>();
    /** The last verification code sent to each address (email, or country code and telephone). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The scene ("login", "resetpwd", ...) each of those codes was sent for. */
    public final Map<String, String> codeScenes = new ConcurrentHashMap<>();
    private long nextUserId = 1000;
    /** Whether the splash ad's switch is open, and its ad code. */
    public volatile boolean splashAdOpen = true;
    public volatile String splashAdCode = "887000001";
    /** The VIP plans that the app API lists (VipProductApi), each with its platform. */
    public final List<JSONObject> vipPlans = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        AppApi.register(this);
        PassportApi.register(this);
        UserApi.register(this);
        FeedbackService.register(this);
        VipProductApi.register(this);
        OrderService.register(this);
        AccountApi.register(this);
    }

    /** Starts a server on a free port and sets app.server to it. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        System.setProperty("app.server", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("app.server");
    }

    /** Registers a handler for "METHOD /path"; a path may end in "/*" to take any last segment. */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    public synchronized User createUser() {
        User user = new User(++nextUserId);
        users.put(user.id, user);
        return user;
    }

    /**
     * The user with this email, or this country code and telephone, or this telephone (password
     * login sends no country code), or null.
     */
    public User userByAddress(String address) {
        for (User user : users.values()) {
            if (address.equalsIgnoreCase(user.email) || address.equals(user.countryCode + user.telephone)
                    || !user.telephone.isEmpty() && address.equals(user.telephone)) {
                return user;
            }
        }
        return null;
    }

    public User userByAppToken(String token) {
        for (User user : users.values()) {
            if (user.appToken.equals(token)) {
                return user;
            }
        }
        return null;
    }

    public User userByApiToken(String token) {
        for (User user : users.values()) {
            if (user.apiToken.equals(token)) {
                return user;
            }
        }
        return null;
    }

    public static JSONObject json(Object... keysAndValues) throws Exception {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        parseParams(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = read(exchange.getRequestBody());
        if (request.headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            parseParams(request.body, request.params);
        }
        Handler handler = routes.get(request.method + " " + request.path);
        if (handler == null) {
            handler = routes.get(request.method + " " + request.path.substring(0, request.path.lastIndexOf('/')) + "/*");
        }
        if (handler == null) {
            handler = routes.get(request.method + " " + request.path.replaceAll("/\\d+/", "/*/"));
        }
        int code = 200;
        String answer;
        try {
            if (handler == null) {
                code = 404;
                answer = json("status", 404, "message", "not found").toString();
            } else {
                answer = handler.handle(request).toString();
            }
        } catch (HttpError e) {
            code = e.code;
            answer = e.body.toString();
        } catch (Exception e) {
            code = 500;
            answer = "{\"status\":500,\"message\":\"" + e + "\"}";
        }
        synchronized (log) {
            log.add(request.method + " " + request.path + " " + code);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseParams(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
