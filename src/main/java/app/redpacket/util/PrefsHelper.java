package app.redpacket.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static final String prefsName = "red_packet_lib_sp";

    public static String getString2(Context context, String spKey, String defaultValue) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getString(spKey, defaultValue);
    }

    public static void putString2(Context context, String spKey, String spValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(spKey, spValue).commit();
    }

    public static boolean getBoolean2(Context context, String spKey, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(spKey, defaultValue);
    }

    public static void putBoolean2(Context context, String spKey, boolean spBoolean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(spKey, spBoolean).commit();
    }

    public static long getLong2(Context context, String spKey, long defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(spKey, defaultValue);
    }

    public static void putLong2(Context context, String spKey, long spLong) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(spKey, spLong).commit();
    }

    public static int getInt2(Context context, String spKey, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(spKey, defaultValue);
    }

    public static void putInt2(Context context, String spKey, int spInt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(spKey, spInt).commit();
    }

    public static float getFloat2(Context context, String spKey, float defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(spKey, defaultValue);
    }

    public static void putFloat2(Context context, String spKey, float spInt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putFloat(spKey, spInt).commit();
    }
}
