/*
 * Splash ad request carrying only the ad position, with no common parameters.
 */
package com.jalredex.youmi.net_ym.requests;

/**
 * 开屏广告请求
 */
public class SplashADYMRequest {

    private int position;

    public void setPosition(int position) {
        this.position = position;
    }
}
