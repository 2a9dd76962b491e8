/*
 * Holds the common parameters sent with a request. Every field is filled from preferences, device
 * info and the clock when the object is constructed, and nothing here changes them afterwards.
 */
package com.jalredex.youmi.net_ym.requests;

import app.info.AppInfo;
import app.util.DeviceUtils;
import app.util.UserPrefs;

/**
 * 请求公共参数，由 RequestSigner.signRequest 签名
 */
public class BaseRequest {
    private String sysname = "android";
    private String token = UserPrefs.getUserToken();
    private String vn = DeviceUtils.getVersionName();
    private String vc = String.valueOf(DeviceUtils.getVersionCode());
    private String channel = AppInfo.MARKET_CHANNEL;
    /**
     * Captured at construction, so build the request just before sending it; a reused object sends
     * an old time.
     */
    private String optime = String.valueOf(System.currentTimeMillis());

    public String getSysname() {
        return sysname;
    }

    public String getToken() {
        return token;
    }

    public String getVn() {
        return vn;
    }

    public String getVc() {
        return vc;
    }

    public String getChannel() {
        return channel;
    }

    public String getOptime() {
        return optime;
    }
}
