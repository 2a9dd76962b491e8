/*
 * Event carrying the index of the main screen tab to switch to, fixed at construction.
 */
package com.jalredex.youmi.entitys;

/**
 * 跳转到主页tab的事件
 */
public class MainFragmentsToYMEvent {

    private int position;

    public MainFragmentsToYMEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
