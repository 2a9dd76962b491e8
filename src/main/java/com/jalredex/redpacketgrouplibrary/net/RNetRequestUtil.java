/*
 * Posts requests for the red packet group through xUtils and passes the results to a
 * NetResponseListener. The three-argument post ties the answer to an activity, and every callback
 * checks gone first, so a finishing activity or a null listener gets nothing.
 */
package com.jalredex.redpacketgrouplibrary.net;

import android.app.Activity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 红包群网络请求：通过 xUtils 发送 POST，回调在主线程
 */
public class RNetRequestUtil {
    public static RNetRequestUtil instance;

    public interface NetResponseListener {
        void onSuccess(String results);

        void onFailed(Throwable ex, boolean isOnCallback);

        void onFinished();
    }

    public static RNetRequestUtil getInstance() {
        if (instance == null) {
            instance = new RNetRequestUtil();
        }
        return instance;
    }

    public void post(RequestParams params, NetResponseListener listener) {
        // With no activity, answers are dropped only when the listener is null.
        post(null, params, listener);
    }

    /** Posts for a screen: the answer is dropped once the activity is finishing. */
    public void post(final Activity activity, RequestParams params, final NetResponseListener listener) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            private boolean gone() {
                // Checked on each callback rather than once, because the activity can start
                // finishing while the request is in flight.
                return listener == null || (activity != null && activity.isFinishing());
            }

            @Override
            public void onSuccess(String result) {
                if (!gone()) listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!gone()) listener.onFailed(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!gone()) listener.onFinished();
            }
        });
    }
}
