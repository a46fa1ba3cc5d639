/*
 * Packages an exception with the subscriber object, method name, parameter and rxbus ThreadMode it
 * is tied to. All five are set by the constructor and only read afterwards.
 */
package com.huawei.mobilenotes.event;

import com.huawei.mobilenotes.rxbus.ThreadMode;

public class SubscriberExceptionEvent {

    private Object mSubscriber;

    private String mMethodName;

    private Object mParameter;

    private ThreadMode mThreadMode;

    private Exception mException;

    /**
     * The subscriber and parameter are kept as plain Object references, and the constructor's
     * thread argument is stored as mThreadMode.
     */
    public SubscriberExceptionEvent(Object subscriber, String methodName,
            Object parameter, ThreadMode thread, Exception exception) {
        mSubscriber = subscriber;
        mMethodName = methodName;
        mParameter = parameter;
        mThreadMode = thread;
        mException = exception;
    }

    public Exception getException() {
        return mException;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public Object getParameter() {
        return mParameter;
    }

    public Object getSubscriber() {
        return mSubscriber;
    }

    public ThreadMode getThreadMode() {
        return mThreadMode;
    }
}
