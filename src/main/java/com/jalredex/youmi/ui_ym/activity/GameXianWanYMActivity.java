/*
 * PageYMActivity with a fixed title; the no-argument constructor lets Android create it.
 */
package com.jalredex.youmi.ui_ym.activity;

/**
 * 游戏
 */
public class GameXianWanYMActivity extends PageYMActivity {
    public GameXianWanYMActivity() {
        super("游戏");
    }
}
