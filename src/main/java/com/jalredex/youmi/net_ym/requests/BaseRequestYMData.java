/*
 * Holds the incb block of a request body: user identity, app version, channel, local address and
 * time, all read once when the object is built.
 */
package com.jalredex.youmi.net_ym.requests;

import com.blankj.utilcode.util.NetworkUtils;

import app.info.AppInfo;
import app.util.DeviceUtils;
import app.util.UserPrefs;

/**
 * CommonRequestData 的公共部分 incb，由 RequestSigner.signData 签名
 */
public class BaseRequestYMData {
    /**
     * User id and token are read at construction, so an object created before login carries
     * whatever was stored at that moment.
     */
    private String userid = UserPrefs.getUserId();
    private String token = UserPrefs.getUserToken();
    private String appversioncode = String.valueOf(DeviceUtils.getVersionCode());
    private String channel = AppInfo.MARKET_CHANNEL;
    /**
     * Passing true to NetworkUtils.getIPAddress asks for an IPv4 address.
     */
    private String ip = NetworkUtils.getIPAddress(true);
    private String optime = String.valueOf(System.currentTimeMillis());

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getAppversioncode() {
        return appversioncode;
    }

    public String getChannel() {
        return channel;
    }

    public String getIp() {
        return ip;
    }

    public String getOptime() {
        return optime;
    }
}
