/*
 * Holds one editable item: an integer start time and end time, a content string and an index, with
 * plain getters and setters and no check that the start comes before the end.
 */
package com.huawei.mobilenotes.model.record;

public class RecordEditItemBean {

    private int startTime;

    private int endTime;

    private String content;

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
