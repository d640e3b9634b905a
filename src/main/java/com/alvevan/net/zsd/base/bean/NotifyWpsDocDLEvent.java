/*
 * Holds one boolean for whether the service is available; the empty constructor leaves it false,
 * and the other sets it directly.
 */
package com.alvevan.net.zsd.base.bean;

/**
 * wps服务是否可用
 */
public class NotifyWpsDocDLEvent {

    private boolean available;

    public NotifyWpsDocDLEvent() {
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public NotifyWpsDocDLEvent(boolean available) {
        this.available = available;
    }
}
