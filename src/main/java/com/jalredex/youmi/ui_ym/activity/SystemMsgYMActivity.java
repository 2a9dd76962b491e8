package com.jalredex.youmi.ui_ym.activity;

/**
 * 系统消息
 */
public class SystemMsgYMActivity extends PageYMActivity {
    public SystemMsgYMActivity() {
        super("系统消息");
    }
}
