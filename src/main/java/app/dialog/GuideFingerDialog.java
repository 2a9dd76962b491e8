/*
 * Displays a looping Lottie finger animation over a new-user red-envelope tip and hands control
 * back to the caller when the background is tapped. The constructor sets the layout, blocks
 * dismissal by outside touch, configures the window and starts the animation. Tapping the guide
 * layout dismisses the dialog first and then calls GuideCallback.onGuideClicked.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.RenderMode;
import com.jalredex.youmi.R;
import com.jalredex.youmi.widgets.RedBagTipsYMLayout;

public class GuideFingerDialog extends Dialog {
    public final Activity activity;
    public GuideCallback callback;

    public GuideFingerDialog(@NonNull Activity context, GuideCallback callback) {
        super(context, R.style.dialog_custom);
        this.activity = context;
        this.callback = callback;
        setContentView(R.layout.dialog_guide_finger_layout_ym);

        setCanceledOnTouchOutside(false);
        setupWindow();

        initLottie();
    }

    /**
     * Does not call super, so the base Dialog's onKeyUp handling is skipped, and false is returned
     * for every key including back.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
        }
        return false;
    }
    private void setupWindow(){
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation); // 添加动画
        window.setGravity(Gravity.CENTER);
    }

    private void initLottie(){
        LottieAnimationView lottieAnimationView = findViewById(R.id.lottieAnimationView);

        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);

        // API 23 and lower draw the animation in software, and newer versions draw it in hardware.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            lottieAnimationView.setRenderMode(RenderMode.SOFTWARE);
        } else {
            lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        }

        // Images referenced by the animation JSON load from the assets "images" folder. INFINITE
        // repeat keeps the animation looping for as long as the view lives.
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.setAnimation("guide_finger_ym.json");
        lottieAnimationView.playAnimation();

        RelativeLayout guideLayout = findViewById(R.id.rl_guide_bg);
        RedBagTipsYMLayout tipsRedBagTextView = findViewById(R.id.tv_floatLeftTop);
        tipsRedBagTextView.setTipContent("新手红包");
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // callback must be non-null. It runs after dismiss(), so the caller sees the
                // dialog already closing.
                callback.onGuideClicked();
            }
        });
    }

    public interface GuideCallback{
        void onGuideClicked();
    }
}
