/*
 * Event carrying a step count, fixed when the event is constructed.
 */
package com.jalredex.youmi.entitys;

/**
 * 设置步数的事件
 */
public class SetStepYMEvent {

    private int step;

    public SetStepYMEvent(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
