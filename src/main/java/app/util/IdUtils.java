/*
 * Returns a random UUID string that is made on the first call and stored in shared preferences, so
 * later calls give the same value until it is cleared.
 */
package app.util;

import android.content.Context;

import java.util.UUID;

/**
 * 本机标识：首次使用时生成，保存在 SP_UUID
 */
public class IdUtils {
    public static String getIdentifier(Context context) {
        String id = SharedPrefs.getString(context, AppConstants.UUID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SharedPrefs.putString(context, AppConstants.UUID, id);
        }
        return id;
    }
}
