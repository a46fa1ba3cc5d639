/*
 * Pairs one subscriber class with the methods the index declares for it. RxBus resolves each entry
 * on exactly this class with getDeclaredMethod, so a listed method must be declared directly on
 * it.
 */
package com.huawei.mobilenotes.rxbus;

public class SubscriberInfo {
    /**
     * 订阅者类
     */
    private Class subscriberClass;

    /**
     * 订阅方法集合
     */
    private SubscriberMethod[] subscriberMethods;

    public SubscriberInfo(Class subscriberClass, SubscriberMethod[] subscriberMethods) {
        this.subscriberClass = subscriberClass;
        this.subscriberMethods = subscriberMethods;
    }

    public Class getSubscriberClass() {
        return subscriberClass;
    }

    public SubscriberMethod[] getSubscriberMethods() {
        return subscriberMethods;
    }
}
