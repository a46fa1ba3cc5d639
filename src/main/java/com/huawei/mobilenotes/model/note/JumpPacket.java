/*
 * Carries a set of navigation flags, a share text and a note id between components as a
 * Parcelable. Values are fixed by the twelve-argument constructor, since there are no setters; the
 * no-argument constructor leaves every flag false and both strings null. writeToParcel and the
 * Parcel constructor must agree on one order, which follows the field declarations but not the
 * constructor's argument order.
 */
package com.huawei.mobilenotes.model.note;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳转描述信息.
 */
public class JumpPacket implements Parcelable {
    /**
     * createFromParcel rebuilds an instance through the protected Parcel constructor.
     */
    public static final Creator<JumpPacket> CREATOR = new Creator<JumpPacket>() {
        @Override
        public JumpPacket createFromParcel(Parcel source) {
            return new JumpPacket(source);
        }

        @Override
        public JumpPacket[] newArray(int size) {
            return new JumpPacket[size];
        }
    };

    private boolean mIsJumpLogin;

    private boolean mIsSwitchNote;

    private boolean mIsSwitchMeeting;

    private boolean mIsSwitchMy;

    private boolean mIsNewNote;

    private boolean mIsOpenRecognize;

    private boolean mIsOpenCamera;

    private String mShareText;

    private boolean mIsNoteSearch;

    private boolean mIsNoteDetail;

    private boolean mIsNewRecord;

    private String mNoteId;

    public JumpPacket() {
    }

    /**
     * Here noteId comes before isNewRecord, unlike the field and Parcel order; swapping the many
     * adjacent boolean arguments at a call site still compiles, so callers must keep this exact
     * order.
     */
    public JumpPacket(boolean isJumpLogin, boolean isSwitchNote, boolean isSwitchMeeting, boolean isSwitchMy,
        boolean isNewNote, boolean isOpenRecognize, boolean isOpenCamera, String shareText, boolean isNoteSearch,
        boolean isNoteDetail, String noteId, boolean isNewRecord) {
        mIsJumpLogin = isJumpLogin;
        mIsSwitchNote = isSwitchNote;
        mIsSwitchMeeting = isSwitchMeeting;
        mIsSwitchMy = isSwitchMy;
        mIsNewNote = isNewNote;
        mIsOpenRecognize = isOpenRecognize;
        mIsOpenCamera = isOpenCamera;
        mShareText = shareText;
        mIsNoteSearch = isNoteSearch;
        mIsNoteDetail = isNoteDetail;
        mNoteId = noteId;
        mIsNewRecord = isNewRecord;
    }

    /**
     * Each flag is one byte and any nonzero byte reads as true, matching the 1 or 0 that
     * writeToParcel emits; the two strings sit at positions eight and twelve of the twelve-value
     * sequence.
     */
    protected JumpPacket(Parcel in) {
        mIsJumpLogin = in.readByte() != 0;
        mIsSwitchNote = in.readByte() != 0;
        mIsSwitchMeeting = in.readByte() != 0;
        mIsSwitchMy = in.readByte() != 0;
        mIsNewNote = in.readByte() != 0;
        mIsOpenRecognize = in.readByte() != 0;
        mIsOpenCamera = in.readByte() != 0;
        mShareText = in.readString();
        mIsNoteSearch = in.readByte() != 0;
        mIsNoteDetail = in.readByte() != 0;
        mIsNewRecord = in.readByte() != 0;
        mNoteId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNoteId() {
        return mNoteId;
    }

    public String getShareText() {
        return mShareText;
    }

    public boolean isJumpLogin() {
        return mIsJumpLogin;
    }

    public boolean isNewNote() {
        return mIsNewNote;
    }

    public boolean isNewRecord() {
        return mIsNewRecord;
    }

    public boolean isNoteDetail() {
        return mIsNoteDetail;
    }

    public boolean isNoteSearch() {
        return mIsNoteSearch;
    }

    public boolean isOpenCamera() {
        return mIsOpenCamera;
    }

    public boolean isOpenRecognize() {
        return mIsOpenRecognize;
    }

    public boolean isSwitchMeeting() {
        return mIsSwitchMeeting;
    }

    public boolean isSwitchMy() {
        return mIsSwitchMy;
    }

    public boolean isSwitchNote() {
        return mIsSwitchNote;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as byte 1 or 0; this order must stay identical to the reads in the
        // Parcel constructor.
        dest.writeByte(mIsJumpLogin ? (byte) 1 : 0);
        dest.writeByte(mIsSwitchNote ? (byte) 1 : 0);
        dest.writeByte(mIsSwitchMeeting ? (byte) 1 : 0);
        dest.writeByte(mIsSwitchMy ? (byte) 1 : 0);
        dest.writeByte(mIsNewNote ? (byte) 1 : 0);
        dest.writeByte(mIsOpenRecognize ? (byte) 1 : 0);
        dest.writeByte(mIsOpenCamera ? (byte) 1 : 0);
        dest.writeString(mShareText);
        dest.writeByte(mIsNoteSearch ? (byte) 1 : 0);
        dest.writeByte(mIsNoteDetail ? (byte) 1 : 0);
        dest.writeByte(mIsNewRecord ? (byte) 1 : 0);
        dest.writeString(mNoteId);
    }
}
