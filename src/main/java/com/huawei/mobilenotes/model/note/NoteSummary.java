/*
 * Holds one note's summary as plain fields with getters and setters, plus three flags derived from
 * attachmentTypes. The transient fields (the local paths, hasDetail and notestatus) are skipped by
 * Java serialization and by Gson under its default settings. Their values therefore come only from
 * the setters, never from serialized data.
 */
package com.huawei.mobilenotes.model.note;

import java.util.List;

public class NoteSummary {
    private int archived;
    private int attachAmount;
    private List<String> attachmentTypes;
    private String createTime;
    private transient String downloadPath;
    private transient String downloadPathWithPrefix;
    /**
     * Transient, so it stays false after deserialization until setHasDetail is called.
     */
    private transient boolean hasDetail;
    public String getNoteBookId() {
        return noteBookId;
    }
    public void setNoteBookId(String noteBookId) {
        this.noteBookId = noteBookId;
    }
    /**
     * Kept apart from notebook below; the two strings are set independently and neither is derived
     * from the other.
     */
    private String noteBookId;
    private String noteId;
    private String notebook;
    /**
     * Transient, so a summary decoded by Gson has status 0 until setNotestatus is called.
     */
    private transient int notestatus;
    private String remindTime;
    private int remindType;
    private String revision;
    private String summary;
    private String thumbUrl;
    private transient String thumbnailPath;
    private transient String thumbnailPathWithPrefix;
    private String title;
    private String topmost;
    private String type;
    private String updateTime;
    public int getArchived() {
        return archived;
    }
    public int getAttachAmount() {
        return attachAmount;
    }
    public List<String> getAttachmentTypes() {
        return attachmentTypes;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getDownloadPath() {
        return downloadPath;
    }
    public String getDownloadPathWithPrefix() {
        return downloadPathWithPrefix;
    }
    /**
     * True when the type list contains AUDIO, VIDEO or DEFAULT; a null list gives false. IMAGE and
     * RECORD alone don't count: ["IMAGE", "RECORD"] gives false here but true from getHasImage and
     * getHasRecord.
     */
    public boolean getHasAttachment() {
        return attachmentTypes != null && (attachmentTypes
                .contains("AUDIO")
                || attachmentTypes.contains("VIDEO")
                || attachmentTypes.contains("DEFAULT"));
    }
    public boolean getHasDetail() {
        return hasDetail;
    }
    /**
     * Checked separately from getHasAttachment, so a note can report an image while reporting no
     * attachment; a null list gives false.
     */
    public boolean getHasImage() {
        return attachmentTypes != null && attachmentTypes
                .contains("IMAGE");
    }
    /**
     * Also separate from getHasAttachment; a null list gives false.
     */
    public boolean getHasRecord() {
        return attachmentTypes != null && attachmentTypes
                .contains("RECORD");
    }
    public String getNoteId() {
        return noteId;
    }
    public String getNotebook() {
        return notebook;
    }
    public int getNotestatus() {
        return notestatus;
    }
    public String getRemindTime() {
        return remindTime;
    }
    public int getRemindType() {
        return remindType;
    }
    public String getRevision() {
        return revision;
    }
    public String getSummary() {
        return summary;
    }
    public String getThumbUrl() {
        return thumbUrl;
    }
    public String getThumbnailPath() {
        return thumbnailPath;
    }
    public String getThumbnailPathWithPrefix() {
        return thumbnailPathWithPrefix;
    }
    public String getTitle() {
        return title;
    }
    public String getTopmost() {
        return topmost;
    }
    public String getType() {
        return type;
    }
    public String getUpdateTime() {
        return updateTime;
    }
    public void setArchived(int archived) {
        this.archived = archived;
    }
    public void setAttachAmount(int attachAmount) {
        this.attachAmount =  attachAmount;
    }
    public void setAttachmentTypes(List<String> attachmentTypes) {
        this.attachmentTypes = attachmentTypes;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
    public void setDownloadPathWithPrefix(String downloadPathWithPrefix) {
        this.downloadPathWithPrefix = downloadPathWithPrefix;
    }
    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }
    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }
    public void setNotebook(String notebook) {
        this.notebook = notebook;
    }
    public void setNotestatus(int notestatus) {
        this.notestatus = notestatus;
    }
    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }
    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }
    public void setRevision(String revision) {
        this.revision = revision;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
    public void setThumbnailPathWithPrefix(String thumbnailPathWithPrefix) {
        this.thumbnailPathWithPrefix = thumbnailPathWithPrefix;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTopmost(String topmost) {
        this.topmost = topmost;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
