/*
 * A meeting of type RECORD that adds paths for the recording, transition and summary files, a
 * duration and a display flag to the base fields. It implements Parcelable: writeToParcel writes
 * fields in a fixed order and CREATOR reads them back in that same order, so any field that is
 * added or moved must change in both places together. mHaveShow is not parceled and comes back
 * false.
 */
package com.huawei.mobilenotes.model.record;

import android.os.Parcel;
import android.os.Parcelable;

public class RecordMeeting extends BaseMeeting implements Parcelable {

    /**
     * 录音文件目录
     */
    private String mRecordPath;

    /**
     * 转写文件目录
     */
    private String mTransitionPath;

    /**
     * 摘要文件目录
     */
    private String mSummaryPath;

    /**
     * 录音本文件是否展示
     */
    private boolean mHaveShow;

    /**
     * 录音时长
     */
    private long mDuration;

    /**
     * Builds through the no-arg constructor, which presets RECORD and the record flag, then
     * overwrites both with the parceled values.
     */
    public static final Creator<RecordMeeting> CREATOR = new Creator<RecordMeeting>() {
        @Override
        public RecordMeeting createFromParcel(Parcel in) {
            RecordMeeting meeting = new RecordMeeting();

            meeting.mDuration = in.readLong();
            meeting.mRecordPath = in.readString();
            meeting.mTransitionPath = in.readString();
            meeting.mSummaryPath = in.readString();
            meeting.mId = in.readString();
            meeting.mName = in.readString();

            // -1 stands for a null enum; any other value indexes values(), so an out-of-range int
            // would throw ArrayIndexOutOfBoundsException.
            int tmpType = in.readInt();
            meeting.mType = tmpType == -1 ? null : RecordMeeting.MeetingType.values()[tmpType];

            int tmpStatus = in.readInt();
            meeting.mStatus = tmpStatus == -1 ? null : MeetingStatus.values()[tmpStatus];

            meeting.mTimeStamp = in.readLong();
            meeting.mCreateDate = in.readString();
            meeting.mCreateTime = in.readString();
            // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte
            // reads as true.
            meeting.mIsExistRecord = in.readByte() != 0;
            meeting.mIsExistImage = in.readByte() != 0;
            meeting.mIsExistFile = in.readByte() != 0;
            meeting.mIsExistVideo = in.readByte() != 0;
            meeting.mItemType = in.readInt();
            meeting.mIsGroupFirst = in.readByte() != 0;
            meeting.mIsGroupLast = in.readByte() != 0;

            return meeting;
        }

        @Override
        public RecordMeeting[] newArray(int size) {
            return new RecordMeeting[size];
        }
    };

    /**
     * Presets the type and the record-exists flag; the status, paths and timestamp stay null or 0
     * until set.
     */
    public RecordMeeting() {
        this.mType = MeetingType.RECORD;
        this.mIsExistRecord = true;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public long getDuration() {
        return mDuration;
    }

    /**
     * mHaveShow lives only in memory: writeToParcel skips it, so a copy passed through a Parcel
     * has it false.
     */
    public boolean getHaveShow() {
        return this.mHaveShow;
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

    public void setHaveShow(boolean haveShow) {
        this.mHaveShow = haveShow;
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
        // Duration and the three paths go first, then the base fields; createFromParcel mirrors
        // this order exactly.
        dest.writeLong(mDuration);
        dest.writeString(mRecordPath);
        dest.writeString(mTransitionPath);
        dest.writeString(mSummaryPath);
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeInt(mType == null ? -1 : mType.ordinal());
        dest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
        dest.writeLong(mTimeStamp);
        dest.writeString(mCreateDate);
        dest.writeString(mCreateTime);
        dest.writeByte(mIsExistRecord ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsExistImage ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsExistFile ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsExistVideo ? (byte) 1 : (byte) 0);
        dest.writeInt(mItemType);
        dest.writeByte(mIsGroupFirst ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsGroupLast ? (byte) 1 : (byte) 0);
    }
}
