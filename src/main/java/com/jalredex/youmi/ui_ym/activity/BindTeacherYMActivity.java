/*
 * PageYMActivity with a fixed title; the no-argument constructor lets Android create it.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 绑定师傅
 */
public class BindTeacherYMActivity extends PageYMActivity {
    public BindTeacherYMActivity() {
        super("绑定师傅");
    }
}
