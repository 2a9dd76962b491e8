/*
 * One Robolectric test walks the profile screen, opened from the settings screen, through each
 * binding state: unbound, WeChat missing and then installed, phone bound, and finally teardown.
 * The user name and bind flags go into SharedPrefs before the screen reads them. The screen's
 * event-bus subscription is checked from delivery through destroy.
 */
package com.jalredex.youmi.ui_ym.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import app.util.Navigator;
import app.util.SharedPrefs;

import com.jalredex.youmi.R;
import com.jalredex.youmi.entitys.BindMyWXYMEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineInfoYMActivityTest {
    /**
     * JUnit makes a new instance for each test method, so this field always holds the current
     * test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndStartsEachBinding() {
        SharedPrefs.putString(app, "SP_USER_NAME", "走路的小米");
        Activity settings = Robolectric.buildActivity(SettingYMActivity.class).setup().get();
        Navigator.getInstance().openMineInfo(settings);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        // The controller is kept so destroy() below can run the screen's real teardown.
        ActivityController<MineInfoYMActivity> screen = Robolectric.buildActivity(MineInfoYMActivity.class, opened).setup();
        MineInfoYMActivity mine = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("走路的小米", text(mine, R.id.tv_userName));
        assertEquals("去绑定", text(mine, R.id.tv_wx));
        assertEquals("去绑定", text(mine, R.id.tv_phoneNum));
        assertNotNull(mine.headerImage.getDrawable());

        // WeChat: without the app the page says so; with it, the auth request goes to the SDK.
        mine.wxLayout.performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0102")};
        // Registering a package named com.tencent.mm with the shadow package manager makes WeChat
        // look installed, so the same click now takes the installed branch.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        mine.wxLayout.performClick();
        assertEquals("正在启动微信...", ShadowToast.getTextOfLatestToast());

        mine.phoneLayout.performClick();
        assertEquals(BindPhoneYMActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // Bound elsewhere: the WeChat event refreshes the page; a bound phone no longer opens the bind screen.
        SharedPrefs.putInt(app, "SP_USER_BIND_WX", 1);
        // No looper idle follows the post, so the page must refresh inside post itself. The flag
        // is written first so the refresh finds WeChat bound.
        EventBus.getDefault().post(new BindMyWXYMEvent(true, "ok"));
        assertEquals("已绑定", text(mine, R.id.tv_wx));
        SharedPrefs.putString(app, "SP_USER_BIND_PHONE", "13800000000");
        // The phone binding has no event, so onResume is called directly to make the page read the
        // stored number again.
        mine.onResume();
        assertEquals("已绑定", text(mine, R.id.tv_phoneNum));
        mine.phoneLayout.performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());

        // Closed, the page leaves the event bus.
        screen.destroy();
        assertFalse(EventBus.getDefault().isRegistered(mine));
    }
}
