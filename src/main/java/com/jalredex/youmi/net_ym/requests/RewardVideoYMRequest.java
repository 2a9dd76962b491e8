/*
 * Reward video request carrying only an ad position, with no common parameters.
 */
package com.jalredex.youmi.net_ym.requests;

/**
 * 激励视频请求
 */
public class RewardVideoYMRequest {

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }
}
