package com.zenreren.adsdk.core.ad.provider.ks;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * release does nothing here, so Kuaishou handles stay until subclasses clear them.
 * preloadRewardVideoAdMap is a ConcurrentHashMap and rejects null keys and values.
 */
public abstract class AbsXzKsAdProvider extends AbsXzAdProvider {

    /**
     * 函数名称: init
     * 功能描述: 各平台的SDK初始化
     */
    public void init(){
    }

    /**
     * 功能描述: 各平台广告资源释放
     */
    @Override
    public void release(int locationType){

    }

    // 快手激励视频广告集合
    public ConcurrentHashMap<Integer, KsRewardVideoAd> preloadRewardVideoAdMap = new ConcurrentHashMap<>();

    // 快手预加载全屏视频广告句柄
    public KsFullScreenVideoAd mKsPreloadFullScreenVideoAD = null;

    // 模板feed广告监听回调
    public IXzPreloadFeedExpressAdListener mPreloadFeedExpressAdListener = null;

    // 预加载的模板feed广告
    public KsFeedAd mKsPreloadFeedExpressAD = null;

    // 快手预加载的插屏广告句柄
    public Map<String, KsInterstitialAd> preloadInteractionAdMap = new HashMap<>();
}
