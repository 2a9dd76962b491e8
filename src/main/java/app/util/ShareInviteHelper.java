/*
 * Fetches invite-share data from the server, loads a background image and a QR image with Glide,
 * composes them into a poster with InvitePosterRenderer, and passes the result to
 * ShareImageHelper. share checks storage permission. If permission is missing, it registers with
 * EventBus and requests it, and onMessageEvent resumes the flow. requestInviteInfo then leads to
 * resetAndLoad, which starts both image loads. Each successful load calls mergeAndShare, which
 * only acts once both images are present. The singleton keeps the activity, URLs, flags and
 * bitmaps across these asynchronous callbacks, and each share call overwrites the activity and
 * target.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.jalredex.youmi.entitys.PermissionYMEvent;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.CommonRequestData;
import com.jalredex.youmi.net_ym.requests.InviteShareInfoYMRequest;
import com.jalredex.youmi.net_ym.responses.InviteShareInfoYMResponse;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

import app.share.render.InvitePosterRenderer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 分享邀请/分享应用图片辅助类
 */

public class ShareInviteHelper {
    /**
     * Created lazily without locking and shared by every caller.
     */
    private static ShareInviteHelper instance;

    /**
     * The activity from the latest share call. It is used for the network call, Glide, toasts and
     * sharing, and stays held by the singleton afterwards.
     */
    private Activity activity;

    /**
     * Checked in share before deciding whether to request permission.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private InviteShareInfoYMResponse inviteInfo;
    /**
     * Filled from the server response, and kept when a later response leaves the field null.
     */
    private String backgroundUrl; // 背景图地址
    private String qrUrl; // 二维码地址

    /**
     * Cleared in resetAndLoad and set by the Glide callbacks. mergeAndShare reads these flags
     * together with the two bitmaps.
     */
    private boolean backgroundLoaded = false; // 背景图是否已加载
    private boolean qrLoaded = false; // 二维码是否已加载

    private Bitmap background; // 背景图
    private Bitmap qrBitmap; // 二维码图片

    /**
     * Not reassigned in this class, so ShareImageHelper always takes its intent route, with
     * shareTarget choosing the target.
     */
    private int shareType = 2; // 分享类型
    /**
     * Passed to ShareImageHelper as shareTo: 1 is the system share, 2 the timeline, 3 a friend.
     */
    private int shareTarget = 1; // 分享目标

    public static ShareInviteHelper getInstance() {
        if (instance == null) {
            instance = new ShareInviteHelper();
        }
        return instance;
    }

    /**
     * Fetches invite info at once if storage write is already granted. Otherwise it requests the
     * permission with REQUEST_CODE_SHARE_INVITE, and the fetch then starts from onMessageEvent.
     */
    public void share(Activity activity, int shareTarget) {
        this.activity = activity;
        this.shareTarget = shareTarget;
        // With permission already granted, the flow goes straight to the fetch, with no EventBus
        // involvement.
        if (EasyPermissions.hasPermissions(activity, permissions)) {
            // 已获得权限
            requestInviteInfo();
        } else {
            // 等权限结果：授权后 BaseActivity 发出 PermissionYMEvent(2004)
            if (!EventBus.getDefault().isRegistered(this)) {
                // Registers before requesting so the result event is received. The isRegistered
                // check avoids EventBus rejecting a second registration of the same subscriber.
                EventBus.getDefault().register(this);
            }
            // 请求权限
            PermissionRequester.requestPermissionsFromServer(
                    activity,
                    PermissionRequester.REQUEST_CODE_SHARE_INVITE,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    ShareInviteHelper.class.getSimpleName(),
                    null
            );
        }
    }

    /**
     * Sticky delivery hands over a result posted before registration, and MAIN runs the handler on
     * the UI thread that the later Glide and Toast calls use.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionYMEvent event) {
        // REQUEST_CODE_SHARE_INVITE is the request code used in share(), so permission results for
        // other places are ignored.
        if (PermissionRequester.REQUEST_CODE_SHARE_INVITE == event.getEventPlace()) {
            // 请求分享信息
            requestInviteInfo();
            // Removing the sticky event stops it from being delivered again on a later
            // registration, which would start a second fetch.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * 请求分享信息
     */
    public void requestInviteInfo() {
        // The body is the whole common request as JSON. The signature uses only the common fields
        // returned by getIncb.
        InviteShareInfoYMRequest inviteShareInfoYMRequest = new InviteShareInfoYMRequest();
        CommonRequestData commonRequestData = new CommonRequestData<>();
        commonRequestData.setData(inviteShareInfoYMRequest);
        Gson gson = new Gson();
        String json = gson.toJson(commonRequestData);
        // 数据签名
        String sppid = RequestSigner.signData(commonRequestData.getIncb());

        // The signature is sent in the sppid header next to the JSON body.
        RequestParams params = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.APP_SHARE_INVITE);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(json);

        // A failure is only logged, so the user sees nothing when the fetch fails.
        ApiClient.getInstance().postWithLogin(activity, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Log.e("获取分享信息", "onSuccess: ==========================" + result);
                // Kept in a field because mergeAndShare passes it to the renderer. Only ret_code
                // "ok" continues the flow.
                inviteInfo = gson.fromJson(result, InviteShareInfoYMResponse.class);
                // 返回成功
                if ("ok".equals(inviteInfo.getRet_code())) {
                    if (inviteInfo.getData().getUrl() != null) {
                        backgroundUrl = inviteInfo.getData().getUrl();
                    }
                    if (inviteInfo.getData().getEqcode() != null) {
                        qrUrl = inviteInfo.getData().getEqcode();
                    }
                    resetAndLoad();
                }
            }

            @Override
            public void onFailed(Throwable throwable, boolean aboolean) {
                Log.e("获取分享信息", "onError: ==========================" + throwable.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 重置数据并加载背景图和二维码
     */
    private void resetAndLoad() {
        // Either URL being null or empty stops the flow with a toast, before any state is reset.
        if (backgroundUrl == null || "".equals(backgroundUrl)) {
            Toast.makeText(activity, "分享图片背景地址为空，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (qrUrl == null || "".equals(qrUrl)) {
            Toast.makeText(activity, "分享图片二维码地址为空，请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Clears the previous round's images so a merge cannot pair one new bitmap with an old
        // one. Both loads then run at the same time and can finish in either order.
        backgroundLoaded = false;
        background = null;
        qrLoaded = false;
        qrBitmap = null;

        loadBackground();
        loadQrCode();
    }

    /**
     * 通过URL地址异步加载背景图片
     */
    private void loadBackground() {
        try {
            // An exception while starting the load is caught and shown as failure toast 3.
            Glide.with(activity)
                    .asBitmap()
                    .load(backgroundUrl)
                    .dontAnimate() // 去掉显示动画
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Posts to the main looper so the toast is shown on the UI thread.
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "背景图片获取失败1:url" + backgroundUrl, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                Bitmap newBitmap = Bitmap.createBitmap(resource);
                                // Taking only the first image for a round keeps a repeated
                                // callback from merging and sharing a second time.
                                if (!backgroundLoaded || background == null) {
                                    background = newBitmap;
                                    backgroundLoaded = true;
                                    // 合成图片
                                    mergeAndShare();
                                }
                            } else {
                                Toast.makeText(activity, "背景图片获取失败2:url" + backgroundUrl, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(activity, "背景图片获取失败3:url" + backgroundUrl, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通过URL地址异步加载二维码图片
     */
    private void loadQrCode() {
        try {
            Glide.with(activity)
                    .asBitmap()
                    .load(qrUrl)
                    .dontAnimate() // 去掉显示动画
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Calls the base handler before posting the toast; the background
                            // loader does not do this.
                            super.onLoadFailed(errorDrawable);
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "二维码图片获取失败1:url" + qrUrl, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                // Same guard as for the background: only the first QR image for a
                                // round triggers a merge.
                                if (!qrLoaded || qrBitmap == null) {
                                    qrBitmap = resource;
                                    qrLoaded = true;
                                    // 合成图片
                                    mergeAndShare();
                                }
                            } else {
                                Toast.makeText(activity, "二维码图片获取失败2:url" + qrUrl, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(activity, "二维码图片获取失败3:url" + qrUrl, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 合成图片并分享
     */
    private void mergeAndShare() {
        // Both loaders call this method, but only the one that finishes second finds all four
        // values set and builds the poster.
        if (backgroundLoaded && background != null && qrLoaded && qrBitmap != null) {
            Bitmap shareBitmap = InvitePosterRenderer.getInstance().generate(background, qrBitmap, inviteInfo);
            if (shareBitmap != null) {
                Log.e("info", "mergeBitmapAndShare: ==============================================");
                // A null poster from the renderer shows a retry toast instead of sharing.
                ShareImageHelper.getInstance().shareBitmap(activity, shareBitmap, shareType, shareTarget);
            } else {
                Toast.makeText(activity, "分享图片生成失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }



}
