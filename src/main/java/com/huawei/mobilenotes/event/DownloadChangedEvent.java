/*
 * Immutable record of one download's state, set once by the constructor and read back through
 * getters. It holds the ids for the download, note and attachment, the url and rsid, the status,
 * the error code and message, two byte counts and a file path.
 */
package com.huawei.mobilenotes.event;

public class DownloadChangedEvent {
    private String mId;
    private String mUrl;
    private String mNoteId;
    private String mAttachmentId;
    private String mRsid;
    private int mStatus;
    private int mErrorCode;
    private String mErrorMessage;
    /**
     * The byte counts are long, so sizes past Integer.MAX_VALUE do not overflow. They are stored
     * as given, with no check that current stays at or below total.
     */
    private long mTotalBytes;
    private long mCurrentBytes;
    private String mFilePath;

    /**
     * The first five parameters are all Strings, so swapping two of them still compiles. Their
     * order here must match the caller's order.
     */
    public DownloadChangedEvent(String id, String url, String noteId, String attachmentId,
            String rsid, int status, int errorCode, String errorMessage,
            long totalBytes, long currentBytes, String filePath) {
        mId = id;
        mUrl = url;
        mNoteId = noteId;
        mAttachmentId = attachmentId;
        mRsid = rsid;
        mStatus = status;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
        mTotalBytes = totalBytes;
        mCurrentBytes = currentBytes;
        mFilePath = filePath;
    }

    public String getId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getNoteId() {
        return mNoteId;
    }

    public String getAttachmentId() {
        return mAttachmentId;
    }

    public String getRsid() {
        return mRsid;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    public long getCurrentBytes() {
        return mCurrentBytes;
    }

    public String getFilePath() {
        return mFilePath;
    }
}
