/*
 * Meeting note for a summary that adds a duration and a summary path to BaseMeeting and supports
 * Parcel. The no-arg constructor marks it LOCAL. The Parcel constructor, used by CREATOR, reads
 * the fields in the order writeToParcel writes them.
 */
package com.huawei.mobilenotes.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 纪要笔记
 */
public class SummaryMeeting extends BaseMeeting implements Parcelable {
    private long mDuration;
    private String mSummaryPath;


    /**
     * Unlike RecordMeeting, this leaves mIsExistRecord false; only the type is set.
     */
    public SummaryMeeting() {
        this.mType = MeetingType.LOCAL;
    }

    /**
     * The field order must match writeToParcel exactly: duration, summary path, id, name, type,
     * status, timestamp, date, time, four existence flags, item type, then the two group flags. A
     * new field must go in at the same position in both.
     */
    protected SummaryMeeting(Parcel in) {
        mDuration = in.readLong();
        mSummaryPath = in.readString();
        mId = in.readString();
        mName = in.readString();
        int tmpType = in.readInt();
        // A value of -1 restores a null type; any other value indexes MeetingType, so 0 gives
        // LOCAL.
        mType = tmpType == -1 ? null : MeetingType.values()[tmpType];
        int tmpStatus = in.readInt();
        mStatus = tmpStatus == -1 ? null : MeetingStatus.values()[tmpStatus];
        mTimeStamp = in.readLong();
        mCreateDate = in.readString();
        mCreateTime = in.readString();
        mIsExistRecord = in.readByte() != 0;
        mIsExistImage = in.readByte() != 0;
        mIsExistFile = in.readByte() != 0;
        mIsExistVideo = in.readByte() != 0;
        mItemType = in.readInt();
        mIsGroupFirst = in.readByte() != 0;
        mIsGroupLast = in.readByte() != 0;
    }

    public static final Creator<SummaryMeeting> CREATOR = new Creator<SummaryMeeting>() {
        @Override
        public SummaryMeeting createFromParcel(Parcel in) {
            return new SummaryMeeting(in);
        }

        @Override
        public SummaryMeeting[] newArray(int size) {
            return new SummaryMeeting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getSummaryPath() {
        return mSummaryPath;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setSummaryPath(String summaryPath) {
        mSummaryPath = summaryPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mDuration);
        dest.writeString(this.mSummaryPath);
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        // Null enums are written as -1 and others as ordinals, matching the reads in the Parcel
        // constructor.
        dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
        dest.writeInt(this.mStatus == null ? -1 : this.mStatus.ordinal());
        dest.writeLong(this.mTimeStamp);
        dest.writeString(this.mCreateDate);
        dest.writeString(this.mCreateTime);
        // Each flag takes one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (this.mIsExistRecord ? 1 : 0));
        dest.writeByte((byte) (this.mIsExistImage ? 1 : 0));
        dest.writeByte((byte) (this.mIsExistFile ? 1 : 0));
        dest.writeByte((byte) (this.mIsExistVideo ? 1 : 0));
        dest.writeInt(this.mItemType);
        dest.writeByte((byte) (this.mIsGroupFirst ? 1 : 0));
        dest.writeByte((byte) (this.mIsGroupLast ? 1 : 0));
    }

}
