package com.jalredex.youmi.ui_ym.activity;

/**
 * 试玩任务
 */
public class PlayTaskYMActivity extends PageYMActivity {
    public PlayTaskYMActivity() {
        super("试玩任务");
    }
}
