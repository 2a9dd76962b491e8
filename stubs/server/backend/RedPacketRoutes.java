// Stand-in for the red-packet group's server paths, which can't be had: the group's message
// list, the piggy bank (info and profit claim) and the popularity list. Each answer is computed
// from the users the server knows and the time; each request must carry the "sppid" signature
// that app.redpacket.util.SignUtil makes.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RedPacketRoutes {
    /** SignUtil's own salt; Md5Util adds JUHE_SALT after it. */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    static final int RANK_PAGE_SIZE = 10;
    public static final long HOUR = 3600_000L;
    /** The piggy bank fills by one coin an hour and can be emptied a day after it began. */
    static final long PIGGY_DAY = 24 * HOUR;
    /** When each user's piggy bank began filling (by token): first asked about, then each claim. */
    public static final Map<String, Long> PIGGY_SINCE = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        // A user's page, "/" + user id: where a tap on a user in the group leads.
        server.route(StubServer.USER_PAGE, request -> {
            for (StubServer.User user : users(server)) {
                if (request.path.equals("/" + user.userid)) {
                    String html = "<html><head><title>" + user.name + "</title></head><body><h1>" + user.name
                            + "</h1><p>ID " + user.userid + "</p><p>金币 " + user.coins + "</p></body></html>";
                    return new StubServer.Page("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            throw new StubServer.Refused(404, "no such user");
        });
        server.route("/groupmsg/list", request -> {
            checkSigned(request);
            StubServer.User me = request.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (StubServer.User user : users(server)) {
                Map<String, Object> text = message(user, me, "t" + user.userid, "text");
                text.put("text", "大家好，我是" + user.name);
                list.add(text);
                Map<String, Object> redPacket = message(user, me, "r" + user.userid, "redpkg");
                redPacket.put("rp_title", "恭喜发财，大吉大利");
                redPacket.put("rp_desc", user.name + "的红包");
                list.add(redPacket);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ret_code", 1);
            answer.put("list", list);
            return answer;
        });
        server.route("/piggy/info", request -> {
            checkSigned(request);
            StubServer.User me = request.user();
            long now = System.currentTimeMillis();
            long since = PIGGY_SINCE.computeIfAbsent(me.token, token -> now);
            long countDown = Math.max(0, since + PIGGY_DAY - now);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ret_code", 1);
            answer.put("count_down", (countDown + 999) / 1000);
            answer.put("status", countDown == 0 ? 1 : 0);
            answer.put("profit", piggyProfit(since, now));
            return answer;
        });
        server.route("/piggy/profit", request -> {
            checkSigned(request);
            StubServer.User me = request.user();
            long now = System.currentTimeMillis();
            long since = PIGGY_SINCE.computeIfAbsent(me.token, token -> now);
            Map<String, Object> answer = new LinkedHashMap<>();
            if (now < since + PIGGY_DAY) {
                answer.put("ret_code", 0);
                answer.put("tips", "未到领取时间");
                return answer;
            }
            int profit = piggyProfit(since, now);
            me.coins += profit;
            PIGGY_SINCE.put(me.token, now);
            answer.put("ret_code", 1);
            answer.put("profit", profit);
            return answer;
        });
        server.route("/popularity/toplist", request -> {
            checkSigned(request);
            StubServer.User me = request.user();
            int page = request.body.has("pageno") ? request.body.get("pageno").getAsInt() : 1;
            List<StubServer.User> ranked = users(server);
            ranked.sort(Comparator.comparingInt((StubServer.User user) -> -user.coins));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = Math.max(0, (page - 1) * RANK_PAGE_SIZE); i < Math.min(ranked.size(), page * RANK_PAGE_SIZE); i++) {
                list.add(rankItem(ranked.get(i)));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ret_code", 1);
            answer.put("total", Math.max(1, (ranked.size() + RANK_PAGE_SIZE - 1) / RANK_PAGE_SIZE));
            answer.put("popular", rankItem(me));
            answer.put("list", list);
            return answer;
        });
    }

    /** Refuses a request whose sppid is not what SignUtil.signRequest makes of its body. */
    static void checkSigned(StubServer.Request request) throws StubServer.Refused {
        JsonObject b = request.body;
        String expected = StubServer.md5(SIGN_SALT + request.str(b, "sysname") + request.str(b, "token") + request.str(b, "vn")
                + request.str(b, "vc") + request.str(b, "channel") + request.str(b, "optime") + SIGN_SALT + StubServer.JUHE_SALT);
        if (!expected.equals(request.sppid)) {
            throw new StubServer.Refused(403, "bad signature");
        }
    }

    /** One coin for each full hour since the piggy bank began, at most a day's worth. */
    static int piggyProfit(long since, long now) {
        return (int) (Math.min(now - since, PIGGY_DAY) / HOUR);
    }

    /** The users the server knows, in the order it came to know them. */
    static List<StubServer.User> users(StubServer server) {
        List<StubServer.User> users = new ArrayList<>(server.usersByToken.values());
        users.sort(Comparator.comparingInt(user -> Integer.parseInt(user.userid)));
        return users;
    }

    static Map<String, Object> message(StubServer.User from, StubServer.User me, String itemId, String type) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("item_id", itemId);
        message.put("userid", from.userid);
        message.put("user_name", from.name);
        message.put("is_self", from == me ? 1 : 0);
        return message;
    }

    static Map<String, Object> rankItem(StubServer.User user) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("user_name", user.name);
        item.put("popular_value", String.valueOf(user.coins));
        return item;
    }
}
