/*
 * Generic request envelope: each envelope creates its own fresh incb, and data holds the caller's
 * payload, serialised next to it.
 */
package com.jalredex.youmi.net_ym.requests;

/**
 * 请求体：公共部分 incb 加业务数据 data
 */
public class CommonRequestData<T> {
    private BaseRequestYMData incb = new BaseRequestYMData();
    /**
     * Stays null until setData is called.
     */
    private T data;

    public BaseRequestYMData getIncb() {
        return incb;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
