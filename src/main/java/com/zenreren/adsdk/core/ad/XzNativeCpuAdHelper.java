/*
 * Runs a waterfall of feed ad requests on one shared instance. A caller starts either a
 * detail-page native request or a template request, which stores the activity, container and
 * listener in shared fields and asks the base helper for the ad source list. loadSdkAd then takes
 * the entry at loadAdIndex on the main thread. It sends that entry to a Baidu loader chosen by ad
 * type, or to a provider chosen by the entry's platform type. Each provider callback logs its
 * outcome under a key built from the entry's target hash: a failure calls reloadSdkAd, while a
 * success reports the collected log and removes that key. Because every field lives on the single
 * instance, a new start call replaces the values that later steps of an earlier request read.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import c.k.a.a.m0;

import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.impl.XzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.provider.baidu.XzBdAdProvider;
import com.zenreren.adsdk.core.ad.provider.csj.XzCsjAdProvider;
import com.zenreren.adsdk.core.ad.provider.gdt.XzGdtAdProvider;
import com.zenreren.adsdk.core.ad.provider.ks.XzKsAdProvider;
import com.zenreren.adsdk.core.ad.provider.stt.XzSttAdProvider;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.XzAdReportAdEventHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 单例
 */
public class XzNativeCpuAdHelper extends XzAbsAdHelper {

    /**
     * Private, so the holder's instance is the only one and all callers share its fields.
     */
    private XzNativeCpuAdHelper() {
    }

    /**
     * The first call loads the holder class, which builds the instance; every later call returns
     * that same object.
     */
    public static XzNativeCpuAdHelper get() {
        return XzNativeCpuAdHelperHolder.HOLDER;
    }

    /**
     * 静态内部类单例模式
     */
    public static class XzNativeCpuAdHelperHolder {
        /**
         * The JVM runs this initialiser once, when the holder class is first used, so the instance
         * is created lazily and concurrent first callers still see one object without any locking.
         */
        public static final XzNativeCpuAdHelper HOLDER = new XzNativeCpuAdHelper();
    }

    //广告最外层父容器
    public WeakReference<ViewGroup> mAdContainer = null;

    //信息流模板广告回调
    public IXzFeedExpressAdListener mFeedExpressAdListener = null;
    //详情页原生广告回调
    public IXzFeedNativeAdListener<List<m0>> mFeedNativeAdListener = null;

    /**
     * 请求 百度 联盟信息流模板
     */
    private void loadBdDrawCpu(AdSourceBean.SourceInfoListBean adBean) {
        // Same guard as the template loaders: a missing activity or container ends the chain with
        // an app error.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer != null && mAdContainer.get() != null) {
            // The provider receives the container and the template listener directly; this
            // callback only logs the outcome and moves the waterfall on. Log entries here are
            // tagged "BD_NATIVE_CPU", but reloadSdkAd is given "BD_DRAW_CPU".
            XzBdAdProvider.get().loadDrawCpuAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                // Unlike the success path, the failure entry is not removed from the map, so it is
                // still held when a later success or the exhausted branch sends the request log.
                @Override
                public void requestFailed(String error) {
                    //上报广告请求失败的日志
                    addReportLogToMap(adBean.getTarget().hashCode() + "",
                            adBean.getCodeId() + "", "ad_request_failed", "baidu", "BD_NATIVE_CPU", error);
                    //开始下一个平台广告的请求
                    reloadSdkAd("BD_DRAW_CPU");
                }

                // Order matters: the success entry must be in the map before getAdRequestLogJson
                // builds the report, and the key is removed only after the report is sent.
                @Override
                public void requestSuccess() {
                    //上报广告请求成功的日志
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    // String.format(Locale.ROOT, "%d", h) gives the same text as h + "" used by
                    // the start and failure entries: a hash of -1204 becomes "-1204" either way.
                    // So removeAdRequestLogByKey(key) targets the key those entries were added
                    // under.
                    addReportLogToMap(key,
                            adBean.getCodeId() + "", "ad_request_success", "baidu", "BD_NATIVE_CPU", "请求成功: ");
                    //上报请求成功的数据
                    XzAdReportAdEventHelper.get().startReportEvent("BD_NATIVE_CPU", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    //将已经上报了的日志移除map
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            // 20000 marks a Baidu guard failure, and the same XzAdError text goes to both the
            // report and the listener.
            XzAdError adError = new XzAdError(20000, "请求广告失败: " + "[百度内容联盟信息流模板:Activity = null || mAdContainer = null]");
            // The app-error event carries the entry, so it is reported even when no listener is
            // set.
            XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, adBean, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 请求 百度 联盟原生详情页广告
     */
    private void loadBdDetailCpu(AdSourceBean.SourceInfoListBean adBean) {
        // Only the activity is checked here; the detail ad needs no container. A missing activity
        // ends the chain with an app error.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
            // No container is passed; the detail-page listener, typed for a List<m0> result, takes
            // the container's place.
            XzBdAdProvider.get().loadCpuDetail(mActivity.get(), adBean, mFeedNativeAdListener, new XzAdRequestCallback() {
                // reloadSdkAd receives "BD_NATIVE_CPU", the type that loadSdkAd routes to this
                // method and uses to pick the detail-page listener when the list runs out.
                @Override
                public void requestFailed(String error) {
                    //上报广告请求失败的日志
                    addReportLogToMap(adBean.getTarget().hashCode() + "",
                            adBean.getCodeId() + "", "ad_request_failed", "baidu", "BD_NATIVE_CPU", error);
                    //开始下一个平台广告的请求
                    reloadSdkAd("BD_NATIVE_CPU");
                }

                // Same sequence as the template loaders: add the success entry, report the
                // collected log, then remove the key.
                @Override
                public void requestSuccess() {
                    //上报广告请求成功的日志
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key,
                            adBean.getCodeId() + "", "ad_request_success", "baidu", "BD_NATIVE_CPU", "请求成功: ");
                    //上报请求成功的数据
                    XzAdReportAdEventHelper.get().startReportEvent("BD_NATIVE_CPU", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    //将已经上报了的日志移除map
                    removeAdRequestLogByKey(key);

                }
            });
        } else {
            // Error code 20000 and the "sdk_bd_native_cpu" tag are shared with the draw loader;
            // only the message text tells the two Baidu failures apart.
            XzAdError adError = new XzAdError(20000, "请求广告失败: " + "[百度内容联盟详情页:Activity = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, adBean, 0, "ad_app_error", adError.toString());
            // The detail-page listener, not the template one, receives the error; if it is null,
            // the failure is only reported.
            if (mFeedNativeAdListener != null) {
                mFeedNativeAdListener.onAdError(adError.toString());
            }
        }
    }


    /**
     * 请求 穿山甲信息流模板
     */
    private void loadCsjSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        // The check covers both weak references, their referents and isFinishing before the
        // provider touches the activity or container; if any part fails, neither the provider nor
        // reloadSdkAd is called.
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer != null && mAdContainer.get() != null) {
            // "pangle" entries reach this method from the switch in loadSdkAd, which has already
            // added the ad_request_start entry under the same target key.
            XzCsjAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // The failure goes to the debug log as well as to the map. Passing "FEED_DRAW"
                    // matches neither Baidu type, so loadSdkAd takes the platform switch again.
                    JkLogUtils.d("请求 穿山甲 信息流模板 --> error: " + error);
                    //上报广告请求失败的日志
                    addReportLogToMap(adBean.getTarget().hashCode() + "",
                            adBean.getCodeId() + "", "ad_request_failed", "pangle", "FEED_DRAW", error);
                    //开始下一个平台广告的请求
                    reloadSdkAd("FEED_DRAW");

                }

                @Override
                public void requestSuccess() {
                    //上报广告请求成功的日志
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key,
                            adBean.getCodeId() + "", "ad_request_success", "pangle", "FEED_DRAW", "请求成功: ");
                    //上报请求成功的数据
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    //将已经上报了的日志移除map
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            // Code 30000 identifies this provider's guard; the listener gets the error and no
            // further entry is tried.
            XzAdError adError = new XzAdError(30000, "请求广告失败: " + "[穿山甲信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }


    /**
     * 请求 广点通 信息流模板
     */
    private void loadGdtSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer != null && mAdContainer.get() != null) {
            // "tencent" entries reach this method from the switch, with their ad_request_start
            // entry already logged.
            XzGdtAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // Same flow as the other template providers: debug log, map entry with the
                    // "tencent" platform name, then reloadSdkAd("FEED_DRAW").
                    JkLogUtils.d("请求 广点通 信息流模板 --> error: " + error);
                    //上报广告请求失败的日志
                    addReportLogToMap(adBean.getTarget().hashCode() + "",
                            adBean.getCodeId() + "", "ad_request_failed", "tencent", "FEED_DRAW", error);
                    //开始下一个平台广告的请求
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    //上报广告请求成功的日志
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key,
                            adBean.getCodeId() + "", "ad_request_success", "tencent", "FEED_DRAW", "请求成功: ");
                    //上报请求成功的数据
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    //将已经上报了的日志移除map
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            // Code 50000 identifies this provider's guard; the report tag "sdk_feed_draw" is the
            // same for every template provider.
            XzAdError adError = new XzAdError(50000, "请求广告失败: " + "[广点通信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }


    /**
     * 请求 快手 信息流模板
     */
    private void loadKsSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer != null && mAdContainer.get() != null) {
            // "kuaishou" entries reach this method from the switch, with their ad_request_start
            // entry already logged.
            XzKsAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // The error text from the provider is kept as the map entry's message before
                    // the waterfall moves on.
                    JkLogUtils.d("请求 快手 信息流模板 --> error: " + error);
                    //上报广告请求失败的日志
                    addReportLogToMap(adBean.getTarget().hashCode() + "",
                            adBean.getCodeId() + "", "ad_request_failed", "kuaishou", "FEED_DRAW", error);
                    //开始下一个平台广告的请求
                    reloadSdkAd("FEED_DRAW");

                }

                @Override
                public void requestSuccess() {
                    //上报广告请求成功的日志
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key,
                            adBean.getCodeId() + "", "ad_request_success", "kuaishou", "FEED_DRAW", "请求成功: ");
                    //上报请求成功的数据
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    //将已经上报了的日志移除map
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            // Code 40000 identifies this provider's guard; no reloadSdkAd call follows.
            XzAdError adError = new XzAdError(40000, "请求广告失败: " + "[快手信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 请求 stt 信息流模板
     */
    private void loadSttSdkFeedExpress(AdSourceBean.SourceInfoListBean adBean) {
        if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing() && mAdContainer != null && mAdContainer.get() != null) {
            // "stt" entries reach this method from the switch, with their ad_request_start entry
            // already logged.
            XzSttAdProvider.get().loadFeedExpressAd(mActivity.get(), adBean, mAdContainer.get(), mFeedExpressAdListener, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // The failure is logged under the "stt" platform name, then the waterfall
                    // moves on with "FEED_DRAW".
                    JkLogUtils.d("请求 stt 信息流模板 --> error: " + error);
                    //上报广告请求失败的日志
                    addReportLogToMap(adBean.getTarget().hashCode() + "",
                            adBean.getCodeId() + "", "ad_request_failed", "stt", "FEED_DRAW", error);
                    //开始下一个平台广告的请求
                    reloadSdkAd("FEED_DRAW");
                }

                @Override
                public void requestSuccess() {
                    //上报广告请求成功的日志
                    String key = String.format(Locale.ROOT, "%d", adBean.getTarget().hashCode());
                    addReportLogToMap(key,
                            adBean.getCodeId() + "", "ad_request_success", "stt", "FEED_DRAW", "请求成功: ");
                    //上报请求成功的数据
                    XzAdReportAdEventHelper.get().startReportEvent("FEED_DRAW", false, adBean, 0, "ad_request_success", getAdRequestLogJson());
                    //将已经上报了的日志移除map
                    removeAdRequestLogByKey(key);
                }
            });
        } else {
            // Code 60000 identifies this provider's guard; the error string is built once and used
            // for both the report and the listener.
            XzAdError adError = new XzAdError(60000, "请求广告失败: " + "[stt信息流模板:Activity = null || mAdContainer = null]");
            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, adBean, 0, "ad_app_error", adError.toString());
            if (mFeedExpressAdListener != null) {
                mFeedExpressAdListener.onAdError(adError.toString());
            }
        }
    }


    /**
     * isPreloadAd is not read here. All the work runs in a Runnable posted to the main looper, so
     * provider loads and listener calls happen on the main thread after this method returns,
     * whichever thread calls it.
     */
    @Override
    public void loadSdkAd(String adType, boolean isPreloadAd) {
        //按广告数组当前下标加载广告
        try {
            // The catch covers only creating the Handler and posting. An exception thrown inside
            // the Runnable happens later on the main thread and is not caught here.
            new Handler(Looper.getMainLooper()).post(() -> {
                // loadAdIndex is the waterfall position. With three entries, indexes 0, 1 and 2
                // load an entry and index 3 falls to the exhausted branch, as does a null config
                // or list.
                if (mAdConfig != null && mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() > loadAdIndex) {
                    final AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(loadAdIndex);
                    // A null entry at this index ends the Runnable with no load, report or
                    // callback.
                    if (sourceInfoListBean != null) {
                        //设置 锚点 给下一个广告使用
                        sourceInfoListBean.setTarget(mAdConfig.getTarget());
                        // Ad type is checked before platform type. With "BD_NATIVE_CPU" or
                        // "BD_DRAW_CPU", every entry goes to the matching Baidu loader whatever
                        // its platform, and only other types reach the switch. The Baidu branches
                        // add no ad_request_start entry.
                        if (TextUtils.equals("BD_NATIVE_CPU", adType)) {
                            loadBdDetailCpu(sourceInfoListBean);
                        } else if (TextUtils.equals("BD_DRAW_CPU", adType)) {
                            loadBdDrawCpu(sourceInfoListBean);
                        } else {
                            // Platform strings must match exactly, including case; a switch on a
                            // null String throws NullPointerException inside the Runnable.
                            switch (sourceInfoListBean.getPlatformType()) {
                                // Each case logs ad_request_start under the target hash before
                                // calling its loader, so the loader's later success or failure
                                // entry is added under the same key.
                                case "pangle":
                                    //上报当前广告请求开始上报日志
                                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "",
                                            sourceInfoListBean.getCodeId(), "ad_request_start", "pangle", "FEED_DRAW", "开始请求: ");
                                    //开始加载 穿山甲
                                    loadCsjSdkFeedExpress(sourceInfoListBean);
                                    break;
                                case "tencent":
                                    //上报当前广告请求开始上报日志
                                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "",
                                            sourceInfoListBean.getCodeId(), "ad_request_start", "tencent", "FEED_DRAW", "开始请求: ");
                                    //开始加载 广点通
                                    loadGdtSdkFeedExpress(sourceInfoListBean);
                                    break;
                                case "kuaishou":
                                    //上报当前广告请求开始上报日志
                                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "",
                                            sourceInfoListBean.getCodeId(), "ad_request_start", "kuaishou", "FEED_DRAW", "开始请求: ");
                                    //开始加载 快手
                                    loadKsSdkFeedExpress(sourceInfoListBean);
                                    break;
                                case "stt":
                                    //上报当前广告请求开始上报日志
                                    addReportLogToMap(sourceInfoListBean.getTarget().hashCode() + "",
                                            sourceInfoListBean.getCodeId(), "ad_request_start", "stt", "FEED_DRAW", "开始请求: ");
                                    //开始加载 stt
                                    loadSttSdkFeedExpress(sourceInfoListBean);
                                    break;
                                // An unknown platform produces no error callback; the waterfall
                                // continues with "FEED_DRAW" as if that entry had failed.
                                default:
                                    JkLogUtils.d(sourceInfoListBean.getPlatformType() + "不支持信息流模板广告,开始请求下一个广告");
                                    //开始下一个平台广告的请求
                                    reloadSdkAd("FEED_DRAW");
                                    break;
                            }
                        }
                    }
                } else {
                    JkLogUtils.d("广告数组请求完成,没有请求到百度内容联盟广告");
                    // Code 10000 is used whether the index ran past the list or the config or list
                    // was null.
                    XzAdError adError = new XzAdError(10000, "请求广告填充失败: [广告数组请求完成,没有请求到百度内容联盟广告]");
                    if (mAdConfig != null) {
                        // Loaded entries all receive mAdConfig's target, so once entry 0 has been
                        // loaded, its hash is the key the chain's start and failure entries were
                        // added under. The final report then carries those entries before the key
                        // is removed.
                        if (mAdConfig.getAdLists() != null && mAdConfig.getAdLists().size() != 0) {
                            //获取第一个模版广告平台
                            final AdSourceBean.SourceInfoListBean sourceInfoListBean = mAdConfig.getAdLists().get(0);
                            //上报锚点
                            String key = sourceInfoListBean.getTarget().hashCode() + "";
                            addReportLogToMap(key,
                                    sourceInfoListBean.getCodeId() + "", "ad_request_location_failed", "", "sdk_feed_draw", "请求结束: ");
                            //上报日志
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, sourceInfoListBean, 0, "ad_request_location_failed", getAdRequestLogJson());
                            //将已经上报了的日志移除map
                            removeAdRequestLogByKey(key);
                        } else {
                            // With an empty list there is no entry or log to send, so the event
                            // carries a null entry and the error text.
                            XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, 0, "ad_request_location_failed", adError.toString());
                        }
                    } else {
                        XzAdReportAdEventHelper.get().startReportEvent("sdk_feed_draw", false, null, 0, "ad_request_location_failed", adError.toString());
                    }
                    // The listener of the request that ran out is told: the detail-page listener for
                    // "BD_NATIVE_CPU", the template listener otherwise.
                    if (TextUtils.equals("BD_NATIVE_CPU", adType)) {
                        if (mFeedNativeAdListener != null) {
                            mFeedNativeAdListener.onAdError(adError.toString());
                        }
                    } else if (mFeedExpressAdListener != null) {
                        mFeedExpressAdListener.onAdError(adError.toString());
                    }
                }
            });
        } catch (Exception e) {
            // Only a failure to post ends up here; it is printed, and no listener is told.
            e.printStackTrace();
        }
    }

    /**
     * 请求详情页原生cpu广告
     */
    public void startLoadNativeCpuAd(Activity activity, XzCpuAdSettingModel xzCpuAdSettingModel, IXzFeedNativeAdListener<List<m0>> adListener) {
        // The fields are overwritten before the init check, so later steps of a request already in
        // flight read this activity and listener.
        mActivity = new WeakReference<>(activity);
        mFeedNativeAdListener = adListener;
        // Reset so that loadSdkAd starts from the first entry.
        loadAdIndex = 0;
        // Without the union SDK initialised, no source list is requested. The listener gets code
        // 10000, and the event is reported only when a listener is present.
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // Only requestFailed is overridden; "BD_NATIVE_CPU" is the value loadSdkAd compares
            // against to route entries to the detail loader.
            requestAdInfo("BD_NATIVE_CPU", xzCpuAdSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // mAdSourceListEmptyTarget stands in for the target because no entry exists
                    // yet; the error text reaches the listener as given, not wrapped in an
                    // XzAdError.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, null, mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", error);
                    if (adListener != null) {
                        adListener.onAdError(error);
                    }
                }
            });
        } else {
            if (adListener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                XzAdReportAdEventHelper.get().startReportEvent("BD_NATIVE_CPU", false, null, 0, "union_sdk_init_error", adError.toString());
                adListener.onAdError(adError.toString());
            }
        }
    }

    /**
     * 请求信息流模版广告
     */
    public void startLoadExpressCpuAd(Activity activity, XzCpuAdSettingModel xzCpuAdSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener feedExpressAdListener) {
        // The activity and container are held weakly, so a destroyed screen can be collected; a
        // loader that then finds null stops with an app error.
        mActivity = new WeakReference<>(activity);
        mAdContainer = new WeakReference<>(adContainer);
        mFeedExpressAdListener = feedExpressAdListener;
        // Reset so that loadSdkAd starts from the first entry; the listener and container above
        // are shared with any earlier request.
        loadAdIndex = 0;
        if (XzAdSdkManager.get().hasInitUnionSdk()) {
            // "BD_DRAW_CPU" matches the Baidu draw branch in loadSdkAd, and it sends any
            // exhaustion error to the template listener rather than the detail-page one.
            requestAdInfo("BD_DRAW_CPU", xzCpuAdSettingModel, new XzAdRequestCallback() {
                @Override
                public void requestFailed(String error) {
                    // Reported under the same "sdk_bd_native_cpu" tag as the detail-page path, so
                    // both request kinds share this failure event name.
                    XzAdReportAdEventHelper.get().startReportEvent("sdk_bd_native_cpu", false, null, mAdSourceListEmptyTarget, 0, "ad_request_failed_acs", error);
                    if (feedExpressAdListener != null) {
                        feedExpressAdListener.onAdError(error);
                    }
                }
            });
        } else {
            if (feedExpressAdListener != null) {
                XzAdError adError = new XzAdError(10000, "联盟sdk没有初始化");
                // The init error is reported as "BD_NATIVE_CPU" for this template request as well.
                XzAdReportAdEventHelper.get().startReportEvent("BD_NATIVE_CPU", false, null, 0, "union_sdk_init_error", adError.toString());
                feedExpressAdListener.onAdError(adError.toString());
            }
        }
    }
}
