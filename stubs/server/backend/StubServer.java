// Stand-in for the app's backend, which can't be had: a small HTTP server on loopback
// (the JDK's own) that answers the paths the app calls, each answer computed from the
// request and from what it stored before. It checks the "sppid" signature header the
// way app.util.RequestSigner makes it and refuses a request whose signature is wrong.
// The app reaches it through its own setting, pref sp_app_interface_domain.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    /** The shared secrets the app signs with (app.util.RequestSigner, app.redpacket.util.Md5Util). */
    static final String REQUEST_SALT = "SIGN_SALT_PLACEHOLDER";
    static final String DATA_KEY = "SIGN_KEY_PLACEHOLDER";
    static final String JUHE_SALT = "SALT_PLACEHOLDER_1";

    public static final Gson GSON = new Gson();
    /** The route for any path not registered itself: a user's page, "/" + user id. */
    static final String USER_PAGE = "/{userid}";

    /** What one route computes; throw Refused to answer with an HTTP error. */
    public interface Route {
        Object answer(Request request) throws Refused;
    }

    public static class Refused extends Exception {
        public final int status;

        public Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A user the server knows: created when one signs in. */
    public static class User {
        public final String userid;
        public final String token;
        public String name;
        public int coins;

        User(String userid, String token, String name) {
            this.userid = userid;
            this.token = token;
            this.name = name;
        }

        /** The user's invite code. */
        public String code() {
            return "YM" + userid;
        }
    }

    /** One received request: path, headers, JSON body. */
    public class Request {
        public final String path;
        public final JsonObject body;
        public final String sppid;

        Request(String path, JsonObject body, String sppid) {
            this.path = path;
            this.body = body;
            this.sppid = sppid;
        }

        /** The common part: "incb" for CommonRequestData bodies, else the body itself. */
        public JsonObject common() {
            return body.has("incb") ? body.getAsJsonObject("incb") : body;
        }

        /** The business part: "data" for CommonRequestData bodies, else the body itself. */
        public JsonObject data() {
            JsonElement data = body.get("data");
            return data != null && data.isJsonObject() ? data.getAsJsonObject() : body;
        }

        public String str(JsonObject object, String name) {
            JsonElement e = object.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The signed-in user, by the request's token; 401 when there is none or it is unknown. */
        public User user() throws Refused {
            String token = str(common(), "token");
            User user = token == null ? null : usersByToken.get(token);
            if (user == null) throw new Refused(401, "token rejected");
            return user;
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** Every request that reached a route, in order: path and body. */
    public final List<String[]> received = Collections.synchronizedList(new ArrayList<>());

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // Each group of paths the app calls registers its routes here.
        CoreRoutes.register(this);
        TaskCenterRoutes.register(this);
        RedPacketRoutes.register(this);
        ShareRoutes.register(this);
        DialogRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address to put into pref sp_app_interface_domain. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public User addUser(String name) {
        String userid = String.valueOf(100000 + usersByToken.size() + 1);
        User user = new User(userid, java.util.UUID.randomUUID().toString().replace("-", ""), name);
        usersByToken.put(user.token, user);
        return user;
    }

    /** The bodies received on a path, oldest first. */
    public List<JsonObject> receivedOn(String path) {
        List<JsonObject> bodies = new ArrayList<>();
        synchronized (received) {
            for (String[] r : received) {
                if (r[0].equals(path)) bodies.add(JsonParser.parseString(r[1]).getAsJsonObject());
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] out;
        try {
            Route route = routes.getOrDefault(path, routes.get(USER_PAGE));
            if (route == null) throw new Refused(404, "no such path");
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Request request = new Request(path, body, exchange.getRequestHeaders().getFirst("sppid"));
            Object answer = route.answer(request);
            received.add(new String[]{path, body.toString()});
            if (answer instanceof Page) {
                contentType = ((Page) answer).contentType;
                out = ((Page) answer).bytes;
            } else {
                out = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refused refused) {
            status = refused.status;
            JsonObject error = new JsonObject();
            error.addProperty("ret_code", "error");
            error.addProperty("tips", refused.getMessage());
            out = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            out = ("{\"ret_code\":\"error\",\"tips\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A non-JSON answer: a page or an image. */
    public static class Page {
        final String contentType;
        final byte[] bytes;

        public Page(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Refuses a request whose sppid is not the signature RequestSigner makes of it. */
    public void checkSigned(Request request) throws Refused {
        if (request.sppid == null || !request.sppid.equals(expectedSignature(request))) {
            throw new Refused(403, "bad signature");
        }
    }

    String expectedSignature(Request request) {
        if (request.body.has("incb")) {
            JsonObject incb = request.common();
            // signData: userid, appversioncode, channel, ip, optime and the key.
            return md5(request.str(incb, "userid") + request.str(incb, "appversioncode") + request.str(incb, "channel")
                    + request.str(incb, "ip") + request.str(incb, "optime") + DATA_KEY + JUHE_SALT);
        }
        JsonObject b = request.body;
        // signRequest: salt, sysname, token, vn, vc, channel, optime, salt.
        return md5(REQUEST_SALT + request.str(b, "sysname") + request.str(b, "token") + request.str(b, "vn")
                + request.str(b, "vc") + request.str(b, "channel") + request.str(b, "optime") + REQUEST_SALT + JUHE_SALT);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
