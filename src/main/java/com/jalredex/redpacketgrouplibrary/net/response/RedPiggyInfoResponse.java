/*
 * The server's answer about the piggy bank, parsed by Gson; fields missing from the JSON stay 0,
 * so status then reads as not claimable.
 */
package com.jalredex.redpacketgrouplibrary.net.response;

/**
 * 存钱罐：count_down 为距可领取的秒数，status 1 为可领取
 */
public class RedPiggyInfoResponse {
    private int ret_code;
    private long count_down;
    private int status;
    private int profit;

    public int getRet_code() {
        return ret_code;
    }

    public long getCount_down() {
        return count_down;
    }

    public int getStatus() {
        return status;
    }

    public int getProfit() {
        return profit;
    }
}
