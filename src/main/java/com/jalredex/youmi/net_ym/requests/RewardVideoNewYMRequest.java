/*
 * Reward request that adds a type, a pass-through parameter and a data string to the common
 * parameters. All three are Strings and stay null until set.
 */
package com.jalredex.youmi.net_ym.requests;

/**
 * 需要签名的奖励请求
 */
public class RewardVideoNewYMRequest extends BaseRequest {

    private String ctype;
    private String transmit_param;
    private String data;

    public String getCtype() {
        return ctype;
    }

    public String getData() {
        return data;
    }

    public String getTransmit_param() {
        return transmit_param;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTransmit_param(String transmit_param) {
        this.transmit_param = transmit_param;
    }
}
