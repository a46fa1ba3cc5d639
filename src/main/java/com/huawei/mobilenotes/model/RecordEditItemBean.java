/*
 * Holds one editable piece of record text with its start and end times and a position index, as
 * plain fields with no checks between them.
 */
package com.huawei.mobilenotes.model;

public class RecordEditItemBean {
    /**文字信息*/
    private String content;
    /**起始时间*/
    private int startTime;
    /**结束时间*/
    private int endTime;
    /**位置索引*/
    private int mIndex;

    public String getContent() {
        return content;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Accepts any value; nothing ensures it is not earlier than startTime.
     */
    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
