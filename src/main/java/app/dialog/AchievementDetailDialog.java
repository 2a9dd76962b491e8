/*
 * Shows one medal's details in a centered dialog that an outside touch cannot close, and lets the
 * user redeem a medal that is not yet activated for points. The constructor inflates the layout,
 * sets up the window, then binds the views. The medal's flagstatus decides which image URL loads,
 * whether the date text or the exchange button shows, and whether the halo spins. Tapping the
 * exchange row sends a signed JSON POST through ApiClient. On a success code of 1 the dialog
 * dismisses itself and posts a sticky refresh event so medal lists can reload.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ApiClient;
import app.util.DeviceUtils;
import app.util.RequestSigner;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalredex.youmi.R;
import com.jalredex.youmi.entitys.RefreshAchievementListYMEvent;
import org.greenrobot.eventbus.EventBus;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.ExchangeAchievementSHYMRequest;
import com.jalredex.youmi.net_ym.responses.AchievementSHYMResponse;
import com.jalredex.youmi.net_ym.responses.RewardYMResponse;

import org.xutils.http.RequestParams;

public class AchievementDetailDialog extends Dialog {
    public final Activity activity;
    /**
     * The medal entry being shown. initViews reads it for display, and requestExchange reads its
     * id, type and name again to build the request.
     */
    public final AchievementSHYMResponse.MedalSHListBean.MListBean achievement;

    public ImageView lightImage, iconImage, closeImage;
    public TextView nameText, desText,dateText, coinText;
    public LinearLayout exchangeLayout;
    /**
     * Takes two activities: the first goes to Dialog as the window context, and the second is
     * stored for the rotate animation and the POST call. setContentView must run before initViews
     * so that findViewById can find the layout's views.
     */
    public AchievementDetailDialog(@NonNull Activity context, AchievementSHYMResponse.MedalSHListBean.MListBean rewardYMResponse, Activity activity) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_sh_achievement_detail_ym);
        this.activity = activity;
        this.achievement = rewardYMResponse;

        setCanceledOnTouchOutside(false);
        initWindow();
        initViews();
    }

    private void initViews(){
        ImageView coinImage = findViewById(R.id.img_coin);
        lightImage = findViewById(R.id.iv_achievementLight);
        iconImage = findViewById(R.id.iv_achievementIcon);
        closeImage = findViewById(R.id.iv_close);
        nameText = findViewById(R.id.tv_achievementName);
        desText = findViewById(R.id.tv_achievementDes);
        dateText = findViewById(R.id.tv_achievementDate);
        exchangeLayout = findViewById(R.id.ll_getAchievement);
        coinText = findViewById(R.id.tv_exchangeCoin);

        // The coin icon is hidden in both the activated and the inactive case.
        coinImage.setVisibility(View.GONE);

        // Any flagstatus other than 2, including unknown values, takes the inactive branch: the
        // grey image, the exchange button with its point cost, and no date.
        String iconUrl;
        // flagstatus=2-激活
        if (achievement.getFlagstatus() == 2) {
            iconUrl = achievement.getActivate_img_url();
            dateText.setVisibility(View.VISIBLE);
            exchangeLayout.setVisibility(View.GONE);
            dateText.setText(achievement.getDate());
        } else {
            iconUrl = achievement.getDeactivate_img_url();
            dateText.setVisibility(View.GONE);
            exchangeLayout.setVisibility(View.VISIBLE);
            // String concatenation turns the cost into text, so a cost of 50 shows as "50积分".
            coinText.setText(achievement.getExchange_coin() + "积分");
        }
        Glide.with(getContext()).load(iconUrl).into(iconImage);
        nameText.setText(achievement.getMedalname());
        desText.setText(achievement.getComments());

        // The listener is attached for activated medals too, but there the row is GONE and cannot
        // be tapped.
        exchangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestExchange();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The flagstatus check is repeated for the halo. Activated medals get the coloured light
        // with a rotation animation, and all others get a static grey image.
        if (achievement.getFlagstatus() == 2) {
            Animation rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.ym_rotate_anim);
            lightImage.setImageResource(R.drawable.achievement_light_ym);
            lightImage.startAnimation(rotateAnim);
        } else {
            lightImage.setImageResource(R.drawable.achievement_light_gray_ym);
        }

    }
    private void initWindow(){
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation); // 添加动画
        window.setGravity(Gravity.CENTER);
    }

    private void requestExchange() {
        Log.e("info", "exchangeAchievement: 兑换勋章===================");
        ExchangeAchievementSHYMRequest request = new ExchangeAchievementSHYMRequest();
        // Only id, medal type and name are copied in. The same object is serialised as the body
        // and signed.
        request.setId(achievement.getId());
        request.setMedaltype(achievement.getMedaltype());
        request.setMedalname(achievement.getMedalname());

        Gson gson = new Gson();
        String jsonStr = gson.toJson(request);
        Log.e("mineInfo", "onSuccess: ==================jsonStr=" + jsonStr);

        RequestParams params = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.ACHIEVEMENT_SH_EXCHANGE);

        // The signature is computed from the request object and sent in the sppid header, while
        // the body carries the Gson JSON built above.
        String sign = RequestSigner.signRequest(request, null);
        params.addHeader("sppid", sign);
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);

        // The stored activity, not the dialog, is passed to ApiClient as the caller's context.
        ApiClient.getInstance().postWithLogin(activity, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("兑换勋章", "onSuccess: ==========================" + result);
                // The captured Gson instance parses the reply. A null result or any ret_code other
                // than 1 shows nothing and leaves the dialog open.
                RewardYMResponse data = gson.fromJson(result, RewardYMResponse.class);
                if (data != null && data.getRet_code() == 1) {
                    DeviceUtils.showShortToast("领取成功");
                    dismiss();
                    // The event is posted sticky, so a subscriber that registers after this still
                    // receives the latest one.
                    EventBus.getDefault().postSticky(new RefreshAchievementListYMEvent());
                }
            }
            @Override
            public void onFailed(Throwable throwable, boolean isOnCallback) {
                // Failures are only logged. The dialog stays open and the exchange row can be
                // tapped again.
                Log.e("兑换勋章", "onError: ==========================" + throwable.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

}
