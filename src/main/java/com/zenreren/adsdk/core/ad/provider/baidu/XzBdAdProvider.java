/*
 * Adapts one ad network's SDK to this library's callback interfaces, with one method per ad
 * format: banner, splash, interstitial, reward and full-screen video, self-rendered feed, and two
 * content feeds. Each load method builds an SDK object and attaches an anonymous listener. That
 * listener logs, calls reportEvent for shows, clicks and cache errors, and forwards results to an
 * IXzAdRequestCallback (request success or failure) and to a format-specific listener (load, show,
 * click, close). Preload methods fetch ahead and keep the result in inherited fields or in
 * preloadInteractionAdMap. The matching show method must run afterwards and supplies the listener
 * that later SDK events are routed to. One shared instance is reached through get(), so every
 * field here is shared by all callers.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import c.k.a.a.d_2;
import c.k.a.a.h1;
import c.k.a.a.l0;
import c.k.a.a.m0;
import c.k.a.a.o1;
import c.k.a.a.q;
import c.k.a.a.r1;
import c.k.a.a.s0;
import c.k.a.a.t;
import c.k.a.a.t0;
import c.k.a.a.w;
import c.k.a.a.z0;

import com.jalredex.budoubao.api.AdView;
import com.jalredex.budoubao.api.CpuAdView;
import com.jalredex.budoubao.api.CpuLpFontSize;
import com.jalredex.budoubao.api.NativeResponse;
import com.jalredex.budoubao.api.XNativeView;
import com.kwad.sdk.core.imageloader.impl.GlideLoader;
import com.brivania.era.AppActivity;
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
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.PxUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzSharedPreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * @Describe : 百度广告
 */

public class XzBdAdProvider extends AbsXzBdAdProvider {

    /**
     * Ready interstitials from preloadInteractionExpressAd, keyed by ad location code. An entry is
     * added in onAdReady and removed only by removeHasPreloadInteractionAdByLocationCode, so a
     * later ready ad for the same code replaces the earlier one.
     */
    public Map<String, s0> preloadInteractionAdMap = new HashMap<>();
    /**
     * Listeners keyed by ad location code. They are registered in showPreloadInteractionAd and
     * looked up by the preload callbacks each time an event arrives, so a listener set at show
     * time receives events from an ad loaded earlier. Entries are never removed in this class; a
     * new show for the same code overwrites the old listener.
     */
    public Map<String, IXzInterstitialAdListener> preloadInteractionAdListenerMap = new HashMap<>();
    /**
     * Page counter for loadCpuDetail. It is bumped before each request, so the first call asks for
     * page 1. It is shared by all callers of the singleton and never reset here.
     */
    public int cpuPageIndex = 0;

    /**
     * Private so that HOLDER stays the only instance.
     */
    private XzBdAdProvider() {

    }

    /**
     * Holder idiom: the JVM initializes HOLDER the first time get() touches this nested class,
     * which gives lazy, once-only creation without explicit locking.
     */
    public static class XzBdAdHelperHolder {
        public static final XzBdAdProvider HOLDER = new XzBdAdProvider();
    }

    public static XzBdAdProvider get() {
        return XzBdAdHelperHolder.HOLDER;
    }

    /**
     * 是否是下载Ad
     */
    private boolean isDownloadAd(final NativeResponse ad) {
        // True only when all four values are non-empty. A single null or empty value makes it
        // false, because TextUtils.isEmpty treats null as empty.
        return !(TextUtils.isEmpty(ad.getAppVersion()) || TextUtils.isEmpty(ad.m()) || TextUtils.isEmpty(ad.I()) || TextUtils.isEmpty(ad.w()));
    }

    /**
     * 绑定广告数据
     */
    private void bindNativeAdData(Context mContext, View adView, NativeResponse response) {
        //自渲染数据
        TextView tv_feed_title = adView.findViewById(R.id.xz_tv_feed_title);
        // Both layouts inflated in loadFeedNativeAd must contain all six ids, since findViewById
        // returns null for a missing id and the calls below would then throw.
        ImageView img_app_icon = adView.findViewById(R.id.xz_img_app_icon);
        TextView tv_app_name = adView.findViewById(R.id.xz_tv_app_name);
        ImageView img_ad_icon = adView.findViewById(R.id.xz_img_ad_icon);
        TextView tv_ad_source = adView.findViewById(R.id.xz_tv_ad_source);
        Button btn_listitem_creative = adView.findViewById(R.id.xz_btn_listitem_creative);

        tv_feed_title.setText(response.getDesc());

        // The app icon is filled from c() and the ad icon from b(), each through its own
        // GlideLoader instance.
        new GlideLoader().load(img_app_icon, response.c());
        new GlideLoader().load(img_ad_icon, response.b());

        // Clicks on either icon go to z() and never reach the whole-view listener set below,
        // because a child view with its own click listener consumes the click.
        setUnionLogoClick(img_app_icon, response);
        setUnionLogoClick(img_ad_icon, response);

        // When f() is null or empty, tv_app_name keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(response.f())) {
            tv_app_name.setText(response.f());
        }
        tv_ad_source.setText("广告");
        // The action button is always hidden, so clicks come only through the two icons or the
        // whole ad view.
        btn_listitem_creative.setVisibility(View.GONE);

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click on the whole ad view is passed to the response together with the view
                // itself and false.
                response.a(adView, false);
            }
        });
    }

    /**
     * 点击联盟标识区域
     */
    private void setUnionLogoClick(ImageView view, final NativeResponse response) {
        // The listener holds the response, so the response lives as long as the icon view does.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response.z();
            }
        });
    }

    /**
     * Creates a fresh AdView on every call, replacing whatever the field held, and attaches it to
     * the container before the result is known. The listener reports success on onAdReady and
     * empties the container on onAdFailed.
     */
    @Override
    public void loadBannerAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzBannerAdListener listener, final IXzAdRequestCallback callback) {
        //先释放
        if (mBDBannerAD != null) {
            mBDBannerAD = null;
        }
        // The code id is concatenated with "" so the constructor always receives a String.
        mBDBannerAD = new AdView(activity, adBean.getCodeId() + "");
        mBDBannerAD.setAppSid(adBean.getAppId());
        mBDBannerAD.setListener(new d_2() {
            @Override
            public void onAdReady(AdView adView) {
                JkLogUtils.d("请求百度Banner广告 onAdReady: ");
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                JkLogUtils.d("请求百度Banner广告 onAdShow: ");

                reportEvent(activity, "sdk_banner", adBean, 0, "ad_show", "广告展示: ");

                if (listener != null) {
                    // Every forwarded show or click in this class builds a new XzAdCallbackModel
                    // from the "baidu" tag and adBean's app and code ids.
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(xzAdInfoModel);
                }
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                JkLogUtils.d("请求百度Banner广告 onAdClick: ");

                reportEvent(activity, "sdk_banner", adBean, 0, "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(xzAdInfoModel);
                }
            }

            @Override
            public void onAdFailed(String s) {
                JkLogUtils.d("请求百度Banner广告 onAdFailed: " + s);

                // The SDK's failure text is embedded next to the code id. Only the callback is
                // told; the banner listener receives no error call.
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度Banner广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + s + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }

                // Clearing the container removes the AdView that was added at the end of this
                // method, so a failed banner leaves no empty view in the layout.
                container.removeAllViews();
            }

            @Override
            public void onAdSwitch() {
                JkLogUtils.d("请求百度Banner广告 onAdSwitch: ");
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                // Close goes only to the listener; neither reportEvent nor the callback is
                // involved.
                JkLogUtils.d("请求百度Banner广告 onAdClose: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });

        // The height is 3/20 of the device width in pixels. For example, a 1080 px wide screen
        // gives 1080*3/20 = 162 px, and integer division drops any remainder.
        int screenWidth = PxUtils.getDeviceWidthInPixel(activity);
        int bannerHeight = screenWidth * 3 / 20;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, bannerHeight);

        // The container is cleared first so it holds only this banner. The AdView is added right
        // away, before any onAdReady has arrived.
        container.removeAllViews();
        container.addView(mBDBannerAD, layoutParams);
    }

    /**
     * Requests a page of content-feed items through z0 and hands the raw m0 list to the listener.
     * The items are neither wrapped nor rendered here.
     */
    public void loadCpuDetail(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzFeedNativeAdListener<List<m0>> listIXzFeedNativeAdListener, final IXzAdRequestCallback callback) {
        z0 cpuFeedAd = new z0(activity, adBean.getCodeId(), new z0.a_2() {

            @Override
            public void onAdLoaded(List<m0> list) {
                //请求成功

                reportEvent(activity, "sdk_bd_native_cpu", adBean, 0, "ad_show", "广告展示: ");

                // ad_show is reported as soon as the list arrives, before anything is displayed.
                // The listener then receives the list before the callback hears of success, which
                // is the reverse of the order used in the other load methods.
                if (listIXzFeedNativeAdListener != null) {
                    listIXzFeedNativeAdListener.onAdLoaded(list);
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onAdError(String s, int i) {

                // Callback and listener receive the same error string. The int code passed to
                // onAdError is not part of it.
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度内容联盟自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",msg=" + s + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }

                if (listIXzFeedNativeAdListener != null) {
                    listIXzFeedNativeAdListener.onAdError(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onDisLikeAdClick(int i, String s) {
            }
        });

        // Incrementing first means the first call requests page 1, the second page 2, and so on,
        // across all callers.
        cpuPageIndex++;
        t.a_2 builder = new t.a_2();
        builder.b(1);
        // The stored user id is cut to its first 16 characters, so it must have at least 16. The
        // random UUID string given as the default has 36 characters.
        String userId = XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", UUID.randomUUID().toString()).substring(0, 16);
        builder.b(userId);
        // The built config is set on cpuFeedAd before the timeout, count and page request calls
        // that follow. The 1022 passed in the request also appears in the CpuAdView constructor in
        // loadDrawCpuAd.
        cpuFeedAd.a(builder.a());
        //设置超时时间
        cpuFeedAd.b(10000);
        //设置请求数量
        cpuFeedAd.a(5);
        //请求资讯流广告
        cpuFeedAd.a(cpuPageIndex, 1022, true);
    }

    /**
     * Builds a CpuAdView, starts it with f(), and attaches it to the container on the main thread.
     * Unlike most load methods here, the callback learns of success from each onAdImpression
     * rather than once on load.
     */
    public void loadDrawCpuAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedExpressAdListener iXzFeedExpressAdListener, final IXzAdRequestCallback callback) {

        AppActivity.a(true);
        String userId = XzSharedPreUtils.getPreferenceString("sp_app_user_id_key", UUID.randomUUID().toString()).substring(0, 16);
        // Uses the same 16-character user id as loadCpuDetail plus the REGULAR landing-page font
        // size, built into the config the view is given.
        final w cpuConfig = new w.a_2().b(userId).a(CpuLpFontSize.REGULAR).a();
        final CpuAdView mCpuView = new CpuAdView(activity, adBean.getCodeId(), 1022, cpuConfig, new CpuAdView.a_2() {
            @Override
            public void loadDataError(String s) {

                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度内容联盟自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",msg=" + s + "]");
                // Besides being logged as an error, the same string goes to the callback and then
                // to the listener.
                JkLogUtils.e(xzAdError.toString());

                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }

                if (iXzFeedExpressAdListener != null) {
                    iXzFeedExpressAdListener.onAdError(xzAdError.toString());
                }
            }

            @Override
            public void onAdClick() {
                //反馈点击
                reportEvent(activity, "sdk_bd_native_cpu", adBean, 0, "ad_click", "广告点击: ");
                // Ad clicks are reported and forwarded. Content clicks below are reported with the
                // same ad_click event but are not forwarded to the listener.
                if (iXzFeedExpressAdListener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    iXzFeedExpressAdListener.onAdClick(xzAdInfoModel);
                }
            }

            @Override
            public void onAdImpression(String s) {
                // Each impression notifies the listener and then the callback, so requestSuccess
                // can fire more than once for a single call to this method.
                if (iXzFeedExpressAdListener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    iXzFeedExpressAdListener.onAdShow(xzAdInfoModel);
                }
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onContentClick() {
                //反馈点击
                reportEvent(activity, "sdk_bd_native_cpu", adBean, 0, "ad_click", "广告点击: ");
            }

            @Override
            public void onContentImpression(String s) {
            }
        });
        // f() runs on the calling thread right after construction, before the view is attached
        // below.
        mCpuView.f();

        // Attaching is posted to the main-thread executor because Android only lets views be
        // changed on the UI thread. ad_show is reported when the view is attached, independently
        // of onAdImpression.
        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                container.addView(mCpuView);
                container.requestLayout();
                container.requestFocus();

                reportEvent(activity, "sdk_bd_native_cpu", adBean, 0, "ad_show", "广告展示: ");
            }
        });
    }

    /**
     * This format is not offered for this network. The callback gets a plain failure string and
     * the listener is never called.
     */
    @Override
    public void loadFeedExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, ViewGroup container, IXzFeedExpressAdListener listener, IXzAdRequestCallback callback) {
        //百度没有模板广告
        if (callback != null) {
            callback.requestFailed("百度不支持信息流模板");
        }
    }

    /**
     * Fetches self-rendered feed items and returns each one wrapped in XzFeedNativeAdImpl. Nothing
     * is drawn here, unlike the overload that takes a container.
     */
    @Override
    public void loadFeedNativeAd(final Context mContext, final AdSourceBean.SourceInfoListBean adBean, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        //自渲染
        q baiduAd = new q(mContext, adBean.getCodeId() + "");
        // The app id is set on the loader before b(null, listener) starts the request.
        baiduAd.a(adBean.getAppId());
        baiduAd.b(null, new q.a_2() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                JkLogUtils.d("请求百度信息流自渲染广告 onNativeLoad: ");

                // A null or empty list is treated as a failure for the callback. The listener gets
                // no call, because the method returns here.
                if (list == null || list.size() <= 0) {
                    XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                    return;
                }

                //请求成功
                if (callback != null) {
                    // Success is reported only after the list check, so callback and listener
                    // always see at least one item.
                    callback.requestSuccess();
                }

                // One wrapper per response, in the SDK's order, each tagged "baidu" and carrying
                // adBean.
                List<IXzFeedAd> xzfeedNativeAdInfoModels = new ArrayList<>();
                for (NativeResponse nAd : list) {
                    XzFeedNativeAdImpl feedNativeAd = new XzFeedNativeAdImpl("baidu", adBean, nAd);
                    xzfeedNativeAdInfoModels.add(feedNativeAd);
                }

                if (listener != null) {
                    listener.onAdLoaded(xzfeedNativeAdInfoModels);
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadFailed: ");
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                JkLogUtils.d("请求百度信息流自渲染广告 onNativeFail: code=" + errorCode + ",msg=" + message);

                // onNativeFail and onNoAd build nearly the same message, differing only in the
                // "code:" label. Neither one notifies the listener.
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code:" + errorCode + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + errorCode + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadSuccess: ");
            }

            @Override
            public void onLpClosed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onLpClosed: ");
            }
        });
    }

    /**
     * Makes the same request and does the same wrapping as the other overload, then draws the
     * first response into a freshly inflated layout and places that layout in the container.
     */
    @Override
    public void loadFeedNativeAd(final Context mContext, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzFeedNativeAdListener<List<IXzFeedAd>> listener, final IXzAdRequestCallback callback) {
        //自渲染，并渲染到容器中
        q baiduAd = new q(mContext, adBean.getCodeId() + "");
        baiduAd.a(adBean.getAppId());
        baiduAd.b(null, new q.a_2() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                JkLogUtils.d("请求百度信息流自渲染广告 onNativeLoad: ");

                if (list == null || list.size() <= 0) {
                    XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                    return;
                }

                //请求成功
                if (callback != null) {
                    callback.requestSuccess();
                }

                List<IXzFeedAd> xzfeedNativeAdInfoModels = new ArrayList<>();
                for (NativeResponse nAd : list) {
                    XzFeedNativeAdImpl feedNativeAd = new XzFeedNativeAdImpl("baidu", adBean, nAd);
                    xzfeedNativeAdInfoModels.add(feedNativeAd);
                }

                if (listener != null) {
                    listener.onAdLoaded(xzfeedNativeAdInfoModels);
                }

                // Only the first item is rendered; the rest reach the listener but are not shown
                // here. The list is known to be non-empty from the check above.
                final NativeResponse nativeResponse = list.get(0);
                final View adView;
                // Putting the literal first means a null F() falls through to the picture branch
                // instead of throwing.
                if ("video".equals(nativeResponse.F())) {
                    // Video layout: its image frame is hidden, and XNativeView is given the
                    // response with the download frame turned off.
                    adView = View.inflate(mContext, R.layout.xz_ad_feed_native_video_layout, null);
                    adView.findViewById(R.id.xz_fl_ad_container).setVisibility(View.GONE);
                    XNativeView nativeView = adView.findViewById(R.id.xz_bd_native_main_image);
                    nativeView.setVisibility(View.VISIBLE);
                    nativeView.setNativeItem(nativeResponse);
                    nativeView.setUseDownloadFrame(false);
                } else {
                    // Picture layout: the large image is loaded from getImageUrl().
                    adView = View.inflate(mContext, R.layout.xz_ad_feed_native_pic_one_layout, null);
                    ImageView adLargePicIV = adView.findViewById(R.id.xz_img_ad_large_pic);
                    new GlideLoader().load(adLargePicIV, nativeResponse.getImageUrl());
                }

                //百度SDK对象绑定adView，自渲染
                bindNativeAdData(mContext, adView, nativeResponse);

                //容器不为空时才添加广告视图
                if (container != null) {
                    // With a null container the view is built and bound but never attached, even
                    // though listener and callback have already been told of success.
                    container.removeAllViews();
                    container.addView(adView);
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadFailed: ");
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                JkLogUtils.d("请求百度信息流自渲染广告 onNativeFail: code=" + errorCode + ",msg=" + message);

                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code:" + errorCode + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + errorCode + ",msg=" + message + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度信息流自渲染广告 onVideoDownloadSuccess: ");
            }

            @Override
            public void onLpClosed() {
                JkLogUtils.d("请求百度信息流自渲染广告 onLpClosed: ");
            }
        });
    }

    /**
     * Creates the full-screen video object and starts it with c(). On onVideoDownloadSuccess it
     * calls d() at once, so loading and showing happen as one step, and a cache failure calls c()
     * again.
     */
    @Override
    public void loadFullScreenVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        // The callbacks read the mBDFullScreenVideoAD field rather than a local, so if this method
        // is called again, callbacks from the earlier object act on the newer one.
        mBDFullScreenVideoAD = new l0(activity, adBean.getCodeId() + "", new l0.a_2() {
            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度全屏视频广告 playCompletion: ");

                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度全屏视频广告 onAdShow: ");

                // A show is reported through the activity-based reportEvent overload before the
                // listener is told.
                reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_show", "广告展示: ");

                if (listener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(xzAdInfoModel);
                }
            }

            @Override
            public void onAdFailed(String s) {
                JkLogUtils.d("请求百度全屏视频广告 onAdFailed: ");

                // On failure only the callback is told; the listener gets no onAdError.
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + s + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // The listener hears of caching before d() is called.
                if (listener != null) {
                    listener.onVideoCached();
                }

                JkLogUtils.d("请求百度全屏视频广告 onVideoDownloadSuccess: ");

                //缓存完成后展示
                if (mBDFullScreenVideoAD != null) {
                    mBDFullScreenVideoAD.d();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                //广告视频缓存失败
                JkLogUtils.d("请求百度全屏视频广告 onVideoDownloadFailed: ");
                // The error is only reported, not passed to callback or listener. c() is then
                // called again with no retry count kept, so each cache failure starts another
                // attempt.
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频广告>广告视频缓存失败]");

                reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_error", xzAdError.toString());

                //重新加载
                if (mBDFullScreenVideoAD != null) {
                    mBDFullScreenVideoAD.c();
                }
            }

            @Override
            public void onAdLoaded() {
                // onAdLoaded goes to the listener only. In this method the callback hears only of
                // failures, never of success.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdSkip(float v) {
                JkLogUtils.d("请求百度全屏视频广告 onAdSkip: ");

                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度全屏视频广告 onAdClick: ");

                // Clicks are reported before the listener is told, matching the show path above.
                reportEvent(activity, "sdk_full_screen_video", adBean, 0, "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(xzAdInfoModel);
                }
            }

            @Override
            public void onAdClose(float v) {
                JkLogUtils.d("请求百度全屏视频广告 onAdClose: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });

        mBDFullScreenVideoAD.c();
    }

    /**
     * Interstitial: starts with c(). onAdReady reports success, tells the listener and calls d()
     * straight away, so the ad is shown as soon as it is ready.
     */
    @Override
    public void loadInteractionExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzInterstitialAdListener listener, final IXzAdRequestCallback callback) {
        // The callbacks read mBDInterstitialAD, so an overlapping call to this method redirects
        // earlier callbacks to the newer object.
        mBDInterstitialAD = new s0(activity, adBean.getCodeId() + "");
        mBDInterstitialAD.a(new t0() {

            @Override
            public void onAdReady() {
                JkLogUtils.d("请求百度信息插屏广告 onAdReady: ");

                if (callback != null) {
                    callback.requestSuccess();
                }

                if (listener != null) {
                    listener.onAdLoaded();
                }

                if (mBDInterstitialAD != null) {
                    mBDInterstitialAD.d();
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度信息插屏广告 onAdPresent: ");

                // The show is reported on onAdPresent, which comes after d() has been called in
                // onAdReady.
                reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_show", "广告展示: ");

                if (listener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(xzAdInfoModel);
                }
            }

            @Override
            public void onAdFailed(String s) {
                JkLogUtils.d("请求百度信息插屏广告 onAdFailed: " + s);

                // Only the callback hears of failure; the listener gets no error call.
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度插屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + s + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度信息插屏广告 onAdDismissed: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick(s0 interstitialAd) {
                JkLogUtils.d("请求百度信息插屏广告 onAdClick: ");

                reportEvent(activity, "sdk_interstitial", adBean, 0, "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(xzAdInfoModel);
                }
            }
        });

        mBDInterstitialAD.c();
    }

    /**
     * Follows the full-screen flow: c() starts the request, onVideoDownloadSuccess calls d(), and
     * a cache failure calls c() again. The false at the end is passed to the h1 constructor.
     */
    @Override
    public void loadRewardVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener listener, final IXzAdRequestCallback callback) {
        mBDRewardVideoAD = new h1(activity, adBean.getCodeId() + "", new h1.a_2() {
            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度激励视频广告 onVideoDownloadSuccess: ");

                // Caching is announced to the listener before d() is called.
                if (listener != null) {
                    listener.onVideoCached();
                }
                //缓存完成后展示
                if (mBDRewardVideoAD != null) {
                    mBDRewardVideoAD.d();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度激励视频广告 playCompletion: ");

                if (listener != null) {
                    listener.onVideoComplete();
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度激励视频广告 onAdShow: ");

                reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_show", "广告展示: ");

                if (listener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(xzAdInfoModel);
                }
            }

            @Override
            public void onAdLoaded() {
                // As in the full-screen path, success reaches the listener only; the callback
                // hears only of failures.
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String s) {
                JkLogUtils.d("请求百度激励视频广告 onAdFailed: ");

                XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度激励视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + s + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdSkip(float v) {
                JkLogUtils.d("请求百度激励视频广告 onAdSkip: ");
                if (listener != null) {
                    listener.onAdSkip();
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度激励视频广告 onAdClick: ");

                reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(xzAdInfoModel);
                }
            }

            @Override
            public void onAdClose(float v) {
                JkLogUtils.d("请求百度激励视频广告 onAdClose: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度激励视频广告 onVideoDownloadFailed: ");

                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度激励视频广告>广告视频缓存失败]");

                // The cache error is only reported. c() below is retried with no limit on
                // attempts.
                reportEvent(activity, "sdk_rewarded_video", adBean, 0, "ad_error", xzAdError.toString());

                //重新加载
                if (mBDRewardVideoAD != null) {
                    mBDRewardVideoAD.c();
                }
            }

            // onAdReward is forwarded only when the SDK reports the reward verified.
            @Override
            public void onRewardVerify(boolean success) {
                JkLogUtils.d("请求百度激励视频广告 onRewardVerify: ");

                if (success && listener != null) {
                    listener.onAdReward();
                }
            }
        }, false);

        mBDRewardVideoAD.c();
    }

    /**
     * Splash: creates o1 with the callback object below and starts it with d(). The ad is handed
     * the container only in onADLoaded, which is also where success is reported.
     */
    @Override
    public void loadSplashAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup container, final IXzSplashAdListener listener, final IXzAdRequestCallback callback) {
        //先释放
        if (mBDSplashAD != null) {
            mBDSplashAD = null;
        }

        mBDSplashAD = new o1(activity, adBean.getCodeId() + "", new r1() {

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度开屏广告 onAdPresent: ");

                // The show is reported and forwarded on onAdPresent, independent of onADLoaded.
                reportEvent(activity, "sdk_splash", adBean, 0, "ad_show", "广告展示: ");

                if (listener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(xzAdInfoModel);
                }
            }

            @Override
            public void onLpClosed() {
                JkLogUtils.d("请求百度开屏广告 onLpClosed: ");
            }

            @Override
            public void onAdDismissed() {
                JkLogUtils.d("请求百度开屏广告 onAdDismissed: ");
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度开屏广告 onAdClick: ");

                reportEvent(activity, "sdk_splash", adBean, 0, "ad_click", "广告点击: ");

                if (listener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdClick(xzAdInfoModel);
                }
            }

            @Override
            public void onAdFailed(String s) {
                JkLogUtils.d("请求百度开屏广告 onAdFailed: " + s);

                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + s + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdCacheSuccess() {
            }

            @Override
            public void onADLoaded() {
                JkLogUtils.d("请求百度开屏广告 onADLoaded: ");

                // Both conditions are checked at load time. Without a container the load is
                // reported to the callback as a failure, and the listener is not told.
                if (mBDSplashAD == null || container == null) {
                    XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度开屏广告>广告请求失败:codeId:" + adBean.getCodeId() + ",appError:container=null]");
                    if (callback != null) {
                        callback.requestFailed(xzAdError.toString());
                    }
                    return;
                }
                // b(container) runs before the listener and callback are told, so by the time they
                // hear of success the ad already has its container.
                mBDSplashAD.b(container);

                if (listener != null) {
                    listener.onAdLoaded();
                }

                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onAdCacheFailed() {
            }
        });

        // All results of d() arrive through the r1 callbacks above.
        mBDSplashAD.d();
    }

    /**
     * Always fails through the callback; nothing is fetched.
     */
    @Override
    public void preloadFeedExpressAd(Context context, AdSourceBean.SourceInfoListBean adBean, IXzAdRequestCallback callback) {
        //百度没有模板广告
        if (callback != null) {
            callback.requestFailed("百度不支持信息流模板广告");
        }
    }

    /**
     * Fetches a reward video ahead of time into mBDPreloadRewardVideoAD without showing it. Events
     * are forwarded to mPreloadRewardVideoCallback, which this method does not reset, so events
     * before showPreloadRewardVideo go to whatever listener an earlier show left there, or
     * nowhere.
     */
    @Override
    public void preloadRewardVideoAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        mBDPreloadRewardVideoAD = new h1(context, adBean.getCodeId() + "", new h1.a_2() {
            @Override
            public void onVideoDownloadSuccess() {
                JkLogUtils.d("请求百度预加载激励视频广告 onVideoDownloadSuccess: ");
                // Unlike loadRewardVideoAd, caching does not call d(); showing waits for
                // showPreloadRewardVideo.
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoCached();
                }
            }

            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度预加载激励视频广告 playCompletion: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdShow: ");

                // Preload paths use the reportEvent overload that takes the event name and true
                // instead of an activity.
                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_show", "广告展示: ");

                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdShow(xzAdInfoModel);
                }
            }

            @Override
            public void onAdLoaded() {
                // Here the request callback is told of success on onAdLoaded, before any stored
                // listener.
                if (callback != null) {
                    callback.requestSuccess();
                }
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String s) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdFailed: " + s);

                // Failure goes to the callback only; the stored listener is not told.
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度激励视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + s + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onAdSkip(float v) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdSkip: ");

                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdSkip();
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdClick: ");

                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_click", "广告点击: ");

                if (mPreloadRewardVideoCallback != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    mPreloadRewardVideoCallback.onAdClick(xzAdInfoModel);
                }
            }

            @Override
            public void onAdClose(float v) {
                JkLogUtils.d("请求百度预加载激励视频广告 onAdClose: ");
                if (mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdClose();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                JkLogUtils.d("请求百度预加载激励视频广告 onVideoDownloadFailed: ");

                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度激励视频预加载广告>广告视频缓存失败]");

                reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", xzAdError.toString());

                //重新加载
                if (mBDPreloadRewardVideoAD != null) {
                    // A cache failure restarts the preload with c(), without a retry limit.
                    mBDPreloadRewardVideoAD.c();
                }
            }

            @Override
            public void onRewardVerify(boolean success) {
                JkLogUtils.d("请求百度预加载激励视频广告 onRewardVerify: ");
                if (success && mPreloadRewardVideoCallback != null) {
                    mPreloadRewardVideoCallback.onAdReward();
                }
            }
        }, false);

        mBDPreloadRewardVideoAD.c();
    }

    /**
     * Full-screen counterpart of preloadRewardVideoAd, except that it clears
     * mPreloadFullScreenVideoCallback first. Events from this ad therefore reach no listener until
     * showPreloadFullScreenVideo sets one.
     */
    @Override
    public void preloadFullScreenVideoAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {

        mPreloadFullScreenVideoCallback = null;
        mBDPreloadFullScreenVideoAD = new l0(context, adBean.getCodeId() + "", new l0.a_2() {
            @Override
            public void playCompletion() {
                JkLogUtils.d("请求百度预加载全屏视频广告 playCompletion: ");

                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoComplete();
                }
            }

            @Override
            public void onAdShow() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdShow: ");

                // Shows are reported through the preload reportEvent overload, the same one the
                // cache-failure path below uses.
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_show", "广告展示: ");

                if (mPreloadFullScreenVideoCallback != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdShow(xzAdInfoModel);
                }
            }

            @Override
            public void onAdFailed(String s) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdFailed: ");

                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + s + "]");
                if (callback != null) {
                    callback.requestFailed(xzAdError.toString());
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Caching informs a listener only if one has been set. d() is left to
                // showPreloadFullScreenVideo.
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onVideoCached();
                }

                JkLogUtils.d("请求百度预加载全屏视频广告 onVideoDownloadSuccess: ");
            }

            @Override
            public void onVideoDownloadFailed() {
                //广告视频缓存失败
                JkLogUtils.d("请求百度预加载全屏视频广告 onVideoDownloadFailed: ");

                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告>广告视频缓存失败]");

                // Reported only; no listener or callback is told. c() below restarts the preload
                // with no retry limit.
                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", xzAdError.toString());

                //重新加载
                if (mBDPreloadFullScreenVideoAD != null) {
                    mBDPreloadFullScreenVideoAD.c();
                }
            }

            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    // The callback is told of success even when no listener has been set yet.
                    callback.requestSuccess();
                }
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdLoaded();
                }
            }

            @Override
            public void onAdSkip(float v) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdSkip: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdSkip();
                }
            }

            @Override
            public void onAdClick() {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdClick: ");

                reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_click", "广告点击: ");

                if (mPreloadFullScreenVideoCallback != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    mPreloadFullScreenVideoCallback.onAdClick(xzAdInfoModel);
                }
            }

            @Override
            public void onAdClose(float v) {
                JkLogUtils.d("请求百度预加载全屏视频广告 onAdClose: ");
                if (mPreloadFullScreenVideoCallback != null) {
                    mPreloadFullScreenVideoCallback.onAdClose();
                }
            }
        });

        mBDPreloadFullScreenVideoAD.c();
    }

    /**
     * Preloads an interstitial per ad location. On onAdReady the ad is stored in
     * preloadInteractionAdMap under adBean's location code; display happens later in
     * showPreloadInteractionAd.
     */
    @Override
    public void preloadInteractionExpressAd(Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback callback) {
        // The maps are public and can be reassigned from outside, so each one is recreated if null
        // before use.
        if (preloadInteractionAdListenerMap == null) {
            preloadInteractionAdListenerMap = new HashMap<>();
        }
        // A local rather than a field, so preloads for different locations can be in flight
        // together, and each callback refers to its own object.
        final s0 preloadInterstitialAD = new s0(context, adBean.getCodeId() + "");
        preloadInterstitialAD.a(new t0() {
            @Override
            public void onAdReady() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdReady: ");

                if (preloadInteractionAdMap == null) {
                    preloadInteractionAdMap = new HashMap<>();
                }
                // Stored only once the ad is ready, so checkHasPreloadInteractionAdByLocationCode
                // turns true only then. A second ready ad for the same location code overwrites
                // the first.
                preloadInteractionAdMap.put(adBean.getAdLocationCode(), preloadInterstitialAD);
                if (callback != null) {
                    callback.requestSuccess();
                }
            }

            @Override
            public void onAdPresent() {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdPresent: ");

                reportEvent("sdk_interstitial", true, adBean, 0, "ad_show", "广告展示: ");

                // The listener is looked up when the event fires, keyed by adBean's location code.
                // It matches the key used in showPreloadInteractionAd only if the caller passes
                // the same code there.
                IXzInterstitialAdListener listener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (listener != null) {
                    XzAdCallbackModel xzAdInfoModel = new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
                    listener.onAdShow(xzAdInfoModel);
                }
            }

            @Override
            public void onAdFailed(String s) {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdPresent: " + s);

                // The listener gets the formatted error, while the callback below gets the raw SDK
                // text s.
                XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度插屏预加载广告>广告请求失败" + adBean.getCodeId() + ",sdkError:" + s + "]");
                IXzInterstitialAdListener listener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onAdError(xzAdError.toString());
                }
                if (callback != null) {
                    callback.requestFailed(s);
                }
            }

            @Override
            public void onAdDismissed() {
                // Close is forwarded but the ad stays in preloadInteractionAdMap; removal is up to
                // the caller.
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdDismissed: ");

                IXzInterstitialAdListener listener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClick(s0 interstitialAd) {
                JkLogUtils.d("请求百度信息插屏预加载广告 onAdClick: ");

                reportEvent("sdk_interstitial", true, adBean, 0, "ad_click", "广告点击: ");

                IXzInterstitialAdListener listener = preloadInteractionAdListenerMap.get(adBean.getAdLocationCode());
                if (listener != null) {
                    listener.onAdClick(new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId()));
                }
            }
        });

        preloadInterstitialAD.c();
    }

    /**
     * Not supported for this network, so the listener always gets onAdError.
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener listener) {
        //百度没有模板广告
        if (listener != null) {
            listener.onAdError("百度不支持信息流模板广告");
        }
    }

    /**
     * Registers the listener first so events from the ad shown below reach it. It then shows the
     * stored ad for adLocationCode if b() returns true. The entry stays in the map afterwards.
     */
    @Override
    public void showPreloadInteractionAd(Activity activity, String adLocationCode, final AdSourceBean.SourceInfoListBean adBean, IXzInterstitialAdListener listener) {
        if (preloadInteractionAdListenerMap == null) {
            preloadInteractionAdListenerMap = new HashMap<>();
        }
        preloadInteractionAdListenerMap.put(adLocationCode, listener);

        // An empty map and a missing or rejected entry lead to different messages but the same
        // outcome: an error event report plus onAdError.
        if (preloadInteractionAdMap != null &&
                preloadInteractionAdMap.size() > 0) {
            s0 mBDPreloadInterstitialAD = preloadInteractionAdMap.get(adLocationCode);
            // Both a null entry and one whose b() returns false take the error branch.
            if (mBDPreloadInterstitialAD != null && mBDPreloadInterstitialAD.b()) {
                // The listener hears onAdLoaded only after d() has been called, since loading
                // already happened during preload.
                mBDPreloadInterstitialAD.d();

                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else {
                XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度插屏预加载广告>广告已被释放mBDPreloadInterstitialAD=null]");
                reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());

                if (listener != null) {
                    listener.onAdError(xzAdError.toString());
                }
            }
        } else {
            XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度插屏预加载广告>预加载广告数据空]");
            reportEvent("sdk_interstitial", true, adBean, 0, "ad_error", xzAdError.toString());


            if (listener != null) {
                listener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * True only for a non-null entry under adLocationCode; adBean is not consulted.
     */
    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        return preloadInteractionAdMap != null &&
                preloadInteractionAdMap.size() > 0 &&
                preloadInteractionAdMap.get(adLocationCode) != null;
    }

    /**
     * Stores the listener in the shared field that the preload callbacks read, then calls d() on
     * the preloaded object. With nothing preloaded, it reports an error event and tells the
     * listener. The field is not cleared afterwards, so a later preload's events also reach this
     * listener.
     */
    @Override
    public void showPreloadRewardVideo(Activity activity, final AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        mPreloadRewardVideoCallback = listener;
        // The object is not nulled after d(), so a second call reuses the same object.
        if (mBDPreloadRewardVideoAD != null) {
            mBDPreloadRewardVideoAD.d();
        } else {
            JkLogUtils.d("显示百度预加载激励视频广告 失败: 百度穿激励视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(20000, "广告错误: [百度激励视频预加载广告>预加载广告数据为空mBDPreloadRewardVideoAD=null]");

            reportEvent("sdk_rewarded_video", true, adBean, 0, "ad_error", xzAdError.toString());

            if (mPreloadRewardVideoCallback != null) {
                mPreloadRewardVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Full-screen counterpart of showPreloadRewardVideo. The listener set here stays until the
     * next preloadFullScreenVideoAd clears it.
     */
    @Override
    public void showPreloadFullScreenVideo(Activity activity, final AdSourceBean.SourceInfoListBean adBean, IXzRewardVideoAdListener listener) {
        mPreloadFullScreenVideoCallback = listener;
        if (mBDPreloadFullScreenVideoAD != null) {
            mBDPreloadFullScreenVideoAD.d();
        } else {
            JkLogUtils.d("显示百度预加载全屏视频广告 失败: 百度全屏视频预加载广告数据为空");
            XzAdError xzAdError = new XzAdError(20000, "请求失败: [百度全屏视频预加载广告>预加载全屏视频数据为空mBDPreloadFullScreenVideoAD=null]");
            reportEvent("sdk_full_screen_video", true, adBean, 0, "ad_error", xzAdError.toString());

            if (mPreloadFullScreenVideoCallback != null) {
                mPreloadFullScreenVideoCallback.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Removes only the ad; the listener stored for the same code in
     * preloadInteractionAdListenerMap stays. adBean is not used.
     */
    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String adLocationCode, AdSourceBean.SourceInfoListBean adBean) {
        if (preloadInteractionAdMap != null &&
                preloadInteractionAdMap.size() > 0 &&
                preloadInteractionAdMap.containsKey(adLocationCode)) {
            preloadInteractionAdMap.remove(adLocationCode);
        }
    }
}
