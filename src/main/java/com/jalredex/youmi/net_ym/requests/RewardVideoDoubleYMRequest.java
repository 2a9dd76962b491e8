/*
 * Request body for doubling a reward: gold, sign, relation id, ad position and spbid. Unlike most
 * requests here it does not extend BaseRequest, so it carries no common parameters of its own.
 */
package com.jalredex.youmi.net_ym.requests;

/**
 * 激励视频翻倍奖励请求
 */
public class RewardVideoDoubleYMRequest {

    private int gold;
    private String sign;
    private int relationid;
    private int position;
    private String spbid;

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRelationid(int relationid) {
        this.relationid = relationid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSpbid(String spbid) {
        this.spbid = spbid;
    }
}
