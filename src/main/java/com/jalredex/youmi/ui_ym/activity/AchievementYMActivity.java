/*
 * PageYMActivity with a fixed title; the no-argument constructor lets Android create it.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 勋章
 */
public class AchievementYMActivity extends PageYMActivity {
    public AchievementYMActivity() {
        super("勋章");
    }
}
