// Stand-in for the ad SDK's rewarded video (the SDK and its ad networks can't be had):
// a plain full-screen dialog that "plays" the ad of the given ad position. "看完视频"
// reports the video watched and closes it; "关闭" closes it without the reward.
package thirdparty;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RewardVideoAd extends Dialog {
    /** What the SDK tells the app. */
    public interface Listener {
        void onAdReward();

        void onAdClose();
    }

    public final String adPosition;
    public final Button watched;
    public final Button close;

    private RewardVideoAd(Activity activity, String adPosition, Listener listener) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.adPosition = adPosition;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText("rewarded video ad\nad position: " + adPosition);
        layout.addView(text);
        watched = new Button(activity);
        watched.setText("看完视频");
        watched.setOnClickListener(v -> {
            listener.onAdReward();
            dismiss();
        });
        layout.addView(watched);
        close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> dismiss());
        layout.addView(close);
        setContentView(layout);
        setCancelable(false);
        setOnDismissListener(d -> listener.onAdClose());
    }

    /** Loads and plays the rewarded video of the ad position. */
    public static void show(Activity activity, String adPosition, Listener listener) {
        new RewardVideoAd(activity, adPosition, listener).show();
    }
}
