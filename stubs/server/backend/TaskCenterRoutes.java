// Stand-in for the backend's task center: the H5 page the app loads (its buttons call the
// app's JS bridge, window.android) and the reward claims the bridge posts, each grant
// computed from the request and the claims stored per user.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class TaskCenterRoutes {
    /** Tasks claimed through REWARD_TASK_ACTION: position, coins. */
    static final Map<String, Integer> TASKS = new LinkedHashMap<>();
    /** Rewarded videos claimed through REWARD_NEWVIDEO_ACTION: ctype, coins. */
    static final Map<String, Integer> VIDEOS = new LinkedHashMap<>();
    /** The ad position that RewardVideoManager.playRewardVideo plays for each ctype. */
    static final Map<String, String> VIDEO_AD_POSITIONS = Map.of(
            "task_video", "taskcenter_videotask_rewardvideo",
            "dzp_sm_video", "taskcenter_bigwheel_rewardvideo");

    static {
        TASKS.put("task_box", 50);
        TASKS.put("sign_in", 20);
        VIDEOS.put("task_video", 100);
        VIDEOS.put("dzp_sm_video", 66);
    }

    static void register(StubServer server) {
        // What each user has claimed: "task:<position>#<transmit_param>" or "video:<optime>".
        Map<String, Set<String>> claims = new ConcurrentHashMap<>();

        server.route("/task/taskCenter", request -> taskCenterPage());

        // The body's "data" is RSA-encrypted with a key the app reads from its prefs; without a
        // key it is sent empty. The stand-in holds no private key: it trusts the signed fields.
        server.route("/task/reward", request -> {
            server.checkSigned(request);
            StubServer.User user = request.user();
            String position = request.str(request.body, "ctype");
            Integer coins = TASKS.get(position);
            if (coins == null) return answer(0, "没有这个任务");
            String claim = "task:" + position + "#" + request.str(request.body, "transmit_param");
            return grant(claims, user, claim, coins);
        });

        server.route("/walk/videoReward", request -> {
            server.checkSigned(request);
            StubServer.User user = request.user();
            String ctype = request.str(request.body, "ctype");
            Integer coins = VIDEOS.get(ctype);
            if (coins == null || !VIDEO_AD_POSITIONS.get(ctype).equals(request.str(request.body, "transmit_param"))) {
                return answer(0, "没有这个视频任务");
            }
            return grant(claims, user, "video:" + request.str(request.body, "optime"), coins);
        });
    }

    /** Adds the coins unless the user made this claim before. */
    private static Map<String, Object> grant(Map<String, Set<String>> claims, StubServer.User user, String claim, int coins) {
        if (!claims.computeIfAbsent(user.userid, id -> ConcurrentHashMap.newKeySet()).add(claim)) {
            return answer(0, "已经领取过了");
        }
        synchronized (user) {
            user.coins += coins;
        }
        return answer(1, "+" + coins + "金币");
    }

    private static Map<String, Object> answer(int retCode, String tips) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ret_code", retCode);
        answer.put("tips", tips);
        return answer;
    }

    /** The task center: one button per task and video, and the bridge's other calls. */
    private static StubServer.Page taskCenterPage() {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>任务中心</title></head><body><h3>做任务，领奖励</h3>");
        for (Map.Entry<String, Integer> task : TASKS.entrySet()) {
            button(html, task.getKey() + " +" + task.getValue() + "金币",
                    "accountRewardDialog('" + task.getKey() + "','')");
        }
        for (Map.Entry<String, Integer> video : VIDEOS.entrySet()) {
            button(html, "看视频 " + video.getKey() + " +" + video.getValue() + "金币",
                    "showVideoAndReward('" + video.getKey() + "','')");
        }
        button(html, "奖励弹框", "showRewardDialog('task_center','+" + TASKS.get("sign_in") + "金币','恭喜获得')");
        button(html, "签到奖励", "showSignRewardDialog('sign_in','+" + TASKS.get("sign_in") + "金币','签到成功')");
        button(html, "新窗口打开", "toWebViewActivity(location.href)");
        button(html, "浏览器打开", "toOpenBrowserActivity(location.href)");
        button(html, "试玩任务", "toPlayTaskActivity()");
        button(html, "快快赚", "toYYTKKZActivity()");
        button(html, "应用试玩", "toYYTPlayTaskActivity()");
        button(html, "微信任务", "toYYTWeiChatTaskActivity()");
        button(html, "小游戏", "toGameXianWanActivity()");
        button(html, "游戏：走 5000 步", "toYXDGameActivity('yxd_game',5000)");
        button(html, "成就", "toMedal()");
        button(html, "登录", "toLogin()");
        button(html, "绑定手机号", "bindPhone()");
        button(html, "绑定微信", "toBindWXNoNeedLogin('')");
        button(html, "关注公众号", "toBindTXWX('gh_task_center')");
        button(html, "邀请好友", "shareInvitePic(0)");
        button(html, "分享朋友圈", "shareInvitePic(1)");
        for (int tab = 1; tab <= 4; tab++) {
            button(html, "首页 Tab " + tab, "toMainFragment(" + tab + ")");
        }
        html.append("</body></html>");
        return new StubServer.Page("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void button(StringBuilder html, String label, String call) {
        html.append("<p><button onclick=\"window.android.").append(call).append("\">")
                .append(label).append("</button></p>");
    }
}
