/*
 * Sets out what each ad platform provider must implement: a load method for each ad kind (splash,
 * banner, interstitial, feed template, reward video, full-screen video, native feed, content
 * page), plus release by location type. Every load method except loadKsContentPageAd takes an
 * Activity or Context, the remote source config, an ad listener and an IXzAdRequestCallback. The
 * splash, banner, feed template and one native-feed variant also take a ViewGroup to render into.
 * Interstitial, feed template, reward video and full-screen video each have a preload step that
 * takes only a Context, the config and the request callback. The matching show method takes an
 * Activity and the ad listener, so the listener is given only at show time.
 */
package com.zenreren.adsdk.core.ad.provider;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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
import com.zenreren.adsdk.net.response.AdSourceBean;

import java.util.List;

/**
 * AbsXzAdProvider implements this interface and adds event reporting and an empty
 * loadKsContentPageAd; the per-platform base classes extend it. The release argument is a location
 * type: AbsXzBdAdProvider maps 10, 20, 30, 60 and 70 to splash, banner, interstitial, reward video
 * and full-screen video, does nothing for 40 and 50, and runs every release helper for any other
 * value. Two extra methods check for and remove a preloaded interstitial, given a location string
 * and the config. The two loadFeedNativeAd overloads differ by one ViewGroup parameter, and both
 * return their results as a List of IXzFeedAd.
 */
public interface IXzAdProvider {
    /**
     * 功能描述: 广告释放操作
     */
    void release(int locationType);
    /**
     * 功能描述: 返回开屏广告
     */
    void loadSplashAd(final Activity context, final AdSourceBean.SourceInfoListBean remoteConfig, final ViewGroup adContainer, IXzSplashAdListener adListener, IXzAdRequestCallback adRequestCallback);

    /**
     * 功能描述: 返回banner广告
     */
    void loadBannerAd(Activity context, AdSourceBean.SourceInfoListBean remoteConfig, ViewGroup adContainer, IXzBannerAdListener adListener, IXzAdRequestCallback adRequestCallback);

    /**
     * 预加载插屏广告事件
     */
    void preloadInteractionExpressAd(Context mActivity, AdSourceBean.SourceInfoListBean remoteConfig, IXzAdRequestCallback callback);

    /**
     * 功能描述: 返回插屏广告
     */
    void loadInteractionExpressAd(Activity context, AdSourceBean.SourceInfoListBean remoteConfig, IXzInterstitialAdListener adListener, IXzAdRequestCallback adRequestCallback);

    /**
     * 预加载的插屏广告
     */
    void showPreloadInteractionAd(Activity mActivity, String locationCode, AdSourceBean.SourceInfoListBean remoteConfig, IXzInterstitialAdListener callback);

    /**
     * 函数名称: checkHasPreloadInteractionAdByLocationCode
     * 功能描述: 判断对应广告位是否存在预加载数据
     */
    boolean checkHasPreloadInteractionAdByLocationCode(String adLocationType, AdSourceBean.SourceInfoListBean remoteConfig);

    /**
     * 函数名称: removeHasPreloadInteractionAdByLocationCode
     * 功能描述: 删除已经加载的插屏广告缓存
     */
    void removeHasPreloadInteractionAdByLocationCode(String adLocationType, AdSourceBean.SourceInfoListBean remoteConfig);

    /**
     * 预加载feed模板广告事件事件
     */
    void preloadFeedExpressAd(Context mActivity, AdSourceBean.SourceInfoListBean remoteConfig, IXzAdRequestCallback callback);

    /**
     * 功能描述: 显示预加载的feed模板广告
     */
    void showPreloadFeedExpressAd(Activity context, AdSourceBean.SourceInfoListBean remoteConfig, IXzPreloadFeedExpressAdListener adListener);


    /**
     * 加载feed模板广告
     */
    void loadFeedExpressAd(Activity mActivity, AdSourceBean.SourceInfoListBean remoteConfig, ViewGroup adContainer, IXzFeedExpressAdListener callback, IXzAdRequestCallback adRequestCallback);

    /**
     * 预加载激励视频
     */
    void preloadRewardVideoAd(Context mActivity, AdSourceBean.SourceInfoListBean remoteConfig, IXzAdRequestCallback callback);

    /**
     * 显示预加载的激励视频广告
     */
    void showPreloadRewardVideo(Activity mActivity, AdSourceBean.SourceInfoListBean remoteConfig, IXzRewardVideoAdListener callback);

    /**
     * 加载激励视频
     */
    void loadRewardVideoAd(Activity mActivity, AdSourceBean.SourceInfoListBean remoteConfig, IXzRewardVideoAdListener callback, IXzAdRequestCallback adRequestCallback);

    /**
     * 预加载全屏视频广告
     */
    void preloadFullScreenVideoAd(Context mActivity, AdSourceBean.SourceInfoListBean remoteConfig, IXzAdRequestCallback callback);

    /**
     * 显示预加载的全屏视频广告
     */
    void showPreloadFullScreenVideo(Activity mActivity, AdSourceBean.SourceInfoListBean remoteConfig, IXzRewardVideoAdListener callback);

    /**
     * 加载全屏视频
     */
    void loadFullScreenVideoAd(Activity mActivity, AdSourceBean.SourceInfoListBean remoteConfig, IXzRewardVideoAdListener callback, IXzAdRequestCallback adRequestCallback);

    /**
     * 加载信息流广告
     */
    void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean remoteConfig, IXzFeedNativeAdListener<List<IXzFeedAd>> iXzFeedNativeAdListener, IXzAdRequestCallback adRequestCallback);

    /**
     * 加载信息流广告到指定容器
     */
    void loadFeedNativeAd(Context context, AdSourceBean.SourceInfoListBean remoteConfig, ViewGroup feedContainer, IXzFeedNativeAdListener<List<IXzFeedAd>> iXzFeedNativeAdListener, IXzAdRequestCallback adRequestCallback);

    /**
     * 函数名称: loadKsContentPageAd
     * 功能描述: 加载KS内容页
     * 参数及说明:
     * @param remoteConfig 广告配置信息
     */
    void loadKsContentPageAd(AdSourceBean.SourceInfoListBean remoteConfig, IXzKsContentPageAdListener callback);

}
