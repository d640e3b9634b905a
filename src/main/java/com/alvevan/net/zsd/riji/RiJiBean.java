/*
 * Serializable holder for one diary entry: its name, its text and a millisecond time value, built
 * through the three-argument constructor and read back through the getters.
 */
package com.alvevan.net.zsd.riji;

import java.io.Serializable;

public class RiJiBean implements Serializable {
    private String fileName;
    private String content;
    /**
     * Set from System.currentTimeMillis() when an entry is built, and passed on as the rijiStamp
     * extra when the list opens that entry.
     */
    private long timeStamp;

    public RiJiBean() {
    }

    public String getContent() {
        return content;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTimeStamp(){
        return timeStamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTimeStamp(long timeStamp){
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return "RiJiBean{" +
                "fileName='" + fileName + '\'' +
                ", content='" + content + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }

    public RiJiBean(String fileName, String content, long timeStamp) {
        this.fileName = fileName;
        this.content = content;
        this.timeStamp = timeStamp;
    }

}
