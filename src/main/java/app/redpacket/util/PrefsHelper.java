/*
 * Reads and writes typed values in one private SharedPreferences file named red_packet_lib_sp.
 * Every call looks the file up again through the given Context, so all callers share the values
 * and they survive restarts. Writes use commit(), which saves before returning; its success result
 * is dropped.
 */
package app.redpacket.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static final String prefsName = "red_packet_lib_sp";

    /**
     * Only this getter checks for a null context, and it then returns an empty string, not
     * defaultValue; every other method throws NullPointerException on a null context.
     */
    public static String getString(Context context, String spKey, String defaultValue) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // defaultValue is returned when the key is absent; a key stored with another type makes
        // the platform throw ClassCastException.
        return sharedPreferences.getString(spKey, defaultValue);
    }

    public static void putString(Context context, String spKey, String spValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // commit() writes on the calling thread, so a call on the main thread waits until the
        // write has finished.
        sharedPreferences.edit().putString(spKey, spValue).commit();
    }

    public static boolean getBoolean(Context context, String spKey, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // SoundPlayer reads its sound switch through this getter, with a default of true.
        return sharedPreferences.getBoolean(spKey, defaultValue);
    }

    public static void putBoolean(Context context, String spKey, boolean spBoolean) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(spKey, spBoolean).commit();
    }

    public static long getLong(Context context, String spKey, long defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(spKey, defaultValue);
    }

    public static void putLong(Context context, String spKey, long spLong) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(spKey, spLong).commit();
    }

    public static int getInt(Context context, String spKey, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // All types share one key space, so reading a key with a getter for a different type than
        // the one that wrote it fails as described above.
        return sharedPreferences.getInt(spKey, defaultValue);
    }

    public static void putInt(Context context, String spKey, int spInt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(spKey, spInt).commit();
    }

    public static float getFloat(Context context, String spKey, float defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(spKey, defaultValue);
    }

    public static void putFloat(Context context, String spKey, float spInt) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putFloat(spKey, spInt).commit();
    }
}
