// Stand-in for the ad SDK's reward-video screen delegate (the SDK can't be had): the members
// com.brivania.era.MobRewardVideoActivity calls. It shows a plain placeholder for the video;
// back and touches are left to the activity.
package c.u.a;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

public class a_2 {
    public Activity activity;

    /** Gets the hosting activity before onCreate. */
    public void a(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        TextView video = new TextView(activity);
        video.setText("视频广告");
        activity.setContentView(video);
    }

    /** onNewIntent */
    public void a(Intent intent) {
    }

    /** onRestoreInstanceState */
    public void a(Bundle savedInstanceState) {
    }

    /** overridePendingTransition */
    public void a(int enterAnim, int exitAnim) {
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
