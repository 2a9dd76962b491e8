package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static int requestCode = 1;
    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE};

    /**
     * True only when READ_PHONE_STATE is granted.
     */
    public static boolean hasPhonePermission(Context context) {
        int persimmion = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        return persimmion == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both read and write storage must be granted; if either is missing, this returns false.
     */
    public static boolean hasStoragePermissions(Context context) {
        int flag1 = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int flag2 = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return flag1 == PackageManager.PERMISSION_GRANTED && flag2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public static void requestPhonePermission(Context context) {
        // Phone and storage requests share requestCode 1, so a result handler cannot tell them
        // apart by code.
        ActivityCompat.requestPermissions((Activity) context, PHONE_PERMISSIONS, requestCode);
    }

    public static void requestStoragePermissions(Context context) {
        ActivityCompat.requestPermissions((Activity) context, STORAGE_PERMISSIONS, requestCode);
    }
}
