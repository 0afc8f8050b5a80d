// Replacement for the app's own server (it can't be had here): a small HTTP server on this
// machine, with in-memory state seeded from data.json beside this file. Every answer is computed
// from the request and the state. Tests start it in-process on port 0; scripts/start runs main.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ComicServer {

    /** One request: its path, its query and form fields, and who sent it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String deviceId;
        public final Account account;

        Request(String method, String path, Map<String, String> params, String deviceId, Account account) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.deviceId = deviceId;
            this.account = account;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** An account, registered on the first login of a provider and uid. */
    public static final class Account {
        public final long id;
        public final String token;
        public final String provider;
        public final String uid;
        public int unreadMessages;
        public int unreadComments;
        public int unreadLikes;
        /** Coins by batch: {coins, expiry millis}. The wallet counts the unexpired ones. */
        public final List<long[]> coinBatches = new CopyOnWriteArrayList<>();
        public int diamonds;
        /**
         * Comics the account opened, oldest first (the comic page's route appends); search's
         * continue-read takes the last of an author's.
         */
        public final List<Long> readComicIds = new CopyOnWriteArrayList<>();

        Account(long id, String provider, String uid, int notices) {
            this.id = id;
            this.token = "t" + id + "-" + Integer.toHexString((provider + uid).hashCode());
            this.provider = provider;
            this.uid = uid;
            this.unreadMessages = notices;
        }
    }

    interface Route {
        Object answer(Request request);
    }

    static final Object NOT_FOUND = new Object();
    static final Object UNAUTHORIZED = new Object();

    final JsonObject data;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    final Map<String, Account> accountsByUid = new ConcurrentHashMap<>();
    final Map<String, Long> activatedDevices = new ConcurrentHashMap<>();
    /** The account last reported as logged in on each device. */
    public final Map<String, Account> deviceLogins = new ConcurrentHashMap<>();
    final Map<String, Long> deviceFirstVisits = new ConcurrentHashMap<>();
    final Map<Long, Long> accountFirstVisits = new ConcurrentHashMap<>();
    // the account's or guest device's last free-auth visit, keyed as ComicRoutes.visitorKey names them
    final Map<String, Long> lastVisits = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;

    private ComicServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        routes.put("POST /v1/device/activate", request -> {
            activatedDevices.putIfAbsent(request.deviceId + "|" + request.param("query_id"), System.currentTimeMillis());
            return new JsonObject();
        });
        routes.put("GET /v1/message/unread", request -> {
            if (request.account == null) {
                return UNAUTHORIZED;
            }
            JsonObject tip = new JsonObject();
            tip.addProperty("comment", request.account.unreadComments);
            tip.addProperty("like", request.account.unreadLikes);
            tip.addProperty("message", request.account.unreadMessages);
            return tip;
        });
        AccountRoutes.register(this);
        FreeAuthRoutes.register(this);
        TopicRoutes.register(this);
        MyPageRoutes.register(this);
        SearchRoutes.register(this);
        ComicRoutes.register(this);
        HomeRoutes.register(this);
        for (Map.Entry<String, JsonElement> page : data.getAsJsonObject("web_pages").entrySet()) {
            String html = page.getValue().getAsString();
            routes.put("GET " + page.getKey(), request -> html);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ComicServer start(int port) throws IOException {
        return new ComicServer(port, System.getProperty("comic.data", "stubs/server/data.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public boolean isActivated(String deviceId) {
        for (String key : activatedDevices.keySet()) {
            if (key.startsWith(deviceId + "|")) {
                return true;
            }
        }
        return false;
    }

    /** Sets when a device first visited (tests of the free-auth period). */
    public void setFirstVisit(String deviceId, long millis) {
        deviceFirstVisits.put(deviceId, millis);
    }

    /** The account a session token belongs to, or null (tests). */
    public Account account(String token) {
        return accountsByToken.get(token);
    }

    /** Sets when an account first visited (tests of the free-auth period). */
    public void setAccountFirstVisit(long accountId, long millis) {
        accountFirstVisits.put(accountId, millis);
    }

    public void setLastVisit(String deviceId, long millis) {
        lastVisits.put("device " + deviceId, millis);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        parse(new String(body, StandardCharsets.UTF_8), params);
        Account account = accountsByToken.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-Token")));
        Request request = new Request(exchange.getRequestMethod(), path, params,
                exchange.getRequestHeaders().getFirst("X-Device-Id"), account);
        Route route = routes.get(request.method + " " + path);
        Object answer;
        try {
            answer = route == null ? NOT_FOUND : route.answer(request);
        } catch (RuntimeException e) {
            answer = e;
        }
        int status = answer == NOT_FOUND ? 404 : answer == UNAUTHORIZED ? 401 : answer instanceof Exception ? 400 : 200;
        byte[] out = status == 200 ? (answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8))
                : ("{\"message\":\"" + status + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png"
                : answer instanceof String ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty() || encoded.startsWith("{")) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ComicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
