// Stand-in for the in-house library com.zenreren.jklib (not served by any registry):
// only the members the app calls.
package com.zenreren.jklib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tools {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The market channel, from the manifest's meta-data "CHANNEL". */
    public static String getAppMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
