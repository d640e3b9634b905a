/*
 * Holds one boolean marking whether the reward is shown in the VIP case; the no-argument
 * constructor leaves it false.
 */
package com.alvevan.net.zsd.base.bean;

public class NotifyShowRewardEvent {

    /**
     * 是否为vip展示
     */
    private boolean useInVip;

    public boolean isUseInVip() {
        return useInVip;
    }

    public void setUseInVip(boolean useInVip) {
        this.useInVip = useInVip;
    }

    public NotifyShowRewardEvent(boolean useInVip) {
        this.useInVip = useInVip;
    }

    public NotifyShowRewardEvent() {
    }
}
