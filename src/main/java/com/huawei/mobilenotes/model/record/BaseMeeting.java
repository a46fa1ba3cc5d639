/*
 * Shared base for meeting records: identity, title, type, status, creation time, flags for which
 * kinds of content exist, and the fields a grouped list uses to mark an item's place in its group.
 * Subclasses read and write the protected fields directly when they rebuild themselves from a
 * Parcel. Those parcels store the two enums by ordinal, so the order of their constants is part of
 * the stored form. compareTo orders meetings by timestamp, newest first.
 */
package com.huawei.mobilenotes.model.record;

@SuppressWarnings("unused")
public class BaseMeeting implements Comparable<BaseMeeting> {

    /**
     * 会议类型
     */
    public enum MeetingType {
        /**
         * 本地会议
         */
        LOCAL,
        /**
         * 录音会议
         */
        RECORD
    }

    /**
     * 会议状态
     */
    public enum MeetingStatus {
        /**
         * RecordMeeting and SummaryMeeting parcel a status as its ordinal and read it back through
         * values(), so PENDING, RUNNING and ENDED must keep this order; for example, ENDED travels
         * as 2.
         */
        PENDING,
        RUNNING,
        ENDED
    }

    /**
     * 会议类别 录音 本地
     */
    protected MeetingType mType;

    /**
     * 会议ID
     */
    protected String mId;

    /**
     * 会议标题
     */
    protected String mName;

    /**
     * 会议状态
     */
    protected MeetingStatus mStatus;

    /**
     * 时间戳
     */
    protected long mTimeStamp;

    /**
     * 创建日期
     */
    protected String mCreateDate;

    /**
     * 创建时间
     */
    protected String mCreateTime;

    /**
     * 本会议是否存在音频
     */
    protected boolean mIsExistRecord;

    /**
     * 本会议是否存在影像
     */
    protected boolean mIsExistImage;

    /**
     * 本会议是否存在文档
     */
    protected boolean mIsExistFile;

    /**
     * 本会议是否存在录屏
     */
    protected boolean mIsExistVideo;

    /**
     * 列表项类型 按时间分组显示
     */
    protected int mItemType;

    /**
     * 是否是组的第一项
     */
    protected boolean mIsGroupFirst;

    /**
     * 是否是组的最后一项
     */
    protected boolean mIsGroupLast;

    /**
     * Sorts in descending timestamp order: with this at 200 and o at 100, o is smaller, so -1 puts
     * this first. Equal timestamps give 0, and a null o throws NullPointerException.
     */
    @Override
    public int compareTo(BaseMeeting o) {
        if (o.getTimeStamp() < this.getTimeStamp()) {
            return -1;
        } else if (o.getTimeStamp() == this.getTimeStamp()) {
            return 0;
        } else {
            return 1;
        }
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getId() {
        return mId;
    }

    public int getItemType() {
        return mItemType;
    }

    public String getName() {
        return mName;
    }

    public MeetingStatus getStatus() {
        return mStatus;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public boolean isExistFile() {
        return mIsExistFile;
    }

    public boolean isExistImage() {
        return mIsExistImage;
    }

    public boolean isExistRecord() {
        return mIsExistRecord;
    }

    public boolean isExistVideo() {
        return mIsExistVideo;
    }

    /**
     * The group-first and group-last flags are only stored here. Nothing in this class derives
     * them from the timestamp or dates, so callers set them when building the list.
     */
    public boolean isGroupFirst() {
        return mIsGroupFirst;
    }

    public boolean isGroupLast() {
        return mIsGroupLast;
    }

    public void setCreateDate(String createDate) {
        mCreateDate = createDate;
    }

    public void setCreateTime(String createTime) {
        mCreateTime = createTime;
    }

    public void setExistFile(boolean existFile) {
        mIsExistFile = existFile;
    }

    public void setExistImage(boolean existImage) {
        mIsExistImage = existImage;
    }

    public void setExistRecord(boolean existRecord) {
        mIsExistRecord = existRecord;
    }

    public void setExistVideo(boolean existVideo) {
        mIsExistVideo = existVideo;
    }

    public void setGroupFirst(boolean groupFirst) {
        mIsGroupFirst = groupFirst;
    }

    public void setGroupLast(boolean groupLast) {
        mIsGroupLast = groupLast;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setStatus(MeetingStatus status) {
        mStatus = status;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
    }
}
