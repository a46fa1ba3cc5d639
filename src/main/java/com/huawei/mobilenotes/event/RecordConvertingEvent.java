/*
 * Carries three flags fixed at construction.
 */
package com.huawei.mobilenotes.event;

public class RecordConvertingEvent {
    private boolean mIsConverting;
    private boolean mHasConvert;
    private boolean mIsWaiting;
    /**
     * Arguments come in the order waiting, converting, has-convert, which is not the field order.
     * getHaveConvert returns the has-convert flag.
     */
    public RecordConvertingEvent(boolean isWaiting,boolean isConverting, boolean hasConvert) {
        mIsWaiting = isWaiting;
        mIsConverting = isConverting;
        mHasConvert = hasConvert;
    }

    public boolean getConverting() {
        return mIsConverting;
    }

    public boolean getHaveConvert() {
        return mHasConvert;
    }

    public boolean getWaiting() {
        return mIsWaiting;
    }
}
