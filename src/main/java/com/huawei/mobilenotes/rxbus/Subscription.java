/*
 * Binds one subscriber object to one reflected handler method and its sticky flag. RxBus creates
 * one per subscriber method and calls invokeSubscriber for each event delivered to that
 * subscription.
 */
package com.huawei.mobilenotes.rxbus;

import java.lang.reflect.Method;

/**
 * 订阅
 */
public class Subscription {

    /**
     * 订阅目标
     */
    private Object subscriber;

    /**
     * 订阅方法
     */
    private Method method;

    /**
     * 是否黏性
     */
    private boolean sticky;

    public Subscription(Object subscriber, Method method, boolean sticky) {
        this.subscriber = subscriber;
        this.method = method;
        this.sticky = sticky;
    }

    /**
     * 调用订阅方法
     * @param event 事件
     * @return 异常信息
     */
    public Exception invokeSubscriber(Object event) {
        // Any failure is returned instead of thrown, so the RxJava stream never sees it. This
        // covers a handler that throws (wrapped in InvocationTargetException) and an argument
        // mismatch. A null return means the call succeeded.
        try {
            method.invoke(subscriber, event);
        } catch (Exception e) {
            e.printStackTrace();
            return e;
        }
        return null;
    }

    public Object getSubscriber() {
        return subscriber;
    }

    public Method getMethod() {
        return method;
    }

    public boolean isSticky() {
        return sticky;
    }
}
