/*
 * Immutable event object that carries one int close flag, set once in the constructor and only
 * read back.
 */
package com.alvevan.net.zsd.base.bean;

/**
 * 页面广告关闭事件，flag 为关闭时的状态码（2、3、-3 等）
 */
public class PageAdCloseEventMessage {
    private final int flag;

    public PageAdCloseEventMessage(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
