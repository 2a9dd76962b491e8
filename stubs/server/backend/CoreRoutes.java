// Stand-in for the backend paths the app calls first: token login (AppYMUrl.APP_TOKEN_LOGIN), the
// splash config (APP_GET_AD), the permission gate (PERMISSION_CONTROL, PERMISSION_DENIED_REPORT),
// the device report (APP_RE_REEQUIPMENT) and the event log (EVENT_LOG).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class CoreRoutes {
    /** The splash positions the server has an ad for, and the ad SDK that serves each. */
    static final Map<Integer, String> SPLASH_SDK = Map.of(1, "pangle");

    static void register(StubServer server) {
        // Token login: the user of the token in incb, else of the device identifier in data, else
        // a new user for that device. Answers a TokenLoginYMResponse.
        Map<String, StubServer.User> usersByDevice = new ConcurrentHashMap<>();
        server.route("/login/token", request -> {
            server.checkSigned(request);
            String token = request.str(request.common(), "token");
            StubServer.User user = token == null ? null : server.usersByToken.get(token);
            if (user == null) {
                String identifier = request.str(request.data(), "identifier");
                if (identifier == null || identifier.isEmpty()) throw new StubServer.Refused(400, "no identifier");
                user = usersByDevice.computeIfAbsent(identifier, id -> {
                    StubServer.User created = server.addUser(null);
                    created.name = "用户" + created.userid;
                    return created;
                });
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("token", user.token);
            answer.addProperty("username", user.name);
            answer.addProperty("userpic", "");
            answer.addProperty("usercode", user.code());
            answer.addProperty("userid", user.userid);
            return answer;
        });

        // Splash config: a SplashADYMResponse for the asked position; a position without an ad
        // gets no "adv", so the app shows nothing.
        server.route("/ad/getadv", request -> {
            server.checkSigned(request);
            String sdktype = SPLASH_SDK.get(request.data().get("position").getAsInt());
            JsonObject data = new JsonObject();
            if (sdktype != null) {
                JsonObject adv = new JsonObject();
                adv.addProperty("sdktype", sdktype);
                data.add("adv", adv);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("ret_code", "ok");
            answer.add("data", data);
            return answer;
        });

        // Permission gate: a user is asked once per permission; after a reported denial of any
        // asked permission isshow is "0" (the app then points to the settings). The place is not
        // compared: the app asks with a helper's name and reports with the screen's name.
        Set<String> denied = Collections.newSetFromMap(new ConcurrentHashMap<>());
        server.route("/userinfo/mbpri", request -> {
            server.checkSigned(request);
            StubServer.User user = request.user();
            boolean deniedBefore = false;
            for (JsonElement permission : request.data().getAsJsonArray("permissionName")) {
                deniedBefore |= denied.contains(user.userid + " " + permission.getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("isshow", deniedBefore ? "0" : "1");
            return answer;
        });
        server.route("/ux/mbprilog", request -> {
            server.checkSigned(request);
            StubServer.User user = request.user();
            for (JsonElement permission : request.data().getAsJsonArray("permissionName")) {
                denied.add(user.userid + " " + permission.getAsString());
            }
            return counted(server, request, "incb", "userid", user.userid);
        });

        // Device report and event log: kept in StubServer.received; the answer counts them.
        server.route("/userinfo/reequipment", request -> {
            server.checkSigned(request);
            String equipmentid = request.str(request.body, "equipmentid");
            if (equipmentid == null || equipmentid.isEmpty()) throw new StubServer.Refused(400, "no equipmentid");
            return counted(server, request, null, "equipmentid", equipmentid);
        });
        server.route("/event/log", request -> {
            server.checkSigned(request);
            String event = request.str(request.data(), "event");
            if (event == null || event.isEmpty()) throw new StubServer.Refused(400, "no event");
            return counted(server, request, "data", "event", event);
        });
    }

    /** ret_code "ok" and how many bodies on the path carry this value in part (null: the body), this one included. */
    private static JsonObject counted(StubServer server, StubServer.Request request, String part, String name, String value) {
        int count = 1;
        for (JsonObject body : server.receivedOn(request.path)) {
            if (value.equals(request.str(part == null ? body : body.getAsJsonObject(part), name))) count++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ret_code", "ok");
        answer.addProperty("count", count);
        return answer;
    }
}
