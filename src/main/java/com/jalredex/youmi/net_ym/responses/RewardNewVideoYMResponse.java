/*
 * Response to the signed reward request: an int return code and a tips message.
 */
package com.jalredex.youmi.net_ym.responses;

/**
 * 需要签名的奖励返回
 */
public class RewardNewVideoYMResponse {

    private int ret_code;
    private String tips;

    public int getRet_code() {
        return ret_code;
    }

    public String getTips() {
        return tips;
    }
}
