/*
 * Checks that MobRewardVideoActivity hands its screen to the a_2 delegate set through setDelegate.
 * The delegate receives the activity itself and then the create, resume, back and destroy calls,
 * in that order. The static delegate is cleared once the screen is destroyed. Only a and onCreate
 * call through to super; the other overrides just record the call.
 */
package com.brivania.era;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import c.u.a.a_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MobRewardVideoActivityTest {
    @Test
    public void forwardsTheScreenToTheSdkDelegate() {
        List<String> calls = new ArrayList<>();
        Activity[] host = new Activity[1];
        MobRewardVideoActivity.setDelegate(new a_2() {
            public void a(Activity activity) {
                host[0] = activity;
                super.a(activity);
            }

            public void onCreate(Bundle savedInstanceState) {
                calls.add("create");
                super.onCreate(savedInstanceState);
            }

            public void onResume() {
                calls.add("resume");
            }

            public boolean onBackPressed() {
                calls.add("back");
                // Returning true claims the back key, so the activity must not finish.
                return true;
            }

            public void onDestroy() {
                calls.add("destroy");
            }
        });
        ActivityController<MobRewardVideoActivity> controller = Robolectric.buildActivity(MobRewardVideoActivity.class).setup();
        MobRewardVideoActivity activity = controller.get();
        assertSame(activity, host[0]);
        activity.onBackPressed();
        assertFalse("the SDK kept the back key", activity.isFinishing());
        // Pause and stop are not overridden here, so the list holds only the four recorded calls.
        controller.pause().stop().destroy();
        assertEquals(List.of("create", "resume", "back", "destroy"), calls);
        // The static is empty after destroy, so a later screen cannot reach this delegate.
        assertNull(MobRewardVideoActivity.delegate);
    }
}
