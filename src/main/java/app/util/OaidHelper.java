/*
 * Gets the device's OAID from MdidSdkHelper and hands it to an OaidCallback. initOaid starts the
 * SDK with this object as listener, and the SDK answers later through OnSupport. OnSupport reads
 * the identifiers from the IdSupplier, logs the OAID and passes it on.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidHelper implements IIdentifierListener {
    public OaidCallback callback;

    /**
     * The callback is stored before initOaid runs, so a result delivered during InitSdk itself
     * reaches it too.
     */
    public OaidHelper(Context context, OaidCallback callback) {
        this.callback = callback;
        this.initOaid(context);
    }

    private int initSdk(Context context) {
        // The third argument registers this object as the IIdentifierListener, so results arrive
        // in OnSupport; the returned code is not examined by initOaid.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        // With no supplier there is nothing to read, so the callback is not called for this
        // result.
        if (idSupplier == null) {
            return;
        }
        try {
            // Any Throwable from the supplier or the callback is swallowed, so a failure here just
            // leaves the callback uncalled.
            String oaid = idSupplier.getOAID();
            String vaid = idSupplier.getVAID();
            String aaid = idSupplier.getAAID();
            String msg = "";
            msg = "support: " + (b ? "true" : "false") + "\n";
            msg += ("OAID: " + oaid + "\n");
            msg += ("VAID: " + vaid + "\n");
            msg += ("AAID: " + aaid + "\n");
            Log.d(getClass().getSimpleName(), "OnSupport: " + b + " OAID = " + oaid);
            // The OAID is passed whatever the support flag b says.
            if (callback != null) {
                callback.onOaidReceived(oaid);
            }
        } catch (Throwable e) {
        }
    }


    public void initOaid(Context context) {
        try {
            long start = System.currentTimeMillis();
            // Exceptions from InitSdk are swallowed, so building an OaidHelper does not fail
            // because of the SDK.
            initSdk(context);
            long delayed = System.currentTimeMillis() - start;
        } catch (Throwable e) {
        }
    }

    public interface OaidCallback {
        void onOaidReceived(String oaid);
    }
}
