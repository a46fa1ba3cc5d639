/*
 * Plain data holder for one download task. It keeps the source URL, the paths, the state, the
 * retry count, the priority and the size progress, and each value is read and written through its
 * own getter and setter. The full constructor takes all fifteen values, and the empty one leaves
 * strings null and numbers zero.
 */
package com.huawei.mobilenotes.greendao;

/**
 * Registered in DaoSession as the entity of TbDownloadDao.
 */
public class Download {
    
    /** 任务名称 */
    private String name;
    
    /** 任务可读路径 */
    private String path;
    
    /** 任务具体下载路径 */
    private String url;
    
    /** 任务下载mimeType */
    private String mimeType;
    
    /** 任务etag */
    private String etag;
    
    /** 任务校验码 */
    private String checksum;
    
    /** 任务状态 */
    private int status;
    
    /** 任务临时路径 */
    private String tempPath;
    
    /** 任务错误信息 */
    private String errorMessage;
    
    /** 任务本地路径 */
    private String localPath;
    
    /** 任务重试次数 */
    private int retryCount;
    
    /** 任务优先级 */
    private int priority;
    
    /**
     * No format is imposed on extra here; it is stored and returned exactly as given.
     */
    private String extra;
    
    /** 任务总大小 */
    public long totalSize;
    
    /** 已下载的大小 */
    public long downloadedSize;
    
    /**
     * Leaves status, retryCount, priority and both sizes at 0 and every string field null.
     */
    public Download() {
    }
    
    /**
     * Parameters run in field order. Several String parameters sit next to each other, so swapping
     * two of them still compiles and stores each value in the wrong field.
     */
    public Download(String name, String path, String url, String mimeType, String etag, String checksum,
            int status, String tempPath, String errorMessage, String localPath, int retryCount,
            int priority, String extra, long totalSize, long downloadedSize) {
        this.name = name;
        this.path = path;
        this.url = url;
        this.mimeType = mimeType;
        this.etag = etag;
        this.checksum = checksum;
        this.status = status;
        this.tempPath = tempPath;
        this.errorMessage = errorMessage;
        this.localPath = localPath;
        this.retryCount = retryCount;
        this.priority = priority;
        this.extra = extra;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setPath(String path) {
        this.path = path;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
    
    public void setEtag(String etag) {
        this.etag = etag;
    }
    
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
    
    /**
     * Any int is accepted; nothing in this class limits the range of status values.
     */
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }
    
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
    
    /**
     * No upper bound is checked; the caller decides when retries stop.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    public void setExtra(String extra) {
        this.extra = extra;
    }
    
    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Not checked against totalSize, so the downloaded size can be set above the total.
     */
    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }
    
    public String getName() {
        return name;
    }
    
    public String getPath() {
        return path;
    }
    
    public String getUrl() {
        return url;
    }
    
    public String getMimeType() {
        return mimeType;
    }
    
    public String getEtag() {
        return etag;
    }
    
    public String getChecksum() {
        return checksum;
    }
    
    public int getStatus() {
        return status;
    }
    
    public String getTempPath() {
        return tempPath;
    }
    
    public String getErrorMessage() {
        return errorMessage;
    }
    
    public String getLocalPath() {
        return localPath;
    }
    
    public int getRetryCount() {
        return retryCount;
    }
    
    public int getPriority() {
        return priority;
    }
    
    public String getExtra() {
        return extra;
    }
    
    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }
    
}
