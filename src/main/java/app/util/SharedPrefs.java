/*
 * Typed static get and put helpers over a single private SharedPreferences file named by
 * PREFS_NAME. Every call looks the file up again by name and context, so no instance or state is
 * kept here. A read returns the given default when the key is absent. Every write uses commit(),
 * which writes to disk synchronously before returning, and its success flag is thrown away.
 */
package app.util;

import android.content.Context;

public class SharedPrefs {
    /**
     * Every key lives in this one file; renaming it would make all previously stored values
     * unreadable.
     */
    public final static String PREFS_NAME = "zdd_sp";

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit() blocks the calling thread until the write finishes, so calling it on the main
        // thread stalls the UI for that time.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key,
                                            boolean defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    /**
     * SharedPreferences throws ClassCastException when a key was stored with a different type, for
     * example a value written by putLong and read back here.
     */
    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }
}
