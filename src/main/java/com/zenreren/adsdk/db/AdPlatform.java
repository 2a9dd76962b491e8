/*
 * Plain mutable holder for one row of table_ad_platform: its row id plus the platform type, app id
 * and app name that DatabaseUtils reads and writes.
 */
package com.zenreren.adsdk.db;

public class AdPlatform {
    /**
     * Row _id; saveOrUpdateAdPlatforms puts it into the update's where clause to target this exact
     * row.
     */
    public long id;
    public String platformType;
    public String appId;
    public String appName;

    public long getId() {
        return this.id;
    }

    public String getPlatformType() {
        return this.platformType;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
