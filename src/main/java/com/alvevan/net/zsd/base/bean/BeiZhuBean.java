/*
 * Serializable record of a note: a file name, an item type, the note text and a timestamp. It is
 * filled either by the four-argument constructor or by the empty constructor followed by the
 * setters. Two public static ints, neither final, start at 1 and 0 as item type values.
 */
package com.alvevan.net.zsd.base.bean;

import java.io.Serializable;

public class BeiZhuBean implements Serializable {

    public static int ITEM_TITLE_TYPE = 1;

    /**
     * No initializer, so it starts at the int default 0, which keeps it apart from the title value
     * 1.
     */
    public static int ITEM_CONTENT_TYPE;

    /**
     * 备注标签主属性
     */
    private String fileName;

    /**
     * 标签类型
     */
    private int itemType;

    /**
     * 备注内容
     */
    private String beizhuContent;

    /**
     * 备注时间戳
     */
    private long timeStamp;

    /**
     * 构造方法
     */
    public BeiZhuBean() {

    }

    public String getBeizhuContent() {
        return beizhuContent;
    }

    public String getFileName() {
        return fileName;
    }

    public int getItemType() {
        return itemType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setBeizhuContent(String beizhuContent) {
        this.beizhuContent = beizhuContent;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // For logging; null strings print as the word null.
        return "BeiZhuBean{" +
                "fileName='" + fileName + '\'' +
                ", itemType=" + itemType +
                ", beizhuContent='" + beizhuContent + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }

    public BeiZhuBean(String fileName, int itemType, String beizhuContent, long timeStamp) {
        this.fileName = fileName;
        this.itemType = itemType;
        this.beizhuContent = beizhuContent;
        this.timeStamp = timeStamp;
    }
}
