/*
 * Reward screen: reads a RewardUIYMInfo from the intent, shows its title and description, plays a
 * sound when the info asks for one, and closes when the receive button is tapped.
 */
package com.jalredex.youmi.ui_ym.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalredex.youmi.R;
import com.jalredex.youmi.base.BaseActivity;
import com.jalredex.youmi.entitys.RewardUIYMInfo;

/**
 * 领取奖励：显示 Navigator.openRewardUI 传来的奖励信息，带音效时播放音效
 */
public class RewardUIYMActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_ui_ym);
        // The intent must carry a bundle extra named reward_dialog_bundle that holds RewardUIInfo;
        // without either one, this line throws and the screen does not open.
        RewardUIYMInfo info = (RewardUIYMInfo) getIntent().getBundleExtra("reward_dialog_bundle").getSerializable("RewardUIInfo");
        ((TextView) findViewById(R.id.tv_reward_title)).setText(info.getRewardTitle());
        ((TextView) findViewById(R.id.tv_reward_des)).setText(info.getRewardDes());
        findViewById(R.id.tv_reward_receive).setOnClickListener(this);
        if (info.isRewardSound()) {
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.diaoluo_da_ym);
            // MediaPlayer.create returns null when the resource cannot be prepared, so start is
            // skipped instead of failing.
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reward_receive) {
            finish();
        }
    }
}
