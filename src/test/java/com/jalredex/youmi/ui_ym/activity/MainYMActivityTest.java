/*
 * Robolectric tests that drive MainYMActivity and the screens around it through view clicks,
 * handler messages, EventBus posts and the step service, then check which page, intent, text or
 * count results. setUp runs before every test, and each test builds its own activity through
 * startMain. After a click or post the tests idle the main looper so queued work runs before the
 * assertion. Started activities are read from the application's shadow queue, where
 * getNextStartedActivity removes the intent it returns.
 */
package com.jalredex.youmi.ui_ym.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.step.counter.service.StepServiceInterface;
import app.util.Navigator;
import app.util.SharedPrefs;

import com.jalredex.youmi.Phone;
import com.jalredex.youmi.R;
import com.jalredex.youmi.entitys.SetStepYMEvent;
import com.jalredex.youmi.ui_ym.fragment.FragmentMainYMFour;
import com.jalredex.youmi.ui_ym.fragment.FragmentMainYMOne;
import com.jalredex.youmi.ui_ym.fragment.FragmentMainYMTwo;
import com.today.step.lib.TodayStepService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainYMActivityTest {
    private Application app;
    private TodayStepService stepService;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        stepService = Phone.startStepService();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and first
     * fragment exist when this returns.
     */
    private MainYMActivity startMain() {
        return Robolectric.buildActivity(MainYMActivity.class).setup().get();
    }

    /**
     * The page a tab shows is the first fragment in the manager that is added and not hidden, or
     * null when none is; with two visible, the list order decides.
     */
    private Fragment shown(MainYMActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void launcherOpensMainScreen() {
        ActivityController<WelcomeYMActivity> welcome = Robolectric.buildActivity(WelcomeYMActivity.class).setup();
        // Polls the started-activity queue up to 100 times and moves the looper clock 100 ms each
        // time, so the welcome screen has up to 10 s of looper time to start the next screen. peek
        // leaves the intent queued for the read below; if nothing starts, next is null there and
        // the test fails with a NullPointerException.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null) break;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainYMActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());
    }

    @Test
    public void eachTabShowsItsPageAndTheTaskTabNeedsLogin() {
        MainYMActivity activity = startMain();
        assertTrue(shown(activity) instanceof FragmentMainYMOne);

        activity.findViewById(R.id.rl_tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof FragmentMainYMFour);

        // Logged out: the task tab opens the login screen and the tab stays.
        activity.findViewById(R.id.rl_tab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reading the login intent also removes it from the queue, so the assertNull below sees
        // only what the logged-in click starts.
        assertEquals(LoginYMActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shown(activity) instanceof FragmentMainYMFour);

        // The login flag goes into prefs while the activity is still running, so the next click
        // must read it at click time.
        SharedPrefs.putInt(app, "SP_USER_IS_LOGIN", 1);
        activity.findViewById(R.id.rl_tab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof FragmentMainYMTwo);
        assertNull(shadowOf(app).getNextStartedActivity());

        activity.findViewById(R.id.rl_tab0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof FragmentMainYMOne);
        assertEquals(app.getColor(R.color.tabSelectTrue), ((TextView) activity.findViewById(R.id.tv_tab0)).getCurrentTextColor());
        assertEquals(app.getColor(R.color.tabSelectFalse), ((TextView) activity.findViewById(R.id.tv_tab1)).getCurrentTextColor());

        // The third tab, once the handler shows it, has no page of its own: the page stays.
        activity.handler.sendEmptyMessage(140);
        // The message goes straight to the activity's handler field, so that field must stay
        // reachable from this package; idling lets it be handled before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tab2).getVisibility());
        activity.findViewById(R.id.rl_tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof FragmentMainYMOne);
    }

    @Test
    public void rewardTakenOnTheTaskPageReloadsIt() {
        SharedPrefs.putInt(app, "SP_USER_IS_LOGIN", 1);
        MainYMActivity activity = startMain();
        activity.findViewById(R.id.rl_tab1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = activity.findViewById(R.id.web_view);
        Navigator.getInstance().showRewardPopup(activity, "task", "+10金币", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_award_receive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the reward in the popup is expected to reload the task page exactly once.
        assertEquals(1, shadowOf(page).getReloadInvocations());
    }

    @Test
    public void sensorStepsReachTheFirstTabAndPrefs() {
        MainYMActivity activity = startMain();
        // The expected 234 follows TodayStepService's counting: the first sensor total, 1000, only
        // sets the base, and 1234 then adds 1234 - 1000 = 234. The 3 s of looper time let the
        // activity pick the count up and store it.
        Phone.walk(1000);
        Phone.walk(1234);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("234", ((TextView) activity.findViewById(R.id.tv_step_count)).getText().toString());
        assertEquals(234L, SharedPrefs.getLong(app, "SP_SPORT_STEPS_COUNT", 0));

        // A lower reading never lowers the count shown.
        EventBus.getDefault().postSticky(new SetStepYMEvent(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("234", ((TextView) activity.findViewById(R.id.tv_step_count)).getText().toString());
    }

    @Test
    public void setStepEventSetsTheServiceCount() throws Exception {
        startMain();
        EventBus.getDefault().postSticky(new SetStepYMEvent(5000));
        shadowOf(Looper.getMainLooper()).idle();
        // onBind ignores its intent, so null is enough; asInterface on a binder from the same
        // process hands back the local stub, so getCurrentStep reads the service's field directly.
        assertEquals(5000, StepServiceInterface.Stub.asInterface(stepService.onBind(null)).getCurrentStep());
        // The subscriber is expected to remove the sticky event once handled, so a later
        // subscriber does not get 5000 replayed.
        assertNull(EventBus.getDefault().getStickyEvent(SetStepYMEvent.class));
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        MainYMActivity activity = startMain();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // 2100 ms is past the 2 s window, so the next press starts a new window and only the
        // third, right after it, closes the activity. The wait is a real sleep, not looper time.
        Thread.sleep(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigatorScreensShowTitleAndExtras() {
        MainYMActivity activity = startMain();
        Navigator.getInstance().openBindTeacher(activity, "88");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The screen is built from the intent that openBindTeacher started, so its title and
        // content come from that intent.
        BindTeacherYMActivity screen = Robolectric.buildActivity(BindTeacherYMActivity.class, intent).setup().get();
        assertEquals("绑定师傅", ((TextView) screen.findViewById(R.id.tv_tool_bar_title)).getText().toString());
        assertEquals("inviteprofit: 88", ((TextView) screen.findViewById(R.id.tv_page_content)).getText().toString());
        screen.findViewById(R.id.ll_backLayout).performClick();
        assertTrue(screen.isFinishing());
    }
}
