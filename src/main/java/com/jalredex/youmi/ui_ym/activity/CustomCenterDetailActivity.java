/*
 * PageYMActivity with a fixed title; the no-argument constructor lets Android create it.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 反馈详情
 */
public class CustomCenterDetailActivity extends PageYMActivity {
    public CustomCenterDetailActivity() {
        super("反馈详情");
    }
}
