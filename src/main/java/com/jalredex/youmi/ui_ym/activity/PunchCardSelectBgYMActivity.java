package com.jalredex.youmi.ui_ym.activity;

/**
 * 选择打卡背景
 */
public class PunchCardSelectBgYMActivity extends PageYMActivity {
    public PunchCardSelectBgYMActivity() {
        super("选择打卡背景");
    }
}
