/*
 * Medal exchange request: the common parameters plus a medal id, type and name, each set by the
 * caller; anything unset keeps 0 or null.
 */
package com.jalredex.youmi.net_ym.requests;

/**
 * 兑换勋章请求
 */
public class ExchangeAchievementSHYMRequest extends BaseRequest {

    private int id;
    private int medaltype;
    private String medalname;

    public void setId(int id) {
        this.id = id;
    }

    public void setMedalname(String medalname) {
        this.medalname = medalname;
    }

    public void setMedaltype(int medaltype) {
        this.medaltype = medaltype;
    }
}
