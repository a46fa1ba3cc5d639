/*
 * Shared state for meeting notes: identity, name, creation date and time, a timestamp, status and
 * type enums, flags for attached files, images, recordings and video, and an item type plus group
 * first and last flags. Subclasses set mType in their constructors and read and write every field
 * when parceling, so the fields are protected.
 */
package com.huawei.mobilenotes.model;

/**
 * Base meeting info
 */
public class BaseMeeting {
    protected String mCreateDate;
    protected String mCreateTime;
    protected String mId;
    protected boolean mIsExistFile;
    protected boolean mIsExistImage;
    protected boolean mIsExistRecord;
    protected boolean mIsExistVideo;
    protected boolean mIsGroupFirst;
    protected boolean mIsGroupLast;
    protected MeetingStatus mStatus;
    /**
     * No getter or setter exists for the type; subclasses assign it, and parceling stores its
     * ordinal.
     */
    protected MeetingType mType;
    protected int mItemType;
    protected String mName;
    /**
     * Stored as a long, unlike the string date and time fields; nothing here keeps the three in
     * sync.
     */
    protected long mTimeStamp;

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

    public boolean isGroupFirst() {
        return mIsGroupFirst;
    }

    public boolean isGroupLast() {
        return mIsGroupLast;
    }

    public void setCreateDate(String mCreateDate) {
        this.mCreateDate = mCreateDate;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public void setExistFile(boolean mIsExistFile) {
        this.mIsExistFile = mIsExistFile;
    }

    public void setExistImage(boolean mIsExistImage) {
        this.mIsExistImage = mIsExistImage;
    }

    public void setExistRecord(boolean mIsExistRecord) {
        this.mIsExistRecord = mIsExistRecord;
    }

    public void setExistVideo(boolean mIsExistVideo) {
        this.mIsExistVideo = mIsExistVideo;
    }

    public void setGroupFirst(boolean mIsGroupFirst) {
        this.mIsGroupFirst = mIsGroupFirst;
    }

    public void setGroupLast(boolean mIsGroupLast) {
        this.mIsGroupLast = mIsGroupLast;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setItemType(int mItemType) {
        this.mItemType = mItemType;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setStatus(MeetingStatus mStatus) {
        this.mStatus = mStatus;
    }

    public void setTimeStamp(long mTimeStamp) {
        this.mTimeStamp = mTimeStamp;
    }

    /**
     * Subclasses parcel the status by ordinal, so reordering or inserting constants changes how
     * stored parcels decode; PENDING is 0, RUNNING 1 and ENDED 2.
     */
    public enum MeetingStatus{
        PENDING, RUNNING, ENDED
    }

    /**
     * Also parcelled by ordinal: LOCAL is 0 and RECORD is 1.
     */
    public enum MeetingType{
        LOCAL, RECORD
    }

}
