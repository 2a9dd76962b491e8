package com.jalredex.youmi.ui_ym.activity;

/**
 * 登录
 */
public class LoginYMActivity extends PageYMActivity {
    public LoginYMActivity() {
        super("登录");
    }
}
