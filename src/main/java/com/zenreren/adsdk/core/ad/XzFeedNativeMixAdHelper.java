/*
 * Runs a waterfall of mixed feed ad requests from one shared instance. startLoadFeedNativeMixAd
 * keeps weak references to the activity and container, stores the listener, resets loadAdIndex and
 * asks the base class for the ad configuration. loadSdkAd, the base-class hook overridden here,
 * posts loadFeedNativeMixSdk to the main thread, which takes the entry at loadAdIndex from
 * mAdConfig and routes it by platform and source type to a provider loader. Each loader hands the
 * shared listener to its provider, plus a callback that records a failure and calls reloadSdkAd,
 * or on success reports the request log gathered under the target's hash and then clears it.
 * Because every field lives on the one instance, a new start call replaces the activity, container
 * and listener for every later step of any chain still running.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 信息流混合广告的帮助类
 */
public class XzFeedNativeMixAdHelper extends XzAbsAdHelper {

    /**
     * Private so the holder's instance is the only one created.
     */
    private XzFeedNativeMixAdHelper() {
    }

    public static XzFeedNativeMixAdHelper get() {
        // The holder class is initialised by the JVM on first access, so the instance is built
        // lazily and only once, even with concurrent callers.
        return XzFeedNativeMixAdHelper.XzFeedNativeMixAdHelperHolder.HOLDER;
    }

    public static class XzFeedNativeMixAdHelperHolder {
        public static final XzFeedNativeMixAdHelper HOLDER = new XzFeedNativeMixAdHelper();
    }

    /**
     * Weak references let the activity and container be collected while a request is pending, so
     * each loader checks both the reference and its referent before use.
     */
    public WeakReference<Activity> mAdContext = null;
    /**
     * Strong reference, kept until the next start call replaces it; it is read when each loader
     * runs, not captured at start.
     */
    public IXzFeedExpressAdListener mFeedExpressAdListener = null;
    public WeakReference<ViewGroup> mAdContainer = null;


    /**
     * 开始请求信息流混合广告
     *
     * @param activity     上下文
     * @param settingModel 广告配置
     */
    public void startLoadFeedNativeMixAd(Activity activity, XzFeedAdSettingModel settingModel, ViewGroup view, IXzFeedExpressAdListener listener) {
        // These three assignments overwrite any earlier request's values before the new
        // configuration is fetched.
        mAdContext = new WeakReference<>(activity);
        mFeedExpressAdListener = listener;
        mAdContainer = new WeakReference<>(view);

        // 每次请求从第一个广告开始
        loadAdIndex = 0;

        // Without the union SDK initialised no configuration is requested; with a null listener in
        // that case nothing is reported or delivered either.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            this.requestAdInfo("FEED_MIX", settingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // Config fetch failures are reported with no ad entry and the base-class
                    // mAdSourceListEmptyTarget, since no entry exists yet to describe the request.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, mAdSourceListEmptyTarget
                            , 0L, "ad_request_failed_acs", error);
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } else {
            if (listener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                // The error text passed to the listener is adError.toString(), the same string
                // sent in the report.
                XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, null, 0L, "union_sdk_init_error", adError.toString());
                listener.onAdError(adError.toString());
            }
        }
    }

    @Override
    public void loadSdkAd(String adSourceType, boolean preload) {
        // Both parameters are only logged; the dispatch always uses loadAdIndex and mAdConfig as
        // they stand when the posted task runs.
        JkLogUtils.e("loadSdkAd adSourceType= " + adSourceType + " preload = " + preload);
        try {
            // The load is posted rather than run inline, so the dispatch happens on the
            // main-thread executor whatever thread called in; a Throwable thrown while posting is
            // swallowed.
            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
                @Override
                public void run() {
                    loadFeedNativeMixSdk();
                }
            });
        } catch (Throwable ignore) {

        }
    }

    /**
     * 请求sdk
     */
    private void loadFeedNativeMixSdk() {
        // Ends the chain when there is no configuration, no list, or loadAdIndex has run past the
        // list, e.g. a list of 3 entries with loadAdIndex 3, or an empty list at index 0.
        if (mAdConfig == null || mAdConfig.getAdLists() == null || mAdConfig.getAdLists().size() <= loadAdIndex) {
            JkLogUtils.d("广告数组请求完成,没有请求到信息流混合广告");

            XzAdError adError = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到信息流混合广告]");
            if (mAdConfig != null) {
                // The final failure report is attached to the first entry, not the last one tried,
                // together with the JSON of every record logged under its key.
                if (mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() != 0) {
                    AdSourceBean.SourceInfoListBean infoListBean = mAdConfig.getAdLists().get(0);
                    // An entry whose target hashes to 0 takes the config's target, so its key
                    // matches the one the per-entry records used.
                    if (infoListBean.getTarget().hashCode() == 0) {
                        infoListBean.setTarget(mAdConfig.getTarget());
                    }
                    // Key for the shared request log, e.g. a target hash of -42 gives "-42"; the
                    // log is sent and then removed so the next run starts empty.
                    String cacheKey = infoListBean.getTarget().hashCode() + "";
                    addReportLogToMap(cacheKey, infoListBean.getCodeId() + "", "ad_request_location_failed", "", "sdk_feed_draw", "请求结束: ");
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, infoListBean, 0L, "ad_request_location_failed", getAdRequestLogJson());
                    removeAdRequestLogByKey(cacheKey);
                } else {
                    // With a configuration but an empty list, only the error text is reported
                    // since no entry exists.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, 0L, "ad_request_location_failed", adError.toString());
                }
            } else {
                XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, 0L, "ad_request_location_failed", adError.toString());
            }

            // The listener hears the exhaustion error only after the report has been sent.
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
            return;
        }
        // 获取当前的广告信息
        AdSourceBean.SourceInfoListBean infoListBean = mAdConfig.getAdLists().get(loadAdIndex);
        // A null entry returns with no reload and no listener callback, so the chain stops here.
        if (infoListBean == null) {
            return;
        }

        // Every entry is stamped with the config's target, so all start, failure and success
        // records of one run share a single cache key.
        infoListBean.setTarget(mAdConfig.getTarget());
        JkLogUtils.e(infoListBean.getPlatformType() + " --> " + infoListBean.getSourceType());
        // Platform and source type strings are compared exactly and are case-sensitive. Pangle
        // loads for both FEED_DRAW and FEED_NATIVE through one template call. The other platforms
        // pick a template or self-render loader by source type. Any other source type moves on to
        // the next entry.
        switch (infoListBean.getPlatformType()) {
            case "pangle":
                // 穿山甲
                if (infoListBean.getSourceType().equals("FEED_DRAW") || infoListBean.getSourceType().equals("FEED_NATIVE")) {
                    loadCsjSdkFeedExpress(infoListBean);
                } else {
                    reloadSdkAd("FEED_DRAW");
                }
                // The start record is added for a pangle entry whatever its source type, even when
                // the entry was skipped.
                addReportLogToMap(infoListBean.getTarget().hashCode() + "", infoListBean.getCodeId(), "ad_request_start", "pangle", infoListBean.getSourceType(), "开始请求: ");
                break;
            case "tencent":
                // 广点通
                if (infoListBean.getSourceType().equals("FEED_NATIVE")) {
                    loadGdtSdkFeedNativeWithContainer(infoListBean);
                } else if (infoListBean.getSourceType().equals("FEED_DRAW")) {
                    loadGdtSdkFeedExpress(infoListBean);
                } else {
                    reloadSdkAd("FEED_DRAW");
                }
                // As for pangle, the start record is added after the loader or reloadSdkAd
                // returns, so any record written synchronously inside that call precedes it.
                addReportLogToMap(infoListBean.getTarget().hashCode() + "", infoListBean.getCodeId(), "ad_request_start", "tencent", infoListBean.getSourceType(), "开始请求: ");
                break;
            case "kuaishou":
                // 快手
                if (infoListBean.getSourceType().equals("FEED_NATIVE")) {
                    loadKsSdkFeedNativeWithContainer(infoListBean);
                } else if (infoListBean.getSourceType().equals("FEED_DRAW")) {
                    loadKsSdkFeedExpress(infoListBean);
                } else {
                    reloadSdkAd("FEED_DRAW");
                }
                addReportLogToMap(infoListBean.getTarget().hashCode() + "", infoListBean.getCodeId(), "ad_request_start", "kuaishou", infoListBean.getSourceType(), "开始请求: ");
                break;
            case "stt":
                if (infoListBean.getSourceType().equals("FEED_NATIVE")) {
                    loadSttSdkFeedNative(infoListBean);
                } else if (infoListBean.getSourceType().equals("FEED_DRAW")) {
                    loadSttSdkFeedExpress(infoListBean);
                } else {
                    reloadSdkAd("FEED_DRAW");
                }
                addReportLogToMap(infoListBean.getTarget().hashCode() + "", infoListBean.getCodeId(), "ad_request_start", "stt", infoListBean.getSourceType(), "开始请求: ");
                break;
            // Unknown platforms get no start record, only a log line, before moving on.
            default:
                // 不支持的广告类型,需要请求下一个广告
                JkLogUtils.d(infoListBean.getPlatformType() + "不支持信息流混合广告,开始请求下一个广告");
                reloadSdkAd("FEED_DRAW");
                break;
        }
    }

    /**
     * 穿山甲：信息流模板
     */
    private void loadCsjSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        // A lost activity or container ends the whole chain with an error instead of trying the
        // next entry.
        if (mAdContext == null || mAdContainer == null || mAdContext.get() == null || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(30000, "请求广告失败: [穿山甲信息流模板:Activity = null || mAdContainer = null]");
            // App-side errors are reported at once and are not added to the keyed request log.
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0L, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        } else {
            // The provider gets the live activity, container and current listener; this helper
            // only learns the outcome through the request callback.
            XzCsjAdProvider.get().loadFeedExpressAd(mAdContext.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 穿山甲 信息流模板 --> error: " + error);
                    // The failure is appended to the shared log before moving on, so the final
                    // report lists every failed platform in order.
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "pangle", "FEED_DRAW", error);
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    // Locale.ROOT keeps the digits ASCII, giving the same key as hashCode() + ""
                    // used in the failure and start records.
                    String cacheKey = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(cacheKey, adBean.getCodeId() + "", "ad_request_success", "pangle", "FEED_DRAW", "请求成功: ");
                    // A success sends the whole accumulated log, including earlier failures, and
                    // then removes it.
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(cacheKey);
                }
            });
        }
    }

    //广点通

    /**
     * 广点通：信息流模板
     */
    private void loadGdtSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        // Same guard as the pangle template loader, with its own error code in the report and
        // listener message.
        if (mAdContext == null || mAdContainer == null || mAdContext.get() == null || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(50000, "请求广告失败: [广点通信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0L, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        } else {
            XzGdtAdProvider.get().loadFeedExpressAd(mAdContext.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 广点通 信息流模板 --> error: " + error);
                    // The failure is logged under the shared target key before reloadSdkAd moves
                    // on.
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "tencent", "FEED_DRAW", error);
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    // Same key format as the failure record, so success completes the same log
                    // entry set.
                    String cacheKey = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(cacheKey, adBean.getCodeId() + "", "ad_request_success", "tencent", "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(cacheKey);
                }
            });
        }
    }

    /**
     * 广点通：信息流自渲染
     */
    private void loadGdtSdkFeedNativeWithContainer(AdSourceBean.SourceInfoListBean adBean) {
        // The self-render guard also needs the container, but reports with a null ad entry under
        // the native event name.
        if (mAdContext == null || mAdContext.get() == null || mAdContainer == null || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(50000, "请求广告失败: [广点通信息流自渲染:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", false, null, 0L, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        } else {
            XzGdtAdProvider.get().loadFeedNativeAd(mAdContext.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 广点通 信息流自渲染 --> error: " + error);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "tencent", "FEED_NATIVE", error);
                    // Native failures pass "FEED_NATIVE" to reloadSdkAd, while the template
                    // loaders pass "FEED_DRAW".
                    reloadSdkAd("FEED_NATIVE");
                }

                @Override
                public void requestSuccess() {
                    String cacheKey = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(cacheKey, adBean.getCodeId() + "", "ad_request_success", "tencent", "FEED_NATIVE", "请求成功: ");
                    // Success is reported under "FEED_NATIVE" with the accumulated log, then the
                    // log is cleared.
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_NATIVE", false, adBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(cacheKey);
                }
            });
        }
    }


    //快手

    /**
     * 快手：信息流模板
     */
    private void loadKsSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        // Same guard as the other template loaders, reporting the entry with the kuaishou error
        // code.
        if (mAdContext == null || mAdContainer == null || mAdContext.get() == null || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(40000, "请求广告失败: [快手信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0L, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        } else {
            // The callback below mirrors the other platforms: failure appends and reloads, success
            // reports and clears.
            XzKsAdProvider.get().loadFeedExpressAd(mAdContext.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 快手 信息流模板 --> error: " + error);
                    // Recorded under the shared target key so the exhaustion report includes this
                    // kuaishou failure.
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "kuaishou", "FEED_DRAW", error);
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    // Key built the same way as in the failure record above.
                    String cacheKey = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(cacheKey, adBean.getCodeId() + "", "ad_request_success", "kuaishou", "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(cacheKey);
                }
            });
        }
    }


    /**
     * 快手：信息流自渲染
     */
    private void loadKsSdkFeedNativeWithContainer(AdSourceBean.SourceInfoListBean adBean) {
        // Same self-render guard as the tencent one, reporting a null entry under the native event
        // name.
        if (mAdContext == null || mAdContext.get() == null || mAdContainer == null || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(40000, "请求广告失败: [快手信息流自渲染:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", false, null, 0L, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        } else {
            XzKsAdProvider.get().loadFeedNativeAd(mAdContext.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 快手 信息流自渲染 --> error: " + error);
                    addReportLogToMap(adBean.getTarget().hashCode() + "", adBean.getCodeId() + "", "ad_request_failed", "kuaishou", "FEED_NATIVE", error);
                    // Moves on with "FEED_NATIVE", matching this loader's source type.
                    reloadSdkAd("FEED_NATIVE");
                }

                @Override
                public void requestSuccess() {
                    String cacheKey = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    // The success record closes the shared log before it is reported and removed.
                    addReportLogToMap(cacheKey, adBean.getCodeId() + "", "ad_request_success", "kuaishou", "FEED_NATIVE", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_NATIVE", false, adBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(cacheKey);
                }
            });
        }
    }

    /**
     * stt：信息流模板
     */
    private void loadSttSdkFeedExpress(AdSourceBean.SourceInfoListBean infoListBean) {
        // Same template guard as the other platforms, using the stt error code.
        if (mAdContext == null || mAdContainer == null || mAdContext.get() == null || mAdContainer.get() == null) {
            XzAdError adError = new XzAdError(60000, "请求广告失败: [stt信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, infoListBean, 0L, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        } else {
            // The stt provider receives the same activity, container and listener as the other
            // providers.
            XzSttAdProvider.get().loadFeedExpressAd(mAdContext.get(), infoListBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    JkLogUtils.d("请求 stt 信息流模板 --> error: " + error);
                    addReportLogToMap(infoListBean.getTarget().hashCode() + "", infoListBean.getCodeId() + "", "ad_request_failed", "stt", "FEED_DRAW", error);
                    // After logging the stt failure, the chain continues with the next entry.
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    // Key derived exactly as in every other success path.
                    String cacheKey = String.format(Locale.ROOT, "%d", infoListBean.getTarget().hashCode());
                    addReportLogToMap(cacheKey, infoListBean.getCodeId() + "", "ad_request_success", "stt", "FEED_DRAW", "请求成功: ");
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, infoListBean, 0L, "ad_request_success", getAdRequestLogJson());
                    removeAdRequestLogByKey(cacheKey);
                }
            });
        }
    }

    /**
     * stt：信息流自渲染
     */
    private void loadSttSdkFeedNative(AdSourceBean.SourceInfoListBean infoListBean) {
        // Unlike the other loaders, this guard checks only the activity reference, not the
        // container, and reports with no ad entry attached.
        if (mAdContext == null || mAdContext.get() == null) {
            XzAdError adError = new XzAdError(60000, "请求广告失败: [stt信息流自渲染:Context=null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_native", false, null, 0L, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }

}
