package com.zenreren.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import c.k.a.a.m0;

import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;

import java.util.List;
import java.util.Map;

/**
 * 广告SDK核心接口
 */
public interface XzSdkCore {
    /**
     * 初始化SDK方法
     * @param appContext
     * @param baseInfo
     * @param appCode
     */
    void initSdk(Application appContext, XzBaseInfo baseInfo, String appCode);

    /**
     * 得到SDK版本号
     * @return
     */
    int getXzAdSdkVersionCode();

    /**
     * 是否初始化了穿山甲SDK
     * @return
     */
    boolean hasInitUnionSdk();

    /**
     * 是否打开SDK日志
     * @param isOpen
     */
    void openLog(Boolean isOpen);

    /**
     * 设置Host地址
     * @param hostUrl
     */
    void setHostUrl(@NonNull String hostUrl);

    /**
     * 加载开屏广告
     * @param activity
     * @param adSettingModel
     * @param adContainerView
     * @param adListener
     */
    void loadSplashAd(Activity activity, XzSplashAdSettingModel adSettingModel, ViewGroup adContainerView, IXzSplashAdListener adListener);

    /**
     * 加载信息流广告（包含渲染广告和自渲染广告）
     * @param activity
     * @param adSettingModel
     * @param adContainerView
     * @param adListener
     */
    void loadFeedNativeAdMix(Activity activity, XzFeedAdSettingModel adSettingModel, ViewGroup adContainerView, IXzFeedExpressAdListener adListener);

    /**
     * 加载Feed信息流自渲染广告
     * @param context
     * @param adSettingModel
     * @param adListener
     */
    void loadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel, IXzFeedNativeAdListener<List<IXzFeedAd>> adListener);

    /**
     * 加载百度CPU信息流自渲染广告
     * @param context
     * @param adSettingModel
     * @param adListener
     */
    void loadBdNativeCpuAd(Context context, XzCpuAdSettingModel adSettingModel, IXzFeedNativeAdListener<List<m0>> adListener);

    /**
     * 加载Feed信息流自渲染广告带 ViewGroup
     * @param context
     * @param adSettingModel
     * @param adListener
     */
    void loadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel, ViewGroup adContainerView, IXzFeedNativeAdListener<List<IXzFeedAd>> adListener);

    /**
     * 加载Feed信息流渲染广告带 ViewGroup
     * @param activity
     * @param adSettingModel
     * @param adContainerView
     * @param adListener
     */
    void loadFeedExpressAd(Activity activity, XzFeedAdSettingModel adSettingModel, ViewGroup adContainerView, IXzFeedExpressAdListener adListener);

    /**
     * 加载百度CPU信息流渲染广告
     * @param activity
     * @param adSettingModel
     * @param adContainerView
     * @param adListener
     */
    void loadBdExpressCpuAd(Activity activity, XzCpuAdSettingModel adSettingModel, ViewGroup adContainerView, IXzFeedExpressAdListener adListener);

    /**
     * 加载Banner渲染广告
     * @param activity
     * @param adSettingModel
     * @param adContainerView
     * @param adListener
     */
    void loadBannerExpressAd(Activity activity, XzBannerAdSettingModel adSettingModel, ViewGroup adContainerView, IXzBannerAdListener adListener);

    /**
     * 加载激励视频广告
     * @param activity
     * @param adSettingModel
     * @param adListener
     */
    void loadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel, IXzRewardVideoAdListener adListener);

    /**
     * 加载全屏视频广告
     * @param activity
     * @param adSettingModel
     * @param adListener
     */
    void loadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel, IXzRewardVideoAdListener adListener);

    /**
     * 加载插屏广告
     * @param activity
     * @param adSettingModel
     * @param adListener
     */
    void loadInteractionAd(Activity activity, XzInteractionAdSettingModel adSettingModel, IXzInterstitialAdListener adListener);

    /**
     * 加载快手视频内容联盟
     * @param adSettingModel
     * @param adListener
     */
    void loadKsContentPage(XzContentPageAdSettingModel adSettingModel, IXzKsContentPageAdListener adListener);

    /**
     * 预加载信息流广告（包含渲染广告）
     * @param context
     * @param adSettingModel
     * @param adListener
     */
    void preloadFeedExpressAd(Context context, XzFeedAdSettingModel adSettingModel, IXzPreloadFeedExpressAdResultListener adListener);

    /**
     * 显示预加载的信息流广告
     * @param activity
     * @param expressAdListener
     */
    void showPreloadFeedExpressAd(Activity activity, IXzPreloadFeedExpressAdListener expressAdListener);

    /**
     * 预加载全屏视频广告
     * @param context
     * @param adSettingModel
     * @param adListener
     */
    void preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel, IXzPreloadRewardVideoResultListener adListener);

    /**
     * 预加载插屏广告
     * @param context
     * @param adSettingModel
     * @param adListener
     */
    void preloadInteractionAd(Context context, XzInteractionAdSettingModel adSettingModel, IXzPreloadInteractionAdResultListener adListener);

    /**
     * 预加载激励视频广告
     * @param context
     * @param adSettingModel
     * @param adListener
     */
    void preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel, IXzPreloadRewardVideoResultListener adListener);

    /**
     * 显示预加载的全屏视频广告
     * @param activity
     * @param rewardVideoAdListener
     */
    void showPreloadFullScreenVideoAd(Activity activity, IXzRewardVideoAdListener rewardVideoAdListener);

    /**
     * 显示预加载的激励视频广告
     * @param activity
     * @param rewardVideoAdListener
     */
    void showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener rewardVideoAdListener);

    /**
     * show preload ad
     */
    void showPreloadRewardVideoAd(Activity activity, Map<String, Object> extras, IXzRewardVideoAdListener rewardVideoAdListener);

    /**
     * 显示预加载的插屏广告
     * @param activity
     * @param mAdLocationCode
     * @param mInteractionAdListener
     */
    void showPreloadInteractionAd(Activity activity, String mAdLocationCode, IXzInterstitialAdListener mInteractionAdListener);

    /**
     * 插屏广告是否已经预加载成功
     * @param mAdLocationCode
     * @return
     */
    boolean checkHasPreloadInteractionAdByLocationCode(String mAdLocationCode);

    /**
     * 插屏预加载广告缓存map集合中移除
     * @param mAdLocationCode
     */
    void removeHasPreloadInteractionAdByLocationCode(String mAdLocationCode);

    /**
     * 销毁数据
     */
    void destroy();
}
