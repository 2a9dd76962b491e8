/*
 * Page for cancelling the account, titled through its parent page's constructor.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 注销账号
 */
public class WrittenOffYMActivity extends PageYMActivity {
    public WrittenOffYMActivity() {
        super("注销账号");
    }
}
