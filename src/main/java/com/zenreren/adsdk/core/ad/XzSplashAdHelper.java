/*
 * Drives a splash ad through a configured list of ad sources, one source at a time, and reports
 * each step. startLoadSplashAd stores the activity, container and listener, resets loadAdIndex to
 * 0 and asks requestAdInfo for the splash config. loadSdkAd then reads the entry at loadAdIndex on
 * the main thread and dispatches it by platform type to one of five load methods, each wrapping a
 * provider's loadSplashAd. A provider failure calls reloadSdkAd, while a missing entry, an
 * unusable activity or container, or an uninitialized union SDK ends in onAdError. Request steps
 * are gathered with addReportLogToMap under the target hash code and sent through
 * XzAdReportAdEventHelper.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * A single shared instance holds the request state, so each new startLoadSplashAd call replaces
 * the activity, container, listener and index left by any earlier call.
 */
public final class XzSplashAdHelper extends XzAbsAdHelper {

    private XzSplashAdHelper() {
    }

    /**
     * Holder idiom: HOLDER is built when this nested class is first initialized, which the JVM
     * does once and thread-safely, so get() needs no lock.
     */
    public static class XzSplashAdHelperHolder {
        public static final XzSplashAdHelper HOLDER = new XzSplashAdHelper();
    }

    public static XzSplashAdHelper get() {
        return XzSplashAdHelperHolder.HOLDER;
    }

    /**
     * Held weakly so this long-lived singleton does not keep the splash screen's view tree
     * reachable; every load method checks get() for null before handing the container on.
     */
    public WeakReference<ViewGroup> mAdContainer = null;
    /**
     * Held strongly, unlike the activity and container; it receives onAdError from the failure
     * branches here and is also handed to each provider's loadSplashAd.
     */
    public IXzSplashAdListener mAdListener = null;

    /**
     * 请求广告到广告平台
     *
     * @param adType 广告类型
     */
    @Override
    public void loadSdkAd(String adType, boolean isPreloadAd) {
        //请求过程在主线程执行,最后会回调成功或者失败接口
        try {
            // Runs on the main-thread executor because the providers are given the Activity and
            // ViewGroup; the catch below only covers handing the task to the executor, not
            // exceptions thrown later inside run().
            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    // Becomes true once any entry exists at loadAdIndex, even a null one, so the
                    // final failure report below runs only when there is no config, no list, or
                    // the index is past the end.
                    boolean findAdSource = false;
                    // Example: with three sources, loadAdIndex 0 to 2 selects an entry; at 3 the
                    // size check fails and the request ends with error 70000.
                    if (mAdConfig != null && mAdConfig.getAdLists() != null
                            && mAdConfig.getAdLists().size() > loadAdIndex) {
                        AdSourceBean.SourceInfoListBean sourceInfoBean =
                                mAdConfig.getAdLists().get(loadAdIndex);
                        //当前位置有广告配置时不再走失败上报
                        findAdSource = true;
                        // A null entry skips both dispatch and the failure report. A non-null one
                        // is first stamped with the config's target, whose hash code then serves
                        // as the key for every report log entry of this source.
                        if (sourceInfoBean != null) {
                            //选择哪个广告平台广告进行请求
                            //处理广告信息,最后上报会使用
                            sourceInfoBean.setTarget(mAdConfig.getTarget());
                            String sdkSupplier = sourceInfoBean.getPlatformType();
                            // Each case records an ad_request_start entry under the target hash
                            // code, for example key "12345" for a target hashing to 12345, then
                            // calls the matching load method, which records the outcome under that
                            // target as well.
                            switch (sdkSupplier) {
                                case "pangle":
                                    //穿山甲
                                    addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                            sourceInfoBean.getCodeId(),
                                            "ad_request_start",
                                            "pangle", "SPLASH",
                                            "开始请求: ");
                                    loadCsjSdkSplash(sourceInfoBean);
                                    break;
                                case "baidu":
                                    //百度
                                    addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                            sourceInfoBean.getCodeId(),
                                            "ad_request_start",
                                            "baidu",
                                            "SPLASH",
                                            "开始请求: ");
                                    loadBdSdkSplash(sourceInfoBean);
                                    break;
                                case "tencent":
                                    //广点通
                                    addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                            sourceInfoBean.getCodeId(),
                                            "ad_request_start",
                                            "tencent",
                                            "SPLASH",
                                            "开始请求: ");
                                    loadGdtSdkSplash(sourceInfoBean);
                                    break;
                                case "kuaishou":
                                    //快手
                                    addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                            sourceInfoBean.getCodeId(),
                                            "ad_request_start",
                                            "kuaishou",
                                            "SPLASH",
                                            "开始请求: ");
                                    loadKsSdkSplash(sourceInfoBean);
                                    break;
                                case "stt":
                                    //Stt
                                    addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                            sourceInfoBean.getCodeId(),
                                            "ad_request_start",
                                            "stt",
                                            "SPLASH",
                                            "开始请求: ");
                                    loadSttSdkSplash(sourceInfoBean);
                                    break;
                                // An unknown platform type skips straight to reloadSdkAd without a
                                // start entry or an error report, so unsupported entries in the
                                // list are passed over.
                                default:
                                    JkLogUtils.d(sourceInfoBean.getPlatformType() +
                                            "不支持开屏广告,开始请求下一个广告");
                                    //没有请求到,请求下一个广告
                                    reloadSdkAd("SPLASH");
                                    break;
                            }
                        }
                    }
                    // Reached when there is no config, no list, or loadAdIndex is past the end of
                    // the list; error 70000 is reported and then sent to the listener.
                    if (!findAdSource) {
                        JkLogUtils.d("广告数组请求完成,没有请求到开屏广告");
                        XzAdError xzAdError = new XzAdError(
                                70000,
                                "请求广告填充失败: [广告数组请求完成,没有请求到开屏广告]");
                        if (mAdConfig != null) {
                            // With no list there is no source bean to attach, so the event carries
                            // a null bean and the error text in place of the request log.
                            if (mAdConfig.getAdLists() == null
                                    || mAdConfig.getAdLists().size() == 0) {
                                XzAdReportAdEventHelper.get().startReportEvent("sdk_splash",
                                        false, null, 0L, "ad_request_location_failed",
                                        xzAdError.toString());
                            } else {
                                // The first entry stands in as the source for this report; its
                                // target is filled from the config only when its hash code is 0,
                                // so the request id is taken from a set target.
                                AdSourceBean.SourceInfoListBean sourceInfoBean =
                                        mAdConfig.getAdLists().get(0);
                                if (sourceInfoBean.getTarget().hashCode() == 0) {
                                    sourceInfoBean.setTarget(mAdConfig.getTarget());
                                }
                                String adRequestId = sourceInfoBean.getTarget().hashCode() + "";
                                // The location-failed entry is added before getAdRequestLogJson so
                                // the sent log includes it, and the key is removed only after
                                // sending.
                                addReportLogToMap(adRequestId,
                                        "" + sourceInfoBean.getCodeId(),
                                        "ad_request_location_failed", "",
                                        "SPLASH",
                                        "请求结束: ");
                                XzAdReportAdEventHelper.get().startReportEvent("sdk_splash",
                                        false, sourceInfoBean, 0L,
                                        "ad_request_location_failed", getAdRequestLogJson());
                                removeAdRequestLogByKey(adRequestId);
                            }
                        } else {
                            // The config itself is null here, so this report matches the
                            // empty-list case with a null bean.
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash",
                                    false, null, 0L, "ad_request_location_failed",
                                    xzAdError.toString());
                        }
                        // The listener is told only after the report has gone out; a null listener
                        // skips notification but not the report.
                        if (mAdListener != null) {
                            mAdListener.onAdError(xzAdError.toString());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度SDK开屏广告
     */
    private void loadBdSdkSplash(AdSourceBean.SourceInfoListBean sourceInfoBean) {
        // Loads only while the activity is reachable and not finishing and the container is still
        // reachable; otherwise the request stops with error 20000 instead of moving on to another
        // source.
        if (mActivity != null && mAdContainer != null
                && mActivity.get() != null && !mActivity.get().isFinishing()
                && mAdContainer.get() != null) {
            XzBdAdProvider.get().loadSplashAd(mActivity.get(),
                    sourceInfoBean, mAdContainer.get(), mAdListener,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestSuccess() {
                            // On success the entry is added first, the whole log for this target
                            // is sent as one ad_request_success event, and the key is removed
                            // afterward.
                            addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                    "" + sourceInfoBean.getCodeId(),
                                    "ad_request_success",
                                    "baidu", "SPLASH",
                                    "请求成功: ");
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash",
                                    false, sourceInfoBean, 0L, "ad_request_success",
                                    getAdRequestLogJson());
                            // The key is the target hash code as decimal text, read after sending
                            // so the sent log still holds this source's entries.
                            String adRequestId = String.format(Locale.getDefault(), "%d", sourceInfoBean.getTarget().hashCode());
                            removeAdRequestLogByKey(adRequestId);
                        }

                        @Override
                        public void requestFailed(String error) {
                            // The failure is only added to the log, not reported or passed to
                            // mAdListener here; reloadSdkAd takes over, and the entries collected
                            // so far stay in the map.
                            JkLogUtils.d("请求 百度 开屏广告 error: " + error);
                            addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                    "" + sourceInfoBean.getCodeId(),
                                    "ad_request_failed",
                                    "baidu", "SPLASH",
                                    error);
                            //没有请求到,请求下一个广告
                            reloadSdkAd("SPLASH");
                        }
                    });
        } else {
            // No reloadSdkAd on this path, so the remaining sources in the list are not tried once
            // the activity or container is unusable.
            XzAdError xzAdError = new XzAdError(20000,
                    "请求广告失败: [百度开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                    sourceInfoBean, 0L, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * 穿山甲SDK开屏广告
     */
    private void loadCsjSdkSplash(AdSourceBean.SourceInfoListBean sourceInfoBean) {
        // Same flow as the Baidu loader, using the pangle platform name in log entries and error
        // 30000 when the activity or container is unusable.
        if (mActivity != null && mAdContainer != null
                && mActivity.get() != null && !mActivity.get().isFinishing()
                && mAdContainer.get() != null) {
            XzCsjAdProvider.get().loadSplashAd(mActivity.get(),
                    sourceInfoBean, mAdContainer.get(), mAdListener,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestSuccess() {
                            addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                    "" + sourceInfoBean.getCodeId(),
                                    "ad_request_success",
                                    "pangle",
                                    "SPLASH", "请求成功: ");
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash",
                                    false, sourceInfoBean, 0L, "ad_request_success",
                                    getAdRequestLogJson());
                            String adRequestId = String.format(Locale.getDefault(), "%d", sourceInfoBean.getTarget().hashCode());
                            removeAdRequestLogByKey(adRequestId);
                        }

                        @Override
                        public void requestFailed(String error) {
                            // As in every loader here, a provider failure is logged under the
                            // target key and then handed to reloadSdkAd rather than to the
                            // listener.
                            JkLogUtils.d("请求 穿山甲 开屏广告 error: " + error);
                            addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                    "" + sourceInfoBean.getCodeId(),
                                    "ad_request_failed",
                                    "pangle",
                                    "SPLASH", error);
                            //没有请求到,请求下一个广告
                            reloadSdkAd("SPLASH");
                        }
                    });
        } else {
            XzAdError xzAdError = new XzAdError(30000,
                    "请求广告失败: [穿山甲开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                    sourceInfoBean, 0L, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * 广点通SDK开屏广告
     */
    private void loadGdtSdkSplash(AdSourceBean.SourceInfoListBean sourceInfoBean) {
        // Same flow as the Baidu loader, using the tencent platform name in log entries and error
        // 50000 when the activity or container is unusable.
        if (mActivity != null && mAdContainer != null
                && mActivity.get() != null && !mActivity.get().isFinishing()
                && mAdContainer.get() != null) {
            XzGdtAdProvider.get().loadSplashAd(mActivity.get(),
                    sourceInfoBean, mAdContainer.get(), mAdListener,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestSuccess() {
                            addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                    "" + sourceInfoBean.getCodeId(),
                                    "ad_request_success",
                                    "tencent",
                                    "SPLASH", "请求成功: ");
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash",
                                    false, sourceInfoBean, 0L, "ad_request_success",
                                    getAdRequestLogJson());
                            String adRequestId = String.format(Locale.getDefault(), "%d", sourceInfoBean.getTarget().hashCode());
                            removeAdRequestLogByKey(adRequestId);
                        }

                        @Override
                        public void requestFailed(String error) {
                            JkLogUtils.d("请求 广点通 开屏广告 error: " + error);
                            addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                    "" + sourceInfoBean.getCodeId(),
                                    "ad_request_failed",
                                    "tencent",
                                    "SPLASH", error);
                            //没有请求到,请求下一个广告
                            reloadSdkAd("SPLASH");
                        }
                    });
        } else {
            XzAdError xzAdError = new XzAdError(50000,
                    "请求广告失败: [广点通开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                    sourceInfoBean, 0L, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * 快手SDK开屏广告
     */
    private void loadKsSdkSplash(AdSourceBean.SourceInfoListBean sourceInfoBean) {
        // Same flow as the Baidu loader, using the kuaishou platform name in log entries and error
        // 40000 when the activity or container is unusable.
        if (mActivity != null && mAdContainer != null
                && mActivity.get() != null && !mActivity.get().isFinishing()
                && mAdContainer.get() != null) {
            XzKsAdProvider.get().loadSplashAd(mActivity.get(),
                    sourceInfoBean, mAdContainer.get(), mAdListener,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestSuccess() {
                            addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                    "" + sourceInfoBean.getCodeId(),
                                    "ad_request_success",
                                    "kuaishou",
                                    "SPLASH", "请求成功: ");
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash",
                                    false, sourceInfoBean, 0L, "ad_request_success",
                                    getAdRequestLogJson());
                            String adRequestId = String.format(Locale.getDefault(), "%d", sourceInfoBean.getTarget().hashCode());
                            removeAdRequestLogByKey(adRequestId);
                        }

                        @Override
                        public void requestFailed(String error) {
                            JkLogUtils.d("请求 快手 开屏广告 error: " + error);
                            addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                    "" + sourceInfoBean.getCodeId(),
                                    "ad_request_failed",
                                    "kuaishou",
                                    "SPLASH", error);
                            //没有请求到,请求下一个广告
                            reloadSdkAd("SPLASH");
                        }
                    });
        } else {
            XzAdError xzAdError = new XzAdError(40000,
                    "请求广告失败: [快手开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                    sourceInfoBean, 0L, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Stt SDK开屏广告
     */
    private void loadSttSdkSplash(AdSourceBean.SourceInfoListBean sourceInfoBean) {
        // Same flow as the Baidu loader, using the stt platform name in log entries and error
        // 60000 when the activity or container is unusable.
        if (mActivity != null && mAdContainer != null
                && mActivity.get() != null && !mActivity.get().isFinishing()
                && mAdContainer.get() != null) {
            XzSttAdProvider.get().loadSplashAd(mActivity.get(),
                    sourceInfoBean, mAdContainer.get(), mAdListener,
                    new XzAdRequestCallback() {
                        @Override
                        public void requestSuccess() {
                            // Printed before this source's success entry is added, so the printed
                            // JSON holds only the earlier entries, while the reported JSON below
                            // also includes the success entry.
                            JkLogUtils.d("请求 Stt 开屏广告 请求成功 --> " + getAdRequestLogJson());
                            addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                    "" + sourceInfoBean.getCodeId(),
                                    "ad_request_success",
                                    "stt",
                                    "SPLASH", "请求成功: ");
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash",
                                    false, sourceInfoBean, 0L, "ad_request_success",
                                    getAdRequestLogJson());
                            String adRequestId = String.format(Locale.getDefault(), "%d", sourceInfoBean.getTarget().hashCode());
                            removeAdRequestLogByKey(adRequestId);
                        }

                        @Override
                        public void requestFailed(String error) {
                            JkLogUtils.d("请求 Stt 开屏广告 error: " + error);
                            addReportLogToMap(sourceInfoBean.getTarget().hashCode() + "",
                                    "" + sourceInfoBean.getCodeId(),
                                    "ad_request_failed",
                                    "stt",
                                    "SPLASH", error);
                            //没有请求到,请求下一个广告
                            reloadSdkAd("SPLASH");
                        }
                    });
        } else {
            XzAdError xzAdError = new XzAdError(60000,
                    "请求广告失败: [stt开屏广告:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                    sourceInfoBean, 0L, "ad_app_error", xzAdError.toString());
            if (mAdListener != null) {
                mAdListener.onAdError(xzAdError.toString());
            }
        }
    }

    /**
     * Calls release with the same argument, 10, on four providers: Baidu, Tencent, Pangle and Stt.
     */
    public void release() {
        XzBdAdProvider.get().release(10);
        XzGdtAdProvider.get().release(10);
        XzCsjAdProvider.get().release(10);
        XzSttAdProvider.get().release(10);
    }

    /**
     * 开始请求开屏广告
     *
     * @param splashActivity 当前activity
     * @param adSettingModel 广告配置
     * @param adContainer    开屏广告显示的容器
     * @param adListener     广告回调
     */
    public void startLoadSplashAd(Activity splashActivity, XzSplashAdSettingModel adSettingModel,
                                  ViewGroup adContainer, IXzSplashAdListener adListener) {
        // The activity and container are wrapped weakly so the singleton does not keep them
        // reachable; the listener is stored as given.
        mActivity = new WeakReference<>(splashActivity);
        this.mAdContainer = new WeakReference<>(adContainer);
        this.mAdListener = adListener;
        //开始从第0个广告开始请求
        loadAdIndex = 0;
        // The config request is made only once the union SDK reports it is initialized; otherwise
        // the caller gets error 10000 at once.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Only requestFailed is overridden here. A failed config fetch is reported as
            // ad_request_failed_acs with mAdSourceListEmptyTarget, since no source bean exists
            // yet, and the error text goes to the listener unchanged.
            requestAdInfo("SPLASH", adSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    //这里请求广告配置接口失败的时候,触发上报
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                            null, mAdSourceListEmptyTarget, 0L,
                            "ad_request_failed_acs", error);
                    if (adListener != null) {
                        adListener.onAdError(error);
                    }
                }
            });
        } else {
            // Both the report and the listener call sit inside this null check, so with a null
            // listener an uninitialized SDK is not reported either.
            if (adListener != null) {
                XzAdError xzAdError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("sdk_splash", false,
                        null, 0L, "union_sdk_init_error", xzAdError.toString());
                adListener.onAdError(xzAdError.toString());
            }
        }
    }
}
