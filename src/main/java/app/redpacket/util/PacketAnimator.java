/*
 * Draws flying icons on top of an activity's decor view. animateRotateAndFly adds an icon at a
 * source view and moves and rotates it by a given offset. Through FlyEndListener and
 * DelayedRemoveTask, that icon is removed after a delay and startRewardAnimation is called.
 * playRewardAnimation then adds a fresh icon at that point, pulses its scale and flies it with a
 * full turn onto the target view, removing it when the flight ends. Both flights use
 * createIconView, which places the icon by margins at window coordinates.
 */
package app.redpacket.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.redpacket.ResourceIds;

public class PacketAnimator {

    public static void startRewardAnimation(Activity activity, int[] location, View targetView) {
        playRewardAnimation(activity, location, targetView);
    }

    public static void playRewardAnimation(Activity activity, final int[] location, final View targetView) {
        //开始先缩小放大一下
        int[] centerLoc = new int[2];
        targetView.getLocationInWindow(centerLoc);
        // Both points are top-left window corners, so the icon's corner lands on the target's
        // corner: an icon at (40, 600) and a target at (300, 80) give deltax 260 and deltay -520.
        final int deltax = centerLoc[0] - location[0];
        final int deltay = centerLoc[1] - location[1];
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The icon is added at location before any animator runs.
        final View flyView = createIconView(activity, location, decorView);

        ObjectAnimator scaleStartX = ObjectAnimator.ofFloat(flyView, "scaleX", 1f, 0.5f);
        ObjectAnimator scaleStartY = ObjectAnimator.ofFloat(flyView, "scaleY", 1f, 0.5f);
        scaleStartX.setDuration(500);
        scaleStartY.setDuration(500);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleStartX, scaleStartY);
        // All three animator sets start now and run together; only the start delay on scaleSet2
        // orders the two scale steps, and both steps drive scaleX and scaleY on the same view.
        scaleSet.start();


        ObjectAnimator scaleX = ObjectAnimator.ofFloat(flyView, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(flyView, "scaleY", 0.5f, 1f);
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        AnimatorSet scaleSet2 = new AnimatorSet();
        scaleSet2.playTogether(scaleX, scaleY);
        // Grows back once the shrink has ended.
        scaleSet2.setStartDelay(500);
        scaleSet2.start();


        ObjectAnimator translateX = ObjectAnimator.ofFloat(flyView, "translationX", 0.f, deltax);
        translateX.setDuration(1000);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(flyView, "rotation", 0.f, 360.f);
        rotate.setDuration(1000);
        ObjectAnimator translateY = new ObjectAnimator();
        // Only the vertical move speeds up, while X keeps the default interpolator, so the path
        // bends instead of running straight.
        translateY.setInterpolator(new AccelerateInterpolator());
        translateY.setPropertyName("translationY");
        translateY.setTarget(flyView);
        translateY.setFloatValues(0.f, deltay);
        translateY.setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateX, translateY, rotate);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flight and the delayed second scale step both last until 1000 ms, so removal
                // comes once the pulse has also played out.
                decorView.removeView(flyView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    public static void animateRotateAndFly(Activity activity, View fromView, View targetView, float rotation, int deltax, int deltay, int delayTime) {
        final int[] location = new int[2];
        fromView.getLocationInWindow(location);
        // This is where the icon's top-left ends: starting at (100, 200) with deltax 50 and deltay
        // -300, it ends at (150, -100), and the reward flight starts there.
        final int[] endGoldLocation = new int[]{location[0] + deltax, location[1] + deltay};

        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final View flyView = PacketAnimator.createIconView(activity, location, decorView);

        ObjectAnimator translateX = ObjectAnimator.ofFloat(flyView, "translationX", 0.f, deltax);
        translateX.setDuration(1000);
        ObjectAnimator translateY = new ObjectAnimator();
        translateY.setInterpolator(new AccelerateInterpolator());
        translateY.setPropertyName("translationY");
        translateY.setTarget(flyView);
        translateY.setFloatValues(0.f, deltay);
        translateY.setDuration(1000);
        // rotation is in degrees and the icon ends at that angle; nothing resets it, because the
        // icon is removed and replaced by a new one.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(flyView, "rotation", 0.f, rotation);
        rotate.setDuration(1000);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotate, translateX, translateY);
        // The listener keeps the icon visible for delayTime ms after the flight; DelayedRemoveTask
        // then removes it and starts the reward flight.
        set.addListener(new FlyEndListener(decorView, flyView, activity, endGoldLocation, targetView, delayTime));
        set.start();
    }

    public static View createIconView(Activity activity, int[] location, ViewGroup decorView) {
        ImageView icon = new ImageView(activity);
        // The icon is added first with default params, which setLayoutParams then replaces; its
        // width and height come from the drawable's minimum size.
        decorView.addView(icon);
        Drawable drawable = activity.getResources().getDrawable(ResourceIds.DrawableResIds.red_icon_red_pk_left);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(drawable.getMinimumWidth(), drawable.getMinimumHeight());
        icon.setImageDrawable(drawable);
        // The margins put the top-left at the given window coordinates, which callers read with
        // getLocationInWindow.
        params.leftMargin = location[0];
        params.topMargin = location[1];
        icon.setLayoutParams(params);
        return icon;
    }
}
