/*
 * Sends POST requests through xUtils and passes the results to a ResponseCallback through
 * CallbackAdapter, which tolerates a null callback. postWithLogin adds one step before the
 * callback: a 401 from the server opens the login screen. logEvent builds a signed JSON body and
 * posts it with no callback.
 */
package app.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.CommonRequestData;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Collections;
import java.util.Map;

/**
 * 网络请求：通过 xUtils 发送 POST，回调在主线程
 */
public class ApiClient {
    /** HTTP status with which the server rejects the user's token. */
    public static final int CODE_TOKEN_REJECTED = 401;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    public static ApiClient instance;

    public interface ResponseCallback {
        void onSuccess(String result);

        void onFailed(Throwable ex, boolean isOnCallback);

        void onFinished();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Posts for a logged-in user: when the server rejects the token, the login screen opens. */
    public void postWithLogin(final Activity activity, RequestParams params, final ResponseCallback callback) {
        x.http().post(params, new CallbackAdapter(callback) {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The login screen opens only for an HttpException with code 401 and a live
                // activity; a null or finishing activity skips it.
                if (ex instanceof HttpException && ((HttpException) ex).getCode() == CODE_TOKEN_REJECTED
                        && activity != null && !activity.isFinishing()) {
                    Navigator.getInstance().openLogin(activity);
                }
                // The error still reaches the callback after the login screen opens, so callers
                // always learn of the failure.
                super.onError(ex, isOnCallback);
            }
        });
    }

    public void postRequest(RequestParams params, ResponseCallback callback) {
        x.http().post(params, new CallbackAdapter(callback));
    }

    /** Logs an app event (such as "exit") with the server. */
    public void logEvent(String event) {
        CommonRequestData<Map<String, String>> requestData = new CommonRequestData<>();
        requestData.setData(Collections.singletonMap("event", event));
        RequestParams params = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.EVENT_LOG);
        // The sppid header carries RequestSigner's signature over getIncb of the request data,
        // computed before the body is serialized.
        params.addHeader("sppid", RequestSigner.signData(requestData.getIncb()));
        params.setBodyContentType("application/json");
        params.setBodyContent(new Gson().toJson(requestData));
        // A null callback is allowed, because every CallbackAdapter method checks for it.
        postRequest(params, null);
    }

    private static class CallbackAdapter implements Callback.CommonCallback<String> {
        private final ResponseCallback callback;

        CallbackAdapter(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            if (callback != null) callback.onSuccess(result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (callback != null) callback.onFailed(ex, isOnCallback);
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            if (callback != null) callback.onFinished();
        }
    }
}
