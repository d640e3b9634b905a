/*
 * Holds one boolean, set by the only constructor and changeable through the setter, marking
 * whether the splash-ad case applies.
 */
package com.alvevan.net.zsd.base.bean;

public class GameAdOrExerciseEventMessage {

    /**
     * 是否为开屏广告处理
     */
    private boolean isSplash;

    public boolean isSplash() {
        return isSplash;
    }

    public void setSplash(boolean splash) {
        isSplash = splash;
    }

    public GameAdOrExerciseEventMessage(boolean isSplash) {
        this.isSplash = isSplash;
    }
}
