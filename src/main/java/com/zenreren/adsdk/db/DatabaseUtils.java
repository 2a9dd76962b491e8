/*
 * Reads and writes the SDK's three SQLite tables through DatabaseProvider. Server responses are
 * stored as ad location settings and platform credentials, and each ad show bumps a per-location
 * counter row for the current day. Every method is static synchronized on the class, so the
 * read-then-write sequences in the save methods do not interleave with one another, and
 * saveAdRecord can call getAdRecord under the same lock. Updates target rows by _id in the where
 * clause, and rows whose _id reads as -1 are skipped when reading. Each method closes its cursor
 * before it returns normally.
 */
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

public class DatabaseUtils {

    /**
     * Loads every platform row into a map keyed by platform_type. If two rows share a type, the
     * row the cursor returns later replaces the earlier entry. A null cursor yields an empty map.
     */
    public static synchronized Map<String, AdPlatform> getAdPlatformsMap(Context context) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(context);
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
            // _id is read through getInt, so the id is narrowed to int before setId widens it back
            // to long.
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
     * Returns today's counter row for the location. When no row matches, it returns a fresh
     * AdRecord that carries only the location code and today's day value, and its counters keep
     * whatever AdRecord defaults to. A null cursor returns a record with nothing set.
     */
    public static synchronized AdRecord getAdRecord(Context context,
                                                    String adLocationCode) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(context);
        String[] selectionArgs = new String[2];
        selectionArgs[0] = String.valueOf(CommonUtils.getToday());
        selectionArgs[1] = String.valueOf(adLocationCode);
        Cursor cursor = dbp.query(DatabaseHelper.TABLE_AD_RECORD,
                new String[]
                        {DatabaseHelper.COLUMN_ID, DatabaseHelper.COLUMN_DAY_OF_YEAR,
                                DatabaseHelper.COLUMN_AD_LOCATION_CODE, DatabaseHelper.COLUMN_LAST_SHOWTIME,
                                DatabaseHelper.COLUMN_DAY_SHOW_COUNT, DatabaseHelper.COLUMN_HOUR_SHOW_COUNT,
                                DatabaseHelper.COLUMN_HOUR_OF_DAY},
                "day_of_year=? and ad_location_code=?",
                selectionArgs, null);
        AdRecord adRecord = new AdRecord();
        // Unlike the no-row path below, this return leaves the location code and day unset.
        if (cursor == null) return adRecord;
        while (cursor != null && cursor.moveToNext()) {
            if (cursor.getInt(0) == -1) continue;
            // The first readable row wins and returns at once; if reading it throws, the exception
            // is swallowed and the loop tries the next row.
            try {
                adRecord.setId(cursor.getInt(0));
                // The day comes from a fresh getToday() call rather than from column 1, which the
                // query already matched against that value.
                adRecord.setDayOfYear(CommonUtils.getToday());
                adRecord.setAdLocationCode(adLocationCode);
                adRecord.setLastShowTime(cursor.getLong(3));
                adRecord.setDayShowCount(cursor.getInt(4));
                adRecord.setHourShowCount(cursor.getInt(5));
                adRecord.setHourOfDay(cursor.getInt(6));
                cursor.close();
                return adRecord;
            } catch (Exception e) {
            }
        }
        cursor.close();
        adRecord.setAdLocationCode(adLocationCode);
        adRecord.setDayOfYear(CommonUtils.getToday());
        return adRecord;
    }

    /**
     * Looks up the enabled settings row for one location code. The same AdInfo is overwritten for
     * each matching row, so when one code has several enabled rows the last one returned wins.
     * With no match or a null cursor, the caller gets a blank AdInfo, not null.
     */
    public static synchronized AdInfo getEnableAdInfoViaLocationCode(
            Context context, String adLocationCode) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(context);
        String[] selectionArgs = new String[2];
        selectionArgs[0] = String.valueOf(adLocationCode);
        // Matches ad_enable stored as 1, the value saveOrUpdateAdInfos writes for active
        // locations.
        selectionArgs[1] = String.valueOf(1);
        Cursor cursor = dbp.query("table_ad_info",
                new String[]
                        {"_id", "ad_location_code",
                                "sub_style_list", "interval_time",
                                "rate", "show_upper_hour_limit",
                                "show_upper_day_limit", "ad_enable"},
                "ad_location_code=? and ad_enable=?",
                selectionArgs, null);
        AdInfo adInfo = new AdInfo();
        while (cursor != null && cursor.moveToNext()) {
            if (cursor.getInt(0) == -1) continue;

            adInfo.setId(cursor.getInt(0));
            adInfo.setAdLocationCode(adLocationCode);
            // Turns the stored text back into a list; this is the reading side of
            // converListToString in saveOrUpdateAdInfos.
            adInfo.setSubStyleList(CommonUtils.convertStringToList(cursor.getString(2)));
            adInfo.setIntervalTime(cursor.getInt(3));
            adInfo.setRate(cursor.getInt(4));
            adInfo.setShowUpperHourLimit(cursor.getInt(5));
            adInfo.setShowUpperDayLimit(cursor.getInt(6));
            // The where clause already demands ad_enable=1, so matched rows end up enabled; the
            // flag is still derived from column 7.
            adInfo.setAd_enable(false);
            if (cursor.getInt(7) == 1)
                adInfo.setAd_enable(true);
        }
        if (cursor != null) cursor.close();

        return adInfo;
    }

    /**
     * Scans all settings rows and keeps only those with ad_enable equal to 1, keyed by location
     * code; a later enabled row for the same code replaces an earlier one. Unlike
     * getEnableAdInfoViaLocationCode, it filters in Java and not in the where clause.
     */
    public static synchronized Map<String, AdInfo> getEnableAdInfoMap(
            Context context) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(context);
        Cursor cursor = dbp.query("table_ad_info", new String[]{"_id",
                        "ad_location_code", "sub_style_list",
                        "interval_time", "rate", "show_upper_hour_limit",
                        "show_upper_day_limit", "ad_enable"}, null,
                null, null);
        Map<String, AdInfo> adInfoMap = new HashMap<>();
        while (cursor != null && cursor.moveToNext()) {
            if (cursor.getInt(0) == -1) continue;
            AdInfo adInfo = new AdInfo();
            adInfo.setId(cursor.getInt(0));
            // The location code comes from the row here, since none is passed in.
            adInfo.setAdLocationCode(cursor.getString(1));
            adInfo.setSubStyleList(CommonUtils.convertStringToList(
                    cursor.getString(2)));
            adInfo.setIntervalTime(cursor.getInt(3));
            adInfo.setRate(cursor.getInt(4));
            adInfo.setShowUpperHourLimit(cursor.getInt(5));
            adInfo.setShowUpperDayLimit(cursor.getInt(6));
            adInfo.setAd_enable(false);
            if (cursor.getInt(7) == 1)
                adInfo.setAd_enable(true);
            if (adInfo.isAd_enable())
                adInfoMap.put(adInfo.getAdLocationCode(), adInfo);
        }
        if (cursor != null) cursor.close();
        return adInfoMap;
    }

    /**
     * Counts one show for the location now. It reads today's counter row, then either inserts a
     * new row with both counters at 1 or updates the existing row in place. In both cases it
     * stamps last_show_time with the current clock in milliseconds.
     */
    public static synchronized void saveAdRecord(Context context,
                                                 String adLocationCode) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(context);
        AdRecord adRecord = new AdRecord();
        String[] selectionArgs = new String[2];
        selectionArgs[0] = String.valueOf(CommonUtils.getToday());
        selectionArgs[1] = String.valueOf(adLocationCode);
        Cursor c = dbp.query("table_ad_record", new String[]{"_id", "day_of_year",
                        "ad_location_code", "last_show_time", "day_show_count",
                        "hour_show_count", "hour_of_day"},
                "day_of_year=? and ad_location_code=?",
                selectionArgs, null);

        // Unlike getAdRecord, this loop does not stop at the first row, so when today has several
        // rows the last readable one supplies the id and counters.
        while (c != null && c.moveToNext()) {
            if (c.getInt(0) == -1) continue;
            try {
                adRecord.setId(c.getLong(0));
                adRecord.setDayOfYear(CommonUtils.getToday());
                adRecord.setAdLocationCode(adLocationCode);
                adRecord.setLastShowTime(c.getLong(3));
                adRecord.setDayShowCount(c.getInt(4));
                adRecord.setHourShowCount(c.getInt(5));
                adRecord.setHourOfDay(c.getInt(6));
            } catch (Exception e) {
            }
        }
        if (c != null) c.close();

        adRecord.setDayOfYear(CommonUtils.getToday());
        adRecord.setAdLocationCode(adLocationCode);
        adRecord.setLastShowTime(System.currentTimeMillis());
        // An id still at 0 means no row was read for today, because SQLite autoincrement ids start
        // at 1. That includes the first show after getToday() changes value, since the query only
        // matches today's day_of_year; rows from earlier days stay in the table.
        if (adRecord.getId() == 0L) {
            adRecord.setDayShowCount(1);
            adRecord.setHourShowCount(1);
            adRecord.setHourOfDay(CommonUtils.getHourOfDay());
            ContentValues values = new ContentValues();
            values.put("day_of_year",
                    Long.valueOf(adRecord.getDayOfYear()));
            values.put("ad_location_code",
                    adRecord.getAdLocationCode());
            values.put("last_show_time",
                    Long.valueOf(adRecord.getLastShowTime()));
            values.put("day_show_count",
                    Integer.valueOf(adRecord.getDayShowCount()));
            values.put("hour_show_count",
                    Integer.valueOf(adRecord.getHourShowCount()));
            values.put("hour_of_day",
                    Integer.valueOf(adRecord.getHourOfDay()));
            dbp.insert("table_ad_record", values);
        } else {
            // The day count grows by one, and the hour count restarts at 1 when the stored hour
            // differs from the current hour. Example: stored hour_of_day 9, hour count 3, day
            // count 5; a show at hour 9 gives 4 and 6, while a show at hour 10 gives 1 and 6 and
            // stores hour 10.
            adRecord.setDayShowCount(1 + adRecord.getDayShowCount());
            if (adRecord.getHourOfDay() != CommonUtils.getHourOfDay()) {
                adRecord.setHourShowCount(1);
            } else {
                adRecord.setHourShowCount(1 + adRecord.getHourShowCount());
            }
            adRecord.setHourOfDay(CommonUtils.getHourOfDay());
            ContentValues values = new ContentValues();
            values.put("day_of_year",
                    Long.valueOf(adRecord.getDayOfYear()));
            values.put("ad_location_code",
                    adRecord.getAdLocationCode());
            values.put("last_show_time",
                    Long.valueOf(adRecord.getLastShowTime()));
            values.put("day_show_count",
                    Integer.valueOf(adRecord.getDayShowCount()));
            values.put("hour_show_count",
                    Integer.valueOf(adRecord.getHourShowCount()));
            values.put("hour_of_day",
                    Integer.valueOf(adRecord.getHourOfDay()));
            // The where clause is built from the numeric id read above, so only that row changes.
            dbp.update("table_ad_record", values,
                    "_id=" + adRecord.getId(), null);
        }
        // Re-reads the row only to log it. The nested synchronized static call takes the class
        // lock this thread already holds, so it does not block.
        JkLogUtils.e("saveAdRecord = " + getAdRecord(context, adLocationCode));
    }

    /**
     * Replaces the active set of ad locations with the server list. First every currently enabled
     * row is switched to ad_enable 0, then each listed location is written back enabled. A code
     * found among the previously enabled rows updates that row by id, and any other code gets a
     * newly inserted row. Locations missing from the list stay disabled, and an empty list
     * disables all of them.
     */
    public static synchronized void saveOrUpdateAdInfos(Context context,
                                                        List<BaseInfoResponse.LocationInfoListBean> locationInfoList) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(context);
        // The map must be read before the disabling loop below, because afterwards
        // getEnableAdInfoMap would find no enabled rows.
        Map<String, AdInfo> adInfoMap = getEnableAdInfoMap(context);
        Iterator<AdInfo> adInfoIterator = adInfoMap.values().iterator();
        while (adInfoIterator.hasNext()) {
            AdInfo adInfo = adInfoIterator.next();
            ContentValues values = new ContentValues();
            values.put("ad_enable", Integer.valueOf(0));
            dbp.update("table_ad_info", values,
                    "_id=" + adInfo.getId(), null);
        }
        Iterator<BaseInfoResponse.LocationInfoListBean> locationIterator = locationInfoList.iterator();
        while (locationIterator.hasNext()) {
            BaseInfoResponse.LocationInfoListBean locationInfoListBean = locationIterator.next();
            // If the list repeats a code that is in the map, each occurrence rewrites the same row
            // and the last one's values remain.
            if (adInfoMap.containsKey(locationInfoListBean.getAdLocationCode())) {
                long adInfoId = adInfoMap.get(locationInfoListBean.getAdLocationCode()).getId();
                ContentValues values = new ContentValues();
                values.put("ad_location_code", locationInfoListBean.getAdLocationCode());
                values.put("sub_style_list", CommonUtils.converListToString(locationInfoListBean.getSubStyleList()));
                values.put("interval_time", locationInfoListBean.getIntervalTime());
                values.put("rate", locationInfoListBean.getRate());
                values.put("show_upper_hour_limit", locationInfoListBean.getShowUpperHourLimit());
                values.put("show_upper_day_limit", locationInfoListBean.getShowUpperDayLimit());
                // Re-enables the row that the first loop disabled.
                values.put("ad_enable", Integer.valueOf(1));
                dbp.update("table_ad_info", values,
                        "_id=" + adInfoId, null);
                continue;
            }
            // A code with no enabled row lands here and is inserted, including a code whose row
            // exists but was already disabled before this call.
            ContentValues values = new ContentValues();
            values.put("ad_location_code", locationInfoListBean.getAdLocationCode());
            values.put("sub_style_list",
                    CommonUtils.converListToString(locationInfoListBean.getSubStyleList()));
            values.put("interval_time", locationInfoListBean.getIntervalTime());
            values.put("rate", locationInfoListBean.getRate());
            values.put("show_upper_hour_limit", locationInfoListBean.getShowUpperHourLimit());
            values.put("show_upper_day_limit", locationInfoListBean.getShowUpperDayLimit());
            values.put("ad_enable", Integer.valueOf(1));
            dbp.insert("table_ad_info", values);
        }
    }

    /**
     * Upserts each platform from the server list by platform_type: a stored type updates its row
     * by id, and a new type is inserted. Unlike saveOrUpdateAdInfos, nothing is removed or
     * disabled, so platforms absent from the list keep their stored values.
     */
    public static synchronized void saveOrUpdateAdPlatforms(Context context, List<BaseInfoResponse.PlatformListBean> platformList) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(context);
        // The map is read once and rows inserted by this loop are not added to it, so a type
        // listed twice that was not stored before is inserted twice.
        Map<String, AdPlatform> adPlatformsMap = getAdPlatformsMap(context);
        Iterator<BaseInfoResponse.PlatformListBean> iterator = platformList.iterator();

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
     * Same counting as saveAdRecord, except last_show_time is set to the given lastShowTime instead
     * of the current time. The hour bucket still follows the current hour, not lastShowTime.
     */
    public static synchronized void saveTimingAdRecord(Context context, String adLocationCode, long lastShowTime) {
        DatabaseProvider dbp = DatabaseProvider.getDBProvider(context);
        AdRecord adRecord = new AdRecord();
        String[] selectionArgs = new String[2];
        selectionArgs[0] = String.valueOf(CommonUtils.getToday());
        selectionArgs[1] = String.valueOf(adLocationCode);
        Cursor c = dbp.query("table_ad_record", new String[]{"_id", "day_of_year",
                        "ad_location_code", "last_show_time", "day_show_count",
                        "hour_show_count", "hour_of_day"},
                "day_of_year=? and ad_location_code=?",
                selectionArgs, null);

        while (c != null && c.moveToNext()) {
            if (c.getInt(0) == -1) continue;
            try {
                adRecord.setId(c.getLong(0));
                adRecord.setDayOfYear(CommonUtils.getToday());
                adRecord.setAdLocationCode(adLocationCode);
                adRecord.setLastShowTime(c.getLong(3));
                adRecord.setDayShowCount(c.getInt(4));
                adRecord.setHourShowCount(c.getInt(5));
                adRecord.setHourOfDay(c.getInt(6));
            } catch (Exception e) {
            }
        }
        if (c != null) c.close();

        adRecord.setDayOfYear(CommonUtils.getToday());
        adRecord.setAdLocationCode(adLocationCode);
        // The caller's timestamp is stored unchanged in both the insert and update branches; the
        // counter rules below match saveAdRecord.
        adRecord.setLastShowTime(lastShowTime);
        if (adRecord.getId() == 0L) {
            adRecord.setDayShowCount(1);
            adRecord.setHourShowCount(1);
            adRecord.setHourOfDay(CommonUtils.getHourOfDay());
            ContentValues values = new ContentValues();
            values.put("day_of_year",
                    Long.valueOf(adRecord.getDayOfYear()));
            values.put("ad_location_code",
                    adRecord.getAdLocationCode());
            values.put("last_show_time",
                    Long.valueOf(adRecord.getLastShowTime()));
            values.put("day_show_count",
                    Integer.valueOf(adRecord.getDayShowCount()));
            values.put("hour_show_count",
                    Integer.valueOf(adRecord.getHourShowCount()));
            values.put("hour_of_day",
                    Integer.valueOf(adRecord.getHourOfDay()));
            dbp.insert("table_ad_record", values);
        } else {
            adRecord.setDayShowCount(1 + adRecord.getDayShowCount());
            // Example: with stored hour_of_day 14 and a current hour of 15, the hour count resets
            // to 1, whatever hour lastShowTime falls in.
            if (adRecord.getHourOfDay() != CommonUtils.getHourOfDay()) {
                adRecord.setHourShowCount(1);
            } else {
                adRecord.setHourShowCount(1 + adRecord.getHourShowCount());
            }
            adRecord.setHourOfDay(CommonUtils.getHourOfDay());
            ContentValues values = new ContentValues();
            values.put("day_of_year",
                    Long.valueOf(adRecord.getDayOfYear()));
            values.put("ad_location_code",
                    adRecord.getAdLocationCode());
            values.put("last_show_time",
                    Long.valueOf(adRecord.getLastShowTime()));
            values.put("day_show_count",
                    Integer.valueOf(adRecord.getDayShowCount()));
            values.put("hour_show_count",
                    Integer.valueOf(adRecord.getHourShowCount()));
            values.put("hour_of_day",
                    Integer.valueOf(adRecord.getHourOfDay()));
            dbp.update("table_ad_record", values,
                    "_id=" + adRecord.getId(), null);
        }
        // The log label reads saveAdRecord here too, so log lines from both save paths look alike.
        JkLogUtils.e("saveAdRecord = " + getAdRecord(context, adLocationCode));
    }
}
