// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a device-ID service that can't be had).
// Like the SDK, it answers later on the main thread, not inside InitSdk; the identifiers are
// the device's ANDROID_ID (the stand-in has no vendor ID service to ask).
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    /** The SDK's code for "the result comes through the listener". */
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        final String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(id != null, new IdSupplier() {
                    public String getOAID() {
                        return id;
                    }

                    public String getVAID() {
                        return id;
                    }

                    public String getAAID() {
                        return id;
                    }
                });
            }
        });
        return INIT_ERROR_RESULT_DELAY;
    }
}
