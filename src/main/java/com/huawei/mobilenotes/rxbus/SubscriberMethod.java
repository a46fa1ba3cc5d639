/*
 * Describes one subscriber method as the index records it: the name and single event parameter
 * type used to look it up by reflection. It also holds the thread mode and sticky flag that the
 * Subscribe annotation supplies on the reflection path.
 */
package com.huawei.mobilenotes.rxbus;

public class SubscriberMethod {
    /**
     * 订阅方法名
     */
    private String name;

    /**
     * 事件类型
     */
    private Class<?> eventType;

    /**
     * 线程模式
     */
    private ThreadMode threadMode;

    /**
     * 是否黏性
     */
    private boolean sticky;

    public SubscriberMethod(String name, Class<?> eventType, ThreadMode threadMode, boolean sticky) {
        this.name = name;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.sticky = sticky;
    }

    public String getName() {
        return name;
    }

    public Class<?> getEventType() {
        return eventType;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public boolean isSticky() {
        return sticky;
    }
}
