/*
 * Shows short toasts from any thread by posting to the main looper. One Toast is reused for normal
 * messages and another for centred ones, so a new message replaces the text of the existing toast
 * rather than creating another. Private static getters and setters wrap the two cached instances.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.jalredex.youmi.base.MyApplication;

/**
 * 常用提醒框封装帮助类
 */

public class ToastHelper {
    /**
     * Created on first use from the application context and reused for the rest of the process. It
     * is only accessed inside runnables posted to the main thread.
     */
    private static Toast toast;
    private static Toast centeredToast;

    // 显示Toast
    public static void showToast(final String message) {
        // Posting to the main looper lets callers on background threads use this method.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getToast() == null) {
                    setToast(Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT));
                } else {
                    // Reusing the Toast means rapid calls update the text of one toast instead of
                    // queueing several.
                    getToast().setText(message);
                }
                getToast().show();
            }
        });
    }

    // 显示居中的Toast
    public static void showCenteredToast(final String message) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getCenteredToast() == null) {
                    setCenteredToast(Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT));
                } else {
                    getCenteredToast().setText(message);
                }
                // Gravity is set on every call so each centred toast shows in the middle of the
                // screen.
                getCenteredToast().setGravity(Gravity.CENTER, 0, 0);
                getCenteredToast().show();
            }
        });
    }

    // getter，setter
    private static Toast getToast() {
        return toast;
    }

    private static Toast getCenteredToast() {
        return centeredToast;
    }

    private static Toast setToast(Toast toast) {
        ToastHelper.toast = toast;
        return toast;
    }

    private static Toast setCenteredToast(Toast centeredToast) {
        ToastHelper.centeredToast = centeredToast;
        return centeredToast;
    }
}
