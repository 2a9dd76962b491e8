/*
 * Robolectric tests of MainYMActivity's red-packet tab working against a StubServer. Each test
 * runs as one logged-in user with a second user present. It opens the tab by clicking its tab
 * button and waits for server data to appear as TextViews found by their exact text. The tests
 * cover the message list outliving the server, opening a red packet, the piggy and rank dialogs,
 * and tapping a user to open their page. setUp must point the app at the server and start the step
 * service before any activity is built. tearDown clears the red-packet database so messages do not
 * carry into the next test.
 */
package com.jalredex.youmi;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.redpacket.dialog.OpenRedPacketDialog;
import app.redpacket.dialog.PiggyDialog;
import app.redpacket.dialog.PopularityRankDialog;
import app.util.SharedPrefs;

import com.jalredex.youmi.ui_ym.activity.MainYMActivity;
import com.jalredex.youmi.ui_ym.activity.WebViewYMActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.RedPacketRoutes;
import backend.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalredex.youmi.Phone.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The red-packet group tab of the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketGroupTest {
    private StubServer server;
    private StubServer.User me;
    private StubServer.User friend;
    private ActivityController<MainYMActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new StubServer(0).start();
        // The app reads its server address from this preference, so it is set before any screen is
        // built or request made.
        SharedPrefs.putString(app, "sp_app_interface_domain", server.url());
        SharedPrefs.putBoolean(app, "SP_IS_SHOW_REDCHAT", true);
        me = server.addUser("小明");
        friend = server.addUser("小红");
        // Only me is logged in; friend exists so the server has another user's messages, red
        // packet and page to show.
        SharedPrefs.putString(app, "SP_USER_TOKEN", me.token);
        // Started before the activity is built, so its bind to TodayStepService reaches this
        // service.
        Phone.startStepService();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        RedPacketDaoTest.closeDb();
    }

    private View openRedTab() {
        // setup() takes the activity through create, start and resume before the tab is clicked.
        controller = Robolectric.buildActivity(MainYMActivity.class).setup();
        return tapRedTab();
    }

    private View tapRedTab() {
        controller.get().findViewById(R.id.rl_tab_red_pk).performClick();
        // idle() runs the work the click posted; the whole activity window is returned, so find
        // searches every part of the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getWindow().getDecorView();
    }


    /** The TextView under root whose text is exactly text, or null. */
    private static TextView find(View root, String text) {
        // contentEquals compares characters, so styled text matches, but a text that is only part
        // of a view's text does not.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View dialogView() {
        // A dialog has its own window, so its views are not under the activity's decor view; each
        // call reads the latest dialog again.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void tabShowsServerMessagesAndKeepsThemOffline() throws Exception {
        View tab = openRedTab();
        waitFor(() -> find(tab, "大家好，我是小红") != null);

        // With the server stopped, only what the app stored locally can appear after the rebuild.
        server.stop();
        // recreate() destroys and rebuilds the activity, so the red tab is clicked again on the
        // new instance.
        controller.recreate();
        View offline = tapRedTab();
        assertTrue(find(offline, "大家好，我是小红") != null);
        assertTrue(find(offline, "小明") != null);
    }

    @Test
    public void redPacketTapOpensOpenDialog() throws Exception {
        View tab = openRedTab();
        // The red packet's view holds the greeting and the sender line split by a newline, and
        // find needs the whole text.
        waitFor(() -> find(tab, "恭喜发财，大吉大利\n小红的红包") != null);
        find(tab, "恭喜发财，大吉大利\n小红的红包").performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OpenRedPacketDialog && dialog.isShowing());
        assertEquals("小红", ((TextView) dialog.findViewById(R.id.red_tv_open_name)).getText().toString());
        dialog.findViewById(R.id.red_ll_open_redpk).performClick();
        // idle() runs the work the open click posted; after it the dialog is closed and the same
        // item reads as opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing() && find(tab, "恭喜发财，大吉大利\n已打开") != null);
    }

    @Test
    public void piggyButtonShowsServerFiguresAndClaims() throws Exception {
        // Me's piggy bank starts 25 hours back; for this start the asserts expect 24 claimable,
        // and claiming adds those 24 coins.
        RedPacketRoutes.PIGGY_SINCE.put(me.token, System.currentTimeMillis() - 25 * RedPacketRoutes.HOUR);
        openRedTab().findViewById(R.id.red_tv_piggy).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PiggyDialog);
        // The figures arrive by a request, so the test waits for the claim button's text before
        // reading the number.
        waitFor(() -> find(dialogView(), "可领取") != null);
        assertEquals("24", ((TextView) dialogView().findViewById(R.id.red_tv_profit_num)).getText().toString());

        find(dialogView(), "可领取").performClick();
        // Coins are read on the server's own User object, so this waits until the server has
        // handled the claim.
        waitFor(() -> me.coins == 24);
    }

    @Test
    public void rankButtonPagesThroughServerList() throws Exception {
        // 23 more users with coins 3 to 25, plus me and friend, make 25; the ranking spans 3
        // pages, 用户25 on page 1 and 用户15 only on page 2.
        for (int i = 3; i <= 25; i++) server.addUser("用户" + i).coins = i;
        openRedTab().findViewById(R.id.red_tv_rank).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PopularityRankDialog);
        waitFor(() -> find(dialogView(), "1/3") != null && find(dialogView(), "用户25") != null);
        assertNull(find(dialogView(), "用户15"));

        // Every page turn is a new request, so each wait checks the page label and a row of that
        // page together.
        dialogView().findViewById(R.id.red_tv_next_page).performClick();
        waitFor(() -> find(dialogView(), "2/3") != null && find(dialogView(), "用户15") != null);
        assertNull(find(dialogView(), "用户25"));
        dialogView().findViewById(R.id.red_tv_pre_page).performClick();
        waitFor(() -> find(dialogView(), "1/3") != null && find(dialogView(), "用户25") != null);
    }

    @Test
    public void userTapOpensWebViewAtUsersPage() throws Exception {
        View tab = openRedTab();
        waitFor(() -> find(tab, "小红") != null);
        find(tab, "小红").performClick();

        // Robolectric records the started intent but does not run it, so the intent is read and
        // the page built from it here.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebViewYMActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBundleExtra("webViewBundle").getString("loadUrl").endsWith("/" + friend.userid));
        WebViewYMActivity page = Robolectric.buildActivity(WebViewYMActivity.class, started).setup().get();
        // The shadow records the URL given to loadUrl; the WebView itself fetches nothing.
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.url() + "/" + friend.userid, url);
        // The page is fetched directly to check that the server serves the friend's page
        // containing their name.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains(friend.name));
        }
    }
}
