/*
 * Wraps a single int, eventPlace, set in the constructor; the code defines no fixed set of values,
 * so any int is accepted.
 */
package com.jalredex.youmi.entitys;

/**
 * @description 跳转到哪儿的事件
 */
public class PermissionYMEvent {

    public int eventPlace;

    public PermissionYMEvent(int eventPlace) {
        this.eventPlace = eventPlace;
    }

    public int getEventPlace() {
        return eventPlace;
    }

    public void setEventPlace(int eventPlace) {
        this.eventPlace = eventPlace;
    }
}
