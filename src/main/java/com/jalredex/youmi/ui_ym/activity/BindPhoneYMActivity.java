/*
 * PageYMActivity with a fixed title; the no-argument constructor lets Android create it.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 绑定手机号
 */
public class BindPhoneYMActivity extends PageYMActivity {
    public BindPhoneYMActivity() {
        super("绑定手机号");
    }
}
