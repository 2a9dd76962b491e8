// Stand-in for the backend's share paths: the invite poster data (APP_SHARE_INVITE,
// read by app.util.ShareInviteHelper and app.share.render.InvitePosterRenderer), the
// achievement poster data (ACHIEVEMENT_SHARE_ONE, read by AchievementPicRenderer), and
// the pictures both name, served from this server's own address as plain placeholder
// PNGs (one solid shape each, drawn here).
package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class ShareRoutes {
    static void register(StubServer server) {
        image(server, "/share/invite_bg.png", 540, 960, 0xF4C542);
        image(server, "/share/qrcode.png", 200, 200, 0x222222);
        image(server, "/share/medal_bg.png", 270, 480, 0x7EC8E3);
        image(server, "/share/medal.png", 100, 100, 0x2E9E44);
        image(server, "/share/avatar.png", 100, 100, 0xFF8800);

        // The invite poster of the asking user: his code and what he earned walking.
        server.route("/ub/shareapp", request -> {
            server.checkSigned(request);
            StubServer.User user = request.user();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", server.url() + "/share/invite_bg.png");
            data.put("eqcode", server.url() + "/share/qrcode.png?code=" + user.code());
            data.put("qrcodePosition", "190,700");
            data.put("qrcodeSize", "160,160");
            data.put("walk", user.name + " 走路已赚 " + user.coins + " 金币");
            data.put("walkPosition", "40,200");
            data.put("walkSize", "36");
            data.put("walkColor", "#D0021B");
            data.put("usercode", "邀请码 " + user.code());
            data.put("usercodePosition", "40,640");
            data.put("usercodeSize", "32");
            data.put("usercodeColor", "#1E5BD8");
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ret_code", "ok");
            answer.put("data", data);
            return answer;
        });

        // The poster of one medal (id and name from the request) for the asking user.
        server.route("/medal/shareMedalItem", request -> {
            server.checkSigned(request);
            StubServer.User user = request.user();
            JsonObject body = request.data();
            String medal = request.str(body, "medalname");
            List<Map<String, Object>> elements = new ArrayList<>();
            elements.add(element(1, "circle", server.url() + "/share/avatar.png", null, 30, 30, 80, 80, 0, null, 0, "头像"));
            elements.add(element(1, "", server.url() + "/share/medal.png?id=" + request.str(body, "id"), null, 170, 200, 200, 200, 0, null, 0, "勋章"));
            elements.add(element(2, null, null, medal == null || medal.isEmpty() ? "勋章" : medal, 270, 480, 0, 0, 40, "#8B0000", 1, "勋章名"));
            elements.add(element(2, null, null, user.name, 130, 80, 0, 0, 28, "#333333", 0, "用户名"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ret_code", "ok");
            answer.put("bgImgUrl", server.url() + "/share/medal_bg.png");
            answer.put("width", 540);
            answer.put("height", 960);
            answer.put("elements", elements);
            return answer;
        });
    }

    private static Map<String, Object> element(int type, String imgType, String imgUrl, String text, int x, int y,
                                               int width, int height, int fontSize, String color, int xcenter, String detail) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("type", type);
        e.put("imgType", imgType);
        e.put("imgUrl", imgUrl);
        e.put("text", text);
        e.put("x", x);
        e.put("y", y);
        e.put("width", width);
        e.put("height", height);
        e.put("fontSize", fontSize);
        e.put("color", color);
        e.put("xcenter", xcenter);
        e.put("detail", detail);
        return e;
    }

    /** A PNG of one solid shape: a filled rectangle. */
    private static void image(StubServer server, String path, int width, int height, int rgb) {
        server.route(path, request -> {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, width, height);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return new StubServer.Page("image/png", png.toByteArray());
        });
    }
}
