/*
 * Renders and shares the medal poster. The test first fetches the achievement share answer from a
 * local StubServer, signing the request with RequestSigner. It then passes the parsed answer to
 * SharePicManager.init and waits for the image share intent. Finally it reads the same PNG path
 * ShareInviteTest uses and samples pixels for the background, avatar, medal and two texts. The
 * server starts in the constructor, and tearDown stops it and clears Glide and FileProvider
 * statics through ShareInviteTest.forgetTestRun. The request URL is built from server.url()
 * directly, so no domain pref is set here.
 */
package app.util;

import com.jalredex.youmi.Phone;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.google.gson.Gson;
import com.jalredex.youmi.base.BaseActivity;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.ExchangeAchievementSHYMRequest;
import com.jalredex.youmi.net_ym.responses.ShareAchievementPicYMResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xutils.http.RequestParams;

import java.io.File;

import backend.StubServer;

import static app.util.ShareInviteTest.assertNear;
import static app.util.ShareInviteTest.hasColour;
import static com.jalredex.youmi.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The medal poster: the server's share answer, rendered over its background and handed to WeChat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePicManagerTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server.
     */
    private final StubServer server;

    public SharePicManagerTest() throws Exception {
        server = new StubServer(0).start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        ShareInviteTest.forgetTestRun();
    }

    @Test
    public void initWritesTheMedalPosterAndSharesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the token is stored; no user id is needed here.
        SharedPrefs.putString(app, "SP_USER_TOKEN", server.addUser("小明").token);
        shadowOf(app).grantPermissions(ShareInviteTest.STORAGE);
        // A plain BaseActivity hosts the share; no web page is involved.
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The share answer, asked for as the medal dialog asks for it.
        ExchangeAchievementSHYMRequest request = new ExchangeAchievementSHYMRequest();
        request.setId(7);
        request.setMedalname("千步达人");
        RequestParams params = new RequestParams(server.url() + AppYMUrl.ACHIEVEMENT_SHARE_ONE);
        // BackendJobsTest shows the server answers 403 when this signature does not match.
        params.addHeader("sppid", RequestSigner.signRequest(request, null));
        params.setBodyContentType("application/json");
        params.setBodyContent(new Gson().toJson(request));
        // onFailed also fills the slot, so the wait ends on failure and the Gson parse below fails
        // instead of hanging.
        String[] answer = new String[1];
        ApiClient.getInstance().postRequest(params, new ApiClient.ResponseCallback() {
            public void onSuccess(String result) { answer[0] = result; }
            public void onFailed(Throwable ex, boolean isOnCallback) { answer[0] = ex.toString(); }
            public void onFinished() { }
        });
        waitFor(() -> answer[0] != null);

        // init renders and starts the share on its own; the test only waits for the started
        // intent.
        SharePicManager.getInstance().init(activity, 3, new Gson().fromJson(answer[0], ShareAchievementPicYMResponse.class));
        Intent[] share = new Intent[1];
        waitFor(() -> (share[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", share[0].getComponent().getClassName());

        Bitmap poster = ShareInviteTest.decode(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image/share_bitmap.png"));
        assertEquals(540, poster.getWidth()); // 270x480 background scaled to the answer's 540x960
        assertEquals(960, poster.getHeight());
        assertNear(0x7EC8E3, poster.getPixel(5, 900));
        // The avatar colour at (70,70) but background at (33,33), a point a square avatar there
        // would cover, shows it was clipped to a circle.
        assertNear(0xFF8800, poster.getPixel(70, 70)); // avatar, "circle": cut round
        assertNear(0x7EC8E3, poster.getPixel(33, 33));
        assertNear(0x2E9E44, poster.getPixel(270, 300)); // medal at 170,200 in 200x200
        // A point 3 pixels inside the medal's top-left corner still shows the medal colour, so its
        // corners were kept.
        assertNear(0x2E9E44, poster.getPixel(173, 203)); // not "circle": square
        // The name colour appears both left and right of x 270, as centring on that x requires.
        assertTrue(hasColour(poster, 0x8B0000, 200, 440, 270, 480)); // medal name centred on x 270
        assertTrue(hasColour(poster, 0x8B0000, 270, 440, 340, 480));
        assertTrue(hasColour(poster, 0x333333, 130, 52, 200, 80)); // user name from x 130
        // No name colour in x 115..128 shows the text does not start before x 130.
        assertFalse(hasColour(poster, 0x333333, 115, 52, 129, 80));
    }
}
