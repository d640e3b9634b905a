package com.alvevan.net.zsd.base.bean;

/**
 * 时长积分更新的事件消息
 */
public class TimeJifenUpdateMessageEvent {
}
