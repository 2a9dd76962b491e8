package app.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.CommonRequestData;
import com.jalredex.youmi.net_ym.requests.SplashADYMRequest;
import com.jalredex.youmi.net_ym.responses.SplashADYMResponse;

import org.xutils.http.RequestParams;

public class SplashAdLoader {
    public static SplashAdLoader instance;
    
    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }
    
    /**
     * 加载开屏广告
     */
    public void loadSplashAd(Activity activity, ViewGroup container, int position) {
        Log.e("变现猫", "onSuccess: ==========================" + position);
        SplashADYMRequest adRequest = new SplashADYMRequest();
        adRequest.setPosition(position);
        
        CommonRequestData<SplashADYMRequest> requestData = new CommonRequestData<>();
        requestData.setData(adRequest);
        String json = new Gson().toJson(requestData);
        
        RequestParams params = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.APP_GET_AD);
        String sppid = RequestSigner.signData(requestData.getIncb());
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(json);
        
        ApiClient.getInstance().postWithLogin(activity, params, new SplashCallback(this, activity, container, position));
    }
    
    public void showSplashAd(Activity activity, ViewGroup container, 
            SplashADYMResponse.DataYMBean.AdvYMBean advBean, int position) {
        try {
            container.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("TAG", "showBXMAD: =======" + e);
            e.printStackTrace();
        }
    }
}
