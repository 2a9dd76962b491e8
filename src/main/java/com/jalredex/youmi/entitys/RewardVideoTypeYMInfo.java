/*
 * Serializable pair of a doubled profit amount and its signature string; they stay 0 and null
 * until the setters or the public fields are assigned.
 */
package com.jalredex.youmi.entitys;

import java.io.Serializable;

public class RewardVideoTypeYMInfo implements Serializable {

    public int doubleProfit;
    public String doubleSign;

    public int getDoubleProfit() {
        return doubleProfit;
    }

    public String getDoubleSign() {
        return doubleSign;
    }

    public void setDoubleProfit(int doubleProfit) {
        this.doubleProfit = doubleProfit;
    }

    public void setDoubleSign(String doubleSign) {
        this.doubleSign = doubleSign;
    }
}
