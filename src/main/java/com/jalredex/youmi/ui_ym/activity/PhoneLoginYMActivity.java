package com.jalredex.youmi.ui_ym.activity;

/**
 * 手机号登录
 */
public class PhoneLoginYMActivity extends PageYMActivity {
    public PhoneLoginYMActivity() {
        super("手机号登录");
    }
}
