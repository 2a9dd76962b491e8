/*
 * Shows a centered detail popup for one medal, picking the artwork, status label, date visibility
 * and glow effect from the medal's flag status, and closing on either the share area or the close
 * icon. The constructor sets the content view before setupWindow and bindViews, so every view
 * lookup finds its view. While started, the dialog is registered with the default EventBus, and
 * its subscriber clears a sticky permission event aimed at the achievement request code.
 * requestShare sends a signed JSON post and, on an "ok" reply, opens a poster dialog whose two
 * buttons hand different mode numbers to the share picture manager.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import app.util.PermissionRequester;
import app.util.RequestSigner;
import app.util.SharePicManager;
import app.util.ToastHelper;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalredex.youmi.R;
import com.jalredex.youmi.entitys.PermissionYMEvent;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.ExchangeAchievementSHYMRequest;
import com.jalredex.youmi.net_ym.responses.AchievementSHYMResponse;
import com.jalredex.youmi.net_ym.responses.ShareAchievementPicYMResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

public class AchievementDialog extends Dialog {

    /**
     * Kept apart from the dialog's context because it loads the rotate animation, hosts the poster
     * dialog and supplies the isFinishing check before that dialog is shown.
     */
    public final Activity activity;
    public final AchievementSHYMResponse.MedalSHListBean.MListBean medalInfo;
    public ImageView closeButton;
    public ImageView iconImage;
    public ImageView lightImage;
    public TextView nameText;
    public TextView descText;
    public TextView dateText;
    public LinearLayout shareLayout;
    public TextView exchangeText;
    public TextView rewardText;

    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public AchievementDialog(@NonNull Context context, AchievementSHYMResponse.MedalSHListBean.MListBean medalInfo, Activity activity) {
        // The layout must be set here, before bindViews runs, because findViewById only searches
        // this dialog's content view.
        super(context,R.style.dialog_custom);
        setContentView(R.layout.dialog_achievement_detail_ym);
        this.activity = activity;
        this.medalInfo = medalInfo;
        setCanceledOnTouchOutside(false);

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
    }

    private void bindViews() {
        lightImage = findViewById(R.id.iv_achievementLight);
        iconImage = findViewById(R.id.iv_achievementIcon);
        closeButton = findViewById(R.id.iv_close);
        nameText = findViewById(R.id.tv_achievementName);
        descText = findViewById(R.id.tv_achievementDes);
        dateText = findViewById(R.id.tv_achievementDate);
        shareLayout = findViewById(R.id.ll_share);
        exchangeText = findViewById(R.id.tv_exchangeCoin);
        rewardText = findViewById(R.id.tv_rewardDes);

        String url;
        // 如果是3就显示领取，如果是2就显示已领取
        if (medalInfo.getFlagstatus() == 3) { //3显示领取
            shareLayout.setBackgroundResource(R.drawable.bg_achievement_share_ym);
            exchangeText.setText("领取");
            url = medalInfo.getActivate_img_url();
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(medalInfo.getDate());
        } else if (medalInfo.getFlagstatus() == 2){ //已领取
            shareLayout.setBackgroundResource(R.drawable.bg_achievement_share_ym);
            exchangeText.setText("已领取");
            url = medalInfo.getActivate_img_url();
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(medalInfo.getDate());
        } else{ //未获得
            shareLayout.setBackgroundResource(R.drawable.bg_achievement_un_get_ym);
            exchangeText.setText("未获得");
            url = medalInfo.getDeactivate_img_url();
            // GONE rather than INVISIBLE, so the missing date takes no space in the layout.
            dateText.setVisibility(View.GONE);
        }

        //加载图片
        Glide.with(getContext()).load(url).into(iconImage);
        nameText.setText(medalInfo.getMedalname());
        descText.setText(medalInfo.getComments());
        rewardText.setText(medalInfo.getReward_text());
        // The share area only closes the dialog, the same as the close icon.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //这里只有关闭的效果
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //是否需要光照的效果
        if (medalInfo.getFlagstatus() == 2) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ym_rotate_anim);
            lightImage.setImageResource(R.drawable.achievement_light_ym);
            lightImage.startAnimation(animation);
        } else {
            lightImage.setImageResource(R.drawable.achievement_light_gray_ym);

        }
    }

    /**
     * Serializes a fresh request object to JSON with Gson. It signs that same object and sends the
     * JSON body to the share endpoint with the signature in the "sppid" header.
     */
    private void requestShare(){
        ExchangeAchievementSHYMRequest requestObj = new ExchangeAchievementSHYMRequest();

        Gson gson = new Gson();
        final String jsonStr = gson.toJson(requestObj);
        Log.e("mineInfo", "onSuccess: ==================jsonStr="+jsonStr);

        RequestParams params = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.ACHIEVEMENT_SHARE_ONE);
        // The signature is computed from the request object, not from the JSON string, with null
        // as the second argument.
        String sign = RequestSigner.signRequest(requestObj, null);
        params.addHeader("sppid", sign);

        params.setBodyContentType("application/json");
        params.setBodyContent(jsonStr);

        ApiClient.getInstance().postRequest(params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess( String data) {
                Log.e("分享勋章", "onSuccess: =========================="+data);
                // Only a ret_code of "ok" continues. Any other reply shows nothing, and network
                // failures are only logged.
                ShareAchievementPicYMResponse shareAchievementPicResponse = new Gson().fromJson(data, ShareAchievementPicYMResponse.class);
                if("ok".equals(shareAchievementPicResponse.getRet_code())) {
                    // Both poster buttons reuse the parsed response: the first passes mode 2 and
                    // the second passes mode 3 to SharePicManager, each after a toast asking the
                    // user to wait.
                    Dialog shareDialog = new SharePosterDialog(activity, new SharePosterDialog.PosterListener() {
                        @Override
                        public void onFirstShareClick() {
                            ToastHelper.showCenteredToast("分享海报生成中，请等待2秒");
                            SharePicManager.getInstance().init(activity, 2, shareAchievementPicResponse);
                        }

                        @Override
                        public void onSecondShareClick() {
                            ToastHelper.showCenteredToast("分享海报生成中，请等待2秒");
                            SharePicManager.getInstance().init(activity,3,shareAchievementPicResponse);
                        }
                    });
                    // The reply arrives asynchronously, so the host activity may already be
                    // finishing, and showing a window for it then can fail.
                    if (!activity.isFinishing()) {
                        shareDialog.show();
                    }
                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                Log.e("分享勋章", "onError: =========================="+ex.getMessage());

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Because the subscription is sticky, the last posted PermissionYMEvent is delivered on the
     * main thread as soon as the dialog registers. Only events for the achievement place are
     * removed, so sticky events for other places stay on the bus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionYMEvent event) {
        if (PermissionRequester.REQUEST_CODE_ACHIEVEMENT == event.getEventPlace()) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregister in onStop, so the bus holds no
        // reference to a stopped dialog. EventBus also rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
