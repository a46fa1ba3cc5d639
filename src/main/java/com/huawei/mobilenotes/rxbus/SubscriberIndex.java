/*
 * Maps a subscriber class to its precomputed methods; a null result makes RxBus scan that class by
 * reflection.
 */
package com.huawei.mobilenotes.rxbus;

public interface SubscriberIndex {
    SubscriberInfo findSubscriberInfo(Class<?> subscriberClass);
}
