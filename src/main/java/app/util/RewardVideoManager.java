/*
 * Drives rewarded-video ads and the server calls around them, held in one lazily created shared
 * instance. playRewardVideo maps a type to an ad position and plays the ad through RewardVideoAd.
 * When the ad reports a reward, requestNewVideoAward posts an encrypted claim and shows a popup
 * with the server's tips. requestVideoAward fetches the ad data for a position and stores it with
 * setRewardParams; onVideoPlayed and requestDoubleAward later read those fields to claim a doubled
 * reward or post a sticky EventBus event. Static helpers show and dismiss a loading dialog, a
 * float window and a red-bag dialog.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.redpacket.util.Md5Util;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.jalredex.youmi.R;
import com.jalredex.youmi.base.MyApplication;
import com.jalredex.youmi.entitys.RewardVideoPlayedYMEvent;
import com.jalredex.youmi.entitys.RewardVideoTypeYMInfo;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.CommonRequestData;
import com.jalredex.youmi.net_ym.requests.RewardVideoDoubleYMRequest;
import com.jalredex.youmi.net_ym.requests.RewardVideoNewYMRequest;
import com.jalredex.youmi.net_ym.requests.RewardVideoYMRequest;
import com.jalredex.youmi.net_ym.responses.RewardNewVideoYMResponse;
import com.jalredex.youmi.net_ym.responses.RewardVideoYMResponse;
import com.jalredex.youmi.net_ym.responses.RewardYMResponse;
import com.zenreren.jklib.utils.Tools;

import org.xutils.http.RequestParams;

import app.dialog.LoadingDialog;
import app.dialog.VideoRedBagDialog;
import org.greenrobot.eventbus.EventBus;

import thirdparty.RewardVideoAd;

public class RewardVideoManager {

    /**
     * Created on the first getInstance call and then shared by every caller, so its fields hold
     * the state from the latest setRewardParams.
     */
    public static RewardVideoManager instance;

    /**
     * Award types read by onVideoPlayed. Types 3, 10 and 14 claim a doubled reward. Types 11 and
     * 12 post an event carrying the double sign, profit and pid. Any other type posts an event
     * with only the type.
     */
    public static final int AWARD_TYPE_3 = 3;
    public static final int AWARD_TYPE_6 = 6;
    public static final int AWARD_TYPE_7 = 7;
    public static final int AWARD_TYPE_10 = 10;
    public static final int AWARD_TYPE_11 = 11;
    public static final int AWARD_TYPE_12 = 12;
    public static final int AWARD_TYPE_13 = 13;
    public static final int AWARD_TYPE_14 = 14;
    public static final int AWARD_TYPE_15 = 15;

    /**
     * Static, so only the latest dialog from showLoading is kept, and dismissLoading closes that
     * one.
     */
    public static LoadingDialog loadingDialog;
    public String tag = RewardVideoManager.class.getSimpleName();
    public Activity activity;
    public RewardVideoYMResponse.DataYMBean.AdvvideoYMBean advVideo;
    public RewardVideoYMResponse.DataYMBean.AdvvideoYMBean bottomAdVideo;
    /**
     * When true, the next playRewardVideo call goes through showVideoAdFallback and resets the
     * flag to false, so it affects a single play.
     */
    public static boolean newAwardFlow = false;
    public int position;
    public RewardVideoTypeYMInfo videoInfo;

    public static RewardVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardVideoManager();
        }
        return instance;
    }

    public void requestVideoAward(Activity activity, int position, RewardVideoTypeYMInfo videoInfo) {

        RewardVideoYMRequest rewardVideoYMRequest = new RewardVideoYMRequest();
        rewardVideoYMRequest.setPosition(position);

        CommonRequestData<RewardVideoYMRequest> reqData = new CommonRequestData<>();
        reqData.setData(rewardVideoYMRequest);
        String jsonStr = new Gson().toJson(reqData);

        RequestParams params = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.APP_GET_REWARD_VIDEO);
        String signStr = RequestSigner.signData(reqData.getIncb());
        params.addHeader("sppid", signStr);

        params.setBodyContentType("application/json");
        // 设置请求的json字符串
        params.setBodyContent(jsonStr);

        ApiClient.getInstance().postWithLogin(activity, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("激励视频", "onSuccess: ==========================" + result);
                RewardVideoYMResponse responseVideoAward = new Gson().fromJson(result, RewardVideoYMResponse.class);
                // Nothing happens unless ret_code is "ok". When the server returns a non-empty
                // sign and a non-zero profit, a fresh RewardVideoTypeYMInfo holding those
                // double-reward values replaces the caller's videoInfo before the ad data is
                // stored.
                if ("ok".equals(responseVideoAward.getRet_code())) {
                    if (!TextUtils.isEmpty(responseVideoAward.getData().getSign()) && responseVideoAward.getData().getProfit() != 0) { //有翻倍
                        RewardVideoTypeYMInfo videoInfo = new RewardVideoTypeYMInfo();
                        videoInfo.setDoubleSign(responseVideoAward.getData().getSign());
                        videoInfo.setDoubleProfit(responseVideoAward.getData().getProfit());
                        setRewardParams(activity, responseVideoAward.getData().getAdvvideo(), responseVideoAward.getData().getBottomadvvideo(), position, videoInfo);
                    } else {
                        setRewardParams(activity, responseVideoAward.getData().getAdvvideo(), responseVideoAward.getData().getBottomadvvideo(), position, videoInfo);
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable, boolean b) {
                Log.e("激励视频", "onError: ==========================" + throwable.getMessage());

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Claims the reward after an ad. The body carries ctype and transmit_param in clear text. Its
     * data field holds the string optime#type#transmitParam, encrypted with RSA under a public key
     * that is kept AES-encrypted in shared preferences. Example: optime 123 with type task_video
     * gives "123#task_video#taskcenter_videotask_rewardvideo" before encryption.
     */
    private void requestNewVideoAward(Activity activity, String type, String transmitParam) {
        Log.d("info", "requestNewVideoAward:");

        RewardVideoNewYMRequest rewardVideoNewYMRequest = new RewardVideoNewYMRequest();
        rewardVideoNewYMRequest.setCtype(type);
        rewardVideoNewYMRequest.setTransmit_param(transmitParam);

        Gson gson = new Gson();
        String requestJson = gson.toJson(rewardVideoNewYMRequest);

        // Any exception here leaves requestJson as the first serialization, made before data was
        // set, and the request is still sent. RsaUtils.encryptString does not throw; on failure it
        // returns an empty string, which then goes out as data.
        try {
            String skey = SharedPrefs.getString(MyApplication.getAppContext(), "SP_URL_USERPIC", "");
            skey = AesUtil.decrypt(skey, "AES_KEY_PLACEHOLDER");
            String jsonStr = new StringBuffer()
                    .append(rewardVideoNewYMRequest.getOptime())
                    .append("#")
                    .append(type)
                    .append("#")
                    .append(transmitParam)
                    .toString();
            jsonStr = RsaUtils.encryptString(skey, jsonStr);

            rewardVideoNewYMRequest.setData(jsonStr);

            // Serialized again so the body includes the encrypted data field.
            requestJson = gson.toJson(rewardVideoNewYMRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("mineInfo", "onSuccess: ==================jsonStr=" + requestJson);
        RequestParams params = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.REWARD_NEWVIDEO_ACTION);
        // The signature is computed over the request object after data was set.
        String signStr = RequestSigner.signRequest(rewardVideoNewYMRequest, null); //签名
        params.addHeader("sppid", signStr);

        params.setBodyContentType("application/json");
        // 设置请求的json字符串
        params.setBodyContent(requestJson);

        ApiClient.getInstance().postWithLogin(activity, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d("奖励", "onSuccess: ==========================" + result);
                RewardNewVideoYMResponse rewardNewVideoYMResponse = new Gson().fromJson(result, RewardNewVideoYMResponse.class);
                // A popup with the server's tips is shown only when ret_code is 1; any other
                // response is just logged.
                if (rewardNewVideoYMResponse != null && rewardNewVideoYMResponse.getRet_code() == 1) {
                    int status = rewardNewVideoYMResponse.getRet_code();
                    if (status == 1) {// 显示奖励
                        Navigator.getInstance().showRewardPopup(activity, "", rewardNewVideoYMResponse.getTips(), "恭喜获得");
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable, boolean b) {
                Log.e("奖励", "onError: ==========================" + throwable.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void playRewardVideo(Activity activity, String type, String extra) {

        // Only two types have ad positions, task_video and dzp_sm_video. Any other type leaves
        // transmit empty, and nothing plays.
        String transmit = "";
        if ("task_video".equals(type)) {
            transmit = "taskcenter_videotask_rewardvideo";
        } else if ("dzp_sm_video".equals(type)) {
            transmit = "taskcenter_bigwheel_rewardvideo";
        }
        if (!Tools.isEmpty(transmit)) {
            if (newAwardFlow) {
                showVideoAdFallback(activity, type, transmit, extra);
                newAwardFlow = false;
            } else {
                showVideoAd(activity, type, transmit, extra);
            }
        }
    }

    /**
     * Plays the rewarded video of the ad position transmitParam. Once it is watched the award is
     * claimed, and the manager hears when it closes.
     */
    private void showVideoAd(Activity activity, String type, String transmitParam, String extra) {
        RewardVideoAd.show(activity, transmitParam, new RewardVideoAd.Listener() {
            @Override
            public void onAdReward() {
                requestNewVideoAward(activity, type, transmitParam);
            }

            @Override
            public void onAdClose() {
                onVideoAdClosed(activity, type, transmitParam, extra);
            }
        });
    }

    /**
     * Plays the same ad as showVideoAd; the newAwardFlow branch differs only in resetting the
     * flag.
     */
    private void showVideoAdFallback(Activity activity, String type, String transmitParam, String extra) {
        showVideoAd(activity, type, transmitParam, extra);
    }

    public void onVideoAdClosed(Activity activity, String type, String transmitParam, String extra) {

    }

    /**
     * Stores the ad data, position, activity and videoInfo that onVideoPlayed and
     * requestDoubleAward read later. Each call overwrites the previous values.
     */
    public void setRewardParams(Activity activity, RewardVideoYMResponse.DataYMBean.AdvvideoYMBean advVideo, RewardVideoYMResponse.DataYMBean.AdvvideoYMBean bottomAdVideo, int position, RewardVideoTypeYMInfo videoInfo) {
        this.position = position;
        this.advVideo = advVideo;
        this.bottomAdVideo = bottomAdVideo;
        this.activity = activity;
        this.videoInfo = videoInfo;
    }

    private void onVideoPlayed(int type, int videoType) {
        switch (type) {
            case AWARD_TYPE_3:
            case AWARD_TYPE_10:
            case AWARD_TYPE_14:
                if (videoInfo != null) {
                    // videoType 0 picks the main ad's pid and any other value picks the bottom
                    // ad's. Nothing is sent when videoInfo is null.
                    if (videoType == 0) {//视频1
                        requestDoubleAward(advVideo.getPid());
                    } else {//视频2
                        requestDoubleAward(bottomAdVideo.getPid());
                    }
                }
                break;
            case AWARD_TYPE_11:
            case AWARD_TYPE_12:
                if (videoInfo != null) {
                    if (videoType == 0) {//视频1
                        // Posted sticky, so a subscriber that registers later still receives the
                        // last event of this class.
                        EventBus.getDefault().postSticky(new RewardVideoPlayedYMEvent(type, videoInfo.getDoubleSign(), videoInfo.getDoubleProfit(),advVideo.getPid()));
                    } else {
                        EventBus.getDefault().postSticky(new RewardVideoPlayedYMEvent(type, videoInfo.getDoubleSign(), videoInfo.getDoubleProfit(), bottomAdVideo.getPid()));
                    }
                }
                break;
            default:
                EventBus.getDefault().postSticky(new RewardVideoPlayedYMEvent(type));
                break;
        }
    }


    public static void showFloatWindow(Activity activity) {
        // Inflated with no parent and shown at the top of the window. It is focusable and is not
        // closed by touches outside it.
        View popWindowView = activity.getLayoutInflater().inflate(R.layout.layout_video_ad_float_ym, null);
        final PopupWindow popWindow = new PopupWindow(popWindowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(false);
        popWindow.setFocusable(true);
        popWindow.showAtLocation(popWindowView, Gravity.TOP, 0, 0);
    }


    /**
     * Claims the doubled reward for ad pid, using the gold and sign stored in videoInfo and the
     * stored position. setRewardParams must therefore have run with a non-null videoInfo.
     */
    private void requestDoubleAward(int pid) {
        Log.e("info", "requestVideoDoubleAward: ===翻倍");

        RewardVideoDoubleYMRequest rewardVideoDoubleYMRequest = new RewardVideoDoubleYMRequest();
        rewardVideoDoubleYMRequest.setGold(videoInfo.getDoubleProfit());
        rewardVideoDoubleYMRequest.setSign(videoInfo.getDoubleSign());
        rewardVideoDoubleYMRequest.setRelationid(pid);
        rewardVideoDoubleYMRequest.setPosition(position);

        CommonRequestData<RewardVideoDoubleYMRequest> reqDoubleData = new CommonRequestData<>();
        String spbid = new StringBuffer()
                .append(UserPrefs.getUserId())
                .append(NetworkUtils.getIPAddress(true))
                .append(reqDoubleData.getIncb().getOptime())
                .append("SIGN_SALT_PLACEHOLDER")
                .append(videoInfo.getDoubleProfit())
                .toString();

        spbid = Md5Util.md5WithJuheSalt(spbid);
        rewardVideoDoubleYMRequest.setSpbid(spbid);
        reqDoubleData.setData(rewardVideoDoubleYMRequest);


        String requestJson = new Gson().toJson(reqDoubleData);
        RequestParams params = new RequestParams(AppYMUrl.getHOST()+ AppYMUrl.APP_GET_DOUBLE_REWARD);
        String signStr = RequestSigner.signData(reqDoubleData.getIncb());
        params.addHeader("sppid", signStr);
        params.setBodyContentType("application/json");
        // 设置请求的json字符串
        params.setBodyContent(requestJson);

        ApiClient.getInstance().postWithLogin(activity, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("翻倍奖励", "onSuccess: ==========================" + result);
                RewardYMResponse doubleVideoResponse = new Gson().fromJson(result, RewardYMResponse.class);
                // Only ret_code 1 shows the popup with the server's tips.
                if (doubleVideoResponse.getRet_code() == 1) {
                    Navigator.getInstance().showRewardPopup(activity, "", doubleVideoResponse.getTips()
                            , "恭喜获得");
                }
            }

            @Override
            public void onFailed(Throwable throwable, boolean b) {
                Log.e("翻倍奖励", "onError: ==========================" + throwable.getMessage());

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Closes the dialog if one is given, then calls onRewardFinished, which runs even when there
     * is no dialog; callback must not be null.
     */
    public static void dismissDialogAndNotify(Activity activity, VideoRedBagDialog.RedBagCallback callback, VideoRedBagDialog dialog, LinearLayout adlayout, String requestId) {
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.onRewardFinished();
    }

    /**
     * Same steps as dismissDialogAndNotify.
     */
    public static void dismissDialog(Activity activity, VideoRedBagDialog.RedBagCallback callback, VideoRedBagDialog dialog, LinearLayout adlayout) {
        if (dialog != null) {
            dialog.dismiss();
        }
        callback.onRewardFinished();
    }

    public static void showLoading(Activity activity) {
        try {
            // Each call makes a new dialog that replaces the stored one. It is shown only while
            // the activity is not finishing, and any exception is printed rather than thrown.
            loadingDialog = new LoadingDialog(activity);
            if (!activity.isFinishing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissLoading() {
        try {
            // Dismisses only the latest dialog from showLoading; errors during dismiss are printed
            // and ignored.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
