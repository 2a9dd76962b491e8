/*
 * Holds the common fields every request sends, copied from AppConstants when the object is built.
 */
package com.jalredex.redpacketgrouplibrary.net.request;

import app.redpacket.AppConstants;

/**
 * 请求公共参数，由 SignUtil.signRequest 签名。取自 AppSession.saveUserSession 存下的会话；
 * 宿主传入的值与字段名不同：userToken 是名称，userSecret 是用户 token，accountType 是版本号，
 * userName 是版本名，systemName 是渠道。
 */
public class RBaseRequest {
    /**
     * Field initializers run at construction, so a request carries whatever AppConstants held at
     * that moment, not at send time.
     */
    private String sysname = AppConstants.userToken;
    private String token = AppConstants.userSecret;
    private String vn = AppConstants.userName;
    private String vc = String.valueOf(AppConstants.accountType);
    private String channel = AppConstants.systemName;
    /**
     * This is the build time in milliseconds, not the send time; a request object reused later
     * keeps its first time.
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
