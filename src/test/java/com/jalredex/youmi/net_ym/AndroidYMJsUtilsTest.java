/*
 * Robolectric tests of AndroidYMJsUtils, the object WebViewYMActivity registers on its WebView as
 * "android". Each test calls a bridge method directly, as page script would. It then checks what
 * follows: the intent started, the main tab chosen, the dialog shown, or the requests and coins on
 * the StubServer. setUp writes a logged-in session for one server user, points the app at the
 * server, opens the task centre page and takes the bridge from the WebView's shadow. All later
 * checks go through that one activity and bridge.
 */
package com.jalredex.youmi.net_ym;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import app.dialog.RewardDialog;
import app.util.RewardVideoManager;
import app.util.SharedPrefs;

import com.jalredex.youmi.Phone;
import com.jalredex.youmi.R;
import com.jalredex.youmi.base.MyApplication;
import com.jalredex.youmi.ui_ym.activity.AchievementYMActivity;
import com.jalredex.youmi.ui_ym.activity.BindPhoneYMActivity;
import com.jalredex.youmi.ui_ym.activity.GameXianWanYMActivity;
import com.jalredex.youmi.ui_ym.activity.LoginYMActivity;
import com.jalredex.youmi.ui_ym.activity.MainYMActivity;
import com.jalredex.youmi.ui_ym.activity.PlayTaskYMActivity;
import com.jalredex.youmi.ui_ym.activity.RewardUIYMActivity;
import com.jalredex.youmi.ui_ym.activity.WebViewYMActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StubServer;
import thirdparty.RewardVideoAd;
import thirdparty.TaskWallActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalredex.youmi.Phone.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The web view screen and each job of its JS bridge, called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class AndroidYMJsUtilsTest {
    private Application app;
    private StubServer server;
    private StubServer.User user;
    private WebViewYMActivity web;
    private AndroidYMJsUtils bridge;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer(0).start();
        SharedPrefs.putString(app, "sp_app_interface_domain", server.url());
        user = server.addUser("walker");
        // The session is written straight to preferences, so no login screen runs; the token is
        // the server's token for walker, which is how claims reach walker's coins.
        SharedPrefs.putString(app, "SP_USER_TOKEN", user.token);
        SharedPrefs.putString(app, "SP_USER_ID", user.userid);
        SharedPrefs.putInt(app, "SP_USER_IS_LOGIN", 1);
        Bundle bundle = new Bundle();
        // The bundle carries only a site path; the first test shows the page loads it on the
        // server's domain.
        bundle.putString("loadUrl", AppYMUrl.H5_TASK_CENTER);
        web = Robolectric.buildActivity(WebViewYMActivity.class,
                new Intent(app, WebViewYMActivity.class).putExtra("webViewBundle", bundle)).setup().get();
        // The shadow returns the object registered on the activity's WebView under "android".
        bridge = (AndroidYMJsUtils) shadowOf(web.webView).getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        server.stop();
    }


    private static String awardShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless the newest dialog is a RewardDialog still showing, so a dismissed award
        // reads as no award.
        return dialog instanceof RewardDialog && dialog.isShowing() ? ((RewardDialog) dialog).awardDes.getText().toString() : null;
    }

    private Intent next() {
        // Each call takes the next started intent off the queue, so the checks must read them in
        // the order they were started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loadsASitePathFromTheServerWithTheBridge() {
        assertEquals(server.url() + AppYMUrl.H5_TASK_CENTER, shadowOf(web.webView).getLastLoadedUrl());
        assertNotNull(bridge);
    }

    @Test
    public void navigationMethodsOpenTheirScreens() {
        // Each bridge call is followed by one next(), pairing every call with the intent it
        // started.
        bridge.toWebViewActivity("http://example.test/page");
        assertEquals("http://example.test/page", next().getBundleExtra("webViewBundle").getString("loadUrl"));
        bridge.toOpenBrowserActivity("http://example.test/");
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.test/", browser.getDataString());
        bridge.toPlayTaskActivity();
        assertEquals(PlayTaskYMActivity.class.getName(), next().getComponent().getClassName());
        bridge.toLogin();
        assertEquals(LoginYMActivity.class.getName(), next().getComponent().getClassName());
        bridge.bindPhone();
        assertEquals(BindPhoneYMActivity.class.getName(), next().getComponent().getClassName());
        bridge.toGameXianWanActivity();
        assertEquals(GameXianWanYMActivity.class.getName(), next().getComponent().getClassName());
        bridge.toMedal();
        assertEquals(AchievementYMActivity.class.getName(), next().getComponent().getClassName());

        bridge.toYYTKKZActivity();
        // The TaskWall intents are told apart by their EXTRA_SERVICE text.
        assertEquals("YYT KKZ", next().getStringExtra(TaskWallActivity.EXTRA_SERVICE));
        // The permission is granted from this point, so the remaining TaskWall calls run with it
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        bridge.toYYTPlayTaskActivity();
        assertEquals("YYT play task", next().getStringExtra(TaskWallActivity.EXTRA_SERVICE));
        bridge.toYYTWeiChatTaskActivity();
        assertEquals("YYT WeChat task", next().getStringExtra(TaskWallActivity.EXTRA_SERVICE));
        bridge.toYXDGameActivity("yxd_game", 5000);
        Intent game = next();
        assertEquals("yxd_game", game.getStringExtra(TaskWallActivity.EXTRA_AD_ID));
        // The ad id and the step goal of 5000 pass through unchanged as extras.
        assertEquals(5000, game.getIntExtra(TaskWallActivity.EXTRA_STEP_GOAL, 0));
    }

    @Test
    public void toMainFragmentSwitchesTheMainTab() {
        // The main screen binds to the step service, so the service is started before the screen
        // is built.
        Phone.startStepService();
        MainYMActivity main = Robolectric.buildActivity(MainYMActivity.class).setup().get();
        // Bridge positions and currentTab differ: 4 gives tab 4, 3 gives 2, 1 gives 0, and 2
        // leaves the tab as it was.
        bridge.toMainFragment(4);
        assertEquals(4, main.currentTab);
        // Selecting tab 4 shows on the tab3Text label's colour.
        assertEquals(app.getColor(R.color.tabSelectTrue), main.tab3Text.getCurrentTextColor());
        bridge.toMainFragment(3);
        assertEquals(2, main.currentTab);
        // The red-packet tab is hidden: its position changes nothing.
        bridge.toMainFragment(2);
        assertEquals(2, main.currentTab);
        bridge.toMainFragment(1);
        assertEquals(0, main.currentTab);
    }

    @Test
    public void showRewardDialogShowsTheCoinPopupAndReceivingReloadsThePage() {
        bridge.showRewardDialog("task_center", "+20金币", "恭喜获得");
        // The dialog comes from posted work, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+20金币", awardShown());
        ((RewardDialog) ShadowDialog.getLatestDialog()).receive.performClick();
        // Receiving the award reloads the page exactly once.
        assertEquals(1, shadowOf(web.webView).getReloadInvocations());
    }

    @Test
    public void showSignRewardDialogOpensTheRewardScreen() {
        bridge.showSignRewardDialog("sign_in", "+20金币", "签到成功");
        shadowOf(Looper.getMainLooper()).idle();
        // The sign reward opens RewardUIYMActivity instead of a dialog; the title and award texts
        // travel in its intent.
        Intent intent = next();
        assertEquals(RewardUIYMActivity.class.getName(), intent.getComponent().getClassName());
        RewardUIYMActivity screen = Robolectric.buildActivity(RewardUIYMActivity.class, intent).setup().get();
        assertEquals("签到成功", ((TextView) screen.findViewById(R.id.tv_reward_title)).getText().toString());
        assertEquals("+20金币", ((TextView) screen.findViewById(R.id.tv_reward_des)).getText().toString());
        screen.findViewById(R.id.tv_reward_receive).performClick();
        // Receiving finishes the reward screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void showVideoAndRewardPlaysTheAdThenShowsTheServersAward() throws Exception {
        bridge.showVideoAndReward("task_video", "");
        shadowOf(Looper.getMainLooper()).idle();
        RewardVideoAd ad = (RewardVideoAd) ShadowDialog.getLatestDialog();
        // The task type picks the ad position; the empty second argument still plays the video.
        assertEquals("taskcenter_videotask_rewardvideo", ad.adPosition);
        // Clicking watched closes the ad and claims the video reward; the server grants 100 coins,
        // shown as "+100金币".
        ad.watched.performClick();
        assertFalse(ad.isShowing());
        waitFor(() -> "+100金币".equals(awardShown()));
        assertEquals(100, user.coins);
    }

    @Test
    public void playRewardVideoPlaysOnlyTheTwoTaskTypes() {
        // dzp_sm_video maps to the big-wheel ad position.
        RewardVideoManager.getInstance().playRewardVideo(web, "dzp_sm_video", "");
        RewardVideoAd ad = (RewardVideoAd) ShadowDialog.getLatestDialog();
        assertEquals("taskcenter_bigwheel_rewardvideo", ad.adPosition);
        ad.close.performClick();
        RewardVideoManager.getInstance().playRewardVideo(web, "walk_video", "");
        // walk_video is not one of the two types, so no ad opens and the latest dialog is still
        // the closed one.
        assertEquals(ad, ShadowDialog.getLatestDialog());
        // No reward request was sent: closing the ad claims nothing, and the walk type plays
        // nothing.
        assertEquals(0, server.receivedOn(AppYMUrl.REWARD_NEWVIDEO_ACTION).size());
    }

    @Test
    public void accountRewardDialogClaimsTheTaskAndShowsItsReward() throws Exception {
        bridge.accountRewardDialog("task_box", "box1");
        // The box claim goes straight to the server without a video; 50 coins are granted and
        // shown.
        waitFor(() -> "+50金币".equals(awardShown()));
        assertEquals(50, user.coins);
    }

    @Test
    public void aClaimTheServerRefusesShowsNoReward() throws Exception {
        bridge.accountRewardDialog("sign_in", "");
        waitFor(() -> "+20金币".equals(awardShown()));
        // Dismissed so that awardShown stays null unless the refused claim opens a new award.
        ShadowDialog.getLatestDialog().dismiss();
        // The same claim again: refused, nothing is granted or shown.
        bridge.accountRewardDialog("sign_in", "");
        // First the second request must reach the server; the idle rounds after it give the reply
        // time to arrive and run on the main looper.
        waitFor(() -> server.receivedOn(AppYMUrl.REWARD_TASK_ACTION).size() == 2);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(awardShown());
        // Coins stay at 20: the refused claim granted nothing.
        assertEquals(20, user.coins);
        // A token the server does not know: the login screen opens.
        SharedPrefs.putString(app, "SP_USER_TOKEN", "unknown");
        bridge.accountRewardDialog("task_box", "");
        waitFor(() -> {
            // peek leaves the intent queued while the test waits for the login screen.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && LoginYMActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void weChatBindsSendTheirAuthRequestWhenWeChatIsInstalled() {
        bridge.toBindTXWX("gh_1");
        // With no com.tencent.mm package installed, the bridge only shows a toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        List<BaseReq> sent = new ArrayList<>();
        IWXAPI sdk = MyApplication.mWXApi;
        // A proxy around the real IWXAPI records every sendReq and passes all calls through, so
        // the app's calls behave as before.
        MyApplication.mWXApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    return method.invoke(sdk, args);
                });
        try {
            bridge.toBindTXWX("gh_1");
            bridge.toBindWXNoNeedLogin("gh_1");
        } finally {
            // Restored in finally, so later tests get the original API object even when a call
            // throws.
            MyApplication.mWXApi = sdk;
        }
        // The two binds differ by the state of their SendAuth request, and the account id passed
        // in is stored under SP_RELEVANCE_WX_GZH.
        assertEquals("h5_bind_tx_wx", ((SendAuth.Req) sent.get(0)).state);
        assertEquals("gh_1", SharedPrefs.getString(app, "SP_RELEVANCE_WX_GZH", ""));
        assertEquals("h5_wechat_access_no_need_login", ((SendAuth.Req) sent.get(1)).state);
        assertEquals("正在启动微信...", ShadowToast.getTextOfLatestToast());
    }
}
