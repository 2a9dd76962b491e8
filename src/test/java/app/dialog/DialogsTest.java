/*
 * Robolectric tests that build each dialog the way its screen does, then check its texts, buttons
 * and side effects. Tests that need the network start a StubServer, store its address and a new
 * user's token in prefs, and the @After hook stops it. Asynchronous work is waited on with await,
 * which alternates draining the main looper and sleeping. Small helpers build activities, read
 * text views from a dialog or view, and make medal beans from JSON.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.util.SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.jalredex.youmi.R;
import com.jalredex.youmi.entitys.RefreshAchievementListYMEvent;
import com.jalredex.youmi.net_ym.responses.AchievementSHYMResponse.MedalSHListBean.MListBean;
import com.jalredex.youmi.net_ym.responses.EquipmentYMResponse;
import com.jalredex.youmi.net_ym.responses.RewardYMResponse;
import com.jalredex.youmi.ui_ym.activity.AchievementSHYMActivity;
import com.jalredex.youmi.ui_ym.activity.AchievementYMActivity;
import com.jalredex.youmi.ui_ym.activity.SettingYMActivity;
import com.jalredex.youmi.ui_ym.activity.WebViewYMActivity;
import com.jalredex.youmi.ui_ym.activity.LoginYMActivity;
import com.jalredex.youmi.ui_ym.activity.WrittenOffYMActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.DialogRoutes;
import backend.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each dialog shown from a screen of the app, as its caller constructs it. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @After
    public void stopServer() {
        // Null when the test never started a server.
        if (server != null) server.stop();
    }

    private StubServer.User startServer() throws Exception {
        server = new StubServer(0).start();
        // Domain and token are written before any screen is built, so requests made by that screen
        // go to this server as this user.
        SharedPrefs.putString(app, "sp_app_interface_domain", server.url());
        StubServer.User user = server.addUser("小米");
        SharedPrefs.putString(app, "SP_USER_TOKEN", user.token);
        return user;
    }

    private static <T extends Activity> T screen(Class<T> type) {
        // setup() runs create, start, resume and visible, so the activity is fully shown before a
        // dialog is attached to it.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times, about five seconds of sleeps, running pending main-thread tasks
        // each round so posted callbacks can fire. The final assert fails the test on timeout.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private static String text(Object dialogOrView, int id) {
        // A Dialog's views sit under its window's decor view; anything else is taken as the root
        // view itself.
        View root = dialogOrView instanceof android.app.Dialog ? ((android.app.Dialog) dialogOrView).getWindow().getDecorView() : (View) dialogOrView;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static MListBean medal(int id, int flagstatus) {
        // exchange_coin is taken from the server's cost table, 0 for ids it lacks, so the dialog
        // shows the same price the server charges. flagstatus is the state under test.
        return new Gson().fromJson("{\"id\":" + id + ",\"medaltype\":1,\"medalname\":\"万步达人\",\"comments\":\"单日走满一万步\","
                + "\"reward_text\":\"奖励50积分\",\"date\":\"2024-05-01\",\"exchange_coin\":" + DialogRoutes.MEDAL_COST.getOrDefault(id, 0)
                + ",\"flagstatus\":" + flagstatus + "}", MListBean.class);
    }

    @Test
    public void medalExchangeReachesServerAndRefreshesTheList() throws Exception {
        StubServer.User user = startServer();
        user.coins = 300;
        Activity activity = screen(AchievementSHYMActivity.class);
        // Sticky events outlive a single test, so they are cleared before the check that one was
        // posted.
        EventBus.getDefault().removeAllStickyEvents();

        AchievementDetailDialog dialog = new AchievementDetailDialog(activity, medal(2, 1), activity);
        dialog.show();
        assertEquals("万步达人", text(dialog, R.id.tv_achievementName));
        assertEquals("200积分", text(dialog, R.id.tv_exchangeCoin));
        // A medal with flagstatus 1, not yet owned, hides its date.
        assertEquals(View.GONE, dialog.dateText.getVisibility());
        dialog.exchangeLayout.performClick();
        await(() -> !dialog.isShowing());
        // 300 coins minus medal 2's price of 200 leaves 100.
        assertEquals(100, user.coins);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshAchievementListYMEvent.class));

        // Too few coins left: the server refuses, the dialog stays open and nothing is posted.
        EventBus.getDefault().removeAllStickyEvents();
        AchievementDetailDialog dear = new AchievementDetailDialog(activity, medal(3, 1), activity);
        dear.show();
        dear.exchangeLayout.performClick();
        // Waits until the server has received both exchange requests, then drains the looper so
        // the refusal's callback has run before the dialog is checked.
        await(() -> server.receivedOn("/medal/aExchangeMedal").size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dear.isShowing());
        assertEquals(100, user.coins);
        assertNull(EventBus.getDefault().getStickyEvent(RefreshAchievementListYMEvent.class));

        // An activated medal shows its date and no exchange button.
        AchievementDetailDialog got = new AchievementDetailDialog(activity, medal(2, 2), activity);
        // The views are read without show(), so they are bound in the constructor.
        assertEquals("2024-05-01", got.dateText.getText().toString());
        assertEquals(View.GONE, got.exchangeLayout.getVisibility());
    }

    @Test
    public void achievementDialogShowsItsThreeStates() {
        Activity activity = screen(AchievementYMActivity.class);
        String[] expected = {"领取", "已领取", "未获得"};
        // Flags 3, 2 and 1 pair with the claim, claimed and not-earned labels. Only state 1 hides
        // the date.
        int[] states = {3, 2, 1};
        for (int i = 0; i < states.length; i++) {
            AchievementDialog dialog = new AchievementDialog(activity, medal(1, states[i]), activity);
            dialog.show();
            assertEquals(expected[i], dialog.exchangeText.getText().toString());
            assertEquals("奖励50积分", text(dialog, R.id.tv_rewardDes));
            assertEquals(states[i] == 1 ? View.GONE : View.VISIBLE, dialog.dateText.getVisibility());
            // The share button closes the dialog in every state.
            dialog.shareLayout.performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void updateDownloadsThePackageAndStartsTheInstall() throws Exception {
        startServer();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = screen(SettingYMActivity.class);
        // isforce 1 makes back presses do nothing. downType 0 downloads in-app from the server's
        // update route.
        EquipmentYMResponse.AppUpYM info = new Gson().fromJson("{\"isforce\":1,\"downType\":0,\"installdesc\":\"修复了已知问题\",\"installurl\":\""
                + server.url() + DialogRoutes.UPDATE_APK + "\"}", EquipmentYMResponse.AppUpYM.class);
        UpdateDialog dialog = new UpdateDialog(activity, info);
        dialog.show();
        assertEquals("修复了已知问题", text(dialog, R.id.tv_update_content));
        assertEquals("立即更新", text(dialog, R.id.btn_update_now));
        dialog.onBackPressed();
        assertTrue("a forced update can't be cancelled", dialog.isShowing());

        dialog.updateButton.performClick();
        // The install intent starts only when the download is done, so the test waits for it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a FileProvider content URI with this authority.
        assertEquals("com.jalredex.youmi.bdb.fileprovider", install.getData().getAuthority());
        // The file on disk must match the bytes the server sent, byte for byte.
        assertArrayEquals(DialogRoutes.updatePackageBytes(), Files.readAllBytes(new File(dialog.apkPath).toPath()));
        // The progress dialog may close after the install intent starts, so it is awaited
        // separately.
        await(() -> !dialog.progressDialog.isShowing());

        // downType 1 sends the user to the browser with the address instead.
        EquipmentYMResponse.AppUpYM browser = new Gson().fromJson("{\"downType\":1,\"installurl\":\"https://example.org/app.apk\"}", EquipmentYMResponse.AppUpYM.class);
        // No show() is needed: with downType 1 the click opens a view intent for the URL directly.
        new UpdateDialog(activity, browser).updateButton.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/app.apk", open.getDataString());
    }

    @Test
    public void writtenOffConfirmSends300() {
        Activity activity = screen(WrittenOffYMActivity.class);
        List<Integer> messages = new ArrayList<>();
        // Records the what of each message the dialogs send; messages are handled on the main
        // looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        WrittenOffDialog cancelled = new WrittenOffDialog(activity, handler);
        cancelled.show();
        cancelled.cancelButton.performClick();
        WrittenOffDialog confirmed = new WrittenOffDialog(activity, handler);
        confirmed.show();
        assertEquals("确定注销", confirmed.sureButton.getText().toString());
        confirmed.sureButton.performClick();
        // Messages are delivered through the looper, so it is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancelled.isShowing() || confirmed.isShowing());
        // Only the confirm button sends a message, 300. Cancel only dismisses.
        assertEquals(List.of(300), messages);
    }

    @Test
    public void privacyConsentNeedsTheCheckbox() {
        Activity activity = screen(LoginYMActivity.class);
        // Stored before the dialog is built; the agreement link opens this address.
        SharedPrefs.putString(app, "SP_URL_AGREEMENT", "https://example.org/agreement");
        List<String> calls = new ArrayList<>();
        PrivacyDialog dialog = new PrivacyDialog(activity, "https://example.org/privacy", new PrivacyDialog.PrivacyCallback() {
            public void onAgree() {
                calls.add("agree");
            }

            public void onClose() {
                calls.add("close");
            }
        });
        WebView web = dialog.webView;
        assertEquals("https://example.org/privacy", shadowOf(web).getLastLoadedUrl());
        // The dialog shows only once its page has finished loading, so the finish callback is
        // fired by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.org/privacy");
        assertTrue("the page shows the dialog", dialog.isShowing());

        // With the box unticked, agree only toasts a reminder and doesn't call back.
        dialog.agreeButton.performClick();
        assertEquals("请阅读并同意《用户协议》和《隐私条款》", ShadowToast.getTextOfLatestToast());
        dialog.checkImage.performClick();
        // Ticking swaps the checkbox image for its 'yes' drawable.
        assertEquals(R.drawable.login_accept_argement_yes_ym, shadowOf(dialog.checkImage.getDrawable()).getCreatedFromResId());
        dialog.agreeButton.performClick();
        dialog.closeButton.performClick();
        // Only the agree click made after ticking reached the callback.
        assertEquals(List.of("agree", "close"), calls);

        dialog.agreementText.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewYMActivity.class.getName(), page.getComponent().getClassName());
        // The web screen receives its address in the webViewBundle extra under loadUrl.
        assertEquals("https://example.org/agreement", page.getBundleExtra("webViewBundle").getString("loadUrl"));
    }

    @Test
    public void noticeDialogsShowTheirTextsAndButtons() {
        Activity activity = screen(SettingYMActivity.class);
        // An empty message falls back to the default ban notice.
        ForbiddenDialog forbidden = new ForbiddenDialog(activity, "");
        forbidden.show();
        assertEquals("由于您的非法操作，该设备已被禁用", text(forbidden, R.id.tv_tips));
        // Back does nothing; only the exit button closes this dialog.
        forbidden.onBackPressed();
        assertTrue(forbidden.isShowing());
        assertEquals("退出APP", forbidden.exitButton.getText().toString());
        forbidden.exitButton.performClick();
        assertFalse(forbidden.isShowing());

        List<View> clicks = new ArrayList<>();
        // clicks::add records the view handed to the click listener.
        NetLessDialog netLess = new NetLessDialog(activity, "网络不给力", "重试", clicks::add);
        netLess.show();
        assertEquals("网络不给力", netLess.msgText.getText().toString());
        assertEquals("重试", text(netLess, R.id.tv_btn_sure));
        netLess.onBackPressed();
        assertTrue(netLess.isShowing());
        netLess.closeButton.performClick();
        // The listener receives the close button view itself.
        assertEquals(List.of(netLess.closeButton), clicks);
        // The two-argument constructor uses the default no-network message.
        assertEquals("网络连接不可用，请检查网络设置", new NetLessDialog(activity, clicks::add).msgText.getText().toString());

        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        // The loading dialog can't be dismissed with back either.
        loading.onBackPressed();
        assertTrue(loading.isShowing());
    }

    @Test
    public void guideDialogsPlayTheFingerAnimation() throws Exception {
        Activity activity = screen(SettingYMActivity.class);
        List<String> calls = new ArrayList<>();
        GuideFingerDialog guide = new GuideFingerDialog(activity, () -> calls.add("guide"));
        guide.show();
        LottieAnimationView finger = guide.findViewById(R.id.lottieAnimationView);
        // The Lottie composition loads asynchronously, so the test polls until it is set.
        await(() -> finger.getComposition() != null);
        // Robolectric keeps dialog windows invisible, so the loaded animation is what can be checked.
        assertEquals(45f, finger.getComposition().getEndFrame(), 0.1f);
        assertEquals("新手红包", text(guide, R.id.tv_floatLeftTop));
        // Tapping the background closes the guide and runs its callback.
        guide.findViewById(R.id.rl_guide_bg).performClick();
        assertFalse(guide.isShowing());

        RewardYMResponse reward = new RewardYMResponse();
        VideoRedBagDialog.RedBagCallback callback = new VideoRedBagDialog.RedBagCallback() {
            public void onCancel() {
                calls.add("cancel");
            }

            public void onClose() {
                calls.add("close");
            }

            public void onRewardFinished() {
                calls.add("reward");
            }
        };
        VideoRedBagDialog redBag = new VideoRedBagDialog(activity, "task_video", "video", reward, callback);
        redBag.show();
        await(() -> redBag.lottieAnimationView.getComposition() != null);
        assertEquals("点击就送，可提现", text(redBag, R.id.tv_redbag_tip));
        // The give-up link starts INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, redBag.giveUpText.getVisibility());
        // After ten seconds the give-up link shows and the guide counts as seen.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, redBag.giveUpText.getVisibility());
        // The flag is saved here, so the next red-bag dialog skips the finger animation.
        assertTrue(SharedPrefs.getBoolean(activity, "isShowedGuideVideo", false));
        redBag.giveUpText.performClick();
        VideoRedBagDialog second = new VideoRedBagDialog(activity, "task_video", "video", reward, callback);
        second.show();
        // The second dialog sees the saved flag and hides the animation.
        assertEquals(View.GONE, second.lottieAnimationView.getVisibility());
        // Tapping the video area reports a finished reward and closes the dialog.
        second.videoLayout.performClick();
        assertFalse(redBag.isShowing() || second.isShowing());
        // Callback order: guide tap, give-up (close), video tap (reward).
        assertEquals(List.of("guide", "close", "reward"), calls);
    }
}
