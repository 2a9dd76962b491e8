/*
 * PageYMActivity with a fixed title; the no-argument constructor lets Android create it.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 勋章兑换
 */
public class AchievementSHYMActivity extends PageYMActivity {
    public AchievementSHYMActivity() {
        super("勋章兑换");
    }
}
