package com.jalredex.youmi.ui_ym.activity;

/**
 * 打卡
 */
public class PunchCardYMActivity extends PageYMActivity {
    public PunchCardYMActivity() {
        super("打卡");
    }
}
