/*
 * Serializable pair of title and HTML content with getters only. Gson fills the fields by
 * reflection when CacheManager parses the asset JSON.
 */
package com.alvevan.net.zsd.gushi;

import java.io.Serializable;

/**
 * 一篇故事：标题与 HTML 正文（assets/gushi/*.json 中 beans 数组的一项）
 */
public class GuShiDetailBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
