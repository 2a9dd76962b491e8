/*
 * PageYMActivity with a fixed title; the no-argument constructor lets Android create it.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 我的勋章
 */
public class AchievementMyGotYMActivity extends PageYMActivity {
    public AchievementMyGotYMActivity() {
        super("我的勋章");
    }
}
