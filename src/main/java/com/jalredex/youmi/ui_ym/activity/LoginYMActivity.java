/*
 * Login screen with a back button and a login button. Tapping login builds an envelope whose data
 * is a one-entry map holding this device's identifier, signs the envelope's incb into an sppid
 * header and posts the whole envelope as JSON. On success the response is saved through
 * LoginHelper, the main screen opens and this one finishes. On failure only a toast appears, so
 * the user can tap again.
 */
package com.jalredex.youmi.ui_ym.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.login.LoginHelper;
import app.util.ApiClient;
import app.util.DeviceUtils;
import app.util.IdUtils;
import app.util.RequestSigner;

import com.google.gson.Gson;
import com.jalredex.youmi.R;
import com.jalredex.youmi.base.BaseActivity;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.CommonRequestData;
import com.jalredex.youmi.net_ym.responses.TokenLoginYMResponse;

import org.xutils.http.RequestParams;

import java.util.Collections;
import java.util.Map;

/**
 * 登录
 */
public class LoginYMActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_ym);
        ((TextView) findViewById(R.id.tv_tool_bar_title)).setText("登录");
        findViewById(R.id.ll_backLayout).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views without a case here are ignored.
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.tv_login:
                tokenLogin();
                break;
        }
    }

    /**
     * token登录：incb 带着已有的 token，data 带着本机标识，服务器据此认出或建立用户
     */
    private void tokenLogin() {
        CommonRequestData<Map<String, String>> requestData = new CommonRequestData<>();
        // Gson writes this map as an object with the single key identifier, for example
        // {"identifier":"abc"}.
        requestData.setData(Collections.singletonMap("identifier", IdUtils.getIdentifier(this)));
        RequestParams params = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.APP_TOKEN_LOGIN);
        // Signs the same incb instance that the body carries, so the header and body share one
        // optime and token.
        params.addHeader("sppid", RequestSigner.signData(requestData.getIncb()));
        params.setBodyContentType("application/json");
        params.setBodyContent(new Gson().toJson(requestData));
        ApiClient.getInstance().postRequest(params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                // Gson leaves fields that are missing from the result as null, and the object is
                // passed on as it is.
                LoginHelper.saveLoginInfo(new Gson().fromJson(result, TokenLoginYMResponse.class));
                // 打开登录页时清空了任务栈，登录后回到首页
                startActivity(new Intent(LoginYMActivity.this, MainYMActivity.class));
                finish();
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                DeviceUtils.showShortToast("登录失败");
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
