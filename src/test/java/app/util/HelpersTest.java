/*
 * Robolectric tests for the app's helper classes: request signing and hashes, AES and RSA round
 * trips, Base64 line breaks, click throttling, duration and date formats, the drag-and-snap touch
 * listener, the activity stack, toasts from a worker thread, Wi-Fi device info and the OAID
 * callback. Each test sets its inputs through prefs, shadows or fields, then compares with values
 * worked out here.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import app.redpacket.util.Base64Util;
import app.redpacket.util.ClickThrottle;
import app.redpacket.util.DateFormatUtil;
import app.redpacket.util.Md5Util;
import app.redpacket.util.RsaUtil;
import app.redpacket.util.TimeFormatUtil;
import app.ui.drag.DragTouchListener;

import com.jalredex.youmi.net_ym.requests.BaseRequestYMData;
import com.jalredex.youmi.net_ym.requests.ExchangeAchievementSHYMRequest;
import com.jalredex.youmi.ui_ym.activity.AboutUsYMActivity;
import com.jalredex.youmi.ui_ym.activity.SettingYMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Lower-case hex MD5 of UTF-8 text, computed independently to check the app's signers.
     */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void requestSignerSignsTheCommonFields() throws Exception {
        SharedPrefs.putString(application, "SP_USER_TOKEN", "tok123");
        ExchangeAchievementSHYMRequest request = new ExchangeAchievementSHYMRequest();
        String salt = RequestSigner.SALT, juhe = Md5Util.saltJuhe;
        // With no map, the request's fixed fields and the stored token are joined in this order,
        // wrapped in salt and followed by juhe, then hashed.
        assertEquals(md5(salt + "android" + "tok123" + "1.0.1" + "101" + "SC_YINGYONGBAO_A" + request.getOptime() + salt + juhe),
                RequestSigner.signRequest(request, null));
        // A map, when given, is what gets signed.
        Map<String, String> fields = new HashMap<>();
        fields.put("SYSNAME", "ios");
        fields.put("TOKEN", "t");
        fields.put("OPTIME", "9");
        // Keys missing from the map are joined as the text "null", so the three absent fields add
        // "nullnullnull".
        assertEquals(md5(salt + "ios" + "t" + "null" + "null" + "null" + "9" + salt + juhe), RequestSigner.signRequest(request, fields));

        Map<String, Object> params = new HashMap<>();
        params.put("registerTime", "r1");
        params.put("userId", "u2");
        params.put("appCode", "ab");
        params.put("requestTime", 7);
        // Values are upper-cased and joined in a fixed order (registerTime, userId, appCode,
        // requestTime), whatever the HashMap order. The number 7 joins as "7".
        assertEquals(md5("R1U2AB7"), RequestSigner.signParams(params));
        // Null params sign the empty string.
        assertEquals(md5(""), RequestSigner.signParams(null));

        BaseRequestYMData data = new BaseRequestYMData();
        // signData ends with the constant key and juhe instead of wrapping in salt.
        assertEquals(md5(data.getUserid() + data.getAppversioncode() + data.getChannel() + data.getIp() + data.getOptime() + "SIGN_KEY_PLACEHOLDER" + juhe),
                RequestSigner.signData(data));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5Hex("abc"));
        // The salted hash verifies only the text it was made from.
        assertTrue(Md5Util.verifyBdySalt("abc", Md5Util.md5WithBdySalt("abc")));
        assertFalse(Md5Util.verifyBdySalt("abd", Md5Util.md5WithBdySalt("abc")));
    }

    @Test
    public void aesAndRsaRoundTrips() throws Exception {
        String text = "optime#task_video#步数1000";
        // A 16-character key, the 16 bytes AES-128 takes.
        String key = "0123456789abcdef";
        String hex = AesUtil.encrypt(text, key);
        assertTrue(hex.matches("[0-9A-Fa-f]+"));
        assertEquals(text, AesUtil.decrypt(hex, key));
        // Decrypting with the wrong key yields an empty string rather than throwing.
        assertEquals("a wrong key decrypts to nothing", "", AesUtil.decrypt(hex, "fedcba9876543210"));
        assertEquals(text, app.redpacket.util.AesUtil.decryptHex(app.redpacket.util.AesUtil.encryptHex(text, key), key));

        KeyPair pair = RsaUtils.generateKeyPair();
        String sealed = RsaUtils.encryptString(RsaUtils.publicKeyToString(pair), text);
        assertEquals(text, RsaUtils.decryptString(RsaUtils.privateKeyToString(pair), sealed));
        // A key that can't be parsed makes encryption return an empty string.
        assertEquals("", RsaUtils.encryptString("not a key", text));
        KeyPair other = RsaUtil.generateKeyPair();
        assertEquals(text, RsaUtil.decryptFromBase64(RsaUtil.privateKeyToString(other),
                RsaUtil.encryptToBase64(RsaUtil.publicKeyToString(other), text)));

        byte[] bytes = new byte[200];
        // Predictable bytes; 200 bytes encode to 268 characters, long enough to need a break.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        String base64 = Base64Util.encode(bytes);
        // The encoder puts a space after every 60 characters, and the decoder skips it.
        assertTrue("a space every 60 characters", base64.charAt(60) == ' ');
        assertEquals(java.util.Arrays.toString(bytes), java.util.Arrays.toString(Base64Util.decode(base64)));
    }

    @Test
    public void clickThrottleAndTimeFormats() {
        // Clears the last click time, so the first call isn't rapid.
        ClickThrottle.reset();
        assertFalse(ClickThrottle.isRapidClick());
        assertTrue(ClickThrottle.isRapidClick());
        // Moving the last click back by 501ms makes the next call not rapid.
        ClickThrottle.lastClickTime -= 501;
        assertFalse(ClickThrottle.isRapidClick());

        int[] seconds = {5, 59, 65, 600, 3599, 3661, 36000};
        String[] shown = {"00:05", "00:59", "01:05", "10:00", "59:59", "01:01:01", "10:00:00"};
        for (int i = 0; i < seconds.length; i++) {
            // Under an hour shows mm:ss; from 3600 seconds on, hh:mm:ss, for example 3661 gives
            // 01:01:01.
            assertEquals(shown[i], TimeFormatUtil.formatDuration(seconds[i]));
        }
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MAY, 1, 8, 30, 0);
        // The pattern has no milliseconds, so the ones Calendar keeps don't matter.
        assertEquals("2024-05-01 08:30:00", DateFormatUtil.formatTime(DateFormatUtil.defaultPattern, day.getTimeInMillis()));
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void dragSnapsToTheNearerEdge() {
        Activity activity = Robolectric.buildActivity(AboutUsYMActivity.class).setup().get();
        View view = new View(activity);
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(200, 100, 0, 0);
        view.layout(0, 0, 200, 100);
        // Bounds are 1080x1920. Per the checks, 50 is subtracted from y and 10 is the margin kept
        // at the side edges.
        DragTouchListener listener = new DragTouchListener(activity, new Rect(0, 0, 1080, 1920), view, params, 50, 10);
        List<int[]> snaps = new ArrayList<>();
        List<Float> aligns = new ArrayList<>();
        listener.setListener(new DragTouchListener.DragCallback() {
            public void onSnap(int targetX, int targetY, int targetAlign, float align) {
                snaps.add(new int[]{targetX, targetY, targetAlign});
                aligns.add(align);
            }

            public void onDragTouch() {
            }
        });

        // A tap moves nothing and snaps nothing.
        listener.onTouch(view, touch(MotionEvent.ACTION_DOWN, 300, 500));
        // A tap without a move returns false, leaving the event unconsumed, and snaps nothing.
        assertFalse(listener.onTouch(view, touch(MotionEvent.ACTION_UP, 300, 500)));
        assertTrue(snaps.isEmpty());

        // Dragged to the left half: centred under the finger, then it slides to the left margin.
        listener.onTouch(view, touch(MotionEvent.ACTION_DOWN, 300, 500));
        assertTrue(listener.onTouch(view, touch(MotionEvent.ACTION_MOVE, 300, 1010)));
        assertEquals(200, params.x);
        // x is 300 minus half the width (100). y is 1010 minus half the height (50) minus the 50
        // offset.
        assertEquals(1010 - 50 - 50, params.y);
        listener.onTouch(view, touch(MotionEvent.ACTION_UP, 300, 1010));
        // Snap target: the left margin 10, y unchanged at 910, gravity LEFT.
        assertEquals(List.of(10, 910, Gravity.LEFT), List.of(snaps.get(0)[0], snaps.get(0)[1], snaps.get(0)[2]));
        // The align fraction for this drop is 960/1820, about 0.527.
        assertEquals(960f / 1820f, aligns.get(0), 0.001f);
        // The slide to the edge is animated; 300ms on the looper lets it finish.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(10, params.x);

        // Past the right edge: held inside the right margin, and snapped there at once.
        listener.onTouch(view, touch(MotionEvent.ACTION_DOWN, 900, 500));
        listener.onTouch(view, touch(MotionEvent.ACTION_MOVE, 1075, 500));
        // The drag is held at 1080 - 10 - 200 = 870, even though the finger went further right.
        assertEquals(1080 - 10 - 200, params.x);
        listener.onTouch(view, touch(MotionEvent.ACTION_UP, 1075, 500));
        assertEquals(Gravity.RIGHT, snaps.get(1)[2]);
        // Already at the right edge, so x stays at 870 without waiting.
        assertEquals(870, params.x);
    }

    @Test
    public void activityStackAndToasts() throws Exception {
        Activity first = Robolectric.buildActivity(AboutUsYMActivity.class).setup().get();
        Activity second = Robolectric.buildActivity(SettingYMActivity.class).setup().get();
        ActivityStack stack = ActivityStack.getInstance();
        stack.push(first);
        stack.push(second);
        assertEquals(second, stack.currentActivity());
        stack.remove(second);
        // Removing the top activity makes the one below it current.
        assertEquals(first, stack.currentActivity());
        stack.finishAll();
        assertTrue(first.isFinishing());

        // Shown from a worker thread; the toast appears only after the main looper is drained.
        Thread worker = new Thread(() -> ToastHelper.showCenteredToast("步数已同步"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("步数已同步", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        ToastHelper.showToast("再点一次");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再点一次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceInfoAndOaid() {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("AA:BB:CC:DD:EE:01");
        shadowOf(wifi).setSSID("home");
        shadowOf(wifi).setBSSID("11:22:33:44:55:66");
        shadowOf((WifiManager) application.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        String[] info = DeviceUtils.getWifiInfo(application);
        assertEquals("AA:BB:CC:DD:EE:01", info[0]);
        assertEquals("11:22:33:44:55:66", info[1]);
        assertTrue(info[3].contains("home"));
        // The identifier is the same on repeated calls and 36 characters long.
        assertEquals("the device identifier stays", info[4], DeviceUtils.getWifiInfo(application)[4]);
        assertEquals(36, info[4].length());
        assertFalse(DeviceUtils.isPackageInstalled("com.tencent.mm"));
        // Only packages the package manager knows count as installed.
        assertTrue(DeviceUtils.isPackageInstalled(application.getPackageName()));

        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "my-device-7");
        List<String> oaids = new ArrayList<>();
        // Here the callback receives the Android ID set above, once the main looper has run.
        new OaidHelper(application, oaids::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("my-device-7"), oaids);
    }
}
