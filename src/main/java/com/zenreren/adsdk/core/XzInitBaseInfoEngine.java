/*
 * Fetches the app's base configuration from the ad server. The XzBaseInfo is serialised to JSON,
 * encrypted with XzCryptAES, wrapped in an AdHttpRequest and posted with an appCode header. The
 * response's data field is decrypted with the same key string, parsed into BaseInfoResponse and
 * handed to the callback. Failures while building the request, in the request itself, or while
 * decrypting and parsing all end in initFailed, so nothing is thrown to the caller.
 */
package com.zenreren.adsdk.core;

import com.google.gson.Gson;
import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.net.callback.XzHttpCallback;
import com.zenreren.adsdk.net.processor.impl.XzHttpProcessor;
import com.zenreren.adsdk.net.request.AdHttpRequest;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.GsonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;
import com.zenreren.adsdk.utils.crypt.XzCryptAES;

import java.util.WeakHashMap;

/**
 * 获取配置数据
 */
public class XzInitBaseInfoEngine {

  /**
   * Double-checked locking: volatile makes a fully built instance visible to other threads. The
   * second null check inside the lock stops two threads that both saw null from each creating one.
   */
  public static volatile XzInitBaseInfoEngine instance = null;
  public static XzInitBaseInfoEngine getInstance() {
    if (instance == null) {
      synchronized (XzInitBaseInfoEngine.class) {
        if (instance == null) {
          instance = new XzInitBaseInfoEngine();
        }
      }
    }
    return instance;
  }
  /**
   * Results arrive through this interface rather than a return value. initFailed gets either the
   * HTTP failure text or a Throwable message, which may be null.
   */
  public interface IXzInitCallback {
    void initSuccess(BaseInfoResponse baseInfoResponse);
    void initFailed(String errMsg);
  }
  /**
   * Static and synchronized on the class, so concurrent calls build and submit their requests one
   * at a time. A null callback is allowed and simply drops the outcome.
   */
  public  synchronized static void initBaseInfo(XzBaseInfo xzBaseInfo,IXzInitCallback iXzInitCallback) {
    try {
    String jsonStr = GsonUtils.get().toJson(xzBaseInfo);
    WeakHashMap<String, Object> params = new WeakHashMap<>();
    params.put("", GsonUtils.get().toJson(new AdHttpRequest(
        XzCryptAES.encodeData(jsonStr, "PLACEHOLDER_KEY0"))));
    WeakHashMap<String, String> headers = new WeakHashMap<>();
    // The header takes the app code from the manager, while the URL below uses the code in
    // xzBaseInfo, so the two differ unless both are set alike.
    headers.put("appCode", XzAdSdkManager.get().getAppCode());
    //请求获取数据
    String url = XzAdSdkManager.get().getHostUrl() + "acs/app/"+xzBaseInfo.getAppCode()+"/baseInfo";
    XzHttpProcessor.get().post(url, headers, params, new XzHttpCallback<AdSourceResponse>() {
      @Override
      public void onReqFail(String failMsg) {
        if (iXzInitCallback != null) {
          iXzInitCallback.initFailed(failMsg);
        }

      }
      @Override
      public void onReqSuc(AdSourceResponse resultData) {
        // If initSuccess itself throws, this catch also calls initFailed, so a callback can see
        // both outcomes.
        try {
          String decodeStr = XzCryptAES.decodeData(resultData.getData(),"PLACEHOLDER_KEY0");
          // Logs the decrypted configuration as plain text.
          JkLogUtils.e(decodeStr);
          BaseInfoResponse baseInfoResponse=new Gson().fromJson(decodeStr,BaseInfoResponse.class);
          if (iXzInitCallback != null) {
            iXzInitCallback.initSuccess(baseInfoResponse);
          }
        } catch (Throwable throwable) {
          if (iXzInitCallback != null) {
            iXzInitCallback.initFailed(throwable.getMessage());
          }
        }
      }
    });
    } catch (Throwable throwable) {
      if (iXzInitCallback != null) {
        iXzInitCallback.initFailed(throwable.getMessage());
      }
    }
  }
}
