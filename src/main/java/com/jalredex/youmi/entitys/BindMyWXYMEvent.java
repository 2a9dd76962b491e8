/*
 * Carries the outcome of a bind attempt as a boolean bindState and a msg string; the constructor
 * sets both, though public fields and setters still allow later changes.
 */
package com.jalredex.youmi.entitys;

public class BindMyWXYMEvent {

    public boolean bindState;
    public String msg;

    public BindMyWXYMEvent(boolean bindState, String msg) {
        this.bindState = bindState;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isBindState() {
        return bindState;
    }

    public void setBindState(boolean bindState) {
        this.bindState = bindState;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
