/*
 * Holds the metadata of one audio file as plain fields, each with its own getter and setter and no
 * logic between them. Size and duration are each kept twice, as display text and as a number. The
 * two forms are set separately, so a caller that changes one must also set the other to keep them
 * in step.
 */
package com.huawei.mobilenotes.model.record;

/**
 * 录音实体类，包含路径、大小、修改时间等信息
 *
 */
@SuppressWarnings("unused")
public class Audio {
    /** 文件路径 */
    private String mFilePath;
    /** 文件名称 */
    private String mFileName;
    /** 文件扩展名 */
    private String mFileExtension;
    /** 文件最后修改时间 */
    private String mLastModified;
    /** 文件大小(文本) */
    private String mFileSizeString;
    /** 文件大小(数值) */
    private long mFileSizeValue;
    /** 文件时长(文本) */
    private String mDurationString;
    /** 文件时长(数值) */
    private long mDurationValue;

    public String getDurationString() {
        return mDurationString;
    }

    public long getDurationValue() {
        return mDurationValue;
    }

    public String getFileExtension() {
        return mFileExtension;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getFileSizeString() {
        return mFileSizeString;
    }

    public long getFileSizeValue() {
        return mFileSizeValue;
    }

    /**
     * The modification time is stored as a String, so any formatting happens before it is set and
     * nothing here parses it.
     */
    public String getLastModified() {
        return mLastModified;
    }

    public void setDurationString(String durationString) {
        mDurationString = durationString;
    }

    public void setDurationValue(long durationValue) {
        mDurationValue = durationValue;
    }

    public void setFileExtension(String fileExtension) {
        mFileExtension = fileExtension;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setFileSizeString(String fileSizeString) {
        mFileSizeString = fileSizeString;
    }

    /**
     * The numeric size is 0 until set, and nothing here derives it from the size text or checks it
     * against the file.
     */
    public void setFileSizeValue(long fileSizeValue) {
        mFileSizeValue = fileSizeValue;
    }

    public void setLastModified(String lastModified) {
        mLastModified = lastModified;
    }
}
