/*
 * Meeting note for a recording: adds a duration and paths for the record, transition and summary
 * files to BaseMeeting, and makes the whole object Parcelable. The constructor marks it as RECORD
 * type with a recording present. writeToParcel and CREATOR must write and read the same fields in
 * the same order; the reader builds through the no-arg constructor and then overwrites every
 * field, type included.
 */
package com.huawei.mobilenotes.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录音笔记
 */
public class RecordMeeting extends BaseMeeting implements Parcelable {
    private long mDuration;
    private String mRecordPath;
    private String mSummaryPath;
    private String mTransitionPath;

    public RecordMeeting() {
        this.mType = MeetingType.RECORD;
        this.mIsExistRecord = true;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: duration, record,
     * transition and summary paths, id, name, type, status, timestamp, date, time, four existence
     * flags, item type, then the two group flags.
     */
    public static final Creator<RecordMeeting> CREATOR = new Creator<RecordMeeting>() {
        @Override
        public RecordMeeting createFromParcel(Parcel in) {
            RecordMeeting content = new RecordMeeting();
            content.mDuration = in.readLong();
            content.mRecordPath = in.readString();
            content.mTransitionPath = in.readString();
            content.mSummaryPath = in.readString();
            content.mId = in.readString();
            content.mName = in.readString();
            int tmpType = in.readInt();
            // A value of -1 stands for a null enum; any other value is an ordinal, so 1 gives
            // RECORD. An ordinal outside the enum throws ArrayIndexOutOfBoundsException.
            content.mType = tmpType == -1 ? null : MeetingType.values()[tmpType];
            int tmpStatus = in.readInt();
            content.mStatus = tmpStatus == -1 ? null : MeetingStatus.values()[tmpStatus];
            content.mTimeStamp = in.readLong();
            content.mCreateDate = in.readString();
            content.mCreateTime = in.readString();
            // Each boolean travels as one byte, and any non-zero byte reads as true.
            content.mIsExistRecord = in.readByte() != 0;
            content.mIsExistImage = in.readByte() != 0;
            content.mIsExistFile = in.readByte() != 0;
            content.mIsExistVideo = in.readByte() != 0;
            content.mItemType = in.readInt();
            content.mIsGroupFirst = in.readByte() != 0;
            content.mIsGroupLast = in.readByte() != 0;
            return content;
        }

        @Override
        public RecordMeeting[] newArray(int size) {
            return new RecordMeeting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getRecordPath() {
        return mRecordPath;
    }

    public String getSummaryPath() {
        return mSummaryPath;
    }

    public String getTransitionPath() {
        return mTransitionPath;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setRecordPath(String recordPath) {
        mRecordPath = recordPath;
    }

    public void setSummaryPath(String summaryPath) {
        mSummaryPath = summaryPath;
    }

    public void setTransitionPath(String transitionPath) {
        mTransitionPath = transitionPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mDuration);
        dest.writeString(this.mRecordPath);
        // The transition path is written before the summary path, the reverse of the field
        // declaration order, and the reader relies on this order.
        dest.writeString(this.mTransitionPath);
        dest.writeString(this.mSummaryPath);
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        // Writes -1 for a null type so the reader can restore null; the enum order must stay fixed
        // for the ordinals to match.
        dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
        dest.writeInt(this.mStatus == null ? -1 : this.mStatus.ordinal());
        dest.writeLong(this.mTimeStamp);
        dest.writeString(this.mCreateDate);
        dest.writeString(this.mCreateTime);
        dest.writeByte((byte) (this.mIsExistRecord ? 1 : 0));
        dest.writeByte((byte) (this.mIsExistImage ? 1 : 0));
        dest.writeByte((byte) (this.mIsExistFile ? 1 : 0));
        dest.writeByte((byte) (this.mIsExistVideo ? 1 : 0));
        dest.writeInt(this.mItemType);
        dest.writeByte((byte) (this.mIsGroupFirst ? 1 : 0));
        dest.writeByte((byte) (this.mIsGroupLast ? 1 : 0));
    }
}
