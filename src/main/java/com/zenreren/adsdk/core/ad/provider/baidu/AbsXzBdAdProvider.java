/*
 * Base class for one platform's providers; it keeps that platform's ad handles in public fields
 * and frees them by location type. release either frees the handle for one code, or runs every
 * release helper when the code is unknown. The helpers null each field they free, so a later call
 * finds nothing left to release.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import c.k.a.a.h1;
import c.k.a.a.l0;
import c.k.a.a.o1;
import c.k.a.a.s0;

import com.jalredex.budoubao.api.AdView;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;

public abstract class AbsXzBdAdProvider extends AbsXzAdProvider {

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
        // Codes are 10 splash, 20 banner, 30 interstitial, 60 reward video and 70 full-screen
        // video; 40 and 50 are left to the app. For example, release(0) or release(80) reaches
        // default and frees every handle.
        switch (locationType){
            case 10:
                // 开屏广告释放
                releaseSplashAD();
                break;
            case 20:
                // banner广告释放
                releaseBannerAD();
                break;
            case 30:
                // 插屏广告释放
                releaseInteractionAD();
                break;
            case 40:
                // 模板feed广告释放--默认应用方自己管理，SDK内部不做处理
                break;
            case 50:
                // 预加载的激励视频广告释放--默认应用方自己管理，SDK内部不做处理
                break;
            case 60:
                // 激励视频广告释放
                releaseRewardVideoAD();
                break;
            case 70:
                // 全屏视频广告释放
                releaseFullScreenVideoAD();
                break;
            default:
                // 释放所有广告
                releaseAll();
        }
    }

    /**
     * 函数名称: releaseAll
     * 功能描述: 销毁所有广告
     */
    private void releaseAll(){
        // Runs the five release helpers in turn. Each helper checks for null first, so this works
        // even when no ad was loaded.
        releaseSplashAD();
        releaseBannerAD();
        releaseInteractionAD();
        releaseRewardVideoAD();
        releaseFullScreenVideoAD();
    }


    /**
     * 函数名称: releaseSplashAD
     * 功能描述: 销毁开屏广告
     */
    private void releaseSplashAD(){
        if (null != mBDSplashAD){
            // a() is called only when the field is set, and the field is cleared straight after,
            // so a second release does nothing.
            mBDSplashAD.a();
            mBDSplashAD = null;
        }
    }

    /**
     * 函数名称: releaseBannerAD
     * 功能描述: banner广告释放
     */
    private void releaseBannerAD(){
        if (null != mBDBannerAD){
            mBDBannerAD.a();
            mBDBannerAD = null;
        }
    }

    /**
     * 函数名称: releaseInteractionAD
     * 功能描述: 插屏广告释放(当前不做处理)
     */
    private void releaseInteractionAD(){
    }

    /**
     * 函数名称: releaseRewardVideoAD
     * 功能描述: 激励视频广告释放
     */
    private void releaseRewardVideoAD(){
        if (null != mBDRewardVideoAD){
            // Only the reference is dropped here; no method is called on the handle, unlike the
            // splash and banner cases.
            mBDRewardVideoAD = null;
        }
    }

    /**
     * 函数名称: releaseFullScreenVideoAD
     * 功能描述: 全屏视频广告释放
     */
    private void releaseFullScreenVideoAD(){
        if (null != mBDFullScreenVideoAD){
            mBDFullScreenVideoAD = null;
        }
    }

    // 百度插屏广告句柄
    public s0 mBDInterstitialAD = null;

    // 百度开屏广告句柄
    public o1 mBDSplashAD = null;

    // 百度banner广告句柄
    public AdView mBDBannerAD = null;

    // 百度激励视频广告句柄
    public h1 mBDRewardVideoAD = null;

    // 百度预加载的激励视频广告句柄
    public h1 mBDPreloadRewardVideoAD = null;

    // 百度全屏视频广告句柄
    public l0 mBDFullScreenVideoAD = null;

    // 百度预加载-全屏视频广告句柄
    public l0 mBDPreloadFullScreenVideoAD = null;
}
