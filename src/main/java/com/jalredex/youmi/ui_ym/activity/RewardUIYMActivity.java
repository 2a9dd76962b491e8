package com.jalredex.youmi.ui_ym.activity;

/**
 * 领取奖励
 */
public class RewardUIYMActivity extends PageYMActivity {
    public RewardUIYMActivity() {
        super("领取奖励");
    }
}
