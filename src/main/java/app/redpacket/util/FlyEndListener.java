/*
 * Carries a flight's views and end point to the animator callback. When the flight ends, it waits
 * delayMillis and then hands itself to DelayedRemoveTask, which reads these fields. Start, cancel
 * and repeat events are ignored.
 */
package app.redpacket.util;

import android.animation.Animator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class FlyEndListener implements Animator.AnimatorListener {
    public final ViewGroup decorView;
    public final View flyView;
    public final Activity activity;
    /**
     * The window coordinates where the flying icon ended, used as the start point of the reward
     * animation.
     */
    public final int[] location;
    public final View targetView;
    public final int delayMillis;

    public FlyEndListener(ViewGroup decorView, View flyView, Activity activity, int[] endGoldLocation, View targetView, int delayMillis) {
        this.decorView = decorView;
        this.flyView = flyView;
        this.activity = activity;
        this.location = endGoldLocation;
        this.targetView = targetView;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The Handler binds to the looper of the thread making the callback, so the task runs
        // there; the icon stays on screen during the delay.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedRemoveTask(this), delayMillis);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
