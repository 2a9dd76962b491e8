/*
 * Immutable snapshot of app, user and device data, built with the nested Builder and turned into
 * JSON by Gson. The Builder only stores values from the caller. The private constructor copies
 * them, reads the OS release, model and brand from android.os.Build, takes requestTime from the
 * system clock, and then computes secret from four of the final fields. Each build() call
 * therefore gives a new requestTime and secret, even from the same Builder.
 */
package com.zenreren.adsdk.core.baseinfo;

import android.os.Build;

import com.google.gson.Gson;
import com.zenreren.adsdk.utils.CommonUtils;

public class XzBaseInfo {
    public final long registerTime; // 首次启动时间
    public final String channel; // 应用渠道
    public final String deVersion; // 系统版本
    public final String lv; // 应用版本值
    public final String appCode; // 应用标识
    public final String userId; // 用户ID
    public final int vc; // 应用版本编号
    public final long requestTime; // 客户端请求时间
    public final int adSdk; // 广告SDK版本
    public final String vn; // 版本名称
    public final String model; // 设备型号
    public final String brand; // 手机品牌
    public final String androidId; // 唯一标识
    public final String oaid; // oaid
    public final String secret; // 校验值，由registerTime、userId、appCode、requestTime生成

    /**
     * No field is annotated, so Gson uses the field names as JSON keys, such as adSdk and
     * deVersion. By default Gson leaves out null fields, such as an unset oaid.
     */
    public static String convertXzBaseInfoToJson(XzBaseInfo xzBaseInfo){
        return new Gson().toJson(xzBaseInfo);
    }

    public int getAdSdk() {
        return adSdk;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeVersion() {
        return deVersion;
    }

    public String getLv() {
        return lv;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getSecret() {
        return secret;
    }

    public String getUserId() {
        return userId;
    }

    public int getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }

    private XzBaseInfo(Builder builder) {
        this.registerTime = builder.registerTime;
        this.channel = builder.channel;
        // Not taken from the builder. Build.VERSION.RELEASE is added with no space, so release 13
        // gives Android13.
        this.deVersion = "Android" + Build.VERSION.RELEASE;
        this.lv = builder.lv;
        this.appCode = builder.appCode;
        this.userId = builder.userId;
        this.vc = builder.vc;
        // Read at each construction, so two builds a millisecond apart have different requestTime
        // and secret values.
        this.requestTime = System.currentTimeMillis();
        this.adSdk = builder.adSDK;
        this.vn = builder.vn;
        this.model = Build.MODEL;
        this.brand = Build.BRAND;
        this.androidId = builder.androidId;
        this.oaid = builder.oaid;
        // Uses the four fields assigned above, so this line must stay after them.
        this.secret = CommonUtils.getSecret(this.registerTime, this.userId, this.appCode, this.requestTime);
    }

    /**
     * Fields that are never set keep Java defaults: 0 for registerTime, vc and adSDK, and null for
     * the strings. build() does no validation.
     */
    public static class Builder{
        public long registerTime; // 首次启动时间
        public String channel; // 渠道
        public String lv; // 应用版本值
        public String appCode; // 应用标识
        public String userId; // 用户ID
        public int vc; // 应用版本编号
        public int adSDK; // 广告SDK版本
        public String vn; // 版本名称
        public String androidId; // 安卓id
        public String oaid; // oaid

        public Builder setAdSDK(int adSDK){
            this.adSDK = adSDK;
            return this;
        }

        public Builder setAndroidId(String androidId){
            this.androidId = androidId;
            return this;
        }

        public Builder setAppCode(String appCode){
            this.appCode = appCode;
            return this;
        }

        public Builder setChannel(String channel){
            this.channel = channel;
            return this;
        }

        public Builder setLv(String lv){
            this.lv = lv;
            return this;
        }

        public Builder setOaid(String oaid){
            this.oaid = oaid;
            return this;
        }

        public Builder setRegisterTime(long registerTime){
            this.registerTime = registerTime;
            return this;
        }

        public Builder setUserId(String userId){
            this.userId = userId;
            return this;
        }

        public Builder setVc(int vc){
            this.vc = vc;
            return this;
        }

        public Builder setVn(String vn){
            this.vn = vn;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new XzBaseInfo with its own request time
         * and secret.
         */
        public XzBaseInfo build(){
            return new XzBaseInfo(this);
        }
    }
}
