/*
 * Base class for ad providers that gives loadKsContentPageAd an empty default and offers two
 * reportEvent overloads. Both overloads save an ad_show event to the local display-record database
 * first, then pass the event to XzAdReportAdEventHelper.
 */
package com.zenreren.adsdk.core.ad.provider;

import android.content.Context;

import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.db.DatabaseUtils;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

public abstract class AbsXzAdProvider implements IXzAdProvider{
    // 预加载的激励视频广告
    public IXzRewardVideoAdListener mPreloadRewardVideoCallback = null;
    // 预加载的全屏视频
    public IXzRewardVideoAdListener mPreloadFullScreenVideoCallback = null;

    /**
     * Empty default, so a subclass that does not override this never calls the callback.
     */
    @Override
    public void loadKsContentPageAd(AdSourceBean.SourceInfoListBean remoteConfig, IXzKsContentPageAdListener callback) {

    }

    /**
     * 函数名称: saveAdShowToDatabse
     * 功能描述: 将Item数据存入广告展示记录数据库，失败时忽略
     */
    private void saveAdShowToDatabse(Context context, String adLocationCode){
        // Any Throwable from the database is caught and dropped, so a failed save does not stop
        // the report that reportEvent sends next.
        try {
            DatabaseUtils.saveAdRecord(context, adLocationCode);
        }catch (Throwable throwable){
        }
    }

    /**
     * eventName must not be null, because equals is called on it. If the target's locationCode
     * entry is null, String.valueOf saves the text "null". This overload always reports with
     * isPreload false.
     */
    public void reportEvent(Context context, String adRequestId, AdSourceBean.SourceInfoListBean remoteConfig, long adShowRecordId, String eventName, String errorReason){
        if (eventName.equals("ad_show")){
            // 将广告展示信息存入数据库
            saveAdShowToDatabse(context, String.valueOf(remoteConfig.getTarget().get("locationCode")));
        }
        XzAdReportAdEventHelper.get().startReportEvent(adRequestId, false, remoteConfig, adShowRecordId, eventName, errorReason);
    }

    /**
     * Works like the overload above, but gets its Context from the SDK application and passes
     * isPreload through.
     */
    public void reportEvent(String adRequestId, boolean isPreload, AdSourceBean.SourceInfoListBean remoteConfig, long adShowRecordId, String eventName, String errorReason){
        if (eventName.equals("ad_show")){
            // 将广告展示信息存入数据库
            saveAdShowToDatabse(XzAdSdkManager.get().getApplication(), String.valueOf(remoteConfig.getTarget().get("locationCode")));
        }
        // 触发上报事件
        XzAdReportAdEventHelper.get().startReportEvent(adRequestId, isPreload, remoteConfig, adShowRecordId, eventName, errorReason);
    }

    public void log(){
    }
}
