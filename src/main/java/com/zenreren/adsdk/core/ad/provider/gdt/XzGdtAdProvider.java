/*
 * Adapts one ad SDK's banner, splash, feed (template and self-rendered), interstitial, full-screen
 * video and rewarded video formats to the app's own listener and request-callback interfaces. Each
 * load method builds an SDK ad object from the slot code id in adBean, registers an anonymous
 * listener and starts the request. From then on the SDK drives everything through callbacks: they
 * log, call reportEvent for show, click and error, forward to the app listener, and end the
 * request with requestSuccess or requestFailed. Inherited fields hold the current banner,
 * interstitial, full-screen, rewarded and preloaded ad objects and the listeners for preloaded
 * ads, so each preload call must come before its matching show call. The provider is one shared
 * instance reached through get().
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.core.imageloader.impl.GlideLoader;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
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
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.DownloadConfirmHelper;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XZUIUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * The fields named mGdt…, mPreload… and both reportEvent overloads are not declared here and come
 * from AbsXzGdtAdProvider. Because this provider is a singleton, those fields are shared by every
 * caller. A second load of the same kind overwrites the object that the first load's callbacks
 * read.
 */
public class XzGdtAdProvider extends AbsXzGdtAdProvider {
    /**
     * Inflates the self-rendered feed layout, fills it from one loaded ad, registers the container
     * and its clickable and creative views with the SDK, then puts the layout into container. Both
     * loadFeedNativeAd overloads that take a container call it with the first ad of the list. When
     * container is null, the layout is still built and bound to the ad but is never attached to
     * the screen.
     */
    private void bindNativeAdData(Context context, NativeUnifiedADData ad, final ViewGroup container,
                                  final AdSourceBean.SourceInfoListBean adBean) {
        // The pattern type picks which view shows the main creative. Only the value 2 takes the
        // video path; every other value, including 1 and 4, shows the large picture.
        int patternType = ad.getAdPatternType();
        View inflate = View.inflate(context, R.layout.xz_ad_feed_native_gdt_layout, null);
        MediaView mediaView = inflate.findViewById(R.id.xz_gdt_media_view);
        ImageView imgAdLargePic = inflate.findViewById(R.id.xz_img_ad_large_pic);
        // 2 为视频广告
        if (patternType == 2) {
            // For video, the MediaView stays empty here and is filled later by bindMediaView
            // inside setAdListener.
            mediaView.setVisibility(View.VISIBLE);
            imgAdLargePic.setVisibility(View.GONE);
        } else {
            //绑定主图View。
            x.image().bind(imgAdLargePic, ad.getImgUrl());
            mediaView.setVisibility(View.GONE);
            imgAdLargePic.setVisibility(View.VISIBLE);
        }
        //绑定自渲染广告视图，传入的参数为广告View的容器。
        NativeAdContainer adContainer = inflate.findViewById(R.id.xz_ad_container);
        TextView tvFeedTitle = inflate.findViewById(R.id.xz_tv_feed_title);
        //App 的 logo
        ImageView imgAppIcon = inflate.findViewById(R.id.xz_img_app_icon);
        //App 的名称。
        TextView tvAppName = inflate.findViewById(R.id.xz_tv_app_name);
        //来源标识。
        ImageView imgAdIcon = inflate.findViewById(R.id.xz_img_ad_icon);
        //来源
        TextView tvAdSource = inflate.findViewById(R.id.xz_tv_ad_source);
        //下载按钮。
        Button btnDownload = inflate.findViewById(R.id.xz_btn_listitem_creative);
        //按钮。
        Button btnCTA = inflate.findViewById(R.id.xz_btn_cta);

        // Captured once and handed to setAdListener, whose status callback compares it with
        // ad.hashCode() before it touches the download button.
        final int hashCode = ad.hashCode();


        //绑定logo、ICON
        GlideLoader loader = new GlideLoader();
        // TextUtils.isEmpty treats null and "" alike. An ad with no icon URL therefore shows its
        // main image in the app icon slot instead of an empty view.
        loader.load(imgAppIcon, TextUtils.isEmpty(ad.getIconUrl()) ? ad.getImgUrl() : ad.getIconUrl());

        // An empty or null title leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(ad.getTitle())) {
            tvFeedTitle.setText(ad.getTitle());
        }
        // clickableViews and creativeViews are the two view lists that bindAdToView receives. The
        // download button is always clickable. The large picture is added only for types 1 and 4,
        // so for a video ad (type 2) the creative list stays empty.
        List<View> clickableViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        clickableViews.add(btnDownload);
        // 图片类广告（类型 1、4）时主图也可点击
        if (ad.getAdPatternType() == 1 || ad.getAdPatternType() == 4) {
            creativeViews.add(imgAdLargePic);
        }

        // Registers adContainer and the view lists with the ad, so the SDK handles exposure and
        // clicks on them. The third argument is passed as null.
        ad.bindAdToView(context, adContainer, null, creativeViews, clickableViews);
        // Listeners are attached after binding. For video ads this also binds the MediaView, so
        // the picture and video paths are both complete once the call returns.
        setAdListener(context, btnDownload, mediaView, hashCode, ad, adBean);
        // Sets the button's first label from the ad's current state. Later state changes reach the
        // button through onADStatusChanged in setAdListener.
        XZUIUtils.updateAdAction(btnDownload, ad);
        List<View> ctaViewList = new ArrayList<>();
        ctaViewList.add(btnCTA);
        //绑定CTA区域的按钮
        ad.bindCTAViews(ctaViewList);
        // Exactly one of the two buttons is visible. With CTA text, for example "立即下载", btnCTA
        // shows that text and btnDownload turns INVISIBLE but keeps its space in the layout.
        // Without CTA text it is the other way round.
        String cta = ad.getCTAText();
        if (!TextUtils.isEmpty(cta)) {
            btnCTA.setText(cta);
            btnCTA.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.INVISIBLE);
        } else {
            btnCTA.setVisibility(View.INVISIBLE);
            btnDownload.setVisibility(View.VISIBLE);
        }
        // Clearing first means that binding repeatedly into the same container leaves only the
        // newest ad view, never a stack of them.
        if (container != null) {
            container.removeAllViews();
            container.addView(inflate);
        }
    }

    /**
     * Connects the SDK's event callbacks for one self-rendered ad to reportEvent under
     * "sdk_feed_native" and keeps the download button label in step with the ad. For video ads it
     * also binds the MediaView. Only exposure, click and status change have effects here; no app
     * listener is called from this method.
     */
    private void setAdListener(final Context context, final Button btnDownload, MediaView mediaView, final int hashCode,
                               final NativeUnifiedADData ad, final AdSourceBean.SourceInfoListBean adBean) {
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                // Clicks and exposures are reported with a duration of 0. The tags "ad_click" and
                // "ad_show" separate the two event kinds.
                reportEvent(context, "sdk_feed_native", adBean, 0L, "ad_click", "广告点击: ");
            }

            @Override
            public void onADExposed() {
                reportEvent(context, "sdk_feed_native", adBean, 0L, "ad_show", "广告展示: ");
            }

            @Override
            public void onADStatusChanged() {
                //只更新当前广告的按钮状态
                if (hashCode == ad.hashCode()) {
                    XZUIUtils.updateAdAction(btnDownload, ad);
                }
            }

            @Override
            public void onADError(AdError error) {
            }
        });
        // Bound only for type 2, which matches the choice in bindNativeAdData to show mediaView
        // only for video. A null second argument passes no video options.
        if (ad.getAdPatternType() == 2) {
            ad.bindMediaView(mediaView, null, new NativeADMediaListener() {
                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError error) {
                }

                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoStop() {
                }
            });
        }
    }

    /**
     * Returns the single instance. The holder class is initialised by the JVM on first access,
     * which happens once and in a thread-safe way, so the first call to get() creates the
     * provider.
     */
    public static XzGdtAdProvider get() {
        return XzGdtAdHelperHolder.HOLDER;
    }

    public static class XzGdtAdHelperHolder {
        /**
         * Created during class initialisation of the holder, not when XzGdtAdProvider is loaded.
         */
        public static final XzGdtAdProvider HOLDER = new XzGdtAdProvider();
    }

    /**
     * Private, so get() is the only way to obtain the provider.
     */
    private XzGdtAdProvider() {
    }

    /**
     * 广点通信息流模板广告
     */
    @Override
    public void loadFeedExpressAd(Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedExpressAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // Loads one template feed ad and renders it into container. Success is reported only from
        // onRenderSuccess, not when the data arrives. FULL_WIDTH with AUTO_HEIGHT lets the
        // template fill the container's width while the SDK picks the height.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消除具体的宽高值，选择其中某一维度，使用 ADSize.FULL_WIDTH 或者 ADSize.FULL_HEIGHT，另一维度设置为ADSize.AUTO_HEIGHT
        // Appending "" turns the code id into the String that the SDK constructor needs. The
        // listener captures activity, adBean, container and both callbacks for the whole life of
        // the request.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, adBean.getCodeId() + "", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                JkLogUtils.d("请求广点通信息流模板广告 onADLoaded: ");
                // Only the first view is used, which matches the count of 1 passed to loadAD
                // below.
                if (adList != null && adList.size() > 0) {
                    final NativeExpressADView nativeExpressADView = adList.get(0);
                    //设置广告下载二次确认弹框监听器,点击广告条目区域或广告条目右下角按钮区域触发下载时，会弹出二次确认弹窗，是否下载广告非 SDK 控制，需要媒体自行查看并控制下载行为
                    nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    // Reads the bound data to choose whether to attach a media listener. Type 2 is
                    // video, as in the self-rendered path.
                    int patternType = nativeExpressADView.getBoundData().getAdPatternType();
                    if (patternType == 2) {
                        /**
                         * 如果是视频广告，设置视频回调
                         */
                        nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                            @Override
                            public void onVideoInit(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {

                            }

                            @Override
                            public void onVideoStart(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoPause(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {

                            }

                            @Override
                            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onVideoCached(NativeExpressADView nativeExpressADView) {

                            }
                        });
                    }
                    // Attaching and rendering are posted to the main-thread executor because this
                    // callback may run elsewhere and views may only be changed on the main thread.
                    // The returned view may already have a parent, and addView throws
                    // IllegalStateException for a child that has one, so it is detached first.
                    // render() runs after the view is in place, and its result comes back through
                    // onRenderSuccess or onRenderFail.
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                        @Override
                        public void run() {
                            //一定要在主线程中执行
                            if (nativeExpressADView.getParent() != null && nativeExpressADView.getParent() instanceof ViewGroup) {
                                ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
                            }
                            container.removeAllViews();
                            container.addView(nativeExpressADView);
                            nativeExpressADView.render();
                        }
                    });
                } else {
                    // An empty list counts as a failed request. Only requestCallback hears about
                    // it, because adListener has no load-failure callback in this path.
                    final XzAdError error = new XzAdError(50000, "请求失败: [广点通信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(error.toString());
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A render failure tells both sides: adListener.onRenderFail for the UI and
                // requestFailed for the request flow. It also reports an "ad_error" event whose
                // text is the error string.
                JkLogUtils.d("请求广点通信息流模板广告 onRenderFail: " );
                final XzAdError error = new XzAdError(50000, "广告错误: [广点通信息流模板广告>广告渲染失败]");
                reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_error", error.toString());
                if (adListener != null) {
                    adListener.onRenderFail();
                }
                if (requestCallback != null) {
                    requestCallback.requestFailed(error.toString());
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // This is the only success path for template feed loads. adListener gets
                // onAdLoaded followed by onRenderSuccess, and only then is the request marked
                // successful.
                JkLogUtils.d("请求广点通信息流模板广告 onRenderSuccess: ");
                if (adListener != null) {
                    adListener.onAdLoaded();
                    adListener.onRenderSuccess();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板广告 onADExposure: ");
                // Exposure is reported under "sdk_feed_draw", the same tag that the preload path
                // uses. The callback model carries the source tag, the app id and the code id from
                // adBean.
                reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_show", "广告展示: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板广告 onADClicked: ");
                reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_click", "广告点击: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Closing only notifies the listener. The view stays in container until the caller
                // removes it.
                JkLogUtils.d("请求广点通信息流模板广告 onADClosed: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板广告 onADLeftApplication: ");
            }

            @Override
            public void onNoAD(AdError error) {
                // A failed request reaches only requestCallback. The SDK code and message are
                // folded into the error text, for example "code=5004,msg=…" for an SDK error with
                // code 5004.
                JkLogUtils.d(String.format("请求广点通信息流模板广告 失败: code=%s,msg=%s", error.getErrorCode(), error.getErrorMsg()));
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板广告 onADCloseOverlay: ");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板广告 onADOpenOverlay: ");
            }
        });
        // The confirm policy is set before loadAD so that it applies to this request. The count of
        // 1 asks the SDK for one ad.
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.loadAD(1);
    }

    /**
     * 广点通信息流自渲染广告
     */
    @Override
    public void loadFeedNativeAd(Context activity, final AdSourceBean.SourceInfoListBean adBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> adListener, final IXzAdRequestCallback requestCallback) {
        //不建议每次替换 Container
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(activity, adBean.getCodeId() + "", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Loads self-rendered feed ads and hands them to the caller as wrapped IXzFeedAd
                // objects without building any view. The caller renders them.
                JkLogUtils.d("请求广点通信息流自渲染广告 onADLoaded: ");
                // Each SDK item is wrapped in XzFeedNativeAdImpl together with the source tag and
                // adBean. An item that is null is still wrapped; the log line only records whether
                // it was null.
                if (list != null && list.size() > 0) {
                    List<IXzFeedAd> feedAdList = new ArrayList<>();
                    for (NativeUnifiedADData nativeADUnifiedData : list) {
                        JkLogUtils.d("请求广点通信息流自渲染广告 add: ?? " + (nativeADUnifiedData==null));
                        feedAdList.add(new XzFeedNativeAdImpl("tencent", adBean, nativeADUnifiedData));
                    }
                    // The listener receives the list before requestSuccess, so code that reacts to
                    // request success can assume the ads have already been delivered.
                    if (adListener != null) {
                        adListener.onAdLoaded(feedAdList);
                    }
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                } else {
                    // An empty or null list ends the request as failed. adListener gets nothing in
                    // this case.
                    JkLogUtils.d("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                    final XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(adError.toString());
                    }
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // The SDK error is passed on only as text inside the request failure.
                JkLogUtils.d(String.format("请求广点通信息流自渲染广告 onNoAD: code=%s,msg=%s", error.getErrorCode(), error.getErrorMsg()));
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }
        });
        mAdManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        // loadData(1) asks for one ad, so the list usually holds a single item.
        mAdManager.loadData(1);
    }

    /**
     * 自渲染的广告，渲染到指定容器
     */
    public void loadFeedNativeAd(Context activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedExpressAdListener adListener, final IXzAdRequestCallback requestCallback) {
        //不建议每次替换 Container
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(activity, adBean.getCodeId() + "", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Self-rendered load that draws the ad into container and notifies an
                // express-style listener that carries no data.
                JkLogUtils.d("请求广点通信息流自渲染广告 onADLoaded: ");
                // The wrapped list is built the same way as in the other overloads, but
                // adListener.onAdLoaded receives no argument here.
                if (list != null && list.size() > 0) {
                    List<IXzFeedAd> feedAdList = new ArrayList<>();
                    for (NativeUnifiedADData nativeADUnifiedData : list) {
                        JkLogUtils.d("请求广点通信息流自渲染广告 add: ?? " + (nativeADUnifiedData==null));
                        feedAdList.add(new XzFeedNativeAdImpl("tencent", adBean, nativeADUnifiedData));
                    }
                    // Both callbacks fire before the view is bound. A listener that reads
                    // container during onAdLoaded will not yet find the ad view there.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                    // Only the first ad is rendered, even when the SDK returns more than one.
                    bindNativeAdData(activity, list.get(0), container, adBean);
                } else {
                    JkLogUtils.d("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                    // An empty result fails the request and leaves container unchanged.
                    final XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(adError.toString());
                    }
                }
            }

            @Override
            public void onNoAD(AdError error) {
                JkLogUtils.d(String.format("请求广点通信息流自渲染广告 onNoAD: code=%s,msg=%s", error.getErrorCode(), error.getErrorMsg()));
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }
        });
        mAdManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        mAdManager.loadData(1);
    }

    /**
     * 自渲染的广告，渲染到指定容器并回调广告数据
     */
    @Override
    public void loadFeedNativeAd(Context activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedNativeAdListener<List<IXzFeedAd>> adListener, final IXzAdRequestCallback requestCallback) {
        // Same request as the other overloads, but the listener receives the wrapped list and the
        // first ad is also bound into container.
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(activity, adBean.getCodeId() + "", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                JkLogUtils.d("请求广点通信息流自渲染广告 onADLoaded: ");
                // Order on success: listener with the list, then requestSuccess, then binding. An
                // exception thrown by either callback would stop the view from being bound.
                if (list != null && list.size() > 0) {
                    List<IXzFeedAd> feedAdList = new ArrayList<>();
                    for (NativeUnifiedADData nativeADUnifiedData : list) {
                        JkLogUtils.d("请求广点通信息流自渲染广告 add: ?? " + (nativeADUnifiedData==null));
                        feedAdList.add(new XzFeedNativeAdImpl("tencent", adBean, nativeADUnifiedData));
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded(feedAdList);
                    }
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                    bindNativeAdData(activity, list.get(0), container, adBean);
                } else {
                    JkLogUtils.d("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
                    // Failures never reach adListener on this path; only requestCallback learns of
                    // them.
                    final XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(adError.toString());
                    }
                }
            }

            @Override
            public void onNoAD(AdError error) {
                JkLogUtils.d(String.format("请求广点通信息流自渲染广告 onNoAD: code=%s,msg=%s", error.getErrorCode(), error.getErrorMsg()));
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }
        });
        mAdManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        mAdManager.loadData(1);
    }


    /**
     * Banner广告
     */
    @Override
    public void loadBannerAd(Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // The banner is kept in a shared field because its callbacks read mGdtBannerAD. A newer
        // loadBannerAd replaces the object that older listeners see.
        if (mGdtBannerAD != null) {
            mGdtBannerAD = null;
        }
        // The listener's callbacks add the banner to container, report events and end the request.
        mGdtBannerAD = new UnifiedBannerView(activity, adBean.getCodeId() + "", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                JkLogUtils.d(String.format("请求广点通Banner广告 onNoAD: code=%s,msg=%s", error.getErrorCode(), error.getErrorMsg()));
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通Banner广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }

            @Override
            public void onADReceive() {
                JkLogUtils.d("请求广点通Banner广告 onADReceive: ");
                // Clears the container, then sizes the banner to the full display width with a
                // height of width / 6.4, rounded. For a 1080 px wide screen: 1080 / 6.4 = 168.75,
                // rounded to 169 px. The width comes from the display, not from container, so a
                // narrower container still receives a screen-wide banner.
                if (mGdtBannerAD != null) {
                    container.removeAllViews();
                    Point point = new Point();
                    activity.getWindowManager().getDefaultDisplay().getSize(point);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
                    // The LayoutParams are FrameLayout ones. Other container types convert or
                    // ignore them according to their own layout rules.
                    container.addView(mGdtBannerAD, layoutParams);
                    // Load success is reported only after the banner view is in the container.
                    // This callback is the only success path.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                }
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通Banner广告 onADExposure: ");
                // Exposures and clicks are reported under "sdk_banner" before the listener is
                // told.
                reportEvent(activity, "sdk_banner", adBean, 0L, "ad_show", "广告展示: ");
                if (adListener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdShow(callbackModel);
                }
            }

            @Override
            public void onADClosed() {
                JkLogUtils.d("请求广点通Banner广告 onADClosed: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
                // The container is cleared after the listener runs, so onAdClose can still see the
                // banner view.
                container.removeAllViews();
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通Banner广告 onADClicked: ");
                reportEvent(activity, "sdk_banner", adBean, 0L, "ad_click", "广告点击: ");
                if (adListener != null) {
                    XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdClick(callbackModel);
                }
            }

            @Override
            public void onADLeftApplication() {
                JkLogUtils.d("请求广点通Banner广告 onADLeftApplication: ");
                if (adListener != null) {
                    // The overlay and leave-application events are forwarded as they come and are
                    // not reported.
                    adListener.onADLeftApplication();
                }
            }

            @Override
            public void onADOpenOverlay() {
                JkLogUtils.d("请求广点通Banner广告 onADOpenOverlay: ");
                if (adListener != null) {
                    adListener.onADOpenOverlay();
                }
            }

            @Override
            public void onADCloseOverlay() {
                JkLogUtils.d("请求广点通Banner广告 onADCloseOverlay: ");
                if (adListener != null) {
                    adListener.onADCloseOverlay();
                }
            }
        });
        // Starts the request. Every result arrives through the listener above.
        mGdtBannerAD.loadAD();
    }


    /**
     * 激励视频
     */
    @Override
    public void loadRewardVideoAd(Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // Rewarded video that shows itself: onVideoCached calls showAD on the field, so one call
        // loads and plays the ad. The ad object is kept in mGdtRewardVideoAD so that the callbacks
        // can reach it.
        mGdtRewardVideoAD = new RewardVideoAD(activity, adBean.getCodeId() + "", new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                JkLogUtils.d("请求广点通激励视频广告 onADLoaded: ");
                // Load success is reported before the video is cached. requestSuccess can
                // therefore arrive before playback starts.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d("请求广点通激励视频广告 onVideoCached: ");
                if (adListener != null) {
                    adListener.onVideoCached();
                }
                // Shows as soon as the video is cached, using the activity captured at load time.
                // If that activity has finished by then, the show runs against a finished
                // activity.
                if (mGdtRewardVideoAD != null) {
                    mGdtRewardVideoAD.showAD(activity);
                }
            }

            @Override
            public void onADShow() {
                JkLogUtils.d("请求广点通激励视频广告 onADShow: ");
            }

            @Override
            public void onADExpose() {
                JkLogUtils.d("请求广点通激励视频广告 onADExpose: ");
                // Exposures and clicks are reported under "sdk_rewarded_video" together with the
                // callback model built from adBean.
                reportEvent(activity, "sdk_rewarded_video", adBean, 0L, "ad_show", "广告展示: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map from the SDK is not read. The listener only learns that a reward
                // was granted.
                JkLogUtils.d("请求广点通激励视频广告 onReward: ");
                if (adListener != null) {
                    adListener.onAdReward();
                }
            }

            @Override
            public void onADClick() {
                JkLogUtils.d("请求广点通激励视频广告 onADClick: ");
                reportEvent(activity, "sdk_rewarded_video", adBean, 0L, "ad_click", "广告点击: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdClick(adCallbackModel);
                }

            }

            @Override
            public void onVideoComplete() {
                JkLogUtils.d("请求广点通激励视频广告 onVideoComplete: ");
                if (adListener != null) {
                    adListener.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                JkLogUtils.d("请求广点通激励视频广告 onADClose: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onError(AdError error) {
                // Every SDK error, at load time or later, goes only to requestCallback. The app
                // listener receives no onAdError here.
                JkLogUtils.d(String.format("请求广点通激励视频广告 onError: code=%s,msg=%s", error.getErrorCode(), error.getErrorMsg()));
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通激励视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }
        }, false);

        mGdtRewardVideoAD.loadAD();
    }


    /**
     * 开屏广告
     */
    @Override
    public void loadSplashAd(Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzSplashAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // Creates the splash ad with the code id passed unchanged. The listener maps loaded to
        // request success, exposure and click to reports, and dismissal to onAdClose.
        final SplashAD splashAD = new SplashAD(activity, adBean.getCodeId(), new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                JkLogUtils.d("请求广点通开屏广告 onADLoaded: ");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通开屏广告 onADExposure: ");
                reportEvent(activity, "sdk_splash", adBean, 0L, "ad_show", "广告展示: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onADPresent() {
                JkLogUtils.d("请求广点通开屏广告 onADPresent: ");
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通开屏广告 onADClicked: ");
                reportEvent(activity, "sdk_splash", adBean, 0L, "ad_click", "广告点击: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onADTick(long millisUntilExpire) {
                JkLogUtils.d("请求广点通开屏广告 onADTick: ");
            }

            @Override
            public void onADDismissed() {
                // Dismissal is the only close signal the splash listener receives.
                JkLogUtils.d("请求广点通开屏广告 onADLoaded: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                JkLogUtils.d(String.format("请求广点通开屏广告 onNoAD: code=%s,msg=%s", error.getErrorCode(), error.getErrorMsg()));
                // Load failures go only to requestCallback, which decides what comes next, for
                // example leaving the splash screen.
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }
        });
        // The container is made visible before the fetch because fetchFullScreenAndShowIn loads
        // the ad and shows it in that container in a single call.
        container.setVisibility(View.VISIBLE);
        splashAD.fetchFullScreenAndShowIn(container);
    }


    /**
     * 预加载信息流模板广告
     */
    @Override
    public void preloadFeedExpressAd(Context activity, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // Loads one template view and keeps it in mPreloadGdtFeedExpressADView without rendering
        // it. Display and all later events are handled through showPreloadFeedExpressAd and
        // mPreloadFeedExpressAdListener.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消除具体的宽高值，选择其中某一维度，使用 ADSize.FULL_WIDTH 或者 ADSize.FULL_HEIGHT，另一维度设置为ADSize.AUTO_HEIGHT
        // The render, exposure, click and close callbacks read mPreloadFeedExpressAdListener when
        // they fire, so they reach whichever listener was set by the latest show call.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, adBean.getCodeId() + "", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADLoaded: ");
                if (adList != null && adList.size() > 0) {
                    // A newer preload overwrites the stored view. Only the most recent preloaded
                    // ad can be shown.
                    mPreloadGdtFeedExpressADView = adList.get(0);
                    if (requestCallback != null) {
                        requestCallback.requestSuccess();
                    }
                } else {
                    final XzAdError error = new XzAdError(50000, "请求失败: [广点通信息流模板预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回为空]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(error.toString());
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onRenderFail: ");
                final XzAdError error = new XzAdError(50000, "请求失败: [广点通信息流模板预加载广告>渲染失败]");
                // Uses the reportEvent overload that takes an event name and a flag instead of a
                // context, because this path keeps no context.
                reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_error", error.toString());
                // A render failure is sent to the show-time listener, not to requestCallback,
                // because the request already succeeded when the data arrived.
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdError(error.toString());
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // Render success only logs. The listener was already given the view with
                // onAdLoaded right after render() in showPreloadFeedExpressAd.
                JkLogUtils.d("请求广点通信息流模板预加载广告 onRenderSuccess: ");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADExposure: ");
                reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_show", "广告展示: ");
                if (mPreloadFeedExpressAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFeedExpressAdListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADClicked: ");
                reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_click", "广告点击: ");
                if (mPreloadFeedExpressAdListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFeedExpressAdListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADClosed: ");
                if (mPreloadFeedExpressAdListener != null) {
                    mPreloadFeedExpressAdListener.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADLeftApplication: ");
            }

            @Override
            public void onNoAD(AdError error) {
                JkLogUtils.d(String.format("请求广点通信息流模板预加载广告 onNoAD: code=%s,msg=%s", error.getErrorCode(), error.getErrorMsg()));
                // A failed preload reaches only requestCallback. No listener exists yet at this
                // stage.
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通信息流模板预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADCloseOverlay: ");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                JkLogUtils.d("请求广点通信息流模板预加载广告 onADOpenOverlay: ");
            }
        });
        // Requests one ad; the result is stored or reported in onADLoaded and onNoAD.
        nativeExpressAD.loadAD(1);
    }

    /**
     * Installs the listener first so that render and event callbacks started by render() find it,
     * then renders the stored view and hands it to adListener, which must attach it to a parent.
     * The stored view is not cleared, so a second call renders and hands back the same view again.
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, final IXzPreloadFeedExpressAdListener adListener) {
        mPreloadFeedExpressAdListener = adListener;
        if (mPreloadGdtFeedExpressADView != null) {
            mPreloadGdtFeedExpressADView.render();
            if (adListener != null) {
                adListener.onAdLoaded(mPreloadGdtFeedExpressADView);
            }
        } else {
            // When there is no preloaded view, the error is reported as an "ad_error" event and
            // sent to adListener.
            final XzAdError error = new XzAdError(50000, "广告错误: [广点通信息流模板预加载广告>预加载的广告对象为空mPreloadGdtFeedExpressADView=null]");
            reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_error", error.toString());
            if (adListener != null) {
                adListener.onAdError(error.toString());
            }
        }
    }

    /**
     * 预加载插屏广告，广点通不支持
     */
    @Override
    public void preloadInteractionExpressAd(Context activity, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // Interstitial preloading is not supported here, so the request fails at once with a fixed
        // message.
        if (requestCallback != null) {
            requestCallback.requestFailed("广点通不支持预加载插屏广告");
        }
    }

    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adBean) {
        // Always false, since no interstitial is ever preloaded.
        return false;
    }

    @Override
    public void showPreloadInteractionAd(Activity activity, String locationCode, AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener adListener) {
        // Showing a preloaded interstitial always ends in onAdError with the same fixed message.
        if (adListener != null) {
            adListener.onAdError("广点通不支持预加载插屏广告");
        }
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode, AdSourceBean.SourceInfoListBean adBean) {
    }

    /**
     * 广点通插屏广告
     */
    @Override
    public void loadInteractionExpressAd(Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzInterstitialAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // Loads an interstitial and shows it as soon as it has rendered. requestSuccess comes only
        // after the show, and no app call to a show method is needed.
        if (mGdtInterstitialAD != null) {
            mGdtInterstitialAD = null;
        }
        // The code id is passed unchanged. Callbacks read mGdtInterstitialAD, so a newer load
        // replaces the object they show.
        mGdtInterstitialAD = new UnifiedInterstitialAD(activity, adBean.getCodeId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                JkLogUtils.d("请求广点通插屏广告 onADLoaded: ");
                // Data arrival tells adListener onAdLoaded but does not end the request.
                // Completion waits for onRenderSuccess.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通插屏广告 onExpose: ");
                if (adListener != null) {
                    // Unlike other formats, exposure is not reported here. The "ad_show" event is
                    // sent from the show step in onRenderSuccess instead.
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通插屏广告 onClick: ");
                reportEvent(activity, "sdk_interstitial", adBean, 0L, "ad_click", "广告点击: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                JkLogUtils.d("请求广点通插屏广告 onClose: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                JkLogUtils.d(String.format("请求广点通插屏广告 onError: code=%s,msg=%s", error.getErrorCode(), error.getErrorMsg()));
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }

            @Override
            public void onRenderSuccess() {
                JkLogUtils.d("请求广点通插屏广告 onRenderSuccess: ");
                // Shows only when the field is set, the ad is still valid and the activity is
                // non-null. Every other case ends the request as failed.
                if (mGdtInterstitialAD != null) {
                    if (mGdtInterstitialAD.isValid() && activity != null) {
                        // show must run on the main thread, so it is posted together with the
                        // "ad_show" report and requestSuccess, which therefore happen after this
                        // callback returns.
                        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                            @Override
                            public void run() {
                                //显示插屏广告
                                mGdtInterstitialAD.show(activity);
                                reportEvent(activity, "sdk_interstitial", adBean, 0L, "ad_show", "广告展示: ");
                                if (requestCallback != null) {
                                    requestCallback.requestSuccess();
                                }
                            }
                        });

                    } else {
                        final XzAdError adError = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回为空mGdtInterstitialAD=null]");
                        if (requestCallback != null) {
                            requestCallback.requestFailed(adError.toString());
                        }
                    }
                } else {
                    final XzAdError adError = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回为空mGdtInterstitialAD=null]");
                    if (requestCallback != null) {
                        requestCallback.requestFailed(adError.toString());
                    }
                }
            }

            @Override
            public void onRenderFail() {
                JkLogUtils.d("请求广点通插屏广告 onRenderFail: ");
                // A render failure is reported as an "ad_error" event and sent to both adListener
                // and requestCallback.
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通插屏广告>广告请求失败 onRenderFail:");
                reportEvent(activity, "sdk_interstitial", adBean, 0L, "ad_error", adError.toString());
                if (adListener != null) {
                    adListener.onAdError(adError.toString());
                }
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }

            @Override
            public void onVideoCached() {
            }
        });
        // All options are applied before loadAD so that they shape this request. A video outside
        // the 6 to 60 second range returns no ad.
        mGdtInterstitialAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);//本次拉回的视频广告，在用户看来是否为自动播放的
        mGdtInterstitialAD.setMaxVideoDuration(60);//设置返回视频时长的最大值，单位为秒，如果广告主的视频素材大于这个值（单位：秒）。则该广告返回空
        mGdtInterstitialAD.setMinVideoDuration(6);//设置该广告返回视频时长的最小值，单位为秒，如果广告主的视频素材小于这个值（单位：秒）。则该广告返回空
        // Autoplay is muted in every network state, while the detail page plays with sound.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)//任何网络环境下都自动播放视频
                .setDetailPageMuted(false)//详情页有声播放
                .build();//自定义视频设置
        mGdtInterstitialAD.setVideoOption(videoOption);//插屏广告视频设置
        mGdtInterstitialAD.loadAD();
    }


    @Override
    public void preloadRewardVideoAd(Context activity, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // Preloads a rewarded video without showing it. Its callbacks read
        // mPreloadRewardVideoCallback, which showPreloadRewardVideo sets, so events that fire
        // before a show reach whatever listener is set at that moment.
        mGdtPreloadRewardVideoAD = new RewardVideoAD(activity, adBean.getCodeId() + "", new RewardVideoADListener() {

            @Override
            public void onADLoad() {
                // onAdLoaded goes to the preload callback field, which may still hold the previous
                // show's listener at this point.
                JkLogUtils.d("请求广点通预加载激励视频广告 onADLoaded: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
                if (requestCallback != null) {
                    requestCallback.requestSuccess();
                }
            }

            @Override
            public void onVideoCached() {
                // Unlike loadRewardVideoAd, caching does not trigger a show here. Display waits
                // for showPreloadRewardVideo.
                JkLogUtils.d("请求广点通预加载激励视频广告 onVideoCached: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void onADShow() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADShow: ");
            }

            @Override
            public void onADExpose() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADExpose: ");
                // Reports use the context-free overload because no context is kept for the preload
                // path.
                reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_show", "广告展示: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                JkLogUtils.d("请求广点通预加载激励视频广告 onReward: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdReward();
                }
            }

            @Override
            public void onADClick() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADClick: ");
                reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_click", "广告点击: ");
                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdClick(adCallbackModel);
                }

            }

            @Override
            public void onVideoComplete() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onVideoComplete: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onADClose() {
                JkLogUtils.d("请求广点通预加载激励视频广告 onADClose: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdClose();
                }
            }

            @Override
            public void onError(AdError error) {
                JkLogUtils.d("请求广点通预加载激励视频广告 onError: ");
                // Load errors go to requestCallback. Errors during display are not routed anywhere
                // in this listener.
                final XzAdError adError = new XzAdError(50000, "请求失败: [广点通激励视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                if (requestCallback != null) {
                    requestCallback.requestFailed(adError.toString());
                }
            }
        }, false);

        mGdtPreloadRewardVideoAD.loadAD();
    }

    /**
     * Sets the listener before showing so that exposure, reward and close callbacks reach it.
     * Shows the ad only when checkValidity returns VALID; any other value is reported with its
     * enum name in the message. The field is cleared in both cases, so each preloaded ad gets one
     * show attempt and a repeat call ends in the "data empty" branch.
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener adListener) {
        mPreloadRewardVideoCallback = adListener;
        if (mGdtPreloadRewardVideoAD != null) {
            VideoAdValidity validity = mGdtPreloadRewardVideoAD.checkValidity();
            if (validity == VideoAdValidity.VALID) {
                mGdtPreloadRewardVideoAD.showAD(activity);
            } else {
                JkLogUtils.d("显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告超时");
                final XzAdError error = new XzAdError(50000, "请求失败: [广点通激励视频预加载广告>预加载广告" + validity.name() + "]");
                reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", error.toString());
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdError(error.toString());
                }
            }
            // Clearing here also drops an ad that was not valid, so a fresh preload is needed
            // before the next show.
            mGdtPreloadRewardVideoAD = null;
        } else {
            JkLogUtils.d("显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告数据为空");
            final XzAdError error = new XzAdError(50000, "请求失败: [广点通激励视频预加载广告>广点通激励视频预加载广告数据为空]");
            reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", error.toString());
            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(error.toString());
            }
        }
    }

    /**
     * 广点通插屏全屏(全屏视频)广告
     */
    @Override
    public void loadFullScreenVideoAd(Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener adListener, final IXzAdRequestCallback requestCallback) {
        // Loads a full-screen video through the interstitial API with loadFullScreenAD and shows
        // it as soon as it has rendered. onAdLoaded, showFullScreenAD and requestSuccess run in
        // that order inside onRenderSuccess.
        if (mGdtFullScreenVideoAD != null) {
            mGdtFullScreenVideoAD = null;
        }
        mGdtFullScreenVideoAD = new UnifiedInterstitialAD(activity, adBean.getCodeId() + "", new UnifiedInterstitialADListener() {
            @Override
            public void onADLeftApplication() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADLeftApplication: ");
            }

            @Override
            public void onADOpened() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADOpened: ");
            }

            @Override
            public void onADReceive() {
                // Data arrival is only logged. Success is decided after rendering.
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADLoaded: ");
            }

            @Override
            public void onNoAD(AdError error) {
                JkLogUtils.d(String.format("请求广点通插屏全屏(全屏视频)广告 onNoAD: code=%s,msg=%s", error.getErrorCode(), error.getErrorMsg()));
                // The error text is built only when there is a callback to receive it. adListener
                // is not told about load failures.
                if (requestCallback != null) {
                    final XzAdError adError = new XzAdError(50000, "请求失败: [广点通插屏全屏(全屏视频)广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
                    requestCallback.requestFailed(adError.toString());
                }
            }

            @Override
            public void onADClicked() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADClicked: ");
                reportEvent(activity, "sdk_full_screen_video", adBean, 0L, "ad_click", "广告点击: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdClick(adCallbackModel);
                }
            }

            @Override
            public void onADClosed() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADClosed: ");
                if (adListener != null) {
                    adListener.onAdClose();
                }
            }

            @Override
            public void onADExposure() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onADExposure: ");
                reportEvent(activity, "sdk_full_screen_video", adBean, 0L, "ad_show", "广告展示: ");
                if (adListener != null) {
                    XzAdCallbackModel adCallbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
                    adListener.onAdShow(adCallbackModel);
                }
            }

            @Override
            public void onRenderFail() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onRenderFail: ");
                // A render failure reaches only requestCallback, with a fixed message and no SDK
                // detail.
                if (requestCallback != null) {
                    final XzAdError adError = new XzAdError(50000, "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + adBean.getCodeId() + ",sdkError:渲染失败]");
                    requestCallback.requestFailed(adError.toString());
                }
            }

            @Override
            public void onRenderSuccess() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onRenderSuccess: ");
                // Reads the field once into a local, so the null check and isValid look at the
                // same object even if another load replaces the field.
                UnifiedInterstitialAD fullScreenVideoAD = mGdtFullScreenVideoAD;
                if (fullScreenVideoAD != null) {
                    // An ad that is no longer valid fails the request without calling adListener.
                    if (fullScreenVideoAD.isValid()) {
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        mGdtFullScreenVideoAD.showFullScreenAD(activity);
                        if (requestCallback != null) {
                            requestCallback.requestSuccess();
                        }
                    } else if (requestCallback != null) {
                        final XzAdError adError = new XzAdError(50000, "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + adBean.getCodeId() + ",sdkError:广告数据已失效]");
                        requestCallback.requestFailed(adError.toString());
                    }
                } else if (requestCallback != null) {
                    final XzAdError adError = new XzAdError(50000, "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + adBean.getCodeId() + ",sdkError:广告对象为空mGdtFullScreenVideoAD]");
                    requestCallback.requestFailed(adError.toString());
                }
            }

            @Override
            public void onVideoCached() {
                JkLogUtils.d("请求广点通插屏全屏(全屏视频)广告 onVideoCached: ");
            }
        });
        mGdtFullScreenVideoAD.loadFullScreenAD();
    }

    @Override
    public void preloadFullScreenVideoAd(Context activity, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
        // Full-screen preloading is not supported, so the stored callback is cleared and the
        // request fails at once.
        mPreloadFullScreenVideoCallback = null;
        if (requestCallback != null) {
            requestCallback.requestFailed("广点通广告不支持全屏视频");
        }
    }

    @Override
    public void showPreloadFullScreenVideo(Activity activity, AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener adListener) {
        // The listener is stored and immediately told that full-screen video is not supported, so
        // every show attempt ends in onAdError.
        mPreloadFullScreenVideoCallback = adListener;
        if (mPreloadFullScreenVideoCallback != null) {
            mPreloadFullScreenVideoCallback.onAdError("广点通广告不支持全屏视频");
        }
    }
}
