package com.alvevan.net.zsd.base.bean;

/**
 * wps服务是否可用
 */
public class NotifyWpsDocDLEvent {

    /**
     * True when the WPS service is available; the no-argument constructor leaves it false.
     */
    private boolean avalible;

    public NotifyWpsDocDLEvent() {
    }

    public boolean isAvalible() {
        return avalible;
    }

    public void setAvalible(boolean avalible) {
        this.avalible = avalible;
    }

    public NotifyWpsDocDLEvent(boolean avalible) {
        this.avalible = avalible;
    }
}
