/*
 * A meeting of type LOCAL that adds a summary path and a duration to the base fields and can be
 * passed through a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order. That order starts with duration and summary path, so it differs from RecordMeeting's
 * order.
 */
package com.huawei.mobilenotes.model.record;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryMeeting extends BaseMeeting implements Parcelable {

    /**
     * 摘要文件目录
     */
    private String mSummaryPath;

    /**
     * 录音时长
     */
    private long mDuration;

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

    /**
     * Reads exactly what writeToParcel wrote, in the same order. The type comes from the parcel
     * instead of being preset to LOCAL, and -1 decodes to a null enum.
     */
    protected SummaryMeeting(Parcel in) {
        mDuration = in.readLong();
        mSummaryPath = in.readString();
        mId = in.readString();
        mName = in.readString();
        int tmpType = in.readInt();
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

    /**
     * Sets only the type; unlike RecordMeeting, all four existing-content flags start false.
     */
    public SummaryMeeting() {
        this.mType = MeetingType.LOCAL;
    }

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
        // Booleans are written as 1 or 0 bytes and enums as ordinals, or -1 for null, matching the
        // reads in the Parcel constructor.
        dest.writeLong(mDuration);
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
