package com.jalredex.youmi.ui_ym.activity;

/**
 * 网页
 */
public class WebViewYMActivity extends PageYMActivity {
    public WebViewYMActivity() {
        super("网页");
    }
}
