/*
 * PageYMActivity with a fixed title; the no-argument constructor lets Android create it.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 关于我们
 */
public class AboutUsYMActivity extends PageYMActivity {
    public AboutUsYMActivity() {
        super("关于我们");
    }
}
