package com.jalredex.youmi.ui_ym.activity;

/**
 * 设置
 */
public class SettingYMActivity extends PageYMActivity {
    public SettingYMActivity() {
        super("设置");
    }
}
