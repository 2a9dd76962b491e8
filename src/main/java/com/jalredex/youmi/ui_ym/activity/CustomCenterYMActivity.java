/*
 * PageYMActivity with a fixed title; the no-argument constructor lets Android create it.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 客服中心
 */
public class CustomCenterYMActivity extends PageYMActivity {
    public CustomCenterYMActivity() {
        super("客服中心");
    }
}
