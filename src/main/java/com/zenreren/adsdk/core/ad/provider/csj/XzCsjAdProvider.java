/*
 * Connects the TTVfSdk ad SDK to the app's ad callbacks for banner, feed template, self-rendered
 * feed, full-screen video, interstitial, splash and rewarded video placements. Every load and
 * preload method except the container-less feed-native overload builds a VfSlot from the source's
 * code id, asks TTVfSdk for a TTVfNative, and fails through requestFailed when none comes back.
 * SDK callbacks then drive IXzAdRequestCallback for the request result, the placement listener for
 * show, click, skip, close and reward events, and reportEvent with a placement tag such as
 * sdk_banner. Preload methods keep loaded ads in inherited fields or, for interstitials, in a map
 * keyed by ad location code, and the matching show methods attach listeners and display them. One
 * shared instance is reached through get().
 */
package com.zenreren.adsdk.core.ad.provider.csj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bykv.vk.openvk.DislikeInfo;
import com.bykv.vk.openvk.FilterWord;
import com.bykv.vk.openvk.PersonalizationPrompt;
import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTFullVideoObject;
import com.bykv.vk.openvk.TTImage;
import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfDislike;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.kwad.sdk.core.imageloader.impl.GlideLoader;
import com.zenreren.adsdk.R;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.widget.DislikeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XzCsjAdProvider extends AbsXzCsjAdProvider {

    /**
     * Preloaded interstitial ads keyed by ad location code. preloadInteractionExpressAd fills it,
     * and the check, show and remove methods below read it. A second preload for the same code
     * replaces the earlier entry because put overwrites. The field is public and can be set to
     * null from outside, so the preload path recreates it and every reader tests it for null
     * first.
     */
    public Map<String, TTNtExpressObject> preloadInteractionAdMap = new HashMap<>();

    /**
     * Returns the instance held by XzCsjAdHelperHolder. The JVM initializes the holder class on
     * first use, so the instance is created lazily on the first get() call. Class initialization
     * also guarantees that this creation runs once, even when several threads call get() together.
     */
    public static XzCsjAdProvider get() {
        return XzCsjAdHelperHolder.HOLDER;
    }

    /**
     * Private so that the holder's static field is the only place an instance is built; outside
     * code goes through get().
     */
    private XzCsjAdProvider() {
        super();
    }

    /**
     * Loads one banner template ad and renders it into container. The order is: load, attach the
     * interaction and dislike handlers, then call render(). Success is reported only from
     * onRenderSuccess, after the SDK's view is in the container, so a load that never renders
     * never reports success. Unlike loadFeedExpressAd, nothing here is posted to the main-thread
     * executor; the view is added on whatever thread delivers the render callback.
     */
    @Override
    public void loadBannerAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener listener, final IXzAdRequestCallback callback) {
        // Fixed pixel sizes of 600 and 300 go through PxUtils.pxToDp before becoming the accepted
        // express view size. The feed template paths below pass raw device pixels instead.
        float expressViewWidth = PxUtils.pxToDp(activity, 600);
        float expressViewHeight = PxUtils.pxToDp(activity, 300);
        // The code id is appended to an empty string, so whatever type getCodeId returns becomes a
        // String, and a null id becomes the text null rather than throwing. One ad is requested,
        // with deep links allowed.
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        // createVfNative is checked for null. On null the request ends at once with a plain
        // message string rather than an XzAdError, and no SDK listener is registered, so no later
        // callback follows.
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(activity);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        // The answer comes back asynchronously, either through onError or through
        // onNtExpressVnLoad.
        mTTAdNative.loadBnExpressVb(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲Banner广告 onError: code=" + code + ",msg=" + message);
                // The error text embeds the code id and the SDK's code and message. Every
                // XzAdError built in this class uses 30000 as its code, and callers receive only
                // toString() of the error, never the object itself.
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲Banner广告>广告请求失败:codeId:" + adBean.getCodeId() + ",sdkError:" + "code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲Banner广告 onNativeExpressAdLoad: ");
                // A load that succeeds but returns a null or empty list is turned into a request
                // failure. Only the first element is used afterwards.
                if (ads == null || ads.size() == 0) {
                    JkLogUtils.d("请求穿山甲Banner广告 失败: 广告请求成功了,但是广告返回为空");
                    XzAdError error = new XzAdError(30000, "广告错误: [穿山甲Banner广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                    return;
                }
                // Declared final so the anonymous listeners below can call getExpressNtView on it
                // after rendering finishes.
                final TTNtExpressObject ad = ads.get(0);
                // The interaction listener has to be attached before render() runs at the end of
                // this callback, because render results come back only through its onRenderSuccess
                // and onRenderFail methods.
                ad.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                    //广告被点击
                    @Override
                    public void onClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲Banner广告 onAdClicked: ");
                        // reportEvent runs before the listener check, so the click is recorded
                        // even with no listener. The callback model carries a constant network tag
                        // together with the source's app id and code id.
                        reportEvent(activity, "sdk_banner", adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(model);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // A banner dismiss only logs. Neither the listener nor the request
                        // callback hears about it, and the container keeps its child.
                        JkLogUtils.d("请求穿山甲Banner广告 onAdDismiss: ");
                    }

                    //广告展示
                    @Override
                    public void onShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲Banner广告 onAdShow: ");
                        reportEvent(activity, "sdk_banner", adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(model);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is reported twice: once to reportEvent as ad_error and
                        // once through requestFailed. The SDK's msg and code are not included in
                        // the error text.
                        JkLogUtils.d("请求穿山甲Banner广告 广告请求成功了,但是广告渲染失败了 ");
                        XzAdError error = new XzAdError(30000, "广告错误: [穿山甲Banner广告>广告请求成功了,但是广告渲染失败了]");
                        reportEvent(activity, "sdk_banner", adBean, 0, "ad_error", error.toString());
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    //广告的渲染
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        JkLogUtils.d("请求穿山甲Banner广告 onRenderSuccess: ");
                        //返回view形式的广告
                        View expressView = ad.getExpressNtView();
                        if (expressView != null) {
                            container.removeAllViews();
                            container.addView(expressView);
                            if (listener != null) {
                                // onAdLoaded runs before requestSuccess, so the listener is told
                                // while the view is already in place and before the request
                                // callback learns of success.
                                listener.onAdLoaded();
                            }
                            if (callback != null) {
                                callback.requestSuccess();
                            }
                        } else {
                            JkLogUtils.d("请求穿山甲Banner广告 失败: 广告请求成功了,但是广告View为空");
                            XzAdError error = new XzAdError(30000, "广告错误: [穿山甲Banner广告>广告请求成功了,但是广告View为空]");
                            reportEvent(activity, "sdk_banner", adBean, 0, "ad_error", error.toString());
                            if (callback != null) {
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                });
                //可选：关闭广告的回调
                ad.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }

                    // Choosing a reason in the SDK dislike flow removes the banner by emptying the
                    // container. The child-count check skips the call when the container is
                    // already empty. No listener or request callback is told.
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        if (container != null && container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                    }
                });

                // The custom DislikeDialog is attached only when the ad reports at least one
                // filter word; otherwise the SDK dislike callback above is the only route.
                // Clicking a word in the dialog clears the container, the same effect as
                // onSelected.
                if (ad.getDislikeInfo() != null && ad.getDislikeInfo().getFilterWords() != null && ad.getDislikeInfo().getFilterWords().size() > 0) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, ad.getDislikeInfo());
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            container.removeAllViews();
                        }
                    });

                    dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                        @Override
                        public void onClick(PersonalizationPrompt personalizationPrompt) {
                        }
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }
                // Starts the asynchronous render. Its outcome reaches onRenderSuccess or
                // onRenderFail above, and nothing is shown before that.
                ad.render();
            }
        });

    }

    /**
     * Loads one feed template ad sized to the device width and renders it into container. It
     * follows the banner's load, listen, render order, with two differences. The view insertion
     * and the dislike removal are posted to the main-thread executor, and onDismiss forwards
     * onAdClose to the listener. Events are reported under the sdk_feed_draw tag.
     */
    @Override
    public void loadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedExpressAdListener listener, final IXzAdRequestCallback callback) {
        // The width is the device width in pixels, passed without conversion, and the height is
        // 0f. The banner instead converts both of its sizes with pxToDp.
        float width = PxUtils.getDeviceWidthInPixel(activity);
        float expressViewHeight = 0f;
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, expressViewHeight)
                .build();
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(activity);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        mTTAdNative.loadNtExpressVn(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲信息流模板广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + "code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲信息流模板广告 onNativeExpressAdLoad: ");
                // As in the banner, an empty or null list after a successful load fails the
                // request before any listener is attached.
                if (ads == null || ads.size() == 0) {
                    XzAdError error = new XzAdError(30000, "请求失败: [穿山甲信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                    return;
                }
                final TTNtExpressObject ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                    //广告被点击
                    @Override
                    public void onClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲信息流模板广告 onAdClicked: ");
                        reportEvent(activity, "sdk_feed_draw", adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(model);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // Unlike the banner, a dismiss here reaches the listener as onAdClose.
                        // This handler does not clear the container.
                        JkLogUtils.d("请求穿山甲信息流模板广告 onAdDismiss: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    //广告展示
                    @Override
                    public void onShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲信息流模板广告 onAdShow: ");
                        reportEvent(activity, "sdk_feed_draw", adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(model);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure goes both to reportEvent as ad_error and to
                        // requestFailed. No listener method is called for it.
                        JkLogUtils.d("请求穿山甲信息流模板广告 请求成功,但是广告渲染失败了 ");
                        XzAdError error = new XzAdError(30000, "请求失败: [穿山甲信息流模板广告>请求成功,但是广告渲染失败了]");
                        reportEvent(activity, "sdk_feed_draw", adBean, 0, "ad_error", error.toString());
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        JkLogUtils.d("请求穿山甲信息流模板广告 onRenderSuccess: ");
                        // The view work runs as a Runnable on DefaultExecutorSupplier's
                        // main-thread executor rather than inside the render callback. The
                        // container is therefore touched from that executor's thread, whatever
                        // thread the SDK uses for the callback.
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //返回view形式的广告
                                    View expressView = ad.getExpressNtView();
                                    if (expressView != null) {
                                        container.removeAllViews();
                                        // Setting VISIBLE makes the container show even if it was
                                        // GONE or INVISIBLE before. invalidate() asks for a redraw
                                        // now that the child has been swapped.
                                        container.setVisibility(View.VISIBLE);
                                        container.addView(expressView);
                                        container.invalidate();
                                        if (listener != null) {
                                            listener.onAdLoaded();
                                        }
                                        if (callback != null) {
                                            callback.requestSuccess();
                                        }
                                    } else {
                                        JkLogUtils.d("请求穿山甲信息流模板广告 失败: 头条信息流模板请求成功,但是获取广告数据为空");
                                        XzAdError error = new XzAdError(30000, "请求失败: [穿山甲信息流模板广告>请求成功,但是广告View为空]");
                                        reportEvent(activity, "sdk_feed_draw", adBean, 0, "ad_error", error.toString());
                                        if (callback != null) {
                                            callback.requestFailed(error.toString());
                                        }
                                    }
                                } catch (Throwable e) {
                                }

                            }
                        });


                    }
                });
                //可选：关闭广告的回调
                ad.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onShow() {
                    }

                    //用户选择不喜欢原因后，移除广告展示
                    @Override
                    public void onSelected(int position, String s, boolean vfForce) {
                        // The dislike removal is posted to the same main-thread executor as the
                        // insertion, so both view changes run on one thread, in the order they
                        // were posted.
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (container != null && container.getChildCount() > 0) {
                                    container.removeAllViews();
                                }
                            }
                        });
                    }
                });
                // The custom dialog is attached only when there are filter words, as in the
                // banner. Its item click clears the container directly, without posting to the
                // executor.
                if (ad.getDislikeInfo() != null && ad.getDislikeInfo().getFilterWords() != null && ad.getDislikeInfo().getFilterWords().size() > 0) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, ad.getDislikeInfo());
                    dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                        @Override
                        public void onItemClick(FilterWord filterWord) {
                            container.removeAllViews();
                        }
                    });

                    dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                        @Override
                        public void onClick(PersonalizationPrompt personalizationPrompt) {
                        }
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }
                ad.render();
            }
        });

    }

    /**
     * This overload always fails at once. It builds an XzAdError and sends it to requestFailed
     * without contacting the SDK or calling the listener.
     */
    @Override
    public void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean adBean, IXzFeedNativeAdListener<List<IXzFeedAd>> listener, IXzAdRequestCallback callback) {
        XzAdError error = new XzAdError(30000, "广告错误: [穿山甲信息流自渲染广告>头条广告不支持信息流自渲染]");
        if (callback != null) {
            callback.requestFailed(error.toString());
        }
    }

    /**
     * Loads one self-rendered feed ad and builds its view from app layouts: a video layout when
     * getImageMode returns 5, a single-picture layout otherwise. bindData fills the text, icon and
     * action button and registers the click areas. The finished view then replaces the container's
     * children, and success is reported right after.
     */
    @Override
    public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean adSourceBean, final ViewGroup container, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        // The image size is the device width in pixels with a height of 0, the image-size
        // counterpart of the template paths' express size.
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adSourceBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(PxUtils.getDeviceWidthInPixel(context), 0)
                .build();
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(context);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        mTTAdNative.loadNativeVn(adSlot, new TTVfNative.NtVfListener() {


            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲信息流自渲染广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲信息流自渲染广告>广告请求失败codeId:" + adSourceBean.getCodeId() + ",sdkError:" + "code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

            @Override
            public void onDrawVfLoad(List<TTNtObject> list) {
                // With a null or empty list nothing is inflated, the container is left as it was
                // and the request is reported as failed.
                if (list != null && list.size() > 0) {
                    final TTNtObject ad = list.get(0);
                    View interactionView;
                    // containerList holds the outer container and reaches bindData as
                    // clickAdViewList, the first view list passed to registerViewForInteraction.
                    int imageMode = ad.getImageMode();
                    List<View> containerList = new ArrayList<>();
                    containerList.add(container);
                    // 5 为视频广告
                    if (imageMode == 5) {
                        //TTFeedAd类型的广告返回的数据
                        interactionView = View.inflate(context, R.layout.xz_ad_feed_native_video_layout, null);
                        FrameLayout frameLayout = interactionView.findViewById(R.id.xz_fl_ad_container);
                        // getAdView is added only when it has no parent. Adding a view that
                        // already has one throws IllegalStateException, so a view still attached
                        // elsewhere is left alone and the frame keeps its inflated content.
                        View videoView = ad.getAdView();
                        frameLayout.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        if (videoView != null && videoView.getParent() == null) {
                            frameLayout.removeAllViews();
                            frameLayout.addView(videoView);
                        }
                    } else {
                        //TTFeedAd类型的广告返回的数据
                        interactionView = View.inflate(context, R.layout.xz_ad_feed_native_pic_one_layout, null);
                        ImageView imgAdLargePic = interactionView.findViewById(R.id.xz_img_ad_large_pic);
                        // Only the first image is used, and only if isValid() is true. With no
                        // valid image the ImageView keeps whatever the layout gives it. Each load
                        // creates a new GlideLoader.
                        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                            TTImage image = ad.getImageList().get(0);
                            if (image != null && image.isValid()) {
                                new GlideLoader().load(imgAdLargePic, image.getImageUrl());
                            }
                        }
                    }
                    // bindData runs while interactionView is still detached, so text, icon, button
                    // state and interaction registration are all in place before it is added.
                    bindData(context, interactionView, containerList, ad);

                    // A null container skips the insertion, but requestSuccess is still reported
                    // below.
                    if (container != null) {
                        container.removeAllViews();
                        container.addView(interactionView);
                    }
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                } else {
                    XzAdError error = new XzAdError(30000, "请求失败: [穿山甲信息流自渲染广告>广告请求成功codeId:" + adSourceBean.getCodeId() + ",sdkError:广告数据为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                }

            }


        });
    }

    /**
     * Loads a full-screen video and shows it as soon as the SDK reports it cached.
     * onFullVideoVsLoad stores the ad in the inherited mTTFullScreenVideoAD field and installs the
     * interaction listener. Either cached callback then reports onVideoCached and requestSuccess
     * and calls showFullVideoVs on that field. onClose clears the field.
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {

        // The express size is a fixed 500 by 500 with no density conversion, and unlike the
        // template slots no ad count is set.
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)//必填参数，期望视频的播放方向：竖屏
                .build();
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(activity);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        mTTAdNative.loadFullVideoVs(adSlot, new TTVfNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲全屏视频广告 onError: ");
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + "code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed("" + error);
                }
            }

            //视频广告加载后，视频资源缓存成功的回调
            @Override
            public void onFullVideoCached() {
                JkLogUtils.d("请求穿山甲全屏视频广告 onFullScreenVideoCached: ");
                if (listener != null) {
                    listener.onVideoCached();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
                //在视频缓存成功的回调后展示广告
                if (mTTFullScreenVideoAD != null) {
                    // The null check means the cached callback shows only an ad that
                    // onFullVideoVsLoad stored and onClose has not cleared. If the field is null
                    // nothing is shown, but onVideoCached and requestSuccess have already fired
                    // above.
                    mTTFullScreenVideoAD.showFullVideoVs(activity);
                }
            }

            //视频广告素材加载到,如title,视频url等，不包括视频文件
            @Override
            public void onFullVideoVsLoad(TTFullVideoObject ad) {
                JkLogUtils.d("请求穿山甲全屏视频广告 onFullScreenVideoAdLoad: ");
                // A null ad fails the request and returns before the field is assigned. For a
                // non-null ad, the listener hears onAdLoaded here, before any cached event.
                if (ad == null) {
                    JkLogUtils.d("请求穿山甲全屏视频广告 失败: 全屏广告请求成功,但是广告数据为空");
                    XzAdError error = new XzAdError(30000, "请求失败: [穿山甲全屏视频广告>广告请求成功codeid:" + adBean.getCodeId() + ",sdkError:广告返回的数据为空]");
                    if (callback != null) {
                        callback.requestFailed("" + error);
                    }
                    return;
                } else {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                // The field is shared by every call of this method, so a later load replaces the
                // ad an earlier one stored. The cached callbacks show whatever the field holds at
                // the moment they run.
                mTTFullScreenVideoAD = ad;
                mTTFullScreenVideoAD.setShowDownLoadBar(true);
                mTTFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {

                    @Override
                    public void onShow() {
                        JkLogUtils.d("请求穿山甲全屏视频广告 onAdShow: ");
                        reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(model);
                        }
                    }

                    @Override
                    public void onClose() {
                        JkLogUtils.d("请求穿山甲全屏视频广告 onAdClose: ");

                        // Clearing the field on close means a cached callback that fires
                        // afterwards finds null and does not show the ad again.
                        if (mTTFullScreenVideoAD != null) {
                            mTTFullScreenVideoAD = null;
                        }

                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoBarClick() {
                        JkLogUtils.d("请求穿山甲全屏视频广告 onAdVideoBarClick: ");
                        reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(model);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        JkLogUtils.d("请求穿山甲全屏视频广告 onSkippedVideo: ");
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        JkLogUtils.d("请求穿山甲全屏视频广告 onVideoComplete: ");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }
                });
            }

            // This overload repeats the steps of the no-argument onFullVideoCached: listener,
            // request callback, then a show of the stored field rather than of the passed object.
            @Override
            public void onFullVideoCached(TTFullVideoObject ttFullVideoObject) {
                if (listener != null) {
                    listener.onVideoCached();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
                //在视频缓存成功的回调后展示广告
                if (mTTFullScreenVideoAD != null) {
                    mTTFullScreenVideoAD.showFullVideoVs(activity);
                }
            }
        });
    }

    /**
     * Loads one interstitial template ad, renders it, and shows it once rendering succeeds. The ad
     * is kept in the inherited mTTNativeExpressAD field. The render-success handler reads that
     * field to call showInteractionExpressAd, and requestSuccess is sent from that handler, not
     * from the load.
     */
    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzInterstitialAdListener listener, final IXzAdRequestCallback callback) {
        // A fixed 300 by 450 accepted size with no conversion, the same size
        // preloadInteractionExpressAd uses.
        float expressViewWidth = 300;
        float expressViewHeight = 450;
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(activity);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        mTTAdNative.loadItExpressVi(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲插屏广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲插屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + "code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲插屏广告 onNativeExpressAdLoad: ");
                // An empty or null list fails the request and returns, so nothing is stored in the
                // field and no render starts.
                if (ads == null || ads.size() == 0) {
                    JkLogUtils.d("请求穿山甲插屏广告 失败: 广告请求成功,但是广告返回数据为空");
                    XzAdError error = new XzAdError(30000, "广告错误: [穿山甲插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                    return;
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // Because the ad goes into the shared field rather than a local, a second
                // interstitial load that finishes first replaces it. onRenderSuccess shows
                // whatever the field holds when it runs.
                mTTNativeExpressAD = ads.get(0);
                mTTNativeExpressAD.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                    @Override
                    public void onClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲插屏广告 onAdClicked: ");
                        reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(model);
                        }
                    }

                    @Override
                    public void onShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲插屏广告 onAdShow: ");
                        reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(model);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        JkLogUtils.d("请求穿山甲插屏广告 onRenderFail: ");
                        XzAdError error = new XzAdError(30000, "广告错误: [穿山甲插屏广告>广告请求成功,但是广告渲染失败]");
                        reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_error", error.toString());
                        if (callback != null) {
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        JkLogUtils.d("请求穿山甲插屏广告 onRenderSuccess: ");
                        // Order on success: requestSuccess, then onAdLoaded, then
                        // showInteractionExpressAd with the activity captured when the load
                        // started.
                        if (callback != null) {
                            callback.requestSuccess();
                        }

                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                        if (mTTNativeExpressAD != null) {
                            mTTNativeExpressAD.showInteractionExpressAd(activity);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        JkLogUtils.d("请求穿山甲插屏广告 onAdDismiss: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                });
                // render() reports back through the listener attached just above, which is why
                // that listener is set first.
                if (mTTNativeExpressAD != null) {
                    mTTNativeExpressAD.render();
                }
            }
        });
    }

    /**
     * Splash flow: success and onAdLoaded are reported once the ad's view is placed in the
     * container. A missing container is reported through requestFailed instead.
     */
    @Override
    public void loadSplashAd(Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback callback) {
        // The slot asks for a 1080 by 1920 image. Unlike the other slots, it sets neither an ad
        // count nor deep link support. The activity parameter is not declared final but is never
        // reassigned, so Java 8 and later let the inner listener use it.
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(activity);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        mTTAdNative.loadSphVs(adSlot, new TTVfNative.SphVfListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲开屏广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + "code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

            // The splash listener has its own onTimeout path. It fails the request the same way
            // onError does, but puts the word onTimeout in the text instead of an SDK code and
            // message.
            @Override
            public void onTimeout() {
                JkLogUtils.d("请求穿山甲开屏广告 onTimeout: ");
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + "onTimeout]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

            @Override
            public void onSphVsLoad(TTSphObject ad) {
                JkLogUtils.d("请求穿山甲开屏广告 onSplashAdLoad: ");
                if (ad == null) {
                    JkLogUtils.d("请求穿山甲开屏广告 失败: 请求开屏成功,但是开屏内容为空");
                    XzAdError error = new XzAdError(30000, "请求失败: [穿山甲开屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                    return;
                }

                // The interaction listener is attached before getSplashView is called and the view
                // goes into the container.
                ad.setSplashInteractionListener(new TTSphObject.VfInteractionListener() {
                    @Override
                    public void onClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲开屏广告 onAdClicked: ");
                        reportEvent(activity, "sdk_splash", adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(model);
                        }
                    }

                    @Override
                    public void onShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲开屏广告 onAdShow: ");
                        reportEvent(activity, "sdk_splash", adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(model);
                        }
                    }

                    @Override
                    public void onSkip() {
                        JkLogUtils.d("请求穿山甲开屏广告 onAdSkip: ");
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }

                    // onTimeOver is reported to the listener as onAdClose, while onSkip goes to
                    // onAdSkip. A listener that handles only close therefore does not see skips.
                    @Override
                    public void onTimeOver() {
                        JkLogUtils.d("请求穿山甲开屏广告 onAdTimeOver: ");
                        if (listener != null) {
                            listener.onAdClose();
                        }

                    }
                });

                // After a load with no null ad, the view is added to the container and success
                // follows. The failure branch covers only a null container.
                View splashView = ad.getSplashView();
                if (container != null) {
                    container.removeAllViews();
                    container.addView(splashView);
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                } else {
                    XzAdError error = new XzAdError(30000, "请求失败: [穿山甲开屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",appError:广告容器为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                }
            }
        }, 4000);

    }

    /**
     * Loads one feed template ad without rendering it and keeps it in the inherited
     * mPreloadTTFeedExpressAd field for showPreloadFeedExpressAd. Success means the ad object
     * arrived; nothing is rendered or shown until the show method runs.
     */
    @Override
    public void preloadFeedExpressAd(final Context context, final AdSourceBean.SourceInfoListBean adBean,final IXzAdRequestCallback callback) {
        // Clearing the saved listener first means the handlers that an earlier
        // showPreloadFeedExpressAd attached now find null and stop calling the old listener,
        // because they read this field when they fire.
        mPreloadFeedExpressAdListener = null;
        float width = PxUtils.getDeviceWidthInPixel(context);
        float expressViewHeight = 0f;
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, expressViewHeight)
                .build();
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(context);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        mTTAdNative.loadNtExpressVn(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String msg) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onError: code=" + code + ",msg=" + msg);
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲信息流模板预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + "code=" + code + ",msg=" + msg + "]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲预加载信息流模板广告 onNativeExpressAdLoad: ");
                if (ads == null || ads.size() == 0) {
                    XzAdError error = new XzAdError(30000, "广告错误: [穿山甲信息流模板预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                    return;
                }
                // A new preload replaces any ad stored by an earlier one, whether or not that ad
                // was shown.
                mPreloadTTFeedExpressAd = ads.get(0);
                if (callback != null) {
                    callback.requestSuccess();
                }
            }
        });

    }

    /**
     * Loads a full-screen video for showPreloadFullScreenVideo and stores it in
     * mTTPreloadFullScreenVideoAD. Unlike loadFullScreenVideoAd, success is reported when the ad
     * object arrives, not when the video is cached, and nothing is shown here.
     */
    @Override
    public void preloadFullScreenVideoAd(final Context activity, final AdSourceBean.SourceInfoListBean adBean,final IXzAdRequestCallback callback) {
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)//必填参数，期望视频的播放方向：竖屏
                .build();
        // The show callback is reset before loading, so cached events that arrive before
        // showPreloadFullScreenVideo runs go to no one. Once the show method sets the field, later
        // cached events reach its callback.
        mPreloadFullScreenVideoCallback = null;
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(activity);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        mTTAdNative.loadFullVideoVs(adSlot, new TTVfNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲全屏视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + "code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed("" + error);
                }
            }

            //视频广告加载后，视频资源缓存成功的回调
            @Override
            public void onFullVideoCached() {
                // Both cached callbacks read the callback field when they fire, so they reach
                // whichever callback the most recent show call installed.
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onFullScreenVideoCached: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
            }

            //视频广告素材加载到,如title,视频url等，不包括视频文件
            @Override
            public void onFullVideoVsLoad(TTFullVideoObject preloadFullVideoAd) {
                JkLogUtils.d("请求穿山甲预加载全屏视频广告 onFullScreenVideoAdLoad: ");
                // A null ad fails without touching the stored field, so an ad kept from an earlier
                // preload stays available to the show method.
                if (preloadFullVideoAd == null) {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 失败: 全屏广告预加载请求成功,但是广告数据为空");
                    XzAdError error = new XzAdError(30000, "广告错误: [穿山甲全屏视频预加载广告>请求广告成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                } else {
                    mTTPreloadFullScreenVideoAD = preloadFullVideoAd;
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                }
            }

            @Override
            public void onFullVideoCached(TTFullVideoObject ttFullVideoObject) {
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }
            }
        });
    }

    /**
     * Loads one interstitial template ad without rendering it and files it in
     * preloadInteractionAdMap under the source's ad location code. showPreloadInteractionAd, the
     * check method and the remove method all find it by that location code. Rendering and showing
     * happen only in showPreloadInteractionAd.
     */
    @Override
    public void preloadInteractionExpressAd(final Context activity, final AdSourceBean.SourceInfoListBean adBean,final  IXzAdRequestCallback callback) {
        float expressViewWidth = 300;
        float expressViewHeight = 450;
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(activity);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        mTTAdNative.loadItExpressVi(adSlot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int code, String msg) {
                JkLogUtils.d("请求穿山甲预加载插屏广告 onError: code=" + code + ",msg=" + msg);
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲插屏预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + "code=" + code + ",msg=" + msg + "]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
                JkLogUtils.d("请求穿山甲预加载插屏广告 onNativeExpressAdLoad: ");
                if (ads == null || ads.size() == 0) {
                    XzAdError error = new XzAdError(30000, "广告错误: [穿山甲插屏预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                    return;
                }
                TTNtExpressObject preloadAd = ads.get(0);
                if (preloadInteractionAdMap == null) {
                    preloadInteractionAdMap = new HashMap<>();
                }
                // A null location code is a valid HashMap key, so sources without one share a
                // single entry. Any earlier ad under the same code is replaced.
                preloadInteractionAdMap.put(adBean.getAdLocationCode(), preloadAd);
                if (callback != null) {
                    callback.requestSuccess();
                }
            }
        });
    }

    /**
     * Preloads a rewarded video into mTTPreloadRewardVideoAD for showPreloadRewardVideo and
     * reports success as soon as the ad object arrives.
     */
    @Override
    public void preloadRewardVideoAd(final Context activity, final AdSourceBean.SourceInfoListBean adBean,final IXzAdRequestCallback callback) {
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1)//必填参数，期望视频的播放方向：竖屏
                .build();
        // Reset before loading, as in the full-screen preload, so cached events that come before
        // the show method sets a callback go to no one.
        mPreloadRewardVideoCallback = null;
        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(activity);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }
        mTTAdNative.loadRdVideoVr(adSlot, new TTVfNative.RdVideoVfListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲激励视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:广告数据返回为空]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

            //视频广告加载后，视频资源缓存成功的回调
            @Override
            public void onRdVideoCached() {
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVideoCached: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            //视频广告素材加载到,如title,视频url等，不包括视频文件
            @Override
            public void onRdVideoVrLoad(TTRdVideoObject preloadRewardVideoAd) {
                JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVideoAdLoad: ");
                // As with the full-screen preload, a null ad leaves any earlier stored ad in place
                // and only fails this request.
                if (preloadRewardVideoAd == null) {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 失败: 请求广告成功,但是预加载激励视频广告数据为空");
                    XzAdError error = new XzAdError(30000, "广告错误: [穿山甲激励视频预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据返回为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                } else {
                    mTTPreloadRewardVideoAD = preloadRewardVideoAd;
                    if (callback != null) {
                        callback.requestSuccess();
                    }
                }
            }

            @Override
            public void onRdVideoCached(TTRdVideoObject ttRewardVideoAd) {
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }
        });
    }

    /**
     * Loads a rewarded video, stores it in the inherited mTTRewardVideoAD field, and shows it from
     * the no-argument onRdVideoCached. The listener receives show, click, skip, completion and
     * close. The reward reaches onAdReward only when the SDK's verification flag is true. onClose
     * clears the stored field.
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        VfSlot adSlot = new VfSlot.Builder()
                .setCodeId("" + adBean.getCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(1)//必填参数，期望视频的播放方向：竖屏
                .build();

        TTVfNative mTTAdNative = TTVfSdk.getVfManager().createVfNative(activity);
        if (mTTAdNative == null) {
            if (callback != null) {
                callback.requestFailed("穿山甲sdk初始化失败");
            }
            return;
        }

        mTTAdNative.loadRdVideoVr(adSlot, new TTVfNative.RdVideoVfListener() {
            @Override
            public void onError(int code, String message) {
                JkLogUtils.d("请求穿山甲激励视频广告 onError: code=" + code + ",msg=" + message);
                XzAdError error = new XzAdError(30000, "请求失败: [穿山甲激励视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + "code=" + code + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(error.toString());
                }
            }

            //视频广告加载后，视频资源缓存成功的回调
            @Override
            public void onRdVideoCached() {
                JkLogUtils.d("请求穿山甲激励视频广告 onRewardVideoCached: ");
                if (listener != null) {
                    listener.onVideoCached();
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
                //在视频缓存成功的回调后展示广告
                if (mTTRewardVideoAD != null) {
                    // onVideoCached and requestSuccess have already fired, even if the field is
                    // null and nothing is shown. The show happens only while an ad is stored and
                    // not yet closed.
                    mTTRewardVideoAD.showRdVideoVr(activity);
                }
            }

            //视频广告素材加载到,如title,视频url等，不包括视频文件
            @Override
            public void onRdVideoVrLoad(TTRdVideoObject ad) {
                JkLogUtils.d("请求穿山甲激励视频广告 onRewardVideoAdLoad: ");
                if (ad == null) {
                    JkLogUtils.d("请求穿山甲激励视频广告 失败: 请求广告成功,但是激励视频广告数据为空");
                    XzAdError error = new XzAdError(30000, "请求失败: [穿山甲激励视频广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据返回为空]");
                    if (callback != null) {
                        callback.requestFailed(error.toString());
                    }
                    return;
                } else {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                // The field is shared across calls. A second load that stores its ad before the
                // first video is cached makes the first cached callback show the newer ad.
                mTTRewardVideoAD = ad;
                mTTRewardVideoAD.setShowDownLoadBar(true);
                mTTRewardVideoAD.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {

                    @Override
                    public void onShow() {
                        JkLogUtils.d("请求穿山甲激励视频广告 onAdShow: ");
                        reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(model);
                        }
                    }

                    @Override
                    public void onClose() {
                        JkLogUtils.d("请求穿山甲激励视频广告 onAdClose: ");

                        if (mTTRewardVideoAD != null) {
                            mTTRewardVideoAD = null;
                        }

                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoBarClick() {
                        JkLogUtils.d("请求穿山甲激励视频广告 onAdVideoBarClick: ");
                        reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(model);
                        }
                    }

                    // Playback errors on this path go only to reportEvent. The handler in
                    // showPreloadRewardVideo also calls onAdError.
                    @Override
                    public void onVideoError() {
                        JkLogUtils.d("请求穿山甲激励视频广告 onVideoError: ");

                        reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_error", "广告错误: onVideoError");
                    }

                    // onAdReward takes no arguments, so the amount, name and error fields stay
                    // here. It runs only when rewardVerify is true, so a failed verification gives
                    // the listener no reward call and no separate signal.
                    @Override
                    public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        JkLogUtils.d("请求穿山甲激励视频广告 onRewardVerify: ");
                        if (rewardVerify && listener != null) {
                            listener.onAdReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        JkLogUtils.d("请求穿山甲激励视频广告 onSkippedVideo: ");
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        JkLogUtils.d("请求穿山甲激励视频广告 onVideoComplete: ");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }
                });

            }

            @Override
            public void onRdVideoCached(TTRdVideoObject ttRewardVideoAd) {
            }
        });
    }

    /**
     * Returns true only when the map holds a non-null ad for locationCode. A null or empty map
     * gives false without a lookup. Because showing does not remove the entry, this keeps
     * returning true for a shown ad until the remove method runs.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adBean) {
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            if (preloadInteractionAdMap.get(locationCode) != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * Renders the ad stored by preloadFeedExpressAd and passes its view to listener through
     * onAdLoaded once rendering succeeds. Unlike loadFeedExpressAd, the caller places the view
     * itself. The listener is saved in a field before anything else, and every interaction handler
     * reads that field when it fires, so a later preload, which clears it, silences these
     * handlers.
     */
    @Override
    public void showPreloadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        mPreloadFeedExpressAdListener = listener;
        if (mPreloadTTFeedExpressAd != null) {
            //设置并绑定列表模板广告的交互监听
            mPreloadTTFeedExpressAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {
                @Override
                public void onClicked(View view, int type) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdClicked: ");
                    // This reportEvent overload takes a true flag where the load methods pass the
                    // activity. Every show method for preloaded ads uses this overload, and the
                    // direct load methods use the one with the activity.
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_click", "广告点击: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdClick(model);
                    }
                }

                @Override
                public void onShow(View view, int type) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdShow: ");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_show", "广告展示: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdShow(model);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onRenderFail: ");
                    XzAdError xzAdError = new XzAdError(30000, "广告错误: [穿山甲信息流模板预加载广告>广告请求成功,但是广告渲染失败]");
                    reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", xzAdError.toString());
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdError(xzAdError.toString());
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onRenderSuccess: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        // No container is touched here. The listener receives getExpressNtView
                        // from the stored field and decides where the view goes.
                        mPreloadFeedExpressAdListener.onAdLoaded(mPreloadTTFeedExpressAd.getExpressNtView());
                    }
                }

                @Override
                public void onDismiss() {
                    JkLogUtils.d("请求穿山甲预加载信息流模板广告 onAdDismiss: ");
                    if (mPreloadFeedExpressAdListener != null) {
                        mPreloadFeedExpressAdListener.onAdClose();
                    }
                }
            });
            //可选：关闭广告的回调
            mPreloadTTFeedExpressAd.setDislikeCallback(activity, new TTVfDislike.DislikeInteractionCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }

                // Choosing a dislike reason leaves the view where it is. Removing it is up to
                // whoever received the view from onAdLoaded.
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                }
            });
            if (mPreloadTTFeedExpressAd.getDislikeInfo() != null && mPreloadTTFeedExpressAd.getDislikeInfo().getFilterWords() != null && mPreloadTTFeedExpressAd.getDislikeInfo().getFilterWords().size() > 0) {
                DislikeDialog dislikeDialog = new DislikeDialog(activity, mPreloadTTFeedExpressAd.getDislikeInfo());
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                    }
                });

                dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                    @Override
                    public void onClick(PersonalizationPrompt personalizationPrompt) {
                    }
                });
                mPreloadTTFeedExpressAd.setDislikeDialog(dislikeDialog);
            }
            //调用render开始渲染广告
            mPreloadTTFeedExpressAd.render();
        } else {
            // With no stored ad, the failure goes to reportEvent and the listener's onAdError.
            // Show methods have no request callback to report to.
            JkLogUtils.d("广告错误:预加载的模板信息流对象为空");
            XzAdError error = new XzAdError(30000, "广告错误: [穿山甲信息流模板预加载广告>预加载的模板信息流对象为空]");
            reportEvent("sdk_feed_draw", true, adBean, 0, "ad_error", error.toString());
            if (mPreloadFeedExpressAdListener != null) {
                mPreloadFeedExpressAdListener.onAdError(error.toString());
            }
        }
    }

    /**
     * Shows the video stored by preloadFullScreenVideoAd and sends its events to callback. The
     * stored ad is cleared only in onClose, so until the video closes the field still holds it.
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, final AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener callback) {
        // Saving the callback here also connects the preload's cached handlers, which read this
        // field, so any onVideoCached still to come reaches this callback.
        mPreloadFullScreenVideoCallback = callback;
        if (mTTPreloadFullScreenVideoAD != null) {
            mTTPreloadFullScreenVideoAD.setShowDownLoadBar(true);
            mTTPreloadFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new TTFullVideoObject.FullVideoVsInteractionListener() {

                @Override
                public void onShow() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdShow: ");
                    reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_show", "广告展示: ");
                    if (mPreloadFullScreenVideoCallback != null) {
                        XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFullScreenVideoCallback.onAdShow(model);
                    }
                }

                @Override
                public void onClose() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdClose: ");

                    if (mTTPreloadFullScreenVideoAD != null) {
                        mTTPreloadFullScreenVideoAD = null;
                    }

                    if (mPreloadFullScreenVideoCallback != null) {
                        mPreloadFullScreenVideoCallback.onAdClose();
                    }
                }

                @Override
                public void onVideoBarClick() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onAdVideoBarClick: ");
                    reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_click", "广告点击: ");
                    if (mPreloadFullScreenVideoCallback != null) {
                        XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                        mPreloadFullScreenVideoCallback.onAdClick(model);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onSkippedVideo: ");
                    if (mPreloadFullScreenVideoCallback != null) {
                        mPreloadFullScreenVideoCallback.onAdSkip();
                    }
                }

                @Override
                public void onVideoComplete() {
                    JkLogUtils.d("请求穿山甲预加载全屏视频广告 onVideoComplete: ");
                    if (mPreloadFullScreenVideoCallback != null) {
                        mPreloadFullScreenVideoCallback.onVideoComplete();
                    }
                }
            });
            // The show is called at once, without waiting for the cached event. A later
            // onVideoCached still reaches the callback saved above.
            mTTPreloadFullScreenVideoAD.showFullVideoVs(activity);
        } else {
            JkLogUtils.d("请求穿山甲预加载全屏视频广告 失败: 穿山甲全屏视频预加载广告数据为空");
            XzAdError error = new XzAdError(30000, "广告错误: [穿山甲全屏视频预加载广告>预加载的全屏广告数据为空mTTPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", error.toString());
            if (mPreloadFullScreenVideoCallback != null) {
                mPreloadFullScreenVideoCallback.onAdError(error.toString());
            }
        }
    }

    /**
     * Renders the interstitial preloaded for locationCode and shows it after render. The map entry
     * stays; callers remove it with removeHasPreloadInteractionAdByLocationCode.
     */
    @Override
    public void showPreloadInteractionAd(final Activity activity, final String locationCode, final AdSourceBean.SourceInfoListBean adBean, final IXzInterstitialAdListener listener) {
        // A null or empty map and a missing entry for the code both end in onAdError and
        // reportEvent. Only the error text differs.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            TTNtExpressObject mPreloadTTNativeExpressAd = preloadInteractionAdMap.get(locationCode);
            if (mPreloadTTNativeExpressAd != null) {
                //监听广告的交互事件
                mPreloadTTNativeExpressAd.setExpressInteractionListener(new TTNtExpressObject.NtInteractionListener() {//设置广告交互监听
                    @Override
                    public void onClicked(View view, int type) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onAdClicked: ");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdClick(model);
                        }
                    }

                    @Override
                    public void onShow(View view, int type) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onAdShow: ");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");
                        if (listener != null) {
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                            listener.onAdShow(model);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onRenderFail: ");
                        XzAdError error = new XzAdError(30000, "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是广告渲染失败]");
                        reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", error.toString());
                        if (listener != null) {
                            listener.onAdError(error.toString());
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        JkLogUtils.d("请求穿山甲预加载插屏广告 onRenderSuccess: ");
                        // showInteractionExpressAd runs before onAdLoaded here, the reverse of
                        // loadInteractionExpressAd, which tells the listener first and shows
                        // afterwards.
                        mPreloadTTNativeExpressAd.showInteractionExpressAd(activity);
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }
                });
                mPreloadTTNativeExpressAd.render();
            } else {
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError error = new XzAdError(30000, "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }
        } else {
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
            XzAdError error = new XzAdError(30000, "广告错误: [穿山甲插屏预加载广告>广告请求成功,但是预加载广告为空]");
            reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", error.toString());
            if (listener != null) {
                listener.onAdError(error.toString());
            }
        }
    }

    /**
     * Shows the rewarded video stored by preloadRewardVideoAd. The callback is first saved into
     * mPreloadRewardVideoCallback, then a listener is attached that forwards show, click, playback
     * error, verified reward, skip, completion and close, reading that field each time.
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, final AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener callback) {
        mPreloadRewardVideoCallback = callback;
        if (mTTPreloadRewardVideoAD != null) {
            mTTPreloadRewardVideoAD.setShowDownLoadBar(true);
            mTTPreloadRewardVideoAD.setRdVrInteractionListener(new TTRdVideoObject.RdVrInteractionListener() {

                @Override
                public void onShow() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdShow: ");
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");
                    if (mPreloadRewardVideoCallback != null) {
                        XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                        mPreloadRewardVideoCallback.onAdShow(model);
                    }
                }

                @Override
                public void onClose() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdClose: ");

                    if (mTTPreloadRewardVideoAD != null) {
                        mTTPreloadRewardVideoAD = null;
                    }

                    if (mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onAdClose();
                    }
                }

                @Override
                public void onVideoBarClick() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onAdVideoBarClick: ");
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_click", "广告点击: ");
                    if (mPreloadRewardVideoCallback != null) {
                        XzAdCallbackModel model = new XzAdCallbackModel("pangle", adBean.getAppId(), adBean.getCodeId());
                        mPreloadRewardVideoCallback.onAdClick(model);
                    }
                }

                @Override
                public void onVideoError() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onVideoError: ");
                    reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", "广告错误: (onVideoError)");

                    if (mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onAdError("onVideoError:");
                    }
                }

                // As in loadRewardVideoAd, onAdReward fires only when the reward is verified.
                @Override
                public void onRdVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onRewardVerify: ");
                    if (rewardVerify && mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onAdReward();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onSkippedVideo: ");
                    if (mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onAdSkip();
                    }
                }

                @Override
                public void onVideoComplete() {
                    JkLogUtils.d("请求穿山甲预加载激励视频广告 onVideoComplete: ");
                    if (mPreloadRewardVideoCallback != null) {
                        mPreloadRewardVideoCallback.onVideoComplete();
                    }
                }

            });
            mTTPreloadRewardVideoAD.showRdVideoVr(activity);
            // The field is cleared right after the show, not in onClose, so each preloaded ad is
            // shown at most once. A second call without a new preload takes the error branch, and
            // the null check in onClose finds nothing left to clear.
            mTTPreloadRewardVideoAD = null;
        } else {
            JkLogUtils.d("请求穿山甲预加载激励视频广告 失败: 穿山甲预加载激励视频预加载广告数据为空");
            XzAdError error = new XzAdError(30000, "请求失败: [穿山甲激励视频预加载广告>穿山甲预加载激励视频预加载广告数据为空mTTPreloadRewardVideoAD=null]");
            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", error.toString());
            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(error.toString());
            }
        }
    }

    /**
     * Removes the entry for locationCode if there is one. An empty map or a missing key leaves
     * everything unchanged.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adBean) {
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0) {
            if (preloadInteractionAdMap.containsKey(locationCode)) {
                preloadInteractionAdMap.remove(locationCode);
            }
        }
    }

    /**
     * Fills an inflated feed layout from the ad and registers it with the SDK. view must be a
     * ViewGroup because it is cast for registerViewForInteraction. The layout must contain the
     * title, app-name and creative-button ids, since those lookups are used without null checks.
     * The button's visibility and text follow getInteractionType.
     */
    private void bindData(final Context context, View view, List<View> clickAdViewList, TTNtObject ad) {
        ImageView mImgClose = view.findViewById(R.id.xz_img_close);
        final Button mBtnCreative = view.findViewById(R.id.xz_btn_listitem_creative);
        TextView mTvTitle = view.findViewById(R.id.xz_tv_feed_title);
        ImageView mIconIv = view.findViewById(R.id.xz_img_app_icon);
        TextView mTvAppName = view.findViewById(R.id.xz_tv_app_name);

        // With false, the SDK dislike dialog is used, and that path needs an Activity. With any
        // other context the dislike view gets no click listener.
        bindDislikeAction(context, mImgClose, ad, false);

        // The click views are the whole item and the creative views are the action button alone.
        // The caller's clickAdViewList, holding the outer container, goes in as the first list.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(view);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(mBtnCreative);

        //注册交互方式和回调
        ad.registerViewForInteraction((ViewGroup) view, clickAdViewList, clickViewList, creativeViewList, mImgClose, new TTNtObject.AdInteractionListener() {
            @Override
            public void onShow(TTNtObject ad) {
            }

            @Override
            public void onClicked(View view1, TTNtObject ad) {
            }

            @Override
            public void onCreativeClick(View view, TTNtObject ad) {

            }
        });
        mTvTitle.setText(ad.getTitle());
        // getSource can return null, and then a fixed fallback label is shown instead of an empty
        // TextView. The icon is loaded only if present and valid; otherwise the ImageView keeps
        // its layout content.
        String appName = ad.getSource();
        if (appName == null) {
            appName = "广告来源";
        }
        mTvAppName.setText(appName);
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid()) {
            new GlideLoader().load(mIconIv, icon.getImageUrl());
        }

        // Each case sets the button's visibility and label. Case 4 sets no fixed label because
        // bindDownloadListener updates the text from download events, and any unlisted type hides
        // the button.
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            // 拨打电话
            case 5:
                mBtnCreative.setVisibility(View.VISIBLE);
                mBtnCreative.setText("立即拨打");
                break;
            // 浏览器 / 落地页
            case 2:
            case 3:
                mBtnCreative.setVisibility(View.VISIBLE);
                mBtnCreative.setText("查看详情");
                break;
            // 应用下载
            case 4:
                //下载类广告需要传入activity实例
                if (context instanceof Activity) {
                    // Without an Activity no download activity is set, but the button is still
                    // shown and its download listener still bound.
                    ad.setActivityForDownloadApp((Activity) context);
                }
                mBtnCreative.setVisibility(View.VISIBLE);
                bindDownloadListener(mBtnCreative, ad);
                break;
            default:
                mBtnCreative.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the dislike view. With isUseDislikeDialog, a custom DislikeDialog is used, and only
     * when the ad has filter words. Otherwise the SDK dialog for the Activity is used, and only
     * when context is an Activity.
     */
    private void bindDislikeAction(Context context, View dislike, TTNtObject ad, boolean isUseDislikeDialog) {
        if (isUseDislikeDialog) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            // The dialog is built once here with the given context and shown on every click of the
            // dislike view.
            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dislikeDialog.show();
                }
            });
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // getDislikeDialog can return null. The click listener below is installed anyway and does
        // nothing on a tap in that case.
        final TTVfDislike ttAdDislike = ad.getDislikeDialog(activity);
        if (ttAdDislike != null) {
            ad.getDislikeDialog(activity).setDislikeInteractionCallback(new TTVfDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }
        });
    }

    /**
     * Keeps the creative button's text in step with the app download. Each download event replaces
     * the label: a fixed text when idle, a percentage while active or paused, and fixed texts
     * after failure, after finishing and after installation. The listener holds the button, so
     * updates go to the button bound in bindData for this ad.
     */
    private void bindDownloadListener(final Button adCreativeButton, TTNtObject ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                adCreativeButton.setText("开始下载");
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // A total of zero or less would divide by zero, so 0% is shown instead. Otherwise
                // the percentage is currBytes*100/totalBytes in long integer math, which
                // truncates. For example, 512,000 of 2,048,000 bytes gives 51,200,000/2,048,000 =
                // 25%, and 2,047,999 of 2,048,000 gives 99%, so 100% appears only when the two
                // values are equal.
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("0%");
                } else {
                    adCreativeButton.setText((currBytes * 100 / totalBytes) + "%");
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // Paused recomputes the percentage from the values it receives, with the same zero
                // guard and truncation as the active case.
                if (totalBytes <= 0L) {
                    adCreativeButton.setText("0%");
                } else {
                    adCreativeButton.setText((currBytes * 100 / totalBytes) + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // After a failure the label switches to a fixed text and no percentage is kept.
                // The next active event writes a new percentage over it.
                adCreativeButton.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                adCreativeButton.setText("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                adCreativeButton.setText("点击打开");
            }
        });
    }

    /**
     * Holds the single instance. Loading this nested class, first triggered by get(), runs the
     * field initializer once. The class and field are public, so HOLDER can also be read directly.
     */
    public static class XzCsjAdHelperHolder {
        public static final XzCsjAdProvider HOLDER = new XzCsjAdProvider();
    }

}
