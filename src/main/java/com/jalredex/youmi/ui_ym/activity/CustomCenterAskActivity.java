/*
 * PageYMActivity with a fixed title; the no-argument constructor lets Android create it.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 我要反馈
 */
public class CustomCenterAskActivity extends PageYMActivity {
    public CustomCenterAskActivity() {
        super("我要反馈");
    }
}
