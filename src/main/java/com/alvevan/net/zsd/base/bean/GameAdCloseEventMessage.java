/*
 * Holds one boolean, given to the only constructor and changeable through the setter, that records
 * whether the ad was watched in full.
 */
package com.alvevan.net.zsd.base.bean;

public class GameAdCloseEventMessage {

    /**
     * 这里外面传入的是是否有观看完整状态
     */
    private boolean isAdComplete;

    public boolean isAdComplete() {
        return isAdComplete;
    }

    public void setAdComplete(boolean adComplete) {
        isAdComplete = adComplete;
    }

    public GameAdCloseEventMessage(boolean isAdComplete) {
        this.isAdComplete = isAdComplete;
    }
}
