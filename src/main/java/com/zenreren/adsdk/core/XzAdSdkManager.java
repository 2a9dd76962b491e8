/*
 * Exposes the ad SDK as one process-wide instance. Nearly every call goes straight to a single
 * XzSdkCoreImpl built in the private constructor, and the facade keeps no state of its own beyond
 * that reference. Callers reach it through get(), which builds the holder class on first use. Only
 * getHostUrl adds behaviour, making the stored host end in a slash, and the lifecycle callback
 * only logs. The show-preload methods receive no ad setting themselves, only an Activity, a
 * listener and at most a location code or info map.
 */
package com.zenreren.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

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
import com.zenreren.adsdk.core.impl.XzSdkCoreImpl;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.List;
import java.util.Map;

/**
 * 单例模式
 */
public class XzAdSdkManager implements XzSdkCore, LifecycleObserver {

  /**
   * Set once in the constructor. It is public and not final, so any code that reassigns it changes
   * which core serves every later call.
   */
  public XzSdkCoreImpl xzAdCore = null;

  /**
   * Private so that instances come only from the holder. The core is created here, so it exists
   * before any caller can reach the manager.
   */
  private XzAdSdkManager() {
    xzAdCore = new XzSdkCoreImpl();

  }

  /**
   * Lazy holder: the JVM initialises this nested class, and so builds HOLDER, only on first access
   * from get(). Class initialisation runs once, so concurrent first calls still see a single
   * manager.
   */
  public static class XzAdSdkManagerHolder {

    public static XzAdSdkManager HOLDER = new XzAdSdkManager();
  }

  /**
   * Returns the shared manager. The first call pays for building XzSdkCoreImpl.
   */
  public static XzAdSdkManager get() {
    return XzAdSdkManagerHolder.HOLDER;
  }

  /**
   * Takes the same location code that showPreloadInteractionAd and
   * removeHasPreloadInteractionAdByLocationCode take.
   */
  @Override
  public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode) {
    return xzAdCore.checkHasPreloadInteractionAdByLocationCode(locationCode);
  }

  /**
   * Forwards to the core's destroy. onDestroy below never calls it, so this runs only when a
   * caller invokes it directly.
   */
  @Override
  public void destroy() {
    xzAdCore.destroy();
  }

  public String getAppCode() {
    return xzAdCore.getAppCode();
  }

  public Application getApplication() {
    return xzAdCore.getApplication();
  }

  public String getChannel() {
    return xzAdCore.getChannel();
  }

  /**
   * Reads the core's host up to three times. If the host already ends in a slash it is returned
   * untouched; otherwise one slash is appended, so a stored H/api becomes H/api/ while H/api/
   * stays as it is. Paths built on it, as in XzInitBaseInfoEngine, can then be appended without a
   * leading slash. A null host from the core makes endsWith throw NullPointerException.
   */
  public String getHostUrl() {
    if (xzAdCore.getHostUrl().endsWith("/")) {
      return xzAdCore.getHostUrl();
    }
    return xzAdCore.getHostUrl() + "/";
  }

  public boolean getIsDebugEnv() {
    return xzAdCore.getIsDebugEnv();
  }

  public Map<String, Object> getReqCommonInfo() {
    return xzAdCore.getReqCommonInfo();
  }

  public String getUserId() {
    return xzAdCore.getUserId();
  }

  @Override
  public int getXzAdSdkVersionCode() {
    return xzAdCore.getXzAdSdkVersionCode();
  }

  @Override
  public boolean hasInitUnionSdk() {
    return xzAdCore.hasInitUnionSdk();
  }

  /**
   * Passes all three arguments through unchanged. The facade does no validation, so any null
   * checks are the core's.
   */
  @Override
  public void initSdk(Application application, XzBaseInfo initConfig, String channelValue) {
    xzAdCore.initSdk(application, initConfig, channelValue);

  }

  /**
   * 注册插件
   */
  public void initSlotSDK() {
    // The name speaks of slot SDK registration, but the call forwards to the core's initPlugin.
    xzAdCore.initPlugin();
  }

  public boolean isShouldShowAd(String locationCode) {
    return xzAdCore.isShouldShowAd(locationCode);
  }

  @Override
  public void loadBannerExpressAd(Activity activity, XzBannerAdSettingModel adSetting,
      ViewGroup bannerContainer, IXzBannerAdListener adListener) {
    xzAdCore.loadBannerExpressAd(activity, adSetting, bannerContainer, adListener);

  }


  @Override
  public void loadBdExpressCpuAd(Activity activity, XzCpuAdSettingModel adSettingModel,
      ViewGroup container, IXzFeedExpressAdListener adListener) {
    xzAdCore.loadBdExpressCpuAd(activity, adSettingModel, container, adListener);
  }

  /**
   * Unlike the other feed loaders, this one delivers a List of m0 rather than IXzFeedAd. It takes
   * a Context and no container.
   */
  @Override
  public void loadBdNativeCpuAd(Context context, XzCpuAdSettingModel adSettingModel,
      IXzFeedNativeAdListener<List<m0>> adListener) {

    xzAdCore.loadBdNativeCpuAd(context, adSettingModel, adListener);
  }

  @Override
  public void loadFeedExpressAd(Activity activity, XzFeedAdSettingModel adSettingModel,
      ViewGroup container,
      IXzFeedExpressAdListener adListener) {
    xzAdCore.loadFeedExpressAd(activity, adSettingModel, container, adListener);

  }

  /**
   * Overload that passes a container along to the core; the one below omits it.
   */
  @Override
  public void loadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel,
      ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> adListener) {
    xzAdCore.loadFeedNativeAd(context, adSettingModel, container, adListener);

  }

  /**
   * Same feed load without a container. The core receives its own three-argument call.
   */
  @Override
  public void loadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel,
      IXzFeedNativeAdListener<List<IXzFeedAd>> adListener) {
    xzAdCore.loadFeedNativeAd(context, adSettingModel, adListener);

  }

  @Override
  public void loadFeedNativeAdMix(Activity activity, XzFeedAdSettingModel adSettingModel,
      ViewGroup container,
      IXzFeedExpressAdListener adListener) {
    xzAdCore.loadFeedNativeAdMix(activity, adSettingModel, container, adListener);

  }

  @Override
  public void loadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel,
      IXzRewardVideoAdListener adListener) {
    xzAdCore.loadFullScreenVideoAd(activity, adSettingModel, adListener);
  }

  @Override
  public void loadInteractionAd(Activity activity, XzInteractionAdSettingModel adSettingModel,
      IXzInterstitialAdListener adListener) {
    xzAdCore.loadInteractionAd(activity, adSettingModel, adListener);
  }

  @Override
  public void loadKsContentPage(XzContentPageAdSettingModel contentPageSetting,
      IXzKsContentPageAdListener adListener) {
    xzAdCore.loadKsContentPage(contentPageSetting, adListener);
  }

  @Override
  public void loadRewardVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel,
      IXzRewardVideoAdListener adListener) {
    xzAdCore.loadRewardVideoAd(activity, adSettingModel, adListener);

  }

  @Override
  public void loadSplashAd(Activity activity, XzSplashAdSettingModel adSettingModel,
      ViewGroup container, IXzSplashAdListener splashADListener) {
    xzAdCore.loadSplashAd(activity, adSettingModel, container, splashADListener);

  }

  /**
   * Runs only if this object is added as an observer to a Lifecycle and that lifecycle reaches
   * ON_DESTROY. It only writes a log line and releases nothing.
   */
  @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {

    JkLogUtils.e("销毁了..sdk");
  }

  public void openByIcon() {
    xzAdCore.openByIcon();

  }

  @Override
  public void openLog(Boolean isOpen) {
    xzAdCore.openLog(isOpen);

  }

  @Override
  public void preloadFeedExpressAd(Context context, XzFeedAdSettingModel adSettingModel,
      IXzPreloadFeedExpressAdResultListener adLoadListener) {

    xzAdCore.preloadFeedExpressAd(context, adSettingModel, adLoadListener);

  }

  @Override
  public void preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel,
      IXzPreloadRewardVideoResultListener adLoadListener) {
    xzAdCore.preloadFullScreenVideoAd(context, adSettingModel, adLoadListener);
  }

  @Override
  public void preloadInteractionAd(Context context, XzInteractionAdSettingModel adSettingModel,
      IXzPreloadInteractionAdResultListener adListener) {
    xzAdCore.preloadInteractionAd(context, adSettingModel, adListener);
  }

  @Override
  public void preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel,
      IXzPreloadRewardVideoResultListener adLoadListener) {
    xzAdCore.preloadRewardVideoAd(context, adSettingModel, adLoadListener);

  }

  @Override
  public void removeHasPreloadInteractionAdByLocationCode(String locationCode) {
    xzAdCore.removeHasPreloadInteractionAdByLocationCode(locationCode);
  }

  /**
   * The value is passed on as given. The trailing slash is added when getHostUrl reads it, not
   * here.
   */
  @Override
  public void setHostUrl(@NonNull String hostUrl) {
    xzAdCore.setHostUrl(hostUrl);

  }

  @Override
  public void showPreloadFeedExpressAd(Activity activity,
      IXzPreloadFeedExpressAdListener feedExpressAdListener) {
    xzAdCore.showPreloadFeedExpressAd(activity, feedExpressAdListener);

  }

  @Override
  public void showPreloadFullScreenVideoAd(Activity activity, IXzRewardVideoAdListener adListener) {
    xzAdCore.showPreloadFullScreenVideoAd(activity, adListener);
  }

  /**
   * Picks the preloaded interstitial by location code. The other show methods identify nothing
   * beyond the Activity, the listener and, for one overload, an info map.
   */
  @Override
  public void showPreloadInteractionAd(Activity activity, String locationCode,
      IXzInterstitialAdListener adListener) {
    xzAdCore.showPreloadInteractionAd(activity, locationCode, adListener);
  }

  /**
   * Overload that also forwards a map of extra ad info; the one below passes none.
   */
  @Override
  public void showPreloadRewardVideoAd(Activity activity, Map<String, Object> adInfoMap,
      IXzRewardVideoAdListener rewardVideoAdListener) {
    xzAdCore.showPreloadRewardVideoAd(activity, adInfoMap, rewardVideoAdListener);

  }

  @Override
  public void showPreloadRewardVideoAd(Activity activity,
      IXzRewardVideoAdListener rewardVideoAdListener) {
    xzAdCore.showPreloadRewardVideoAd(activity, rewardVideoAdListener);

  }


}
