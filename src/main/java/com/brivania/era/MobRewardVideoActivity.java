/*
 * Hosts a reward-video screen whose behaviour lives in a static a_2 delegate, forwarding each
 * lifecycle, window, transition and new-intent callback to it when one is set. The delegate must
 * be installed with setDelegate before the activity starts, because onCreate first passes it the
 * activity through a(this) and then the saved state. If no delegate is set, every override falls
 * back to plain Activity behaviour. Back presses and touches go to the delegate first and reach
 * the default handling only when it returns false. onDestroy clears the static field, so a new
 * delegate has to be set for each launch.
 */
package com.brivania.era;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import c.u.a.a_2;

public class MobRewardVideoActivity extends Activity {
    /**
     * Static, so one delegate is shared by every instance; it is assigned through setDelegate and
     * set back to null in onDestroy.
     */
    public static a_2 delegate;

    public static void setDelegate(a_2 delegate) {
        MobRewardVideoActivity.delegate = delegate;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (delegate != null) {
            delegate.onAttachedToWindow();
        }
    }

    @Override
    public void onBackPressed() {
        // A delegate returning true consumes the press; otherwise the default handling runs, which
        // normally finishes the activity.
        if (delegate == null || !delegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (delegate != null) {
            // a(this) receives the activity before onCreate is forwarded; keep this order when
            // adding calls here.
            delegate.a(this);
            delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
            // Dropping the static reference after forwarding onDestroy means a later launch
            // without a new setDelegate call sees null and runs as a bare Activity.
            delegate = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (delegate != null) {
            delegate.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are not forwarded, unlike touches; only the default handling applies.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (delegate != null) {
            delegate.a(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (delegate != null) {
            delegate.a(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuits, so the default touch handling runs only when there is no delegate or the
        // delegate returns false.
        if (delegate != null && delegate.onTouchEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (delegate != null) {
            delegate.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
        if (delegate != null) {
            // The animation ids are forwarded after super has applied them.
            delegate.a(enterAnim, exitAnim);
        }
    }
}
