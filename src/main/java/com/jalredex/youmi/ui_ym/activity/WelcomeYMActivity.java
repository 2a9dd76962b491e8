/*
 * Launch screen: asks SplashAdLoader to fill the splash container for ad position 1, and when the
 * loader reports the end through onSplashEnd, it opens the main screen.
 */
package com.jalredex.youmi.ui_ym.activity;

import android.content.Intent;
import android.os.Bundle;

import app.util.SplashAdLoader;
import app.util.SplashCallback;

import com.jalredex.youmi.R;
import com.jalredex.youmi.base.BaseActivity;

/**
 * 启动页：向服务器取开屏配置并展示，之后进入首页
 */
public class WelcomeYMActivity extends BaseActivity implements SplashCallback.SplashListener {
    /** 启动页的开屏广告位 */
    private static final int SPLASH_POSITION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_ym);
        SplashAdLoader.getInstance().loadSplashAd(this, findViewById(R.id.fl_splash_container), SPLASH_POSITION);
    }

    @Override
    public void onSplashEnd() {
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainYMActivity.class));
        // Finishing here removes the launch screen, so Back from the main screen does not return
        // to it.
        finish();
    }
}
