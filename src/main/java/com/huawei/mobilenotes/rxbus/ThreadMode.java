package com.huawei.mobilenotes.rxbus;

/**
 * 线程模式
 */
public enum ThreadMode {

    /**
     * 当前线程
     */
    CURRENT,

    /**
     * 新开线程
     */
    NEW,

    /**
     * 执行IO任务的线程
     */
    IO,

    /**
     * 主线程
     */
    MAIN;
}
