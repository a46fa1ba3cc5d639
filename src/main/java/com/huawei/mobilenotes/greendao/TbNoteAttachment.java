/*
 * Holds one attachment row as a mutable value object: a nullable Long id plus seven Strings, each
 * set by the constructor or a setter and read by its getter, with no checks.
 */
package com.huawei.mobilenotes.greendao;

/**
 * An attachment row of TB_NOTE_ATTACHMENT; id is the local autoincrement key.
 */
public class TbNoteAttachment {

    /**
     * A boxed Long, so null is possible and distinct from 0; the no-arg constructor leaves it
     * null.
     */
    private Long id;

    private String attachmentId;

    private String fileName;

    private String rsid;

    private String relativePath;

    /**
     * Holds only the note's id as a String, not a TbNote object, so the note it belongs to has to
     * be found by that id.
     */
    private String noteId;

    /**
     * A free String; no set of allowed values is enforced here.
     */
    private String type;

    private String thumbnailUrl;

    public TbNoteAttachment() {
    }

    /** Arguments follow the column order of the table. */
    public TbNoteAttachment(Long id, String attachmentId, String fileName, String rsid, String relativePath, String noteId, String type, String thumbnailUrl) {
        // Stores id as given, null included; all eight arguments are assigned in order without
        // checks.
        this.id = id;
        this.attachmentId = attachmentId;
        this.fileName = fileName;
        this.rsid = rsid;
        this.relativePath = relativePath;
        this.noteId = noteId;
        this.type = type;
        this.thumbnailUrl = thumbnailUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRsid() {
        return rsid;
    }

    public void setRsid(String rsid) {
        this.rsid = rsid;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
