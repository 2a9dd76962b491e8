/*
 * Presents a coin reward popup that spans the full screen width, showing the server's reward tips
 * and a double-reward button that stays only when the response flags it. Pressing receive runs the
 * optional callback, plays a drop sound when the voice preference allows, and then cancels the
 * dialog. The two constructors differ only in whether a callback is stored; without one, receive
 * still plays the sound and closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.SharedPrefs;

import com.jalredex.youmi.R;
import com.jalredex.youmi.net_ym.responses.RewardYMResponse;
import com.jalredex.youmi.widgets.MoveAroundYMFrameLayout;
import com.jalredex.youmi.widgets.RoundRectYMLayout;

//领取金币奖励的弹窗
public class RewardDialog extends Dialog {

    public final Activity activity;

    public TextView timer;

    public ImageView imgAd;
    public ImageView logo;
    public RoundRectYMLayout expressContentView;
    public RelativeLayout ad;
    public MoveAroundYMFrameLayout clickContainerLayout;
    public TextView adTitle;
    public TextView adDes;
    public TextView receive;
    public LinearLayout container;
    public final RewardYMResponse rewardInfo;
    public TextView awardDes;
    public TextView doubleAward;
    public int countdown = 3;
    public RewardCallback callback;
    public String sourceTag;

    /**
     * The callback may be null, and the receive click checks for that before calling it.
     */
    public RewardDialog(@NonNull Activity activity, String sourceTag, RewardYMResponse awardInfo, RewardCallback callback) {
        super(activity, R.style.dialog_custom);
        this.activity = activity;
        setContentView(R.layout.dialog_coin_award_ym);
        setCanceledOnTouchOutside(false);
        this.sourceTag = sourceTag;
        this.rewardInfo = awardInfo;
        this.callback = callback;
        setupWindow();
        bindViews();
    }

    /**
     * This overload leaves callback null, so receive only plays the sound and closes the dialog.
     */
    public RewardDialog(@NonNull Activity activity, String sourceTag, RewardYMResponse awardInfo) {
        super(activity, R.style.dialog_custom);
        this.activity = activity;
        setContentView(R.layout.dialog_coin_award_ym);
        setCanceledOnTouchOutside(false);
        this.sourceTag = sourceTag;
        this.rewardInfo = awardInfo;
        setupWindow();
        bindViews();
    }

    /**
     * setup Window
     */

    private void setupWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        dialogWindow.setGravity(Gravity.CENTER);
        // Removing the decor view's padding and setting MATCH_PARENT width together let the
        // content reach both screen edges.
        View view = dialogWindow.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    private void bindViews() {
        awardDes = findViewById(R.id.tv_awardDes);
        doubleAward = findViewById(R.id.tv_doubleAward);
        adTitle = findViewById(R.id.tv_adTitle);
        adDes = findViewById(R.id.tv_adDetail);
        timer = findViewById(R.id.tv_timerText);
        imgAd = findViewById(R.id.iv_adImg);
        logo = findViewById(R.id.iv_logo);
        expressContentView = findViewById(R.id.rl_expressContent);
        ad = findViewById(R.id.rl_adBottomLayout);
        clickContainerLayout = findViewById(R.id.mfl_layout);
        receive = findViewById(R.id.tv_award_receive);

        // With a null response, the tips keep the layout's default text and the double-reward
        // button stays visible.
        if (rewardInfo != null) {
            awardDes.setText(rewardInfo.getTips());
            //我们显示的内容就是相应的接口的内容，并且根据接口的反馈判断是否显示 双倍领取的按钮
            if (rewardInfo.getIsdouble() != 1) {// 1执行双倍领取
                doubleAward.setVisibility(View.GONE);
            }
        }

        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is callback, then sound, then cancel. cancel() also fires any cancel
                // listener set on this dialog before dismissing it.
                if (callback != null) {
                    callback.onReward();
                }
                playSound();
                cancel();
            }
        });

        doubleAward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击双倍奖励
            }
        });

        handler.sendEmptyMessageDelayed(0, 500);
    }

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    break;
            }
            return false;
        }
    });



    /**
     * Plays nothing once the activity is finishing. The "voice_on_off" preference defaults to
     * true, so the sound plays if the user never set it. MediaPlayer.create may return null, which
     * is checked. Any exception is logged and swallowed, so the receive click still closes the
     * dialog.
     */
    private void playSound() {
        if (!activity.isFinishing()) {
            try {
                if (SharedPrefs.getBoolean(activity, "voice_on_off", true)) {
                    MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.diaoluo_da_ym);
                    if (mediaPlayer != null) {
                        Log.i("ReadRewardUI", "mediaPlayer.start()");
                        // Released once the sound has played.
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        mediaPlayer.start();
                    }
                }
            } catch (Exception e) {
                Log.e("ReadRewardUI", "获取音效失败 == " + e.getMessage());
            }
        }
    }


    /**
     * Fired on each receive click, before the dialog closes.
     */
    public interface RewardCallback {
        void onReward();
    }
}
