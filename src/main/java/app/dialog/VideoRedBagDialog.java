/*
 * Shows a centered, full-width video red-envelope offer whose tap hands off to RewardVideoManager.
 * A stored analyze flag picks the headline and tip. A stored guide flag decides whether a looping
 * finger animation plays, whether the give-up link works, and whether a back-key release is
 * reported as handled. A Handler keyed by message codes ties the steps together. Code 1 dismisses
 * after a short delay when the main activity's first fragment is ready. Code 2, sent ten seconds
 * after construction, records that the guide was seen and enables giving up, which cancels the
 * dialog and calls onClose.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.RewardVideoManager;
import app.util.SharedPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.RenderMode;
import com.jalredex.youmi.R;
import com.jalredex.youmi.base.MyApplication;
import com.jalredex.youmi.net_ym.responses.RewardYMResponse;
import com.jalredex.youmi.ui_ym.activity.MainYMActivity;

public class VideoRedBagDialog extends Dialog{
    public final Activity activity;
    public RedBagCallback callback;
    /**
     * Mirrors the stored isShowedGuideVideo flag. Message 2 sets it true and writes it, so later
     * dialogs start with the guide already done.
     */
    public boolean showedGuide;
    /**
     * True only when SP_IS_ANALYZE is stored as 1. It selects the points wording over the cash
     * wording.
     */
    public boolean analyzed;
    public FrameLayout adContainer;
    public TextView giveUpText;
    public RelativeLayout adLayout;

    public String rewardTag;
    public String adPosition;
    public RewardYMResponse reward;
    public LinearLayout videoLayout;
    public LottieAnimationView lottieAnimationView;

    public VideoRedBagDialog(@NonNull Activity context, String adPosition, String rewardTag, RewardYMResponse reward, RedBagCallback callback) {
        super(context, R.style.dialog_custom);
        this.activity = context;
        this.reward = reward;
        this.adPosition = adPosition;
        this.rewardTag = rewardTag;
        this.callback = callback;
        setContentView(R.layout.dialog_video_redbag_layout_ym);
        setCanceledOnTouchOutside(false);
        initWindow();
        initViews();
    }

    /**
     * Back release is reported as handled only once the guide has been shown, and super is never
     * called. Before that, false is returned.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            if (showedGuide) {
                return true;
            }
        }
        return false;
    }

    private void initViews(){
        videoLayout = findViewById(R.id.rl_video_redbag);//整体布局
        TextView maxRewardText = findViewById(R.id.tv_redbag_max);
        giveUpText = findViewById(R.id.tv_reward_give_up);
        adContainer = findViewById(R.id.fl_ad_container_video_red);

        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        lottieAnimationView.enableMergePathsForKitKatAndAbove(true);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            lottieAnimationView.setRenderMode(RenderMode.SOFTWARE);
        } else {
            lottieAnimationView.setRenderMode(RenderMode.HARDWARE);
        }

        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimationView.setAnimation("guide_finger_ym.json");
        lottieAnimationView.playAnimation();

        TextView tipText = findViewById(R.id.tv_redbag_tip);
        adLayout = findViewById(R.id.rl_ad_container);
        analyzed = 1 == SharedPrefs.getInt(MyApplication.getSingleton(), "SP_IS_ANALYZE", 0);
        if (analyzed) {
            tipText.setText("点击就送");
            adLayout.setVisibility(View.GONE);
            // The span covers indices 2 to 4, the digits "500", and sets them to 64 px. The text
            // is appended after whatever maxRewardText already holds.
            SpannableString maxDes = new SpannableString("最高500积分");
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(64);
            maxDes.setSpan(sizeSpan,2,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            maxRewardText.append(maxDes);
        } else {
            tipText.setText("点击就送，可提现");
            // Both branches hide the ad area. Here the span from 2 to 3 enlarges only the digit
            // "5".
            adLayout.setVisibility(View.GONE);
            SpannableString maxDes = new SpannableString("最高5元");
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(64);
            maxDes.setSpan(sizeSpan,2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            maxRewardText.append(maxDes);
        }
        showedGuide = SharedPrefs.getBoolean(activity, "isShowedGuideVideo", false);
        giveUpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the guide has been shown, give-up taps are ignored. Afterwards, cancel()
                // also runs any cancel listener before onClose.
                if (showedGuide){
                    cancel();
                    callback.onClose();
                }
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are switched off first so repeated taps cannot start the hand-off twice.
                // Message 2 later makes the layout clickable again.
                videoLayout.setClickable(false);
                if (activity instanceof MainYMActivity) {
                    // When the main activity reports its first fragment ready, dismissal waits 500
                    // ms via message 1. In every other case RewardVideoManager is called at once
                    // with the ad position.
                    if (((MainYMActivity) activity).isFragmentOneReady()) {
                        handler.sendEmptyMessageDelayed(1, 500);
                    } else {
                        RewardVideoManager.dismissDialogAndNotify(activity, callback, VideoRedBagDialog.this, videoLayout, adPosition);
                    }
                } else {
                    RewardVideoManager.dismissDialogAndNotify(activity, callback, VideoRedBagDialog.this, videoLayout, adPosition);
                }
            }
        });

        // First-time users see the finger animation, and the give-up text stays invisible but
        // keeps its space. Otherwise the animation is removed from the layout.
        if (!showedGuide){
            lottieAnimationView.setVisibility(View.VISIBLE);
            giveUpText.setVisibility(View.INVISIBLE);
        }else{
            lottieAnimationView.setVisibility(View.GONE);
        }

        // Both messages are queued from the constructor, so their delays count from construction,
        // not from show().
        handler.sendEmptyMessageDelayed(0,200L);
        handler.sendEmptyMessageDelayed(2,10000L);
    }

    public int pendingCount = 0;

    /**
     * Java initialises this field after super() returns and before the constructor body runs, so
     * it exists when initViews queues messages. Built without an explicit Looper, it delivers on
     * the looper of the thread that constructs the dialog.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case 0:
                    onShowTimeout();
                    break;
                case 1:
                    RewardVideoManager.dismissDialog(activity, callback, VideoRedBagDialog.this, videoLayout);
                    break;
                case 2:
                    SharedPrefs.putBoolean(activity, "isShowedGuideVideo", true);
                    giveUpText.setVisibility(View.VISIBLE);
                    showedGuide = true;
                    videoLayout.setClickable(true);
                    giveUpText.setClickable(true);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which by default
            // does nothing.
            return false;
        }
    });

    private void onShowTimeout(){
    }
    private void initWindow(){
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation); // 添加动画
        window.setGravity(Gravity.CENTER);
        // Clearing the decor padding and setting MATCH_PARENT width let the layout reach both
        // screen edges.
        window.getDecorView().setPadding(0,0,0,0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗口
        window.setAttributes(lp);
    }

    /**
     * The dialog itself calls only onClose. The callback is also handed to RewardVideoManager
     * together with the dialog.
     */
    public interface RedBagCallback{
        void onCancel();
        void onClose();
        void onRewardFinished();
    }
}
