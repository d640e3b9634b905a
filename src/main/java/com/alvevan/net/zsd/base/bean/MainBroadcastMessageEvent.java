/*
 * Bundles the text to scroll in the main banner, a link to open and whether the item may be
 * clicked. Fields come from the three-argument constructor, or from the setters after the empty
 * constructor. Until they are set, the strings stay null and clickable stays false.
 */
package com.alvevan.net.zsd.base.bean;

public class MainBroadcastMessageEvent {

    /**
     * 要在主框架公告条滚动的内容
     */
    private String content;

    /**
     * 要访问的业务链接
     */
    private String apkUrl;

    /**
     * 是否可以点击
     */
    private boolean clickable;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getContent() {
        return content;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MainBroadcastMessageEvent(String content, String apkUrl, boolean clickable) {
        this.content = content;
        this.apkUrl = apkUrl;
        this.clickable = clickable;
    }

    public MainBroadcastMessageEvent() {
    }
}
