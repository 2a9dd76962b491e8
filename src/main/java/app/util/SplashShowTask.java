package app.util;

import com.jalredex.youmi.net_ym.responses.SplashADYMResponse;

/**
 * 开屏广告显示任务
 */
public class SplashShowTask implements Runnable {
    public final SplashCallback callback;
    public final SplashADYMResponse.DataYMBean.AdvYMBean advBean;
    
    public SplashShowTask(SplashCallback callback, SplashADYMResponse.DataYMBean.AdvYMBean advBean) {
        this.callback = callback;
        this.advBean = advBean;
    }
    
    @Override
    public void run() {
        callback.loader.showSplashAd(callback.activity, callback.container, advBean, callback.position);
    }
}
