/*
 * Defines the SQLite schema for the ad SDK's local store. It has three tables: one of per-day show
 * counters per ad location, one of per-location display settings with an enable flag, and one of
 * platform app credentials that DatabaseUtils looks up by platform type. SQLiteOpenHelper runs
 * onCreate when the database file does not yet exist. DatabaseUtils builds its queries from the
 * column names defined here.
 */
package com.zenreren.adsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "xzJuAdSDK.db";
    /**
     * Schema version handed to SQLiteOpenHelper, which compares it with the version stored in the
     * database file when it opens it.
     */
    public static final int VERSION = 2;
    public static final String TABLE_AD_INFO = "table_ad_info";
    public static final String TABLE_AD_RECORD = "table_ad_record";
    public static final String TABLE_AD_PLATFORM = "table_ad_platform";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_LAST_SHOWTIME = "last_show_time";
    public static final String COLUMN_AD_LOCATION_CODE = "ad_location_code";
    public static final String COLUMN_DAY_OF_YEAR = "day_of_year";
    public static final String COLUMN_DAY_SHOW_COUNT = "day_show_count";
    public static final String COLUMN_HOUR_SHOW_COUNT = "hour_show_count";
    public static final String COLUMN_HOUR_OF_DAY = "hour_of_day";
    public static final String COLUMN_SUB_STYLELIST = "sub_style_list";
    public static final String COLUMN_INTERVAL_TIME = "interval_time";
    public static final String COLUMN_RATE = "rate";
    public static final String COLUMN_SHOW_UPPER_HOUR_LIMIT = "show_upper_hour_limit";
    public static final String COLUMN_SHOW_UPPER_DAY_LIMIT = "show_upper_day_limit";
    public static final String COLUMN_AD_ENABLE = "ad_enable";
    public static final String COLUMN_PLATFORM_TYPE = "platform_type";
    public static final String COLUMN_APP_ID = "app_id";
    public static final String COLUMN_APP_NAME = "app_name";
    /**
     * One row per ad location per day. day_of_year holds CommonUtils.getToday() at write time, and
     * the two counters count shows that day and within the hour stored in hour_of_day.
     * saveAdRecord stores System.currentTimeMillis() in last_show_time.
     */
    public static final String CREATE_TABLE_AD_RECORD_SQL =
            " create table  " + TABLE_AD_RECORD + "(" +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_DAY_OF_YEAR + " integer, " +
                    COLUMN_AD_LOCATION_CODE + " text, " +
                    COLUMN_LAST_SHOWTIME + " integer, " +
                    COLUMN_DAY_SHOW_COUNT + " integer, " +
                    COLUMN_HOUR_SHOW_COUNT + " integer, " +
                    COLUMN_HOUR_OF_DAY + " integer);";

    /**
     * Display settings per ad location. sub_style_list is one text value made by
     * CommonUtils.converListToString, and ad_enable is written as 1 or 0 and read as enabled only
     * when it equals 1.
     */
    public static final String CREATE_TABLE_AD_INFO =
            " create table  " + TABLE_AD_INFO + "(" +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_AD_LOCATION_CODE + " text, " +
                    COLUMN_SUB_STYLELIST + " text, " +
                    COLUMN_INTERVAL_TIME + " integer, " +
                    COLUMN_RATE + " integer, " +
                    COLUMN_SHOW_UPPER_HOUR_LIMIT + " integer, " +
                    COLUMN_SHOW_UPPER_DAY_LIMIT + " integer, " +
                    COLUMN_AD_ENABLE + " integer);";

    /**
     * Nothing in the schema makes platform_type unique; DatabaseUtils looks rows up by it before
     * it chooses between update and insert.
     */
    public static final String CREATE_TABLE_AD_PLATFORM_SQL =
            " create table  " + TABLE_AD_PLATFORM + "(" +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_PLATFORM_TYPE + " text, " +
                    COLUMN_APP_ID + " text, " +
                    COLUMN_APP_NAME + " text);";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Creates all three tables in order; SQLiteOpenHelper calls this only when the database file
     * is first created.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_AD_RECORD_SQL);
        db.execSQL(CREATE_TABLE_AD_INFO);
        db.execSQL(CREATE_TABLE_AD_PLATFORM_SQL);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
