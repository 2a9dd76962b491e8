/*
 * Bridges a WebView page to native features: each @JavascriptInterface method is exposed to page
 * JavaScript and turns one call into navigation, sharing, a sticky EventBus post, a reward video,
 * a signed reward request or a WeChat authorization. Android runs these methods on a WebView
 * background thread, so the methods that show UI first hand their work to the main-thread
 * executor. The held Activity is the context for every navigation, popup and permission request,
 * while mContext is used only for the WeChat preference writes.
 */
package com.jalredex.youmi.net_ym;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import app.util.ApiClient;
import app.util.DeviceUtils;
import app.util.Navigator;
import app.util.PermissionRequester;
import app.util.RequestSigner;
import app.util.RewardVideoManager;
import app.util.RsaUtils;
import app.util.ShareInviteHelper;
import app.util.SharedPrefs;

import com.google.gson.Gson;
import com.jalredex.youmi.base.MyApplication;
import com.jalredex.youmi.entitys.MainFragmentsToYMEvent;
import com.jalredex.youmi.net_ym.requests.RewardVideoNewYMRequest;
import com.jalredex.youmi.net_ym.responses.RewardNewVideoYMResponse;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.utils.WechatSp;
import app.util.AesUtil;
import com.zenreren.jklib.executor.DefaultExecutorSupplier;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.EasyPermissions;

public class AndroidYMJsUtils implements Serializable {
    public final String TAG = "AndroidYMJsUtils";
    public Context mContext;
    public final Activity mActivity;
    public WebView mWebView;
    // true 代表Fragment false 代表Activity
    public boolean isFragment = false;

    /**
     * Full constructor; the three-argument one leaves mWebView null, so code that needs the
     * WebView must be built through this one.
     */
    public AndroidYMJsUtils(Context context, WebView webview, Activity activity, boolean isFragment) {
        this.mContext = context;
        this.mActivity = activity;
        this.isFragment = isFragment;
        this.mWebView = webview;
    }

    public AndroidYMJsUtils(Context context, Activity activity, boolean isFragment) {
        this.mContext = context;
        this.mActivity = activity;
        this.isFragment = isFragment;
    }

    @JavascriptInterface
    public void shareInvitePic(int type) {
        // type 0 maps to share mode 3 and every other value, negatives included, to mode 2; for
        // example type 1 shares with mode 2.
        if (type == 0) {
            ShareInviteHelper.getInstance().share(mActivity, 3);
        } else {
            ShareInviteHelper.getInstance().share(mActivity, 2);
        }

    }

    /**
     * 跳转到H5
     *
     * @param url H5地址
     */
    @JavascriptInterface
    public void toWebViewActivity(String url) {
        // The URL from the page is forwarded unchanged; no scheme or host check is done here.
        Navigator.getInstance().openWebView(mActivity, url);
    }

    //用浏览器打开H5
    @JavascriptInterface
    public void toOpenBrowserActivity(String url) {
        Navigator.getInstance().openBrowser(mActivity, url);
    }

    @JavascriptInterface
    public void toPlayTaskActivity() {
        Navigator.getInstance().openPlayTask(mActivity);
    }

    @JavascriptInterface
    public void toXZTaskActivity() {
        Log.e("AndroidYMJsUtils", "toXZTaskActivity: =========");
    }

    @JavascriptInterface
    public void toYYTKKZActivity() {
        Navigator.getInstance().openYYTKKZ(mActivity);
    }

    /**
     * 需要读取手机状态权限，没有时先申请
     */
    @JavascriptInterface
    public void toYYTPlayTaskActivity() {
        // hasPermissions is true only when READ_PHONE_STATE is already granted; otherwise the
        // request goes through PermissionRequester with a task-specific request code and this
        // class's simple name, and this call itself never opens the task page.
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_PHONE_STATE)) {
            Navigator.getInstance().openYYTPlayTask(mActivity);
        } else {
            PermissionRequester.requestPermissionsFromServer(mActivity
                    , PermissionRequester.REQUEST_CODE_PLAY_TASK
                    , new String[]{Manifest.permission.READ_PHONE_STATE},
                    getClass().getSimpleName(), null);
        }
    }

    @JavascriptInterface
    public void toYYTWeiChatTaskActivity() {
        // Same permission gate as toYYTPlayTaskActivity but with REQUEST_CODE_WECHAT_TASK, so the
        // permission result can be matched to this task and not to the play task.
        if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.READ_PHONE_STATE)) {
            Navigator.getInstance().openYYTWeiChatTask(mActivity);
        } else {
            PermissionRequester.requestPermissionsFromServer(mActivity
                    , PermissionRequester.REQUEST_CODE_WECHAT_TASK
                    , new String[]{Manifest.permission.READ_PHONE_STATE},
                    getClass().getSimpleName(), null);
        }
    }

    //打开登录页
    @JavascriptInterface
    public void toLogin() {
        Navigator.getInstance().openLogin(mActivity);
    }

    //绑定手机号
    @JavascriptInterface
    public void bindPhone() {
        Navigator.getInstance().openBindPhone(mActivity);
    }

    /**
     * 跳转到游戏仙玩
     */
    @JavascriptInterface
    public void toGameXianWanActivity() {
        Navigator.getInstance().openGameXianWan(mActivity);
    }

    //跳转到成就页面
    @JavascriptInterface
    public void toMedal() {
        Navigator.getInstance().openAchievement(mActivity);
    }

    /**
     * 游戏仙玩-开始玩
     */
    @JavascriptInterface
    public void toYXDGameActivity(String adid, int step_goal) {
        Log.e("AndroidYMJsUtils", "toYXDGameActivity: =========" + adid);

        // adid and step_goal are passed on exactly as the page supplied them.
        Navigator.getInstance().openYXDGame(mActivity, adid, step_goal);

    }

    /**
     * 跳转到tab
     */
    @JavascriptInterface
    public void toMainFragment(int selectFragment) {
        // Posting sticky keeps the latest event in EventBus, so a subscriber that registers later
        // still receives it; a newer sticky post of the same type replaces the older one.
        EventBus.getDefault().postSticky(new MainFragmentsToYMEvent(selectFragment));
    }

    /**
     * 播放激励视频并领取
     */
    @JavascriptInterface
    public void showVideoAndReward(String ctype, String transmit_param) {
        // Video playback touches UI, so it is queued on the main thread instead of running on the
        // bridge thread; ctype and transmit_param pass through untouched.
        DefaultExecutorSupplier.getInstance().forMainThreadTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        RewardVideoManager.getInstance().playRewardVideo(mActivity, ctype, transmit_param);
                    }
                });
    }

    @JavascriptInterface
    public void showBXMAD(int type) {
        Log.e(TAG, "showBXMAD: =========position");
    }

    //奖励弹框
    @JavascriptInterface
    public void showRewardDialog(final String position, final String rewardDes, final String rewardTitle) {
        // Shows the popup form through showRewardPopup, whereas showSignRewardDialog sends the
        // same three arguments to openRewardUI.
        DefaultExecutorSupplier.getInstance().forMainThreadTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        Navigator.getInstance().showRewardPopup(mActivity,
                                position, rewardDes, rewardTitle);
                    }
                });
    }


    //点击签到打开对应弹框
    @JavascriptInterface
    public void showSignRewardDialog(final String position, final String rewardDes, final String rewardTitle) {
        DefaultExecutorSupplier.getInstance().forMainThreadTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        Navigator.getInstance().openRewardUI(mActivity,
                                position, rewardDes, rewardTitle);
                    }
                });
    }

    //弹框需要签名的奖励事件
    @JavascriptInterface
    public void accountRewardDialog(final String position, final String transmit_param) {
        // Moves to the main thread before starting the signed reward request, so the request and
        // its result popup begin from there.
        DefaultExecutorSupplier.getInstance().forMainThreadTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        requestAccountAndAwardYM(mActivity,
                                position, transmit_param);
                    }
                });
    }

    /**
     * @param position       广告位置
     * @param transmit_param 透传参数
     */
    private void requestAccountAndAwardYM(final Activity activity, String position, String transmit_param) {
        Log.d("info", "requestNewVideoAward:");
        // Builds the signed task-reward request: ctype is the ad position and transmit_param is
        // passed through to the server.
        RewardVideoNewYMRequest request = new RewardVideoNewYMRequest();
        request.setCtype(position);
        request.setTransmit_param(transmit_param);
        // Gson form without the data field; it remains the body if any step in the try block
        // throws.
        String jsonStr = new Gson().toJson(request);
        try {
            // The stored value is decrypted and then used as the key for RsaUtils.encryptString;
            // with nothing stored the empty default goes into decrypt.
            String session = SharedPrefs.getString(MyApplication.getAppContext(), "SP_URL_USERPIC", "");
            session = AesUtil.decrypt(session, "YOUR_AES_KEY");
            // The plaintext joins optime, position and transmit_param with '#'; for example optime
            // 123, position box and transmit_param abc give 123#box#abc.
            String requestDataTmp = new StringBuffer().append(request.getOptime()).append("#").append(position).append("#").append(transmit_param).toString();
            //加密
            String requestData = RsaUtils.encryptString(session, requestDataTmp);
            request.setData(requestData);
            // Serialized again with fastjson after data is set, so the encrypted field is in the
            // body when every step succeeds.
            jsonStr = JSON.toJSONString(request);
        } catch (Exception e) {
            // Any failure is only printed; the request still goes out with the earlier Gson body
            // and without the data field.
            e.printStackTrace();
        }

        Log.d("requestNewVideoAward", "onSuccess: ==================" + "jsonStr=" + jsonStr);
        RequestParams entity = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.REWARD_TASK_ACTION);

        // The signature is computed from the request object after data may have been set and is
        // sent in the sppid header.
        String signature = RequestSigner.signRequest(request, null);
        entity.addHeader("sppid", signature);
        entity.setBodyContentType("application/json");
        entity.setBodyContent(jsonStr);
        ApiClient.getInstance().postWithLogin(activity, entity, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                Log.d("奖励", "onSuccess: ==========================" + data);
                RewardNewVideoYMResponse response = new Gson().fromJson(data, RewardNewVideoYMResponse.class);
                // Gson returns null for an empty response body, so an empty reply ends here
                // without a popup.
                if (response == null) {
                    return;
                }
                // Only ret_code 1 shows the popup, using the server tips as its text and an empty
                // position; any other code is silently ignored.
                if (response.getRet_code() == 1) {
                    Navigator.getInstance().showRewardPopup(activity, "", response.getTips(), "恭喜获得");
                }
            }

            @Override
            public void onFailed(Throwable ex, boolean b) {
                // A failure is only logged; the page gets no callback about the result.
                Log.e("奖励", "onError: ==========================" + ex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });

    }


    //    微信开启自动搜索关注公众号 -friendId -- 公众号原ID
    @JavascriptInterface
    public void toBindTXWX(String friendId) {
        Log.i(TAG, "toDoBindWXAuth: 去绑定微信 -- " + friendId);
        //  step 1: 需要去微信申请AppId
        WechatSp.with(mContext).putString("fz_wechat_share_appid_key", friendId);
        WechatSp.with(mContext).putString("fz_wechat_share_appid_key", "YOUR_WECHAT_APP_ID");
        WechatSp.with(mContext).putString("fz_wechat_share_pkg_key", "com.jalredex.youmi");
        // Checks for the WeChat client package; friendId is stored and the auth request sent only
        // when the client is installed, otherwise a toast is the only effect.
        if (DeviceUtils.isPackageInstalled("com.tencent.mm")) {
            // 1.1 存在本地，当前公众号的OriID
            SharedPrefs.putString(MyApplication.getAppContext(), "SP_RELEVANCE_WX_GZH", friendId);
            // 自动弹框绑定
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The WeChat SDK returns this state in the authorization response, letting the
            // response handler tell this flow apart from h5_wechat_access_no_need_login.
            req.state = "h5_bind_tx_wx";
            MyApplication.mWXApi.sendReq(req);
            DeviceUtils.showShortToast("正在启动微信...");
        } else {
            DeviceUtils.showShortToast("请先安装微信客户端");
        }
    }


    //绑定微信（无需登录）
    @JavascriptInterface
    public void toBindWXNoNeedLogin(String friendId) {
        // Unlike toBindTXWX, friendId is only logged here and nothing is stored for it.
        Log.i(TAG, "toDoBindWXAuth: 去绑定微信 -- " + friendId);
        //  step 1: 需要去微信申请AppId
        WechatSp.with(mContext).putString("fz_wechat_share_appid_key", "YOUR_WECHAT_APP_ID");
        WechatSp.with(mContext).putString("fz_wechat_share_pkg_key", "com.jalredex.youmi");
        if (DeviceUtils.isPackageInstalled("com.tencent.mm")) {
            // 自动弹框绑定
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // This distinct state lets the authorization response be routed to the no-login
            // binding flow.
            req.state = "h5_wechat_access_no_need_login";
            MyApplication.mWXApi.sendReq(req);
            DeviceUtils.showShortToast("正在启动微信...");
        } else {
            DeviceUtils.showShortToast("请先安装微信客户端");
        }
    }

}
