package com.jalredex.youmi.ui_ym.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalredex.youmi.R;
import com.jalredex.youmi.base.BaseActivity;

/**
 * 启动页
 */
public class WelcomeYMActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_ym);
        openMain();
    }

    private void openMain() {
        startActivity(new Intent(this, MainYMActivity.class));
        finish();
    }
}
