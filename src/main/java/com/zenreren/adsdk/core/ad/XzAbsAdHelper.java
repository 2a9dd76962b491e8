/*
 * Fetches an ad slot's encrypted ad-source setup from the backend and then hands control to the
 * subclass's loadSdkAd. requestAdInfo encrypts the setting model and posts it, retrying failed
 * posts. It decrypts the reply into a fresh mAdConfig and calls loadSdkAd; each failure goes to
 * the request callback as an error string instead. reloadSdkAd advances loadAdIndex before loading
 * again. A per-location request log is kept alongside, and the three log methods take this
 * instance's lock.
 */
package com.zenreren.adsdk.core.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.ad.config.XzAdConfig;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.model.report.XzAdRequestFailedModel;
import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.request.AdHttpRequest;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.GsonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.crypt.XzCryptAES;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 抽象基类广告加载帮助类
 */
public abstract class XzAbsAdHelper {
    /**
     * 广告数据加解密密钥
     */
    private static final String UPLOAD_ENCRYPT_KEY = "YOUR_AES_KEY_HERE";

    /**
     * Starts as a default config from the constructor and is replaced only when a backend reply
     * holds a non-empty source list.
     */
    public XzAdConfig mAdConfig;
    /**
     * Held weakly, so this helper does not by itself keep the Activity alive.
     */
    public WeakReference<Activity> mActivity;
    /**
     * 广告请求日志Map
     */
    public Map<String, List<XzAdRequestFailedModel>> mAdRequestLogRecordMap;

    public XzAbsAdHelper() {
        // Both fields are ready at construction, so log and config calls work before any request
        // is made.
        mAdRequestLogRecordMap = new HashMap<>();
        mAdConfig = new XzAdConfig();
    }

    /**
     * Starts at 0 and is raised by each reloadSdkAd call; nothing in this class resets it.
     */
    public int loadAdIndex = 0;

    /**
     * 添加广告请求日志
     * @param adLocationCode
     * @param adLogId
     * @param requestResultType
     * @param requestAdType
     * @param requestAdSourceType
     * @param requestMsg
     */
    public synchronized void addReportLogToMap(String adLocationCode, String adLogId, String requestResultType, String requestAdType, String requestAdSourceType, String requestMsg) {
        // Recreated lazily in case the field was set to null from outside, since it is public.
        if (mAdRequestLogRecordMap == null) {
            mAdRequestLogRecordMap = new HashMap<>();
        }
        // Entries with a null location code are dropped without any error.
        if (adLocationCode != null) {
            List<XzAdRequestFailedModel> logList = mAdRequestLogRecordMap.get(adLocationCode);
            if (logList == null) {
                logList = new ArrayList<>();
            }
            XzAdRequestFailedModel model = new XzAdRequestFailedModel();
            // The "" + prefix turns a null argument into the text "null", so a null requestMsg is
            // stored as "null" rather than as a null field.
            model.setAdRequestResultType("" + requestResultType);
            model.setAdType("" + requestAdType);
            model.setAdRequestTime(System.currentTimeMillis());
            model.setAdSourceType("" + requestAdSourceType);
            model.setAdPosCodeId("" + adLogId);
            model.setAdRequestMsg("" + requestMsg);
            logList.add(model);
            // The put is needed because a newly created list is not yet in the map; for an
            // existing list it just stores the same list again.
            mAdRequestLogRecordMap.put(adLocationCode, logList);
        }
    }

    /**
     * 获取广告请求日志json串
     * @return
     */
    public synchronized String getAdRequestLogJson() {
        String json = GsonUtils.get().toJson(mAdRequestLogRecordMap);
        // Falls back to a fixed message when Gson returns null, so callers always get a non-null
        // string.
        return json == null ? "数据转json异常" : json;
    }
    /**
     * Shared by every requestAdInfo call on this helper, not counted per location; a successful
     * reply resets it to 0.
     */
    public final AtomicInteger netReqRetryCount = new AtomicInteger(0);

    /**
     * 调用重写方法loadSdkAd加载广告
     * @param adSourceType
     */
    public void reloadSdkAd(String adSourceType) {
        reloadSdkAd(adSourceType, false);
    }

    /**
     * 调用重写方法loadSdkAd加载广告
     * @param adSourceType
     */
    public void reloadSdkAd(String adSourceType, boolean isPreloadAd) {
        // The index is advanced before loading, so loadSdkAd already sees the new value.
        loadAdIndex++;
        loadSdkAd(adSourceType, isPreloadAd);
    }

    /**
     * 清除广告请求日志
     * @param key
     */
    public synchronized void removeAdRequestLogByKey(String key) {
        try {
            if (mAdRequestLogRecordMap != null) {
                // Empties the log for every location code; the key argument is not read.
                mAdRequestLogRecordMap.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the backend's target map only when a reply decrypts but lists no sources and a
     * callback is present; it is cleared at the start of each request.
     */
    public Map<String, Object> mAdSourceListEmptyTarget = null;

    /**
     * 请求广告平台广告数据
     * @param adSourceType
     * @param adSettingModel
     * @param adRequestCallback
     */
    public void requestAdInfo(String adSourceType, XzBaseAdSettingModel adSettingModel, final IXzAdRequestCallback adRequestCallback) {
        mAdSourceListEmptyTarget = null;

        String adSettingModelJson = GsonUtils.get().toJson(adSettingModel);
        Map<String, String> params = new WeakHashMap<>();
        String adSettingRequestJson = GsonUtils.get().toJson(new AdHttpRequest(XzCryptAES.encodeData(adSettingModelJson,
                UPLOAD_ENCRYPT_KEY)));
        params.put("", adSettingRequestJson);
        Map<String, String> headers = new WeakHashMap<>();
        headers.put("appCode", XzAdSdkManager.get().getAppCode());
        // Without a host the call fails at once with code 10000 and no network request is made.
        // The headers built above go unused on this path.
        if (TextUtils.isEmpty(XzAdSdkManager.get().getHostUrl())) {
            if (adRequestCallback != null) {
                XzAdError error = new XzAdError(10000, "请求Host异常:[未设置请求host地址]");
                adRequestCallback.requestFailed(error.toString());
            }
            return;
        }
        // The host is joined directly to "acs/app/", so the configured host must already end with
        // its own path separator.
        XzHttpProcessor.get().post(XzAdSdkManager.get().getHostUrl() + "acs/app/" + XzAdSdkManager.get().getAppCode() + "/getAdSource",
                headers, params, new XzHttpCallback<AdSourceResponse>() {
                    @Override
                    public void onReqFail(String errorMsg) {
                        // Trace: the first failure retries and the count becomes 1, the second
                        // retries and it becomes 2, and the third resets it to 0 and reports. That
                        // gives three posts in total before the callback hears of a failure.
                        if (netReqRetryCount.get() >= 2) {
                            netReqRetryCount.set(0);
                            if (adRequestCallback != null) {
                                XzAdError error = new XzAdError(10000, "后台接口请求失败: [接口请求失败" + errorMsg + "]");
                                adRequestCallback.requestFailed(error.toString());
                            }
                        } else {
                            JkLogUtils.d("开始请求重试...adLocationCode: " + adSettingModel.getAdLocationCode() + " , adSourceType: " + adSourceType);
                            requestAdInfo(adSourceType, adSettingModel, adRequestCallback);
                            // The count is raised only after the retry has been issued.
                            netReqRetryCount.getAndAdd(1);
                        }
                    }

                    @Override
                    public void onReqSuc(AdSourceResponse resp) {
                        // Any reply, even one that later fails decoding, clears the retry count.
                        netReqRetryCount.set(0);
                        if (resp != null) {
                            // Only resCode 0 is treated as success; any other code is passed to
                            // the callback with the server's message.
                            if (resp.getResCode() == 0) {
                                String decryptData = XzCryptAES.decodeData(resp.getData(), UPLOAD_ENCRYPT_KEY);
                                if (TextUtils.isEmpty(decryptData)) {
                                    if (adRequestCallback != null) {
                                        XzAdError error = new XzAdError(10000, "后台接口请求成功:[解密数据异常]");
                                        adRequestCallback.requestFailed(error.toString());
                                    }
                                } else {
                                    AdSourceBean adSourceBean = GsonUtils.get().fromJson(decryptData, AdSourceBean.class);
                                    if (adSourceBean != null) {
                                        if (adSourceBean.getSourceInfoList() != null && adSourceBean.getSourceInfoList().size() > 0) {
                                            // On success the callback is not called. Control moves
                                            // to loadSdkAd with the preload flag taken from the
                                            // setting model.
                                            mAdConfig = new XzAdConfig(adSourceBean.getSourceInfoList(),
                                                    adSourceBean.getTarget(), adSettingModel.getAdLocationCode());
                                            loadSdkAd(adSourceType, adSettingModel.isPreloadAd());
                                        } else {
                                            if (adRequestCallback != null) {
                                                // Kept so the target data stays available after a
                                                // reply that is valid but has no ad sources.
                                                mAdSourceListEmptyTarget = adSourceBean.getTarget();
                                                XzAdError error = new XzAdError(10000, "后台接口请求成功:[但是广告源数组为空getSourceInfoList=null]");
                                                adRequestCallback.requestFailed(error.toString());
                                            }
                                        }
                                    } else {
                                        if (adRequestCallback != null) {
                                            XzAdError error = new XzAdError(10000, "后台接口请求成功:[解密数据转json异常]");
                                            adRequestCallback.requestFailed(error.toString());
                                        }
                                    }
                                }
                            } else {
                                if (adRequestCallback != null) {
                                    XzAdError error = new XzAdError(10000, "后台接口请求失败:[code=" + resp.getResCode() + ",msg=" + resp.getMsg() + "]");
                                    adRequestCallback.requestFailed(error.toString());
                                }
                            }
                        } else {
                            if (adRequestCallback != null) {
                                XzAdError error = new XzAdError(10000, "后台接口请求失败: [解析广告数据失败resp=null]");
                                adRequestCallback.requestFailed(error.toString());
                            }
                        }
                    }
                });
    }

    /**
     * Reached after a successful source fetch and from reloadSdkAd. isPreloadAd tells it whether
     * this load is a preload.
     */
    public abstract void loadSdkAd(String adSourceType, boolean isPreloadAd);
}
