/*
 * Asks the server whether the app may show the system permission prompt for a given place. It then
 * either prompts through EasyPermissions or tells the user to enable the permissions in settings.
 * The callback given to requestPermissionsFromServer is kept in the static callback field. When
 * the prompt is shown, the flow ends only once reportPermissionLog runs; that method calls the
 * stored callback and then logs the permissions and place to the server. Both requests are JSON
 * posts sent through ApiClient with a signature in the sppid header.
 */
package app.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.jalredex.youmi.R;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.CommonRequestData;
import com.jalredex.youmi.net_ym.requests.PermissionYMRequest;
import com.jalredex.youmi.net_ym.responses.PermissionYMResponse;

import org.xutils.http.RequestParams;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionRequester {

    /**
     * Request codes passed through to EasyPermissions.requestPermissions, so each prompting
     * feature gets its own code back in the permission result.
     */
    public static final int REQUEST_CODE_2000 = 2000;
    public static final int REQUEST_CODE_2001 = 2001;
    public static final int REQUEST_CODE_ACHIEVEMENT = 2002;
    public static final int REQUEST_CODE_2003 = 2003;
    public static final int REQUEST_CODE_SHARE_INVITE = 2004;
    public static final int REQUEST_CODE_PLAY_TASK = 2005;
    public static final int REQUEST_CODE_WECHAT_TASK = 2006;

    /**
     * Shared across calls: a later requestPermissionsFromServer call replaces the stored callback
     * before an earlier flow reaches reportPermissionLog.
     */
    public static PermissionCallback callback = null;

    public static void requestPermissionsFromServer(Activity activity, int requestCode, String[] permissions, String place, PermissionCallback permissionCallback) {
        PermissionRequester.callback = permissionCallback;

        PermissionYMRequest permissionYMRequest = new PermissionYMRequest();
        permissionYMRequest.setPermissionName(permissions);
        permissionYMRequest.setPermissionPlace(place);
        String jsonStr = new Gson().toJson(permissionYMRequest);

        RequestParams params = new RequestParams(AppYMUrl.getHOST() + "/userinfo/mbpri");
        // Signs the request object itself, whereas reportPermissionLog signs the envelope part of
        // a CommonRequestData.
        String signStr = RequestSigner.signRequest(permissionYMRequest, null);
        params.addHeader("sppid", signStr);

        params.setBodyContentType("application/json");
        // 设置请求的json字符串
        params.setBodyContent(jsonStr);

        ApiClient.getInstance().postWithLogin(activity, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                PermissionYMResponse permissionYMResponse = new Gson().fromJson(result, PermissionYMResponse.class);
                // Only the string "1" in isshow shows the prompt. Any other value, including null,
                // takes the settings route and ends the flow at once.
                if ("1".equals(permissionYMResponse.getIsshow())) {
                    // 申请权限
                    EasyPermissions.requestPermissions(activity,
                            "为保证您的正常使用，请授予必要的权限",
                            requestCode, permissions
                    );
                } else {
                    // The toast asks the user to go to Settings, then Apps, then the app's name,
                    // then Permissions.
                    DeviceUtils.showLongToast("请前往设置->应用->" + activity.getResources().getString(R.string.app_name) + "->权限中打开必要权限");
                    if (permissionCallback != null) {
                        permissionCallback.onDone();
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable, boolean b) {
                // A failed request still ends the flow, so the caller is not left waiting for
                // onDone.
                if (permissionCallback != null) {
                    permissionCallback.onDone();
                }
            }

            @Override
            public void onFinished() {


            }
        });
    }

    public static void reportPermissionLog(Activity activity, String[] permissions, String place) {
        // The stored callback fires before the log request is even built, so the caller goes on
        // without waiting for the server.
        if (callback != null) {
            callback.onDone();
        }
        PermissionYMRequest permissionYMRequest = new PermissionYMRequest();
        permissionYMRequest.setPermissionName(permissions);
        permissionYMRequest.setPermissionPlace(place);
        // Unlike requestPermissionsFromServer, the body here is the request wrapped in a
        // CommonRequestData envelope.
        CommonRequestData<PermissionYMRequest> reqData = new CommonRequestData<>();
        reqData.setData(permissionYMRequest);
        String jsonStr = new Gson().toJson(reqData);

        RequestParams params = new RequestParams(AppYMUrl.getHOST() + "/ux/mbprilog");
        String signStr = RequestSigner.signData(reqData.getIncb());
        params.addHeader("sppid", signStr);

        params.setBodyContentType("application/json");
        // 设置请求的json字符串
        params.setBodyContent(jsonStr);

        ApiClient.getInstance().postWithLogin(activity, params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(Throwable throwable, boolean b) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
