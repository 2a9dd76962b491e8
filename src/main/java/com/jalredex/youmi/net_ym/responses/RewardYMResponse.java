/*
 * Reward response with an int return code, profit, double flag, tips and title. Every field has a
 * setter, so code can build one locally, but only ret_code, isdouble and tips have getters.
 */
package com.jalredex.youmi.net_ym.responses;

/**
 * 奖励返回
 */
public class RewardYMResponse {

    private int ret_code;
    private int profit;
    private int isdouble;
    private String tips;
    private String title;

    public int getIsdouble() {
        return isdouble;
    }

    public int getRet_code() {
        return ret_code;
    }

    public String getTips() {
        return tips;
    }

    public void setIsdouble(int isdouble) {
        this.isdouble = isdouble;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
