/*
 * Checks and requests the storage and phone-state runtime permissions with ContextCompat and
 * ActivityCompat.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Shared by both request methods, so a result handler cannot tell a phone request from a
     * storage request by the code alone.
     */
    public static int requestCode = 1;
    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE};

    public static boolean hasPhonePermission(Context context) {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermissions(Context context) {
        int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // True only when both read and write storage are granted; if either is missing the result
        // is false.
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPhonePermission(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException. The user's
        // answer arrives later in the activity's permission result callback, not here.
        ActivityCompat.requestPermissions((Activity) context, PHONE_PERMISSIONS, requestCode);
    }

    public static void requestStoragePermissions(Context context) {
        ActivityCompat.requestPermissions((Activity) context, STORAGE_PERMISSIONS, requestCode);
    }
}
