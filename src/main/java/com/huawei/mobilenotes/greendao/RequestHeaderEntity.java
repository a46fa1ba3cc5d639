/*
 * Plain holder for one header name and value of a download. Its four String fields are stored and
 * returned unchanged. A download with several headers needs one object per header, each with the
 * same downloadId.
 */
package com.huawei.mobilenotes.greendao;

/**
 * A request header of a download (TB_REQUEST_HEADER); downloadId is the Download's id.
 */
public class RequestHeaderEntity {

    /**
     * id is a String supplied by the caller; nothing in this class generates it or checks that it
     * is unique.
     */
    private String id;

    private String downloadId;

    /**
     * Nothing here stops two entries with the same name for one download.
     */
    private String name;

    private String value;

    /**
     * Leaves all four fields null.
     */
    public RequestHeaderEntity() {
    }

    /** Arguments follow the column order of the table. */
    public RequestHeaderEntity(String id, String downloadId, String name, String value) {
        this.id = id;
        this.downloadId = downloadId;
        this.name = name;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
