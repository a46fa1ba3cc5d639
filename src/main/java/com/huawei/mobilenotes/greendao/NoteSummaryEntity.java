/*
 * Plain holder for one note-list entry. It has twenty-three fields, and each getter and setter
 * stores or returns its value unchanged, with no checks or conversion. Most values are kept as
 * strings, including the times, revision and the topmost flag, while remindType, archived,
 * attachAmount and notestatus are ints and hasDetail is a boolean. No field is derived from
 * another, so a maintainer updating one value must update any related value too.
 */
package com.huawei.mobilenotes.greendao;

/**
 * The list entry of a note (TB_NOTE_SUMMARY, key: note id), filled when notes are synced or saved.
 */
public class NoteSummaryEntity {

    /**
     * The key of the entry; this class does not check that it is set or unique.
     */
    private String noteId;

    private String title;

    private String summary;

    private String thumbUrl;

    /**
     * revision is a string, so it is compared as text unless a caller parses it.
     */
    private String revision;

    private String type;

    private String userphone;

    /**
     * topmost is a String, while archived and notestatus are ints, so the same kind of flag is
     * stored in different types.
     */
    private String topmost;

    /**
     * The notebook id and the notebook name are stored separately; changing one leaves the other
     * as it was.
     */
    private String noteBookId;

    private String notebook;

    /**
     * The three times are raw strings; nothing here parses them or orders them.
     */
    private String createTime;

    private String updateTime;

    private String remindTime;

    private int remindType;

    private int archived;

    /**
     * attachAmount and attachmentTypes are independent; nothing keeps the count in step with the
     * listed types.
     */
    private int attachAmount;

    private String attachmentTypes;

    private int notestatus;

    /**
     * A boolean defaulting to false; its getter is getHasDetail, not isHasDetail.
     */
    private boolean hasDetail;

    /**
     * The plain path and its WithPrefix form are two separate fields, so setting one does not
     * update the other.
     */
    private String thumbnailPath;

    private String thumbnailPathWithPrefix;

    /**
     * The download paths follow the same pattern: two independent fields that must be kept in step
     * by the caller.
     */
    private String downloadPath;

    private String downloadPathWithPrefix;

    /**
     * Leaves every String null, every int 0 and hasDetail false.
     */
    public NoteSummaryEntity() {
    }

    /** Arguments follow the column order of the table. */
    public NoteSummaryEntity(String noteId, String title, String summary, String thumbUrl, String revision, String type, String userphone, String topmost, String noteBookId, String notebook, String createTime, String updateTime, String remindTime, int remindType, int archived, int attachAmount, String attachmentTypes, int notestatus, boolean hasDetail, String thumbnailPath, String thumbnailPathWithPrefix, String downloadPath, String downloadPathWithPrefix) {
        // The constructor takes twenty-three positional arguments. The first thirteen are all
        // Strings, from noteId to remindTime, so passing two of them in the wrong order compiles
        // silently and only shows up as wrong data.
        this.noteId = noteId;
        this.title = title;
        this.summary = summary;
        this.thumbUrl = thumbUrl;
        this.revision = revision;
        this.type = type;
        this.userphone = userphone;
        this.topmost = topmost;
        this.noteBookId = noteBookId;
        this.notebook = notebook;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.remindTime = remindTime;
        this.remindType = remindType;
        this.archived = archived;
        this.attachAmount = attachAmount;
        this.attachmentTypes = attachmentTypes;
        this.notestatus = notestatus;
        this.hasDetail = hasDetail;
        this.thumbnailPath = thumbnailPath;
        this.thumbnailPathWithPrefix = thumbnailPathWithPrefix;
        this.downloadPath = downloadPath;
        this.downloadPathWithPrefix = downloadPathWithPrefix;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getTopmost() {
        return topmost;
    }

    public void setTopmost(String topmost) {
        this.topmost = topmost;
    }

    public String getNoteBookId() {
        return noteBookId;
    }

    public void setNoteBookId(String noteBookId) {
        this.noteBookId = noteBookId;
    }

    public String getNotebook() {
        return notebook;
    }

    public void setNotebook(String notebook) {
        this.notebook = notebook;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getArchived() {
        return archived;
    }

    public void setArchived(int archived) {
        this.archived = archived;
    }

    public int getAttachAmount() {
        return attachAmount;
    }

    public void setAttachAmount(int attachAmount) {
        this.attachAmount = attachAmount;
    }

    public String getAttachmentTypes() {
        return attachmentTypes;
    }

    public void setAttachmentTypes(String attachmentTypes) {
        this.attachmentTypes = attachmentTypes;
    }

    public int getNotestatus() {
        return notestatus;
    }

    public void setNotestatus(int notestatus) {
        this.notestatus = notestatus;
    }

    /**
     * Named getHasDetail instead of isHasDetail; rename it only together with every caller.
     */
    public boolean getHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPathWithPrefix() {
        return thumbnailPathWithPrefix;
    }

    public void setThumbnailPathWithPrefix(String thumbnailPathWithPrefix) {
        this.thumbnailPathWithPrefix = thumbnailPathWithPrefix;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getDownloadPathWithPrefix() {
        return downloadPathWithPrefix;
    }

    public void setDownloadPathWithPrefix(String downloadPathWithPrefix) {
        this.downloadPathWithPrefix = downloadPathWithPrefix;
    }
}
