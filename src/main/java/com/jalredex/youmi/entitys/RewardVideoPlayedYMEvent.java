/*
 * Event raised when a reward video finishes, carrying its type and, for doubling, the signature,
 * amount and claim record id. The constructors fill either all four fields or only the type.
 */
package com.jalredex.youmi.entitys;

/**
 * 视频播放完毕通知
 */

public class RewardVideoPlayedYMEvent {
    /**
     * 激励视频类型
     */
    public int type;

    /**
     * 翻倍签名
     */
    public String sign;

    /**
     * 翻倍金额
     */
    public int profit;

    /**
     * 领取记录
     */
    public long relationid;

    /**
     * Full form used when the event must carry a doubling payload; values are stored unchecked.
     */
    public RewardVideoPlayedYMEvent(int type, String sign, int profit, long relationid) {
        this.type = type;
        this.sign = sign;
        this.profit = profit;
        this.relationid = relationid;
    }

    public int getProfit() {
        return profit;
    }

    public long getRelationid() {
        return relationid;
    }

    public String getSign() {
        return sign;
    }

    public int getType() {
        return type;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public void setRelationid(long relationid) {
        this.relationid = relationid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets only type; sign stays null and profit and relationid stay 0, so a subscriber must not
     * assume a doubling payload is present.
     */
    public RewardVideoPlayedYMEvent(int type) {
        this.type = type;
    }
}
