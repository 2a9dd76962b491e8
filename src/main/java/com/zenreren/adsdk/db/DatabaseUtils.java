package com.zenreren.adsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;
import com.zenreren.adsdk.utils.CommonUtils;
import com.zenreren.adsdk.utils.JkLogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every method is static synchronized on this class, so reads and writes run one at a time. Calls
 * from one method into another, such as saveOrUpdateAdInfos into getEnableAdInfoMap, still work
 * because Java monitors are reentrant.
 */
public class DatabaseUtils {

    /**
     * Maps platform type to its row. If two rows share a type, the later row read replaces the
     * earlier one.
     */
    public static synchronized Map<String, AdPlatform> getAdPlatformsMap(Context paramContext) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(paramContext);
        Cursor c = dbp.query(DatabaseHelper.TABLE_AD_PLATFORM,
                new String[]{DatabaseHelper.COLUMN_ID, DatabaseHelper.COLUMN_PLATFORM_TYPE,
                        DatabaseHelper.COLUMN_APP_ID, DatabaseHelper.COLUMN_APP_NAME},
                null, null, null);
        Map<String, AdPlatform> adPlatformsMap = new HashMap<>();

        while (c != null && c.moveToNext()) {
            if (c.getInt(0) == -1) {
                continue;
            }
            AdPlatform adPlatform = new AdPlatform();
            adPlatform.setId(c.getInt(0));
            adPlatform.setPlatformType(c.getString(1));
            adPlatform.setAppId(c.getString(2));
            adPlatform.setAppName(c.getString(3));
            adPlatformsMap.put(adPlatform.getPlatformType(), adPlatform);
        }
        if (c != null) c.close();

        return adPlatformsMap;

    }

    /**
     * Returns today's record for one location, taken from the first readable matching row. If no
     * row matches, the record has only the location code and today set.
     */
    public static synchronized AdRecord getAdRecord(Context paramContext,
                                                    String paramString) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(paramContext);
        String[] arrayOfString = new String[2];
        arrayOfString[0] = String.valueOf(CommonUtils.getToday());
        arrayOfString[1] = String.valueOf(paramString);
        Cursor localCursor = dbp.query(DatabaseHelper.TABLE_AD_RECORD,
                new String[]
                        {DatabaseHelper.COLUMN_ID, DatabaseHelper.COLUMN_DAY_OF_YEAR,
                                DatabaseHelper.COLUMN_AD_LOCATION_CODE, DatabaseHelper.COLUMN_LAST_SHOWTIME,
                                DatabaseHelper.COLUMN_DAY_SHOW_COUNT, DatabaseHelper.COLUMN_HOUR_SHOW_COUNT,
                                DatabaseHelper.COLUMN_HOUR_OF_DAY},
                "day_of_year=? and ad_location_code=?",
                arrayOfString, null);
        AdRecord adRecord = new AdRecord();
        if (localCursor == null) return adRecord;
        while (localCursor != null && localCursor.moveToNext()) {
            // If reading a row throws, the loop moves to the next row. Setters already run keep
            // their values.
            if (localCursor.getInt(0) == -1) continue;
            try {
                adRecord.setId(localCursor.getInt(0));
                // The query already filtered on today, so today is used instead of reading column
                // 1.
                adRecord.setDayOfYear(CommonUtils.getToday());
                adRecord.setAdLocationCode(paramString);
                adRecord.setLastShowTime(localCursor.getLong(3));
                adRecord.setDayShowCount(localCursor.getInt(4));
                adRecord.setHourShowCount(localCursor.getInt(5));
                adRecord.setHourOfDay(localCursor.getInt(6));
                localCursor.close();
                return adRecord;
            } catch (Exception localException) {
            }
        }
        localCursor.close();
        adRecord.setAdLocationCode(paramString);
        adRecord.setDayOfYear(CommonUtils.getToday());
        return adRecord;
    }

    /**
     * Returns a new AdInfo with no setter called if no enabled row matches. If several match, the
     * last row read wins.
     */
    public static synchronized AdInfo getEnableAdInfoViaLocationCode(
            Context paramContext, String paramString) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(paramContext);
        String[] arrayOfString = new String[2];
        arrayOfString[0] = String.valueOf(paramString);
        arrayOfString[1] = String.valueOf(1);
        Cursor localCursor = dbp.query("table_ad_info",
                new String[]
                        {"_id", "ad_location_code",
                                "sub_style_list", "interval_time",
                                "rate", "show_upper_hour_limit",
                                "show_upper_day_limit", "ad_enable"},
                "ad_location_code=? and ad_enable=?",
                arrayOfString, null);
        AdInfo adInfo = new AdInfo();
        while (localCursor != null && localCursor.moveToNext()) {
            if (localCursor.getInt(0) == -1) continue;

            adInfo.setId(localCursor.getInt(0));
            adInfo.setAdLocationCode(paramString);
            adInfo.setSubStyleList(CommonUtils.convertStringToList(localCursor.getString(2)));
            adInfo.setIntervalTime(localCursor.getInt(3));
            adInfo.setRate(localCursor.getInt(4));
            adInfo.setShowUpperHourLimit(localCursor.getInt(5));
            adInfo.setShowUpperDayLimit(localCursor.getInt(6));
            // The query only returns rows with ad_enable = 1, so any row read here ends up
            // enabled.
            adInfo.setAd_enable(false);
            if (localCursor.getInt(7) == 1)
                adInfo.setAd_enable(true);
        }
        if (localCursor != null) localCursor.close();

        return adInfo;
    }

    /**
     * Reads every row but keeps only the enabled ones, keyed by location code. A later row with
     * the same code replaces an earlier one.
     */
    public static synchronized Map<String, AdInfo> getEnableAdInfoMap(
            Context paramContext) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(paramContext);
        Cursor localCursor = dbp.query("table_ad_info", new String[]{"_id",
                        "ad_location_code", "sub_style_list",
                        "interval_time", "rate", "show_upper_hour_limit",
                        "show_upper_day_limit", "ad_enable"}, null,
                null, null);
        Map<String, AdInfo> localHashMap = new HashMap<>();
        while (localCursor != null && localCursor.moveToNext()) {
            if (localCursor.getInt(0) == -1) continue;
            AdInfo localAdInfo = new AdInfo();
            localAdInfo.setId(localCursor.getInt(0));
            localAdInfo.setAdLocationCode(localCursor.getString(1));
            localAdInfo.setSubStyleList(CommonUtils.convertStringToList(
                    localCursor.getString(2)));
            localAdInfo.setIntervalTime(localCursor.getInt(3));
            localAdInfo.setRate(localCursor.getInt(4));
            localAdInfo.setShowUpperHourLimit(localCursor.getInt(5));
            localAdInfo.setShowUpperDayLimit(localCursor.getInt(6));
            localAdInfo.setAd_enable(false);
            if (localCursor.getInt(7) == 1)
                localAdInfo.setAd_enable(true);
            if (localAdInfo.isAd_enable())
                localHashMap.put(localAdInfo.getAdLocationCode(), localAdInfo);
        }
        if (localCursor != null) localCursor.close();
        return localHashMap;
    }

    /**
     * Counts one show now for a location. It updates today's row, or inserts one with both counts
     * at 1 if none exists.
     */
    public static synchronized void saveAdRecord(Context paramContext,
                                                 String paramString) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(paramContext);
        AdRecord adRecord = new AdRecord();
        String[] arrayOfString = new String[2];
        arrayOfString[0] = String.valueOf(CommonUtils.getToday());
        arrayOfString[1] = String.valueOf(paramString);
        Cursor c = dbp.query("table_ad_record", new String[]{"_id", "day_of_year",
                        "ad_location_code", "last_show_time", "day_show_count",
                        "hour_show_count", "hour_of_day"},
                "day_of_year=? and ad_location_code=?",
                arrayOfString, null);

        while (c != null && c.moveToNext()) {
            if (c.getInt(0) == -1) continue;
            try {
                adRecord.setId(c.getLong(0));
                adRecord.setDayOfYear(CommonUtils.getToday());
                adRecord.setAdLocationCode(paramString);
                adRecord.setLastShowTime(c.getLong(3));
                adRecord.setDayShowCount(c.getInt(4));
                adRecord.setHourShowCount(c.getInt(5));
                adRecord.setHourOfDay(c.getInt(6));
            } catch (Exception localException) {
            }
        }
        if (c != null) c.close();

        adRecord.setDayOfYear(CommonUtils.getToday());
        adRecord.setAdLocationCode(paramString);
        adRecord.setLastShowTime(System.currentTimeMillis());
        // SQLite autoincrement ids start at 1, so an id still at 0 means no row for today was
        // read.
        if (adRecord.getId() == 0L) {
            adRecord.setDayShowCount(1);
            adRecord.setHourShowCount(1);
            adRecord.setHourOfDay(CommonUtils.getHourOfDay());
            ContentValues localContentValues2 = new ContentValues();
            localContentValues2.put("day_of_year",
                    Long.valueOf(adRecord.getDayOfYear()));
            localContentValues2.put("ad_location_code",
                    adRecord.getAdLocationCode());
            localContentValues2.put("last_show_time",
                    Long.valueOf(adRecord.getLastShowTime()));
            localContentValues2.put("day_show_count",
                    Integer.valueOf(adRecord.getDayShowCount()));
            localContentValues2.put("hour_show_count",
                    Integer.valueOf(adRecord.getHourShowCount()));
            localContentValues2.put("hour_of_day",
                    Integer.valueOf(adRecord.getHourOfDay()));
            dbp.insert("table_ad_record", localContentValues2);
        } else {
            adRecord.setDayShowCount(1 + adRecord.getDayShowCount());
            // The hour count restarts whenever the stored hour differs from the current one. For
            // example, stored hour 14 with count 3 becomes 4 if it is still hour 14, but 1 at hour
            // 15. The day count always goes up by one, for example 5 to 6.
            if (adRecord.getHourOfDay() != CommonUtils.getHourOfDay()) {
                adRecord.setHourShowCount(1);
            } else {
                adRecord.setHourShowCount(1 + adRecord.getHourShowCount());
            }
            adRecord.setHourOfDay(CommonUtils.getHourOfDay());
            ContentValues localContentValues1 = new ContentValues();
            localContentValues1.put("day_of_year",
                    Long.valueOf(adRecord.getDayOfYear()));
            localContentValues1.put("ad_location_code",
                    adRecord.getAdLocationCode());
            localContentValues1.put("last_show_time",
                    Long.valueOf(adRecord.getLastShowTime()));
            localContentValues1.put("day_show_count",
                    Integer.valueOf(adRecord.getDayShowCount()));
            localContentValues1.put("hour_show_count",
                    Integer.valueOf(adRecord.getHourShowCount()));
            localContentValues1.put("hour_of_day",
                    Integer.valueOf(adRecord.getHourOfDay()));
            // Writes back every column, but only the row with this _id changes.
            dbp.update("table_ad_record", localContentValues1,
                    "_id=" + adRecord.getId(), null);
        }
        // Re-reads the row just written, only to log it.
        JkLogUtils.e("saveAdRecord = " + getAdRecord(paramContext, paramString));
    }

    /**
     * Replaces the set of enabled locations with the given list. All currently enabled rows are
     * disabled first, then each listed location is updated and re-enabled, or inserted. Any
     * location missing from the list stays disabled.
     */
    public static synchronized void saveOrUpdateAdInfos(Context paramContext,
                                                        List<BaseInfoResponse.LocationInfoListBean> paramList) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(paramContext);
        // Only enabled rows are in this map. A location whose row was already disabled gets a new
        // row inserted rather than its old one reused.
        Map<String, AdInfo> localMap = getEnableAdInfoMap(paramContext);
        Iterator<AdInfo> localIterator = localMap.values().iterator();
        while (localIterator.hasNext()) {
            AdInfo localAdInfo = localIterator.next();
            ContentValues localContentValues2 = new ContentValues();
            localContentValues2.put("ad_enable", Integer.valueOf(0));
            dbp.update("table_ad_info", localContentValues2,
                    "_id=" + localAdInfo.getId(), null);
        }
        // The map is not updated after an insert. A location code listed twice that is not in the
        // map is therefore inserted twice.
        Iterator<BaseInfoResponse.LocationInfoListBean> localIterator2 = paramList.iterator();
        while (localIterator2.hasNext()) {
            BaseInfoResponse.LocationInfoListBean localLocationInfoListBean = localIterator2.next();
            if (localMap.containsKey(localLocationInfoListBean.getAdLocationCode())) {
                long adInfoId = localMap.get(localLocationInfoListBean.getAdLocationCode()).getId();
                ContentValues localContentValues1 = new ContentValues();
                localContentValues1.put("ad_location_code", localLocationInfoListBean.getAdLocationCode());
                localContentValues1.put("sub_style_list", CommonUtils.converListToString(localLocationInfoListBean.getSubStyleList()));
                localContentValues1.put("interval_time", localLocationInfoListBean.getIntervalTime());
                localContentValues1.put("rate", localLocationInfoListBean.getRate());
                localContentValues1.put("show_upper_hour_limit", localLocationInfoListBean.getShowUpperHourLimit());
                localContentValues1.put("show_upper_day_limit", localLocationInfoListBean.getShowUpperDayLimit());
                localContentValues1.put("ad_enable", Integer.valueOf(1));
                dbp.update("table_ad_info", localContentValues1,
                        "_id=" + adInfoId, null);
                continue;
            }
            ContentValues localContentValues3 = new ContentValues();
            localContentValues3.put("ad_location_code", localLocationInfoListBean.getAdLocationCode());
            localContentValues3.put("sub_style_list",
                    CommonUtils.converListToString(localLocationInfoListBean.getSubStyleList()));
            localContentValues3.put("interval_time", localLocationInfoListBean.getIntervalTime());
            localContentValues3.put("rate", localLocationInfoListBean.getRate());
            localContentValues3.put("show_upper_hour_limit", localLocationInfoListBean.getShowUpperHourLimit());
            localContentValues3.put("show_upper_day_limit", localLocationInfoListBean.getShowUpperDayLimit());
            localContentValues3.put("ad_enable", Integer.valueOf(1));
            dbp.insert("table_ad_info", localContentValues3);
        }
    }

    /**
     * Upserts platforms keyed by platform type. Stored platforms that are not in the list are left
     * unchanged, not removed or disabled.
     */
    public static synchronized void saveOrUpdateAdPlatforms(Context paramContext, List<BaseInfoResponse.PlatformListBean> paramList) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(paramContext);
        Map<String, AdPlatform> adPlatformsMap = getAdPlatformsMap(paramContext);
        Iterator<BaseInfoResponse.PlatformListBean> iterator = paramList.iterator();

        while (iterator.hasNext()) {
            BaseInfoResponse.PlatformListBean platformListBean = iterator.next();
            if (adPlatformsMap.containsKey(platformListBean.getPlatformType())) {
                long id = adPlatformsMap.get(platformListBean.getPlatformType()).getId();
                ContentValues values = new ContentValues();
                values.put("platform_type", platformListBean.getPlatformType());
                values.put("app_id", platformListBean.getAppId());
                values.put("app_name", platformListBean.getAppName());
                dbp.update("table_ad_platform", values, "_id=" + id, null);
                continue;
            }

            ContentValues values = new ContentValues();

            values.put("platform_type", platformListBean.getPlatformType());
            values.put("app_id", platformListBean.getAppId());
            values.put("app_name", platformListBean.getAppName());
            dbp.insert("table_ad_platform", values);

        }
    }

    /**
     * Same counting as saveAdRecord, except last_show_time is set to the given paramLong instead
     * of the current time. The hour bucket still follows the current hour, not paramLong.
     */
    public static synchronized void saveTimingAdRecord(Context paramContext, String paramString, long paramLong) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(paramContext);
        AdRecord adRecord = new AdRecord();
        String[] arrayOfString = new String[2];
        arrayOfString[0] = String.valueOf(CommonUtils.getToday());
        arrayOfString[1] = String.valueOf(paramString);
        Cursor c = dbp.query("table_ad_record", new String[]{"_id", "day_of_year",
                        "ad_location_code", "last_show_time", "day_show_count",
                        "hour_show_count", "hour_of_day"},
                "day_of_year=? and ad_location_code=?",
                arrayOfString, null);

        while (c != null && c.moveToNext()) {
            if (c.getInt(0) == -1) continue;
            try {
                adRecord.setId(c.getLong(0));
                adRecord.setDayOfYear(CommonUtils.getToday());
                adRecord.setAdLocationCode(paramString);
                adRecord.setLastShowTime(c.getLong(3));
                adRecord.setDayShowCount(c.getInt(4));
                adRecord.setHourShowCount(c.getInt(5));
                adRecord.setHourOfDay(c.getInt(6));
            } catch (Exception localException) {
            }
        }
        if (c != null) c.close();

        adRecord.setDayOfYear(CommonUtils.getToday());
        adRecord.setAdLocationCode(paramString);
        adRecord.setLastShowTime(paramLong);
        // An id of 0 means no row for today was read, as in saveAdRecord.
        if (adRecord.getId() == 0L) {
            adRecord.setDayShowCount(1);
            adRecord.setHourShowCount(1);
            adRecord.setHourOfDay(CommonUtils.getHourOfDay());
            ContentValues localContentValues2 = new ContentValues();
            localContentValues2.put("day_of_year",
                    Long.valueOf(adRecord.getDayOfYear()));
            localContentValues2.put("ad_location_code",
                    adRecord.getAdLocationCode());
            localContentValues2.put("last_show_time",
                    Long.valueOf(adRecord.getLastShowTime()));
            localContentValues2.put("day_show_count",
                    Integer.valueOf(adRecord.getDayShowCount()));
            localContentValues2.put("hour_show_count",
                    Integer.valueOf(adRecord.getHourShowCount()));
            localContentValues2.put("hour_of_day",
                    Integer.valueOf(adRecord.getHourOfDay()));
            dbp.insert("table_ad_record", localContentValues2);
        } else {
            adRecord.setDayShowCount(1 + adRecord.getDayShowCount());
            // Resets the hour count when the hour has changed, the same rule as saveAdRecord.
            if (adRecord.getHourOfDay() != CommonUtils.getHourOfDay()) {
                adRecord.setHourShowCount(1);
            } else {
                adRecord.setHourShowCount(1 + adRecord.getHourShowCount());
            }
            adRecord.setHourOfDay(CommonUtils.getHourOfDay());
            ContentValues localContentValues1 = new ContentValues();
            localContentValues1.put("day_of_year",
                    Long.valueOf(adRecord.getDayOfYear()));
            localContentValues1.put("ad_location_code",
                    adRecord.getAdLocationCode());
            localContentValues1.put("last_show_time",
                    Long.valueOf(adRecord.getLastShowTime()));
            localContentValues1.put("day_show_count",
                    Integer.valueOf(adRecord.getDayShowCount()));
            localContentValues1.put("hour_show_count",
                    Integer.valueOf(adRecord.getHourShowCount()));
            localContentValues1.put("hour_of_day",
                    Integer.valueOf(adRecord.getHourOfDay()));
            dbp.update("table_ad_record", localContentValues1,
                    "_id=" + adRecord.getId(), null);
        }
        JkLogUtils.e("saveAdRecord = " + getAdRecord(paramContext, paramString));
    }
}
