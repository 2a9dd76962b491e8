/*
 * Adapts the KsAdSDK load manager to this SDK's provider interface for splash, template feed,
 * content page, rewarded video, full-screen video, interstitial and self-rendered feed ads. Most
 * load methods follow one path: get the KsLoadManager, parse the bean's codeId into a long
 * position id, build a KsScene and send the request. The SDK callback then reports requestSuccess
 * or requestFailed to the IXzAdRequestCallback, and click, show, close and error events go to the
 * listener and to reportEvent. Preload methods keep fetched ads in inherited fields and maps that
 * the matching show methods read, so a preload must succeed before its show call finds an ad.
 */
package com.zenreren.adsdk.core.ad.provider.ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.imageloader.impl.GlideLoader;
import com.zenreren.adsdk.R;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.xutils.x;

/**
 * 快手的
 */
public class XzKsAdProvider extends AbsXzKsAdProvider {

    /**
     * Private so that no code outside this class can create instances; callers reach the one
     * instance held by XzKsAdProviderHolder through get().
     */
    private XzKsAdProvider() {

    }

    /**
     * Returns the holder's instance. The JVM initialises XzKsAdProviderHolder the first time the
     * holder is used, so the provider is built on first access, and the class-initialisation lock
     * makes that creation happen once even when threads race.
     */
    public static XzKsAdProvider get() {
        return XzKsAdProviderHolder.HOLDER;
    }

    /**
     * Keeps the single instance in a static final field that is set during the holder's class
     * initialisation, not when XzKsAdProvider itself is loaded.
     */
    public static class XzKsAdProviderHolder{
        public static final XzKsAdProvider HOLDER = new XzKsAdProvider();
    }

    // 快手 开屏广告
    @Override
    public void loadSplashAd(Activity mActivity, AdSourceBean.SourceInfoListBean mAdBean, final ViewGroup containerView, final IXzSplashAdListener mAdListener, final IXzAdRequestCallback mAdRequestCallback) {
        // Requests one splash ad and places its view in containerView. requestFailed is used for a
        // null manager, a non-numeric codeId, an SDK error, a null ad, or a missing view or
        // container. requestSuccess comes only after the view is attached. Display events after
        // that go to mAdListener and to reportEvent under sdk_splash.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null) {
            try {
                // Long.parseLong throws NumberFormatException for a null, empty or non-numeric
                // codeId such as "abc", which the catch below turns into requestFailed; "12345"
                // gives position id 12345.
                long mPosId = Long.parseLong(mAdBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(mPosId).build();
                // The result arrives later through this listener, not as a return value, so this
                // method returns without knowing whether an ad will load.
                ksLoadManager.loadSplashScreenAd(ksScene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手开屏广告 onError: ");
                        // The message passed to XzAdError embeds the codeId together with the
                        // SDK's code and msg, and is handed on through toString(). Only the
                        // request callback hears of this failure; mAdListener gets no onAdError.
                        XzAdError mError = new XzAdError(40000,"请求失败: [快手开屏广告>广告请求失败codeId:"
                                + mAdBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (mAdRequestCallback != null){
                            mAdRequestCallback.requestFailed(mError.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        // The int argument is only logged; this event reaches neither the listener
                        // nor the request callback.
                        JkLogUtils.d("请求快手开屏广告 onRequestResult: ");
                    }

                    @Override
                    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                        JkLogUtils.d("请求快手开屏广告 onSplashScreenAdLoad: ");
                        // onAdLoaded and requestSuccess fire only once the splash view is in the
                        // container; every other branch calls requestFailed instead.
                        if (ksSplashScreenAd != null){
                            // getView builds the splash view for mActivity and wires the
                            // interaction listener. Click, show start, show end, show error and
                            // skip become listener calls, and the three download-dialog callbacks
                            // are accepted with empty bodies.
                            View view = ksSplashScreenAd.getView(mActivity, new KsSplashScreenAd.SplashScreenAdInteractionListener(){
                                @Override
                                public void onAdClicked() {
                                    // A click is recorded with reportEvent as ad_click before the
                                    // listener hears of it. The XzAdCallbackModel carries the
                                    // source label plus the bean's appId and codeId.
                                    JkLogUtils.d("请求快手开屏广告 onAdClicked: ");
                                    // 上报
                                    reportEvent(mActivity,"sdk_splash",mAdBean,0,"ad_click","广告点击: ");
                                    if (mAdListener != null){
                                        XzAdCallbackModel mAdModel = new XzAdCallbackModel("kuaishou",mAdBean.getAppId(),mAdBean.getCodeId());
                                        mAdListener.onAdClick(mAdModel);
                                    }
                                }

                                @Override
                                public void onAdShowEnd() {
                                    // The end of the splash display is passed on as onAdClose; no
                                    // report event is sent for it.
                                    JkLogUtils.d("请求快手开屏广告 onAdShowEnd: ");
                                    // 回调
                                    if (mAdListener != null){
                                        mAdListener.onAdClose();
                                    }
                                }

                                @Override
                                public void onAdShowError(int code, String msg) {
                                    JkLogUtils.d("请求快手开屏广告 onAdShowError: ");
                                    // A display failure is reported as ad_error and sent to
                                    // onAdError. The request callback is not called here, so a
                                    // request already marked successful stays marked that way.
                                    XzAdError error = new XzAdError(40000,"广告错误: [快手开屏广告>广告展示错误]");
                                    reportEvent(mActivity,"sdk_splash",mAdBean,0,"ad_error",error.toString());
                                    // 回调
                                    if (mAdListener != null){
                                        mAdListener.onAdError(error.toString());
                                    }
                                }

                                @Override
                                public void onAdShowStart() {
                                    // Show start is the point where ad_show is reported and
                                    // onAdShow fires; loading alone does not count as a show.
                                    JkLogUtils.d("请求快手开屏广告 onAdShowStart: ");
                                    // 广告展示
                                    reportEvent(mActivity,"sdk_splash",mAdBean,0,"ad_show","广告展示: ");
                                    // 回调
                                    if (mAdListener != null){
                                        XzAdCallbackModel mAdModel = new XzAdCallbackModel("kuaishou",mAdBean.getAppId(),mAdBean.getCodeId());
                                        mAdListener.onAdShow(mAdModel);
                                    }
                                }

                                @Override
                                public void onSkippedAd() {
                                    // A skip is forwarded as onAdSkip only; this callback sends no
                                    // onAdClose of its own.
                                    JkLogUtils.d("请求快手开屏广告 onSkippedAd: ");
                                    // 回调
                                    if (mAdListener != null){
                                        mAdListener.onAdSkip();
                                    }
                                }

                                // Download tips dialog events are received and dropped without any
                                // report or listener call.
                                @Override
                                public void onDownloadTipsDialogShow() {

                                }

                                @Override
                                public void onDownloadTipsDialogDismiss() {

                                }

                                @Override
                                public void onDownloadTipsDialogCancel() {

                                }
                            });
                            if (view != null && containerView != null){
                                // Existing children are removed first so the splash view becomes
                                // the container's only child. The listener's onAdLoaded is called
                                // before the request callback's requestSuccess.
                                containerView.removeAllViews();
                                containerView.addView(view);
                                if (mAdListener != null){
                                    mAdListener.onAdLoaded();
                                }
                                if (mAdRequestCallback != null){
                                    mAdRequestCallback.requestSuccess();
                                }
                            } else {
                                // Reached when getView returned null or containerView is null. The
                                // message includes the container's string form, so a null
                                // container shows as null in the text. Nothing is attached.
                                XzAdError error = new XzAdError(40000, "广告错误: [" +
                                        "快手开屏广告>广告请求成功codeId:" + mAdBean.getCodeId() + ",appError:广告View为空?container:"
                                        + containerView + "]");
                                if (mAdRequestCallback != null){
                                    mAdRequestCallback.requestFailed(error.toString());
                                }
                            }
                        }else {
                            // The SDK signalled a load but passed a null ad. Nothing is shown, and
                            // only the request callback is told.
                            XzAdError error = new XzAdError(40000, "广告错误: [快手开屏广告>广告请求成功codeId:"
                                    + mAdBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (mAdRequestCallback != null){
                                mAdRequestCallback.requestFailed(error.toString());
                            }
                        }
                    }
                });
            }catch (NumberFormatException e){
                // Only a NumberFormatException from parsing the codeId is caught here; in that
                // case the request was never sent.
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手开屏广告>广告代码位异常NumberFormatException]");
                if (mAdRequestCallback != null){
                    mAdRequestCallback.requestFailed(error.toString());
                }
            }
        }else {
            // getLoadManager returned null, so no request is made and the failure is reported
            // synchronously within this call.
            XzAdError error = new XzAdError(40000, "请求失败: [快手开屏广告>ksLoadManager=null]");
            if (mAdRequestCallback != null){
                mAdRequestCallback.requestFailed(error.toString());
            }
        }
    }



    // 快手  信息流
    @Override
    public void loadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, IXzFeedExpressAdListener listener, final IXzAdRequestCallback callback) {
        // Requests one template feed ad and shows the first ad returned in container. Unlike the
        // splash path, onAdLoaded and requestSuccess fire as soon as a non-empty list arrives,
        // before any view exists. Building and attaching the view is posted to the main-thread
        // executor afterwards.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            try {
                long mPosId = Long.parseLong(adBean.getCodeId());
                // width is the device width in pixels, for example 1080 on a 1080-pixel-wide
                // screen, and adNum(1) asks for a single ad.
                KsScene ksScene = new KsScene.Builder(mPosId)
                        .width(PxUtils.getDeviceWidthInPixel(activity)).adNum(1).build();
                ksLoadManager.loadConfigFeedAd(ksScene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流模板广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000,
                                "请求失败: [快手信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null){
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> feedAdList) {
                        JkLogUtils.d("请求快手信息流模板广告 onAdLoaded: ");
                        // A null or empty list goes to the failure branch below. Otherwise only
                        // the first element is used, and any further entries are ignored.
                        if (feedAdList != null && feedAdList.size() >0){
                            if (listener != null){
                                listener.onAdLoaded();
                            }
                            if (callback != null){
                                callback.requestSuccess();
                            }
                            // 展示模板广告
                            final KsFeedAd mFeedAd = feedAdList.get(0);
                            // 设置监听器
                            mFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    // 上报
                                    reportEvent(activity,"sdk_feed_draw",adBean,0,"ad_click","广告点击: ");
                                    // Clicks report ad_click under sdk_feed_draw and then reach
                                    // onAdClick with a new model built from the bean.
                                    JkLogUtils.d("请求快手信息流模板广告 onAdClicked: ");
                                    // 回调
                                    if (listener != null){
                                        XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                                        listener.onAdClick(model);
                                    }
                                }

                                @Override
                                public void onAdShow() {
                                    // 上报
                                    reportEvent(activity,"sdk_feed_draw",adBean,0,"ad_show","广告展示: ");
                                    // Shows report ad_show under sdk_feed_draw before onAdShow
                                    // fires with a new model.
                                    JkLogUtils.d("请求快手信息流模板广告 onAdShow: ");
                                    // 回调
                                    if (listener != null){
                                        XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                                        listener.onAdShow(model);
                                    }
                                }

                                @Override
                                public void onDislikeClicked() {
                                    // A dislike clears the whole container. The removal is posted
                                    // to the main-thread executor because Android views may only
                                    // change on the UI thread, and the listener is not told of the
                                    // dislike.
                                    JkLogUtils.d("请求快手信息流模板广告 onDislikeClicked: ");
                                    DefaultExecutorSupplier.getInstance()
                                            .forMainThreadTasks()
                                            .execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    container.removeAllViews();
                                                }
                                            });
                                }
                            });
                            // Posted to the main-thread executor so that getFeedView and the view
                            // changes run on the UI thread, whatever thread delivered
                            // onFeedAdLoad. The interaction listener is set before this runs.
                            DefaultExecutorSupplier.getInstance()
                                    .forMainThreadTasks()
                                    .execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            View mFeedView = mFeedAd.getFeedView(activity);
                                            // A null feed view leaves the container as it was. No
                                            // failure is reported, because requestSuccess has
                                            // already been sent.
                                            if (mFeedView != null){
                                                container.removeAllViews();
                                                container.addView(mFeedView);
                                            }
                                        }
                                    });
                        }else {
                            // A null or empty list counts as a failure even though the SDK call
                            // returned; the listener gets nothing.
                            XzAdError error = new XzAdError(40000,
                                    "请求失败: [快手信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null){
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                });
            }catch (NumberFormatException e){
                e.printStackTrace();
                // A non-numeric codeId stops the request before it is sent, and only the request
                // callback learns of it.
                XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板广告>广告位异常]");
                if (callback != null){
                    callback.requestFailed(error.toString());
                }
            }
        }else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手信息流模板广告>ksLoadManager=null]");
            if (callback != null){
                callback.requestFailed(error.toString());
            }
        }
    }

    // 快手 内容联盟请求
    @Override
    public void loadKsContentPageAd(final AdSourceBean.SourceInfoListBean adBean, final IXzKsContentPageAdListener listener) {
        // Builds a content page rather than a single ad: loadContentPage returns the page
        // synchronously, and its fragment is handed to the listener within this call. mStartTime
        // and the later end time give the duration sent with ad_request_success; for example,
        // start 1000 ms and end 1012 ms report 12.
        long mStartTime = System.currentTimeMillis();
        // The request-start event uses the reportEvent overload that takes a context, here passed
        // as null, and a duration of 0.
        reportEvent(null,"sdk_ks_content_page",adBean,0,"ad_request_start","请求开始: ");
        // 开始请求广告
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            try {
                long mPosId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(mPosId).build();
                // The page object comes back at once. Its content loads later and reports progress
                // through the page load listener set next.
                KsContentPage mKsContentPage = ksLoadManager.loadContentPage(ksScene);
                // Load start, finish and error are forwarded to the listener. The KsContentPage
                // and int arguments are not passed on, and an error text gets the prefix
                // "onLoadError: ".
                mKsContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadError(KsContentPage ksContentPage, String s) {
                        JkLogUtils.d("请求快手内容联盟: onLoadError: " + s);
                        if (listener != null){
                            listener.onLoadError("onLoadError: " + s);
                        }
                    }

                    @Override
                    public void onLoadFinish(KsContentPage ksContentPage, int i) {
                        if (listener != null){
                            listener.onLoadFinish();
                        }
                    }

                    @Override
                    public void onLoadStart(KsContentPage ksContentPage, int i) {
                        if (listener != null){
                            listener.onLoadStart();
                        }
                    }
                });
                // The page and video listeners have empty bodies, so navigation and playback
                // inside the content page produce no callbacks or reports.
                mKsContentPage.setPageListener(new KsContentPage.PageListener() {
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onPagePause(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onPageResume(KsContentPage.ContentItem contentItem) {

                    }
                });
                mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {

                    }

                    @Override
                    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {

                    }

                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {

                    }
                });
                // onLoadSuccess runs synchronously here, so it means the fragment exists and the
                // host can attach it. Whether content actually loaded is reported separately
                // through onLoadStart, onLoadFinish and onLoadError.
                if (listener != null){
                    listener.onLoadSuccess(mKsContentPage.getFragment());
                }
                long mEndTime = System.currentTimeMillis();
                reportEvent(null,"sdk_ks_content_page",adBean,(mEndTime-mStartTime),"ad_request_success","请求成功: ");
            }catch (NumberFormatException e){
                // The failure paths report ad_request_failed with duration 0 and pass the same
                // error text to onLoadError.
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "请求失败: [快手内容联盟小视频广告>广告代码位异常NumberFormatException]");
                reportEvent(null,"sdk_ks_content_page",adBean,0,"ad_request_failed",error.toString());
                if (listener != null){
                    listener.onLoadError(error.toString());
                }
            }
        }else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手内容联盟小视频广告>广告代码位异常ksLoadManager=null]");
            reportEvent(null,"sdk_ks_content_page",adBean,0,"ad_request_failed",error.toString());
            if (listener != null){
                listener.onLoadError(error.toString());
            }
        }
    }

    // 快手 激励视频广告
    @Override
    public void loadRewardVideoAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // Requests one rewarded video and plays it right away on activity, so loading and showing
        // happen in a single call. onAdLoaded and requestSuccess fire before showRewardVideoAd.
        // Playback events go to the listener and to reportEvent under sdk_rewarded_video.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            try {
                long mPosId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(mPosId).adNum(1).build();
                ksLoadManager.loadRewardVideoAd(ksScene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手激励视频广告 onError: ");
                        XzAdError error = new XzAdError(40000,"请求失败: [快手激励视频广告>广告请求失败codeId:"
                                + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null){
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手激励视频广告 onRequestResult: ");
                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> rewardVideoAdList) {
                        JkLogUtils.d("请求快手激励视频广告 onRewardVideoAdLoad: ");
                        // Only a non-null, non-empty list continues, and its first ad is the one
                        // played.
                        if (rewardVideoAdList != null && rewardVideoAdList.size() > 0){
                            if (listener != null){
                                listener.onAdLoaded();
                            }
                            if (callback != null){
                                callback.requestSuccess();
                            }
                            // 展示激励视频
                            final KsRewardVideoAd mAd = rewardVideoAdList.get(0);
                            // The interaction listener is attached before showRewardVideoAd is
                            // called, so events raised during playback reach it.
                            mAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    JkLogUtils.d("请求快手激励视频广告 onAdClicked: ");
                                    // 上报 sdk_rewarded_video
                                    reportEvent(activity,"sdk_rewarded_video",adBean,0,"ad_click","广告点击: ");
                                    if (listener != null){
                                        XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                                        listener.onAdClick(model);
                                    }
                                }

                                @Override
                                public void onPageDismiss() {
                                    // Closing the video page is reported to the listener as
                                    // onAdClose.
                                    JkLogUtils.d("请求快手激励视频广告 onPageDismiss: ");
                                    // 回调
                                    if (listener != null){
                                        listener.onAdClose();
                                    }
                                }

                                @Override
                                public void onRewardVerify() {
                                    // Reward verification becomes onAdReward. No report event is
                                    // sent for it.
                                    JkLogUtils.d("请求快手激励视频广告 onRewardVerify: ");
                                    // 回调
                                    if (listener != null){
                                        listener.onAdReward();
                                    }
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    // Playback reaching its end becomes onVideoComplete.
                                    JkLogUtils.d("请求快手激励视频广告 onVideoPlayEnd: ");
                                    // 回调
                                    if (listener != null){
                                        listener.onVideoComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    JkLogUtils.d("请求快手激励视频广告 onVideoPlayError: ");
                                    // The SDK's two error ints are written into the message; for
                                    // example, i=1 and i1=2 appear as i=1,i1=2. ad_error is then
                                    // reported and onAdError fires.
                                    XzAdError error = new XzAdError(40000,"广告错误: [快手激励视频广告>视频播放错误 i=" + i + ",i1=" + i1 + "]");
                                    reportEvent(activity,"sdk_rewarded_video",adBean,0,"ad_error", error.toString());
                                    // 回调
                                    if (listener != null){
                                        listener.onAdError(error.toString());
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    // The start of playback is what counts as a show, so ad_show
                                    // is reported here and not when the ad loads.
                                    JkLogUtils.d("请求快手激励视频广告 onVideoPlayStart: ");
                                    // 上报
                                    reportEvent(activity,"sdk_rewarded_video",adBean,0,"ad_show","广告展示: ");
                                    // 回调
                                    if (listener != null){
                                        XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                                        listener.onAdShow(model);
                                    }
                                }
                            });
                            // showLandscape(false) requests portrait playback. The call runs
                            // inside the load callback, so activity is used at the time the ad
                            // arrives, not at the time of the request.
                            mAd.showRewardVideoAd(activity,new KsVideoPlayConfig.Builder()
                                    .showLandscape(false)
                                    .build());
                        }else {
                            // A null or empty list is a failure even though the SDK call returned,
                            // and nothing is played.
                            XzAdError error = new XzAdError(40000,"请求失败: [快手激励视频广告>广告请求成功codeId:"
                                    + adBean.getCodeId() + ",sdkError:但是广告数据为空]");
                            if (callback != null){
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                });
            }catch (NumberFormatException e) {
                e.printStackTrace();
                // The codeId could not be parsed, so no request was sent.
                XzAdError error = new XzAdError(40000, "请求失败: [快手激励视频广告>广告代码位错误NumberFormatException]");
                if (callback != null){
                    callback.requestFailed(error.toString());
                }
            }
        }else {
            XzAdError error = new XzAdError(40000, "请求失败: [快手激励视频广告>ksLoadManager=null]");
            if (callback != null){
                callback.requestFailed(error.toString());
            }
        }

    }

    // 快手 全屏视频广告
    @Override
    public void loadFullScreenVideoAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // Uses the same request-then-show flow as the rewarded video, with a full-screen video ad
        // and events under sdk_full_screen_video. A skip becomes onAdSkip, and there is no reward
        // step.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            try {
                long mPosId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(mPosId).adNum(1).build();
                ksLoadManager.loadFullScreenVideoAd(ksScene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手全屏视频广告 onError: ");
                        XzAdError error = new XzAdError(40000,"请求失败: [快手全屏视频广告>广告请求失败codeId:"
                                + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null){
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        JkLogUtils.d("请求快手全屏视频广告 onFullScreenVideoAdLoad: ");
                        // Only a non-null, non-empty list continues, and its first ad is played
                        // right away.
                        if (list != null && list.size() > 0){
                            if (listener != null){
                                listener.onAdLoaded();
                            }
                            if (callback != null){
                                callback.requestSuccess();
                            }
                            // 展示信息
                            final KsFullScreenVideoAd mAd = list.get(0);
                            mAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    JkLogUtils.d("请求快手全屏视频广告 onAdClicked: ");
                                    reportEvent(activity,"sdk_full_screen_video",adBean,0,"ad_click","广告点击: ");
                                    if (listener != null){
                                        XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                                        listener.onAdClick(model);
                                    }
                                }

                                @Override
                                public void onPageDismiss() {
                                    // Dismissal of the video page becomes onAdClose.
                                    JkLogUtils.d("请求快手全屏视频广告 onPageDismiss: ");
                                    if (listener != null){
                                        listener.onAdClose();
                                    }
                                }

                                @Override
                                public void onSkippedVideo() {
                                    // A skip is forwarded as onAdSkip; onAdClose is expected
                                    // separately from onPageDismiss.
                                    JkLogUtils.d("请求快手全屏视频广告 onSkippedVideo: ");
                                    if (listener != null){
                                        listener.onAdSkip();
                                    }
                                }

                                @Override
                                public void onVideoPlayEnd() {
                                    JkLogUtils.d("请求快手全屏视频广告 onVideoPlayEnd: ");
                                    if (listener != null){
                                        listener.onVideoComplete();
                                    }
                                }

                                @Override
                                public void onVideoPlayError(int i, int i1) {
                                    JkLogUtils.d("请求快手全屏视频广告 onVideoPlayError: ");
                                    // Unlike the rewarded path, the message here is fixed and does
                                    // not include the SDK's two error ints.
                                    XzAdError error = new XzAdError(40000,"广告错误: [快手全屏视频广告>广告播放错误]");
                                    reportEvent(activity,"sdk_full_screen_video",adBean,0,"ad_error", error.toString());
                                    if (listener != null){
                                        listener.onAdError(error.toString());
                                    }
                                }

                                @Override
                                public void onVideoPlayStart() {
                                    JkLogUtils.d("请求快手全屏视频广告 onVideoPlayStart: ");
                                    reportEvent(activity,"sdk_full_screen_video",adBean,0,"ad_show","广告展示: ");
                                    if (listener != null){
                                        XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                                        listener.onAdShow(model);
                                    }
                                }
                            });
                            // The full-screen ad plays in portrait on the activity passed to this
                            // method.
                            mAd.showFullScreenVideoAd(activity,new KsVideoPlayConfig.Builder()
                                    .showLandscape(false)
                                    .build());
                        }else {
                            // A null or empty list is reported with code 40000 and nothing is
                            // played.
                            XzAdError error = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告请求成功codeId:"
                                    + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null){
                                callback.requestFailed(error.toString());
                            }
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手全屏视频广告 onRequestResult: ");
                    }
                });
                // Runs right after the request is sent, before its result arrives and whether or
                // not it succeeds. After a direct full-screen load, showPreloadFullScreenVideo
                // finds no stored ad until preloadFullScreenVideoAd stores a new one. A
                // non-numeric codeId skips this line.
                mKsPreloadFullScreenVideoAD = null;
            }catch (NumberFormatException e){
                e.printStackTrace();
                XzAdError error = new XzAdError(40000, "广告错误: [快手全屏视频广告>广告代码位错误NumberFormatException]");
                if (callback != null){
                    callback.requestFailed(error.toString());
                }
            }
        }else {
            XzAdError error = new XzAdError(40000, "广告错误: [快手全屏视频广告>ksLoadManager=null]");
            if (callback != null){
                callback.requestFailed(error.toString());
            }
        }
    }

    // 快手 插屏广告
    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzInterstitialAdListener listener, final IXzAdRequestCallback callback) {
        // Requests one interstitial and shows it with sound on. The SDK's onError uses code 40000,
        // while the empty-result, null-ad, parse and null-manager failures use 50000. onAdLoaded
        // fires for any non-empty list, but requestSuccess only after showInterstitialAd, so a
        // null first entry yields onAdLoaded followed by requestFailed.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            try {
                long mPosId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(mPosId).build();
                ksLoadManager.loadInterstitialAd(ksScene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手插屏广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000,"请求失败: [请求快手插屏广告>广告请求失败codeId:"
                                + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null){
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手插屏广告 onRequestResult: ");
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                        JkLogUtils.d("请求快手插屏广告 onAdLoaded: ");
                        // A null or empty list goes to the 50000 failure below; otherwise the
                        // first entry is taken.
                        if (list != null && list.size() > 0){
                            if (listener != null){
                                listener.onAdLoaded();
                            }
                            // 展示广告
                            KsInterstitialAd ksInterstitialAd = list.get(0);
                            if (ksInterstitialAd != null){
                                // Click and show are reported under sdk_interstitial and then
                                // forwarded. Close comes from onAdClosed, not onPageDismiss.
                                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        JkLogUtils.d("请求快手插屏广告 onAdClicked: ");
                                        reportEvent(activity,"sdk_interstitial",adBean,0,"ad_click","广告点击: ");
                                        // 回调
                                        if (listener != null){
                                            XzAdCallbackModel model = new XzAdCallbackModel("tencent",adBean.getAppId(),adBean.getCodeId());
                                            listener.onAdClick(model);
                                        }
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        JkLogUtils.d("请求快手插屏广告 onAdClosed: ");
                                        // 回调
                                        if (listener != null){
                                            listener.onAdClose();
                                        }
                                    }

                                    @Override
                                    public void onAdShow() {
                                        JkLogUtils.d("请求快手插屏广告 onAdShow: ");
                                        reportEvent(activity,"sdk_interstitial",adBean,0,"ad_show","广告展示: ");
                                        // 回调
                                        if (listener != null){
                                            XzAdCallbackModel model = new XzAdCallbackModel("tencent",adBean.getAppId(),adBean.getCodeId());
                                            listener.onAdShow(model);
                                        }
                                    }

                                    @Override
                                    public void onPageDismiss() {
                                        // Page dismissal, skip, play error and play start are only
                                        // logged; none of them reaches the listener.
                                        JkLogUtils.d("请求快手插屏广告 onPageDismiss: ");
                                    }

                                    @Override
                                    public void onSkippedAd() {
                                        JkLogUtils.d("请求快手插屏广告 onSkippedAd: ");
                                    }

                                    @Override
                                    public void onVideoPlayEnd() {
                                        // The end of the interstitial's video becomes
                                        // onVideoComplete.
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayEnd: ");
                                        // 回调
                                        if (listener != null){
                                            listener.onVideoComplete();
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayError(int i, int i1) {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayError: ");
                                    }

                                    @Override
                                    public void onVideoPlayStart() {
                                        JkLogUtils.d("请求快手插屏广告 onVideoPlayStart: ");
                                    }
                                });
                                // videoSoundEnable(true) plays the interstitial's video with
                                // sound.
                                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                                        .videoSoundEnable(true)
                                        .build();
                                ksInterstitialAd.showInterstitialAd(activity,videoPlayConfig);
                                // requestSuccess is sent after the show call has been made, not
                                // when the ad was fetched.
                                if (callback != null){
                                    callback.requestSuccess();
                                }
                            }else {
                                // The list was non-empty but its first entry was null. onAdLoaded
                                // has already fired, and the request is now reported as failed.
                                XzAdError error = new XzAdError(50000,"请求失败: [请求快手插屏广告>广告请求成功codeId:"
                                        + adBean.getCodeId() + ",sdkError:返回广告对象为空]");
                                if (callback != null){
                                    callback.requestFailed(error.toString());
                                }
                            }
                        }else {
                            XzAdError error = new XzAdError(50000,"请求失败: [请求快手插屏广告>广告请求成功codeId:"
                                    + adBean.getCodeId() + ",sdkError:没有广告返回]");
                            if (callback != null){
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                });
            }catch (NumberFormatException e){
                e.printStackTrace();
                XzAdError error = new XzAdError(50000, "请求失败: [请求快手插屏广告>广告代码位异常]");
                if (callback != null){
                    callback.requestFailed(error.toString());
                }
            }
        }else {
            XzAdError error = new XzAdError(50000, "请求失败: [请求快手插屏广告>ksLoadManager=null]");
            if (callback != null){
                callback.requestFailed(error.toString());
            }
        }
    }

    /**
     * 获取预缓存的信息流广告
     * @param activity mActivity
     * @param adBean mAdBean
     * @param listener mAdListener
     */
    @Override
    public void showPreloadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        // The listener is stored in a shared field, and the interaction callbacks below read that
        // field when they fire rather than the argument. preloadFeedExpressAd resets the field to
        // null, so once a new preload starts, clicks and shows of the ad handed out here are no
        // longer forwarded.
        mPreloadFeedExpressAdListener = listener;
        // The stored ad is read but not cleared here, so repeated calls hand out the same ad until
        // a successful preload stores another.
        if (mKsPreloadFeedExpressAD != null){
            // 设置监听器
            mKsPreloadFeedExpressAD.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // Clicks and shows are forwarded with a new model each time. Unlike the direct
                    // feed path, they are not sent to reportEvent.
                    JkLogUtils.d("请求快手信息流模板广告 onAdClicked:");
                    if (mPreloadFeedExpressAdListener != null){
                        XzAdCallbackModel mAdModel = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdClick(mAdModel);
                    }
                }

                @Override
                public void onAdShow() {
                    JkLogUtils.d("请求快手信息流模板广告 onAdShow:");
                    if (mPreloadFeedExpressAdListener != null){
                        XzAdCallbackModel mAdModel = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                        mPreloadFeedExpressAdListener.onAdShow(mAdModel);
                    }
                }

                // A dislike is ignored, so the view stays wherever the caller placed it.
                @Override
                public void onDislikeClicked() {

                }
            });
            // The feed view is created with activity and handed to onAdLoaded without being
            // attached; the caller places it. A null view is passed on as null.
            View mFeedView = mKsPreloadFeedExpressAD.getFeedView(activity);
            if (mPreloadFeedExpressAdListener != null){
                mPreloadFeedExpressAdListener.onAdLoaded(mFeedView);
            }
        }else {
            // With no stored ad, ad_error is reported through the overload that takes the event
            // name, a boolean and the bean, and then onAdError follows.
            XzAdError error = new XzAdError(40000,"请求失败: [快手信息流模板预加载广告>预加载激励视频广告数据为空]");
            reportEvent("sdk_feed_draw",true,adBean,0,"ad_error",error.toString());
            if (mPreloadFeedExpressAdListener != null){
                mPreloadFeedExpressAdListener.onAdError(error.toString());
            }
        }
    }

    // 快手  信息流模板广告预加载
    @Override
    public void preloadFeedExpressAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Clears the listener field before loading, so events from an ad already handed out by
        // showPreloadFeedExpressAd stop reaching its listener. A successful load then replaces the
        // stored ad.
        mPreloadFeedExpressAdListener = null;
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            long mPosId;
            try {
                mPosId = Long.parseLong(adBean.getCodeId());
                // As in the direct feed request, the width is the device width in pixels and a
                // single ad is requested, here taken from context instead of an activity.
                KsScene ksScene = new KsScene.Builder(mPosId)
                        .width(PxUtils.getDeviceWidthInPixel(context)).adNum(1).build();
                ksLoadManager.loadConfigFeedAd(ksScene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流模板广告 onError:" + "code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000,"请求失败: [快手信息流模板预加载广告>广告请求失败codeId:"
                                + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null){
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                        JkLogUtils.d("请求快手信息流模板广告 onFeedAdLoad:");
                        if (list != null && list.size() > 0){
                            // Overwrites any earlier stored feed ad; only the first element is
                            // kept, and nothing is shown.
                            mKsPreloadFeedExpressAD = list.get(0);
                            if (callback != null){
                                callback.requestSuccess();
                            }
                        }else {
                            // A null or empty list is a failure, and any previously stored ad
                            // stays in place.
                            XzAdError error = new XzAdError(40000,"请求失败: [快手信息流模板预加载广告>广告请求成功codeId:"
                                    + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null){
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                });
            }catch (NumberFormatException e){
                e.printStackTrace();
                XzAdError error = new XzAdError(40000,"请求失败: [快手信息流模板预加载广告>广告请求成功,广告位异常NumberFormatException]");
                if (callback != null){
                    callback.requestFailed(error.toString());
                }
            }
        }else {
            XzAdError error = new XzAdError(40000,"请求失败: [快手信息流模板预加载广告>ksLoadManager=null]");
            if (callback != null){
                callback.requestFailed(error.toString());
            }
        }
    }

    // 快手 插屏广告预加载
    @Override
    public void preloadInteractionExpressAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Preloads one interstitial and stores it under the bean's ad location code instead of
        // showing it. showPreloadInteractionAd and checkHasPreloadInteractionAdByLocationCode
        // later look it up by that code.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            try {
                long mPosId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(mPosId).build();
                ksLoadManager.loadInterstitialAd(ksScene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手预加载插屏广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError error = new XzAdError(40000,"请求失败: [快手插屏预加载广告>广告请求失败codeId:"
                                + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null){
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手预加载插屏广告 onRequestResult: ");
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                        JkLogUtils.d("请求快手预加载插屏广告 onInterstitialAdLoad: ");
                        if (list != null && list.size() >0){
                            // 保存到map
                            KsInterstitialAd ksInterstitialAd = list.get(0);
                            // The map is created on first use. Until then the lookup methods see
                            // null, which they handle by treating it like an empty map.
                            if (preloadInteractionAdMap == null){
                                preloadInteractionAdMap = new HashMap<>();
                            }
                            // put replaces an earlier ad stored under the same code: two preloads
                            // for location A leave only the second, and the size logged below
                            // stays 1.
                            preloadInteractionAdMap.put(adBean.getAdLocationCode(),ksInterstitialAd);
                            JkLogUtils.d("请求快手插屏预加载广告 保存Map:size=" + preloadInteractionAdMap.size());
                            if (callback != null){
                                callback.requestSuccess();
                            }
                        }else {
                            // A null or empty list leaves the map unchanged and reports failure.
                            XzAdError error = new XzAdError(40000,"广告错误: [快手插屏预加载广告>广告请求成功codeId:"
                                    + adBean.getCodeId() + ",sdkError:但是广告返回数据为空]");
                            if (callback != null){
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                });
            }catch (NumberFormatException e){
                e.printStackTrace();
                XzAdError error = new XzAdError(40000,"广告错误: [快手插屏预加载广告>广告位异常]");
                if (callback != null){
                    callback.requestFailed(error.toString());
                }
            }
        }else {
            XzAdError error = new XzAdError(40000,"广告错误: [快手插屏预加载广告>ksLoadManager=null]");
            if (callback != null){
                callback.requestFailed(error.toString());
            }
        }

    }

    @Override
    public void showPreloadInteractionAd(Activity activity,  String adLocationCode, final AdSourceBean.SourceInfoListBean adBean, final IXzInterstitialAdListener listener) {
        // Looks the ad up by the adLocationCode argument, not by the bean's code. The entry is not
        // removed here; that is done by removeHasPreloadInteractionAdByLocationCode, and until it
        // runs, checkHasPreloadInteractionAdByLocationCode keeps returning true for this code.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0){
            KsInterstitialAd ksInterstitialAd = preloadInteractionAdMap.get(adLocationCode);
            if (ksInterstitialAd != null){
                ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdClicked: ");
                        // Click and show are reported through the overload that takes the event
                        // name and true, then forwarded with a new model.
                        reportEvent("sdk_interstitial",true,adBean,0,"ad_click","广告点击: ");
                        if (listener != null){
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle",adBean.getAppId(),adBean.getCodeId());
                            listener.onAdClick(model);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdClosed: ");
                        if (listener != null){
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        JkLogUtils.d("请求快手预加载插屏广告 onAdShow: ");
                        reportEvent("sdk_interstitial",true,adBean,0,"ad_show","广告展示: ");
                        if (listener != null){
                            XzAdCallbackModel model = new XzAdCallbackModel("pangle",adBean.getAppId(),adBean.getCodeId());
                            listener.onAdShow(model);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        // Page dismissal, skip, play error and play start are only logged on this
                        // path as well.
                        JkLogUtils.d("请求快手预加载插屏广告 onPageDismiss: ");
                    }

                    @Override
                    public void onSkippedAd() {
                        JkLogUtils.d("请求快手预加载插屏广告 onSkippedAd: ");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // The end of the preloaded interstitial's video becomes onVideoComplete.
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayEnd: ");
                        if (listener != null){
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayError: ");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        JkLogUtils.d("请求快手预加载插屏广告 onVideoPlayStart: ");
                    }
                });
                // The preloaded interstitial plays with sound on the activity passed to this
                // method.
                KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(true)
                        .build();
                ksInterstitialAd.showInterstitialAd(activity,videoPlayConfig);
                // onAdLoaded is sent after showInterstitialAd was called, so on this path it marks
                // the show request, not the fetch.
                if (listener != null){
                    listener.onAdLoaded();
                }
            }else {
                // The map has entries but none for this code; the same report and error follow as
                // for an empty map, with a slightly different message.
                JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
                XzAdError error = new XzAdError(40000,"广告错误: [快手插屏预加载广告>广告请求成功,但是预加载广告对象为空]");
                reportEvent("sdk_interstitial",true,adBean,0,"ad_error",error.toString());
                if (listener != null){
                    listener.onAdError(error.toString());
                }
            }
        }else {
            // There is no map yet, or it is empty, so nothing can be shown for any code.
            JkLogUtils.d("广告请求成功,但是预加载广告对象为空");
            XzAdError error = new XzAdError(40000,"广告错误: [快手插屏预加载广告>广告请求成功,但是预加载广告为空]");
            reportEvent("sdk_interstitial",true,adBean,0,"ad_error",error.toString());
            if (listener != null){
                listener.onAdError(error.toString());
            }

        }
    }

    //  快手插屏预加载  判断是是否有对应的广告位
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        // Returns true only when the map exists, is non-empty and holds a non-null ad for the
        // code. For example, after preloads for A and B, A gives true and C gives false; before
        // any preload, the null map gives false.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0){
            return !(preloadInteractionAdMap.get(adLocationCode) == null);
        }else {
            return false;
        }
    }

    //  快手插屏预加载  用完后的移除
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        // Dropping the entry makes the check return false and the show report an error for this
        // code until another preload stores an ad. A missing map or code leaves everything
        // unchanged.
        if (preloadInteractionAdMap != null && preloadInteractionAdMap.size() > 0){
            if (preloadInteractionAdMap.containsKey(adLocationCode)){
                preloadInteractionAdMap.remove(adLocationCode);
            }
        }
    }

    // 快手 显示预加载的全屏视频广告
    @Override
    public void showPreloadFullScreenVideo(Activity activity,  final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener) {
        // Shows the ad stored by preloadFullScreenVideoAd if isAdEnable still accepts it. The
        // field stays set after showing, so a later call reaches the same ad and is decided by
        // isAdEnable again; loadFullScreenVideoAd clears the field.
        if (mKsPreloadFullScreenVideoAD != null){
            if (mKsPreloadFullScreenVideoAD.isAdEnable()){
                mKsPreloadFullScreenVideoAD.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onAdClicked: ");
                        // Clicks are reported through the event-name-and-true overload before
                        // onAdClick fires.
                        reportEvent("sdk_full_screen_video",true,adBean,0,"ad_click","广告点击: ");
                        if (listener != null){
                            XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                            listener.onAdClick(model);
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        // Dismissal becomes onAdClose and a skip becomes onAdSkip, as in the
                        // direct full-screen path.
                        JkLogUtils.d("请求快手预加载全屏视频广告 onPageDismiss: ");
                        if (listener != null){
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onSkippedVideo: ");
                        if (listener != null){
                            listener.onAdSkip();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayEnd: ");
                        if (listener != null){
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayError: ");
                        XzAdError error = new XzAdError(40000,"请求失败: [快手全屏视频预加载广告>广告播放错误]");
                        reportEvent("sdk_full_screen_video",true,adBean,0,"ad_error",error.toString());
                        if (listener != null){
                            listener.onAdError(error.toString());
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // onAdLoaded is sent here at play start, right before onAdShow, so on this
                        // path the listener receives both together once playback begins.
                        JkLogUtils.d("请求快手预加载全屏视频广告 onVideoPlayStart: ");
                        reportEvent("sdk_full_screen_video",true,adBean,0,"ad_show","广告展示: ");
                        if (listener != null) {
                            listener.onAdLoaded();
                            XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                            listener.onAdShow(model);
                        }
                    }
                });
                // The stored ad plays in portrait on the activity passed to this method.
                mKsPreloadFullScreenVideoAD.showFullScreenVideoAd(activity,new KsVideoPlayConfig.Builder()
                        .showLandscape(false)
                        .build());
            }else {
                // isAdEnable returned false, so the stored ad is reported as unusable through
                // ad_error and onAdError, and nothing is shown.
                XzAdError error = new XzAdError(40000,"请求失败: [快手全屏视频预加载广告>快手预加载全屏广告失败,广告已失效]");
                reportEvent("sdk_full_screen_video",true,adBean,0,"ad_error",error.toString());
                if (listener != null){
                    listener.onAdError(error.toString());
                }
            }
        }else {
            // No full-screen ad is stored, either because none was preloaded or because a direct
            // load cleared the field.
            XzAdError error = new XzAdError(40000,"请求失败: [快手全屏视频预加载广告>mKsPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video",true,adBean,0,"ad_error",error.toString());
            if (listener != null){
                listener.onAdError(error.toString());
            }
        }
    }

    // 快手 全屏视频广告预加载
    @Override
    public void preloadFullScreenVideoAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // Preloads one full-screen video. On success the first ad replaces
        // mKsPreloadFullScreenVideoAD, which showPreloadFullScreenVideo reads later. A failure
        // leaves any earlier stored ad in place.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            try {
                long mPosId = Long.parseLong(adBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(mPosId).adNum(1).build();
                ksLoadManager.loadFullScreenVideoAd(ksScene, new KsLoadManager.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onError: ");
                        XzAdError error = new XzAdError(40000,"请求失败: [快手全屏视频预加载广告>广告请求失败codeId:"
                                + adBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (callback != null){
                            callback.requestFailed(error.toString());
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onRequestResult: ");
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        JkLogUtils.d("请求快手预加载全屏视频广告 onFullScreenVideoAdLoad: ");
                        if (list != null && list.size() > 0){
                            // Stores the first ad without showing it, so playback waits for
                            // showPreloadFullScreenVideo.
                            mKsPreloadFullScreenVideoAD = list.get(0);
                            if (callback != null){
                                callback.requestSuccess();
                            }
                        }else {
                            XzAdError error = new XzAdError(40000,"请求失败: [快手全屏视频预加载广告>广告请求成功codeId:"
                                    + adBean.getCodeId() + ",sdkError:广告数据为空]");
                            if (callback != null){
                                callback.requestFailed(error.toString());
                            }
                        }
                    }
                });
            }catch (NumberFormatException e){
                e.printStackTrace();
                XzAdError error = new XzAdError(40000,"请求失败: [快手全屏视频预加载广告>广告代码位错误NumberFormatException]");
                if (callback != null){
                    callback.requestFailed(error.toString());
                }
            }
        }else {
            XzAdError error = new XzAdError(40000,"请求失败: [快手全屏视频预加载广告>ksLoadManager=null]");
            if (callback != null){
                callback.requestFailed(error.toString());
            }
        }
    }

    // 快手 显示预加载的激励视频广告
    @Override
    public void showPreloadRewardVideo(Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener) {
        // Draws a random key in [0, size) from the map that preloadRewardVideoAd fills with list
        // indices; with 3 stored ads the key is 0, 1 or 2. An empty map gives key -1, which finds
        // no ad and is reported below like any missing ad.
        int mKey = preloadRewardVideoAdMap.isEmpty() ? -1 : new Random().nextInt(preloadRewardVideoAdMap.size());
        KsRewardVideoAd mAd = preloadRewardVideoAdMap.get(mKey);
        // Any Throwable raised while setting the listener or showing is caught and passed to the
        // listener's onAdError. Whatever happens inside, the entry at mKey is removed right after
        // this block, so a drawn ad is offered only once, whether it was shown, no longer usable
        // or null.
        try {
            // A null entry, a disabled ad and a thrown error each end in onAdError; only the first
            // two also send ad_error through reportEvent.
            if (mAd != null){
                // isAdEnable is checked so that an ad the SDK no longer accepts is reported as
                // ad_error instead of being shown.
                if (mAd.isAdEnable()){
                    mAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onAdClicked: ");
                            // Clicks are reported through the event-name-and-true overload, then
                            // forwarded with a new model.
                            reportEvent("sdk_rewarded_video",true,adBean,0,"ad_click","广告点击: ");
                            // 回调
                            if (listener != null){
                                XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                                listener.onAdClick(model);
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onPageDismiss: ");
                            if (listener != null){
                                listener.onAdClose();
                            }
                        }

                        @Override
                        public void onRewardVerify() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onRewardVerify: ");
                            if (listener != null){
                                listener.onAdReward();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayEnd: ");
                            if (listener != null){
                                listener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayError: ");
                            XzAdError error = new XzAdError(40000,"广告错误: [快手激励视频预加载广告>视频播放错误]");
                            reportEvent("sdk_rewarded_video",true,adBean,0,"ad_error",error.toString());
                            // 回调
                            if (listener != null){
                                listener.onAdError(error.toString());
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            // Besides JkLogUtils, the show start is written to the Android log at
                            // error level under the tag LM. ad_show is reported before onAdShow
                            // fires.
                            Log.e("LM","快手激励视频上报展示 ");
                            reportEvent("sdk_rewarded_video",true,adBean,0,"ad_show","广告展示: ");
                            JkLogUtils.d("请求快手预加载激励视频广告 onVideoPlayStart: ");
                            // 回调
                            if (listener != null){
                                XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",adBean.getAppId(),adBean.getCodeId());
                                listener.onAdShow(model);
                            }
                        }
                    });
                    // The drawn ad plays in portrait on the activity passed to this method.
                    mAd.showRewardVideoAd(activity,new KsVideoPlayConfig.Builder()
                            .showLandscape(false)
                            .build());
                } else {
                    XzAdError error = new XzAdError(40000,"广告错误: [快手激励视频预加载广告>预加载激励视频数据不可用]");
                    reportEvent("sdk_rewarded_video",true,adBean,0,"ad_error",error.toString());
                    if (listener != null){
                        listener.onAdError(error.toString());
                    }
                }
            }else {
                XzAdError error = new XzAdError(40000,"广告错误: [快手激励视频预加载广告>预加载激励视频数据为空mKsPreloadRewardVideoAD=null]");
                reportEvent("sdk_rewarded_video",true,adBean,0,"ad_error",error.toString());
                if (listener != null){
                    listener.onAdError(error.toString());
                }
            }
        }catch (Throwable mError) {
            // The thrown object's toString is included in the message, and no reportEvent is sent
            // on this path.
            XzAdError error = new XzAdError(40000,"广告错误: [快手激励视频预加载广告>展示异常:" + mError + "]");
            if (listener != null){
                listener.onAdError(error.toString());
            }
        }
        // 用过的删除
        preloadRewardVideoAdMap.remove(mKey);
    }

    // 快手 激励视频广告预加载
    @Override
    public void preloadRewardVideoAd(Context context, final AdSourceBean.SourceInfoListBean mAdBean, final IXzAdRequestCallback mAdRequestCallback) {
        // Preloads rewarded videos into preloadRewardVideoAdMap for showPreloadRewardVideo.
        // getLoadManager's result is used directly, and the whole request sits inside a catch of
        // Throwable, so a parse failure or any exception thrown while sending the request ends in
        // requestFailed with the same message.
        try {
            long mPosId = Long.parseLong(mAdBean.getCodeId());
            KsScene ksScene = new KsScene.Builder(mPosId).adNum(1).build();
            KsAdSDK.getLoadManager()
                    .loadRewardVideoAd(ksScene, new KsLoadManager.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            JkLogUtils.d("请求快手预加载激励视频广告 onError: ");
                            XzAdError mError = new XzAdError(40000,"请求失败: [快手激励视频预加载广告>广告请求失败codeId:"
                                    + mAdBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                            if (mAdRequestCallback != null){
                                mAdRequestCallback.requestFailed(mError.toString());
                            }
                        }

                        @Override
                        public void onRequestResult(int i) {
                            JkLogUtils.d("请求快手预加载激励视频广告 onRequestResult: " + i);
                        }

                        @Override
                        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                            JkLogUtils.d("请求快手预加载激励视频广告 onRewardVideoAdLoad: ");
                            if (list != null  && list.size() > 0){
                                // 暂存List
                                for (int i = 0; i < list.size(); i++) {
                                    // Each ad is stored under its list index starting at 0,
                                    // overwriting the same keys from earlier loads. A list of two
                                    // fills keys 0 and 1, and an older entry at key 2 stays.
                                    preloadRewardVideoAdMap.put(i,list.get(i));
                                }
                                if (mAdRequestCallback != null){
                                    mAdRequestCallback.requestSuccess();
                                }
                            }else {
                                // A null or empty list leaves the map as it was and reports
                                // failure.
                                XzAdError mError = new XzAdError(40000,"请求失败: [快手激励视频预加载广告>广告请求成功codeId:"
                                        + mAdBean.getCodeId() + ",sdkError:广告数据为空]");
                                if (mAdRequestCallback != null){
                                    mAdRequestCallback.requestFailed(mError.toString());
                                }
                            }
                        }
                    });
        }catch (Throwable e) {
            e.printStackTrace();
            XzAdError mError = new XzAdError(40000,"请求失败: [快手激励视频预加载广告>广告代码位错误NumberFormatException]");
            if (mAdRequestCallback != null){
                mAdRequestCallback.requestFailed(mError.toString());
            }
        }
    }

    /**
     * Banner ads are not served by this provider: requestFailed is called at once with a fixed
     * message, and the listener and container are left untouched.
     */
    @Override
    public void loadBannerAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, ViewGroup container, IXzBannerAdListener listener, IXzAdRequestCallback callback) {
        if (callback != null){
            callback.requestFailed("快手不支持Banner广告");
        }
    }

    /**
     * Keeps btnCreative's text in step with the native ad's app download state; the ad itself
     * supplies the default label.
     */
    private void bindDownloadListener(final Button btnCreative, final KsNativeAd ad) {
        ad.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                // Idle and failed downloads both fall back to the ad's action description, or to
                // the fixed download label when that text is null or empty.
                if (!TextUtils.isEmpty(ad.getActionDescription())) {
                    btnCreative.setText(ad.getActionDescription());
                } else {
                    btnCreative.setText("立即下载");
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Progress is shown as a fraction of 100; for example, 42 becomes 42/100.
                btnCreative.setText(String.format("%s/100", progress));
            }

            @Override
            public void onDownloadStarted() {
                // Download start, download finish and installation each set a fixed label in place
                // of the progress text.
                btnCreative.setText("开始下载");
            }

            @Override
            public void onDownloadFinished() {
                btnCreative.setText("立即安装");
            }

            @Override
            public void onDownloadFailed() {
                if (!TextUtils.isEmpty(ad.getActionDescription())) {
                    btnCreative.setText(ad.getActionDescription());
                } else {
                    btnCreative.setText("立即下载");
                }
            }

            @Override
            public void onInstalled() {
                btnCreative.setText("立即打开");
            }
        });
    }

    /**
     * Fills the child views of the layout passed as adLayout. The whole container is registered
     * as the only clickable view, and clicks and shows go to reportEvent under sdk_feed_native.
     */
    private void bindCommonData(final Context context, final ViewGroup container, View adLayout, final KsNativeAd ksNativeAd, final AdSourceBean.SourceInfoListBean adBean) {
        // Only the container is registered as clickable, so a tap anywhere in it is reported to
        // the SDK as an interaction with this ad.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(container);
        ksNativeAd.registerViewForInteraction(container, clickViewList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // The SDK's ad argument is checked before reporting, but the report uses the outer
                // context and bean, not the argument.
                if (ksNativeAd != null){
                    reportEvent(context,"sdk_feed_native",adBean,0,"ad_click","广告点击: ");
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadDialogClickListener) {
                return false;
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (ksNativeAd != null){
                    reportEvent(context,"sdk_feed_native",adBean,0,"ad_show","广告展示: ");
                }
            }
        });
        // Both layouts chosen in loadAd must contain all of these ids, because the looked-up views
        // are used without null checks.
        TextView tvTitle = adLayout.findViewById(R.id.xz_tv_feed_title);
        ImageView appIcon = adLayout.findViewById(R.id.xz_img_app_icon);
        TextView appName = adLayout.findViewById(R.id.xz_tv_app_name);
       ImageView adIcon = adLayout.findViewById(R.id.xz_img_ad_icon);
        Button btnCreative = adLayout.findViewById(R.id.xz_btn_listitem_creative);
       TextView tvAdSource = adLayout.findViewById(R.id.xz_tv_ad_source);
        ImageView close = adLayout.findViewById(R.id.xz_img_close);
        String title = ksNativeAd.getAdDescription();
        Bitmap sdkLogo = ksNativeAd.getSdkLogo();
        String appIconUrl = ksNativeAd.getAppIconUrl();
        String appNameStr = ksNativeAd.getAppName();
        String ctaText = ksNativeAd.getActionDescription();
        String adSource = ksNativeAd.getAdSource();
        // Empty texts leave the layout's own text in place rather than blanking the view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The SDK logo bitmap is set as returned; setImageBitmap(null) clears the image.
        adIcon.setImageBitmap(sdkLogo);
        if (!TextUtils.isEmpty(appNameStr)) {
            appName.setText(appNameStr);
        }
        if (!TextUtils.isEmpty(ctaText)) {
            btnCreative.setText(ctaText);
        }
        if (!TextUtils.isEmpty(adSource)) {
            tvAdSource.setText(adSource);
        }

        // App icon, app name and the download listener are bound only when getInteractionType
        // returns 1. For other values, the button keeps the call-to-action text set above.
        if (ksNativeAd.getInteractionType() == 1) {
            // The icon is hidden when there is no URL, and otherwise loaded into the view through
            // GlideLoader.
            if (TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                appIcon.setVisibility(View.GONE);
            } else {
                appIcon.setVisibility(View.VISIBLE);
                new GlideLoader().load(appIcon, appIconUrl);
            }
            appName.setText(ksNativeAd.getAppName());
            bindDownloadListener(btnCreative, ksNativeAd);
        }
        // Close empties the whole container, removing the ad view together with anything else it
        // holds.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                container.removeAllViews();
            }
        });
    }
    /**
     * Inflates one of two layouts by material type, fills the media area, binds the common views
     * and then replaces the container's content with the result. Material type 1 uses the video
     * layout with the SDK's video view; any other value uses the single-picture layout.
     */
    private void loadAd(Context context, KsNativeAd ksNativeAd, ViewGroup container, AdSourceBean.SourceInfoListBean adBean) {
        View mCusAdView;
        int mPictureType = ksNativeAd.getMaterialType();
        int mInteractionType = ksNativeAd.getInteractionType();
        if (mPictureType == 1) {
            mCusAdView = View.inflate(context, R.layout.xz_ad_feed_native_video_layout, null);
            FrameLayout videoContainer = mCusAdView.findViewById(R.id.xz_fl_ad_container);;
            // The video play listener has empty bodies, so native video playback events are not
            // forwarded.
            ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                }

                @Override
                public void onVideoPlayComplete() {

                }
            });
            // The video view plays with sound and starts automatically, including on mobile data.
            final View adView = ksNativeAd.getVideoView(context,new KsAdVideoPlayConfig.Builder()
                    //control whether ad video is muted
                    .videoSoundEnable(true)
                    //control if data flow to play video
                    .dataFlowAutoStart(true)
                    .build());
            // A null view, or one that already has a parent, leaves the video container empty.
            if (adView != null && adView.getParent() == null) {
                // `video object can't be added repeatedly, otherwise an exception will be thrown
                videoContainer.removeAllViews();
                videoContainer.addView(adView);
            }
        } else {
            mCusAdView = View.inflate(context, R.layout.xz_ad_feed_native_pic_one_layout, null);
            String imageUrl = null;
            // Only the first image's URL is used, and a null image list leaves imageUrl null.
            if (ksNativeAd.getImageList() != null) {
                imageUrl = ksNativeAd.getImageList().get(0).getImageUrl();
            }
            ImageView imageView = mCusAdView.findViewById(R.id.xz_img_ad_large_pic);
            // xUtils' image loader binds the URL to the large picture view.
            x.image().bind(imageView, imageUrl);
        }
        // The common views are bound on the inflated layout before it replaces the container's
        // children.
        bindCommonData(context,container, mCusAdView, ksNativeAd,adBean);
        if (container != null) {
            container.removeAllViews();
            container.addView(mCusAdView);
        }
    }



    // 快手  信息流自渲染
    public void loadFeedNativeAd(Context mContext, AdSourceBean.SourceInfoListBean mAdBean, ViewGroup container, IXzFeedExpressAdListener mAdListener, IXzAdRequestCallback mAdRequestCallback) {

        // Loads self-rendered feed ads and renders the first one into container through loadAd,
        // then notifies the listener through the no-argument onAdLoaded. Each returned ad is also
        // wrapped in XzFeedNativeAdImpl with the source label and bean.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            try {
                long mPosId = Long.parseLong(mAdBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(mPosId).adNum(1).build();
                ksLoadManager.loadNativeAd(ksScene, new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError mError = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>广告请求失败codeId:"
                                + mAdBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (mAdRequestCallback != null){
                            mAdRequestCallback.requestFailed(mError.toString());
                        }
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                        if (list != null && list.size() > 0){
                            List<IXzFeedAd> mFeedAds = new ArrayList<>();
                            for (KsNativeAd item : list) {
                                mFeedAds.add(new XzFeedNativeAdImpl("kuaishou", mAdBean, item));
                            }
                            KsNativeAd ksNativeAd = list.get(0);
                            if (ksNativeAd != null){
                                // loadAd runs inside the SDK callback and changes views directly,
                                // without the main-thread post that the template feed path uses.
                                loadAd(mContext,ksNativeAd,container,mAdBean);
                            }
                            if (mAdListener != null){
                                mAdListener.onAdLoaded();
                            }
                            if (mAdRequestCallback != null){
                                mAdRequestCallback.requestSuccess();
                            }
                        }else {
                            // A null or empty list is a failure; nothing is rendered and the
                            // listener is not called.
                            XzAdError error = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>广告请求成功codeId:"
                                    + mAdBean.getCodeId() + ",sdkError:广告返回数据为空]");
                            if (mAdRequestCallback != null){
                                mAdRequestCallback.requestFailed(error.toString());
                            }
                        }
                    }
                });
            }catch (NumberFormatException e){
                e.printStackTrace();
                XzAdError mError = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                if (mAdRequestCallback != null){
                    mAdRequestCallback.requestFailed(mError.toString());
                }
            }
        }else {
            XzAdError mError = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>广告请求失败ksLoadManager=null]");
            if (mAdRequestCallback != null){
                mAdRequestCallback.requestFailed(mError.toString());
            }
        }
    }

    // 快手  信息流自渲染广告
    @Override
    public void loadFeedNativeAd(final Context mContext, final AdSourceBean.SourceInfoListBean mAdBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> mAdListener, final IXzAdRequestCallback mAdRequestCallback) {
        // Loads self-rendered feed ads without showing any. Every returned ad is wrapped in
        // XzFeedNativeAdImpl and the list goes to onAdLoaded, so the caller does the rendering;
        // adNum(1) asks for one ad.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            try {
                long mPosId = Long.parseLong(mAdBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(mPosId).adNum(1).build();
                ksLoadManager.loadNativeAd(ksScene, new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError mError = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>广告请求失败codeId:"
                                + mAdBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (mAdRequestCallback != null){
                            mAdRequestCallback.requestFailed(mError.toString());
                        }
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                        if (list != null && list.size() > 0){
                            // 回调
                            List<IXzFeedAd> mFeedAds = new ArrayList<>();
                            for (KsNativeAd item : list) {
                                XzFeedNativeAdImpl ad = new XzFeedNativeAdImpl("kuaishou", mAdBean,item);
                                mFeedAds.add(ad);
                            }
                            if (mAdListener !=null){
                                // The listener receives the wrapped list before the request
                                // callback's requestSuccess.
                                mAdListener.onAdLoaded(mFeedAds);
                            }
                            // 回调调用方法
                            if (mAdRequestCallback != null) {
                                mAdRequestCallback.requestSuccess();
                            }
                        }else {
                            XzAdError error = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>广告请求成功codeId:"
                                    + mAdBean.getCodeId() + ",sdkError:广告返回数据为空]");
                            if (mAdRequestCallback != null){
                                mAdRequestCallback.requestFailed(error.toString());
                            }
                        }
                    }
                });
            }catch (NumberFormatException e){
                e.printStackTrace();
                XzAdError mError = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                if (mAdRequestCallback != null){
                    mAdRequestCallback.requestFailed(mError.toString());
                }
            }
        }else {
            XzAdError mError = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>广告请求失败ksLoadManager=null]");
            if (mAdRequestCallback != null){
                mAdRequestCallback.requestFailed(mError.toString());
            }
        }
    }

    // 快手  信息流自渲染广告，第一条展示到容器中
    @Override
    public void loadFeedNativeAd(final Context mContext, final AdSourceBean.SourceInfoListBean mAdBean, final ViewGroup container, final IXzFeedNativeAdListener<List<IXzFeedAd>> mAdListener, final IXzAdRequestCallback mAdRequestCallback) {
        // Combines the other two variants: the first ad is rendered into container through loadAd,
        // and the full wrapped list, including that first ad, is passed to onAdLoaded before
        // requestSuccess.
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        if (ksLoadManager != null){
            try {
                long mPosId = Long.parseLong(mAdBean.getCodeId());
                KsScene ksScene = new KsScene.Builder(mPosId).adNum(1).build();
                ksLoadManager.loadNativeAd(ksScene, new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
                        XzAdError mError = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>广告请求失败codeId:"
                                + mAdBean.getCodeId() + ",sdkError:code=" + code + ",msg=" + msg + "]");
                        if (mAdRequestCallback != null){
                            mAdRequestCallback.requestFailed(mError.toString());
                        }
                    }

                    @Override
                    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                        JkLogUtils.d("请求快手信息流自渲染广告 onNativeAdLoad: ");
                        if (list != null && list.size() > 0){
                            // 回调
                            List<IXzFeedAd> mFeedAds = new ArrayList<>();
                            for (KsNativeAd item : list) {
                                XzFeedNativeAdImpl ad = new XzFeedNativeAdImpl("kuaishou", mAdBean,item);
                                mFeedAds.add(ad);
                            }
                            // 选择第一个展示
                            KsNativeAd ksNativeAd = list.get(0);
                            // A null first element skips rendering, but the list, with its wrapper
                            // around null, still reaches the listener and the request is still
                            // reported as a success.
                            if (ksNativeAd != null){
                                loadAd(mContext,ksNativeAd,container,mAdBean);
                            }
                            if (mAdListener !=null){
                                mAdListener.onAdLoaded(mFeedAds);
                            }
                            if (mAdRequestCallback != null) {
                                mAdRequestCallback.requestSuccess();
                            }
                        }else {
                            XzAdError error = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>广告请求成功codeId:"
                                    + mAdBean.getCodeId() + ",sdkError:广告返回数据为空]");
                            if (mAdRequestCallback != null){
                                mAdRequestCallback.requestFailed(error.toString());
                            }
                        }
                    }
                });
            }catch (NumberFormatException e){
                e.printStackTrace();
                XzAdError mError = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>快手代码位异常NumberFormatException]");
                if (mAdRequestCallback != null){
                    mAdRequestCallback.requestFailed(mError.toString());
                }
            }
        }else {
            XzAdError mError = new XzAdError(40000,"请求失败: [快手信息流自渲染广告>广告请求失败ksLoadManager=null]");
            if (mAdRequestCallback != null){
                mAdRequestCallback.requestFailed(mError.toString());
            }
        }
    }

}
