package app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jalredex.youmi.net_ym.responses.SplashADYMResponse;

/**
 * 开屏广告加载回调
 */
public class SplashCallback implements ApiClient.ResponseCallback {
    /** 开屏请求结束后继续的页面（启动页） */
    public interface SplashListener {
        void onSplashEnd();
    }

    public final SplashAdLoader loader;
    public final Activity activity;
    public final ViewGroup container;
    public final int position;
    
    public SplashCallback(SplashAdLoader loader, Activity activity, ViewGroup container, int position) {
        this.loader = loader;
        this.activity = activity;
        this.container = container;
        this.position = position;
    }
    
    @Override
    public void onSuccess(String result) {
        Log.e("变现猫", "onSuccess: ==========================" + result);
        SplashADYMResponse response = new Gson().fromJson(result, SplashADYMResponse.class);
        
        if ("ok".equals(response.getRet_code()) && response.getData() != null
                && response.getData().getAdv() != null
                && !TextUtils.isEmpty(response.getData().getAdv().getSdktype())) {
            
            final SplashADYMResponse.DataYMBean.AdvYMBean advBean = response.getData().getAdv();
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new SplashShowTask(this, advBean));
            }
        }
    }
    
    @Override
    public void onFailed(Throwable ex, boolean isOnCallback) {
    }
    
    @Override
    public void onFinished() {
        // 无论展示与否，请求结束后启动页继续
        if (activity instanceof SplashListener && !activity.isFinishing()) {
            ((SplashListener) activity).onSplashEnd();
        }
    }
}
