/*
 * Wraps one public int, tabIndex, set by its only constructor.
 */
package com.alvevan.net.zsd.base.bean;

public class ChangeTabMessageEvent {

    public int tabIndex;

    public ChangeTabMessageEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
