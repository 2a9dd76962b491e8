/*
 * Holds the response data that Gson maps from JSON: app info, a request id, two timing values,
 * display rules for each ad location and the platform list. Each field has a @SerializedName equal
 * to its own name. Renaming a Java field therefore keeps the JSON key the same, while changing the
 * annotation changes which key is read. The nested beans contain only getters, setters and one
 * toString, so any checks on these values happen elsewhere.
 */
package com.zenreren.adsdk.core.baseinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseInfoResponse {

    @SerializedName("appInfo")
    public AppInfo appInfo;
    @SerializedName("requestId")
    public String requestId;
    /**
     * cacheTime and healthIntervalTime are primitive ints. When a key is missing from the JSON,
     * Gson leaves the field at 0, so a missing value looks the same as a real zero.
     */
    @SerializedName("cacheTime")
    public int cacheTime;
    @SerializedName("healthIntervalTime")
    public int healthIntervalTime;
    /**
     * Both lists stay null when their key is missing or the JSON holds null, so check for null
     * before iterating.
     */
    @SerializedName("locationInfoList")
    public List<LocationInfoListBean> locationInfoList;
    @SerializedName("platformList")
    public List<PlatformListBean> platformList;

    /**
     * Carries only the plugin string. It has no toString, so printing it shows Object's default
     * text.
     */
    public static class AppInfo {
        @SerializedName("plugin")
        public String plugin;

        public String getPlugin() {
            return plugin;
        }

        public void setPlugin(String plugin) {
            this.plugin = plugin;
        }
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public int getHealthIntervalTime() {
        return healthIntervalTime;
    }

    public void setHealthIntervalTime(int healthIntervalTime) {
        this.healthIntervalTime = healthIntervalTime;
    }

    /**
     * Returns the stored list itself, not a copy, so if the caller changes the list, this response
     * changes too.
     */
    public List<LocationInfoListBean> getLocationInfoList() {
        return locationInfoList;
    }

    public void setLocationInfoList(List<LocationInfoListBean> locationInfoList) {
        this.locationInfoList = locationInfoList;
    }

    public List<PlatformListBean> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(List<PlatformListBean> platformList) {
        this.platformList = platformList;
    }

    /**
     * Display settings for one ad location. The numeric fields are Integer, not int, so each is
     * null when the JSON leaves it out, and unboxing a null one into an int throws
     * NullPointerException.
     */
    public static class LocationInfoListBean {
        @SerializedName("appCode")
        public String appCode;
        @SerializedName("adLocationCode")
        public String adLocationCode;
        @SerializedName("adLocationName")
        public String adLocationName;
        @SerializedName("subStyleList")
        public List<String> subStyleList;
        @SerializedName("intervalTime")
        public Integer intervalTime;
        @SerializedName("rate")
        public Integer rate;
        @SerializedName("showUpperHourLimit")
        public Integer showUpperHourLimit;
        @SerializedName("showUpperDayLimit")
        public Integer showUpperDayLimit;

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getAdLocationCode() {
            return adLocationCode;
        }

        public void setAdLocationCode(String adLocationCode) {
            this.adLocationCode = adLocationCode;
        }

        public String getAdLocationName() {
            return adLocationName;
        }

        public void setAdLocationName(String adLocationName) {
            this.adLocationName = adLocationName;
        }

        public List<String> getSubStyleList() {
            return subStyleList;
        }

        public void setSubStyleList(List<String> subStyleList) {
            this.subStyleList = subStyleList;
        }

        public Integer getIntervalTime() {
            return intervalTime;
        }

        public void setIntervalTime(Integer intervalTime) {
            this.intervalTime = intervalTime;
        }

        public Integer getRate() {
            return rate;
        }

        public void setRate(Integer rate) {
            this.rate = rate;
        }

        public Integer getShowUpperHourLimit() {
            return showUpperHourLimit;
        }

        public void setShowUpperHourLimit(Integer showUpperHourLimit) {
            this.showUpperHourLimit = showUpperHourLimit;
        }

        public Integer getShowUpperDayLimit() {
            return showUpperDayLimit;
        }

        public void setShowUpperDayLimit(Integer showUpperDayLimit) {
            this.showUpperDayLimit = showUpperDayLimit;
        }

        @Override
        public String toString() {
            // Prints all eight fields and wraps the string fields in single quotes. Example: a
            // null adLocationCode prints as adLocationCode='null', which looks the same as the
            // literal text null, while a null rate prints as rate=null.
            return "LocationInfoListBean{" +
                    "appCode='" + appCode + '\'' +
                    ", adLocationCode='" + adLocationCode + '\'' +
                    ", adLocationName='" + adLocationName + '\'' +
                    ", subStyleList=" + subStyleList +
                    ", intervalTime=" + intervalTime +
                    ", rate=" + rate +
                    ", showUpperHourLimit=" + showUpperHourLimit +
                    ", showUpperDayLimit=" + showUpperDayLimit +
                    '}';
        }
    }

    /**
     * Platform entry whose appId, platformType and appName are all stored as strings. platformType
     * is not turned into a number or enum here, so comparisons must be done as strings.
     */
    public static class PlatformListBean {
        @SerializedName("appId")
        public String appId;
        @SerializedName("platformType")
        public String platformType;
        @SerializedName("appName")
        public String appName;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }
}
