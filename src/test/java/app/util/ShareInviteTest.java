/*
 * Drives the web page's invite-poster share end to end under Robolectric with native graphics,
 * against a local StubServer holding one user. setUp points the app's interface domain at that
 * server and stores the user's id and token. It then opens the web view screen through Navigator,
 * so the activity is built from the very intent the app starts. Each test calls shareInvitePic on
 * an AndroidYMJsUtils bridge and polls for the started share intent or a toast. It then samples
 * the PNG written under the app's pictures folder. tearDown stops the server and clears Glide and
 * FileProvider statics, so the next test starts from a fresh context.
 */
package app.util;

import com.jalredex.youmi.Phone;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.jalredex.youmi.net_ym.AndroidYMJsUtils;
import com.jalredex.youmi.ui_ym.activity.WebViewYMActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalredex.youmi.Phone.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The web page's invite-poster share: server data, two Glide loads, the poster file, the share target. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareInviteTest {
    /**
     * SharePicManagerTest grants this same pair before its share.
     */
    public static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private StubServer server;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take any free port, so url() is only known after start and the
        // domain pref must be written afterwards.
        server = new StubServer(0).start();
        SharedPrefs.putString(app, "sp_app_interface_domain", server.url());
        StubServer.User user = server.addUser("小明");
        user.coins = 320;
        SharedPrefs.putString(app, "SP_USER_ID", user.userid);
        SharedPrefs.putString(app, "SP_USER_TOKEN", user.token);
        // The page runs in the web view screen, opened as the app opens it.
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // openWebView only starts an intent on the opener; the next line builds the web view
        // activity from that captured intent, so it gets the page URL as the app passes it.
        Navigator.getInstance().openWebView(opener, server.url() + "/invite");
        activity = Robolectric.buildActivity(WebViewYMActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Without this, the next test would reuse a Glide instance and FileProvider roots tied to
        // this test's application and folders.
        forgetTestRun();
    }

    /** Glide and FileProvider keep the last test's context and folders in statics. */
    public static void forgetTestRun() throws Exception {
        Glide.tearDown();
        // FileProvider keeps parsed path roots in this private static map; clearing it makes
        // getUriForFile read the roots again for the next application.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void shareInvitePicSendsThePosterToWeChat() throws Exception {
        // With both permissions granted up front, the share should go on without any permission
        // request.
        shadowOf(app).grantPermissions(STORAGE);
        AndroidYMJsUtils bridge = new AndroidYMJsUtils(activity, activity, false);

        // Argument 0 ends in ShareImgUI and 1 in ShareToTimeLineUI, as the class-name asserts
        // check.
        bridge.shareInvitePic(0);
        // getNextStartedActivity removes the intent it returns, so the second awaitShare sees only
        // the timeline share.
        Intent friend = awaitShare();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", friend.getComponent().getClassName());
        checkPoster(friend);

        bridge.shareInvitePic(1);
        Intent timeline = awaitShare();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", timeline.getComponent().getClassName());
        // The timeline intent must let the receiver read the content URI, since the poster is
        // shared through FileProvider.
        assertTrue((timeline.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Both shares write to the same file, so this second check sees the poster that was just
        // written again.
        checkPoster(timeline);
    }

    @Test
    public void shareGoesOnOnlyAfterStoragePermissionIsGranted() throws Exception {
        // The server's permission gate says to prompt.
        server.route("/userinfo/mbpri", request -> Collections.singletonMap("isshow", "1"));
        // With activity checking on, starting an intent that nothing resolves throws, as on a
        // phone where the share target is missing.
        shadowOf(app).checkActivities(true); // a phone without WeChat
        AndroidYMJsUtils bridge = new AndroidYMJsUtils(activity, activity, false);

        bridge.shareInvitePic(0);
        // The bridge asks the server's gate before requesting the permission, so the request shows
        // up later and is polled for.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // Kept so the second request can be told apart by identity.
        Object firstAsk = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2004, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The result is delivered with the same request code the activity asked with.
        activity.onRequestPermissionsResult(2004, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs the looper for a while, so a share that wrongly went on would have had time to call
        // the server or write the file.
        settle();
        // After a denial nothing reached /ub/shareapp and no poster was written.
        assertTrue(server.receivedOn("/ub/shareapp").isEmpty());
        assertFalse(posterFile().exists());

        bridge.shareInvitePic(0);
        // Robolectric records a new request object for each ask, so a changed reference shows that
        // a second request was made.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != firstAsk);
        // Granting on the application first means later permission checks by the app agree with
        // the result delivered next.
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2004, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The toast marks the end of the granted flow; by then exactly one /ub/shareapp call and
        // the poster file must exist.
        waitFor(() -> "找不到微信，请先下载".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.receivedOn("/ub/shareapp").size());
        assertTrue(posterFile().exists());
    }

    /** Background, QR code and both texts where the server placed them. */
    private void checkPoster(Intent share) throws Exception {
        // The stream must be the FileProvider URI of the poster path under this authority, so the
        // share points at the file just written.
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(FileProvider.getUriForFile(app, "com.jalredex.youmi.bdb.fileprovider", posterFile()), uri);
        Bitmap poster = decode(posterFile());
        assertEquals(540, poster.getWidth());
        assertNear(0xF4C542, poster.getPixel(5, 5));
        assertNear(0xF4C542, poster.getPixel(186, 780)); // left of the QR code
        // The QR code at "190,700" sized "160,160" covers x 190..349 and y 700..859. (194,704) and
        // (345,855) lie 4 pixels inside two of its corners, while (186,780) and (354,864) fall
        // just outside it.
        assertNear(0x222222, poster.getPixel(194, 704)); // QR code "190,700", "160,160"
        assertNear(0x222222, poster.getPixel(345, 855));
        assertNear(0xF4C542, poster.getPixel(354, 864));
        // Each text's y is taken as its baseline, so the search box reaches 36 or 32 pixels above
        // it to catch the glyphs.
        assertTrue(hasColour(poster, 0xD0021B, 40, 200 - 36, 500, 200)); // walk text at "40,200"
        assertTrue(hasColour(poster, 0x1E5BD8, 40, 640 - 32, 500, 640)); // user code at "40,640"
        // Rules out the walk text being drawn near the top of the poster instead of at its given
        // position.
        assertFalse(hasColour(poster, 0xD0021B, 0, 0, 540, 150));
    }

    public static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // BitmapFactory returns null for bytes it cannot decode, so a bad file fails at the first
        // getWidth call.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private File posterFile() {
        // SharePicManagerTest reads this same path, and each share overwrites the file.
        return new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image/share_bitmap.png");
    }

    private Intent awaitShare() throws Exception {
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found; the intent is taken off the
        // queue on the same call that sees it, so it must be stored then.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    public static void assertNear(int rgb, int pixel) {
        assertTrue(String.format("expected #%06X, was #%08X", rgb, pixel), near(rgb, pixel));
    }

    /**
     * Alpha is ignored, and each channel must differ by less than 24 to absorb antialiasing and
     * scaling. Against 0xF4C542, a red of 0xE0 differs by 20 and passes, while 0xDC differs by 24
     * and fails.
     */
    public static boolean near(int rgb, int pixel) {
        return Math.abs(Color.red(pixel) - (rgb >> 16 & 0xFF)) < 24 && Math.abs(Color.green(pixel) - (rgb >> 8 & 0xFF)) < 24
                && Math.abs(Color.blue(pixel) - (rgb & 0xFF)) < 24;
    }

    /**
     * Scans the half-open box [left,right) × [top,bottom) and stops at the first matching pixel;
     * an empty box gives false.
     */
    public static boolean hasColour(Bitmap bitmap, int rgb, int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (near(rgb, bitmap.getPixel(x, y))) return true;
            }
        }
        return false;
    }

    public static void settle() throws InterruptedException {
        // Twenty rounds of 100 ms of looper time and 50 ms of real sleep. That is 2 s on the main
        // looper and about 1 s of wall time, so background threads can post back and be run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

}
