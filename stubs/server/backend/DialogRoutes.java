// Stand-in for the backend paths the app's dialogs call: the medal exchange
// (AchievementDetailDialog) and the update package (UpdateDialog downloads it from the
// address the server gave).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DialogRoutes {
    /** The medals on offer: id to exchange cost in coins. */
    public static final Map<Integer, Integer> MEDAL_COST = Map.of(1, 100, 2, 200, 3, 500);
    /** Where the server keeps the update package; its address goes into AppUpYM.installurl. */
    public static final String UPDATE_APK = "/download/bdb-update.apk";
    /** The version the update package carries. */
    public static final int UPDATE_VERSION_CODE = 102;

    static void register(StubServer server) {
        Map<String, Set<Integer>> medalsByUser = new ConcurrentHashMap<>();

        // AppYMUrl.ACHIEVEMENT_SH_EXCHANGE: answered as RewardYMResponse, ret_code 1 when exchanged.
        server.route("/medal/aExchangeMedal", request -> {
            server.checkSigned(request);
            StubServer.User user = request.user();
            Map<String, Object> answer = new java.util.HashMap<>();
            int id = request.body.has("id") ? request.body.get("id").getAsInt() : 0;
            Integer cost = MEDAL_COST.get(id);
            synchronized (user) {
                Set<Integer> owned = medalsByUser.computeIfAbsent(user.userid, k -> new HashSet<>());
                if (cost == null) {
                    answer.put("ret_code", 0);
                    answer.put("tips", "没有这枚勋章");
                } else if (owned.contains(id)) {
                    answer.put("ret_code", 0);
                    answer.put("tips", "已兑换过该勋章");
                } else if (user.coins < cost) {
                    answer.put("ret_code", 0);
                    answer.put("tips", "积分不足，还差" + (cost - user.coins) + "积分");
                } else {
                    user.coins -= cost;
                    owned.add(id);
                    answer.put("ret_code", 1);
                    answer.put("tips", "兑换成功，剩余" + user.coins + "积分");
                }
            }
            return answer;
        });

        // The update package: a zip (as an APK is) naming the version it carries.
        server.route(UPDATE_APK, request -> new StubServer.Page("application/vnd.android.package-archive", updatePackageBytes()));
    }

    public static byte[] updatePackageBytes() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("version.txt");
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(("versionCode=" + UPDATE_VERSION_CODE).getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
