/*
 * Loads one of three popup animation resources and starts it on a view: pop in, pop out, or pop
 * out to the right. Each call loads a fresh Animation. A null view is skipped after the load, so
 * the call then has no visible effect.
 */
package app.redpacket.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.redpacket.ResourceIds;

public class AnimationHelper {
    public static void playPopupIn(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, ResourceIds.AnimResIds.red_chat_popup_in);
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    public static void playPopupOut(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, ResourceIds.AnimResIds.red_chat_popup_out);
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    public static void playPopupRightOut(Context context, View view) {
        Animation animation = AnimationUtils.loadAnimation(context, ResourceIds.AnimResIds.red_chat_popup_right_out);
        if (view != null) {
            view.startAnimation(animation);
        }
    }
}
