/*
 * Holds one note's row as plain mutable fields, set through an all-arguments constructor or
 * per-field setters, with a getter for each of the 23 fields. Nothing is derived or checked:
 * times, revision, version and share values are kept as the Strings given. Only noteStatus,
 * remindType and archived are ints. The class defines no equals, so two objects for the same
 * noteId are distinct unless callers compare ids themselves.
 */
package com.huawei.mobilenotes.greendao;

/**
 * A note row of TB_NOTE (key: note id). Its list summary is kept apart in NoteSummaryEntity.
 */
public class TbNote {

    /**
     * Nothing in this class checks the key for null, so a note built with the no-arg constructor
     * has no id until setNoteId is called.
     */
    private String noteId;

    private String version;

    /**
     * Times are Strings with no format enforced here. Comparing two of them as text orders them by
     * time only if both use the same fixed-width format.
     */
    private String createTime;

    private String updateTime;

    private String revision;

    private String title;

    private String attachmentDir;

    private String attachmentDirId;

    private String contentId;

    /**
     * As a primitive it can't be null, and it is 0 after the no-arg constructor.
     */
    private int noteStatus;

    private String system;

    private String description;

    private String location;

    /**
     * Kept as a single String rather than a pair of numbers; splitting it into coordinates is left
     * to callers.
     */
    private String latlng;

    private String visitTime;

    private String userPhone;

    /**
     * remindTime is a String and remindType an int below; nothing here keeps them consistent, so a
     * type can be set while the time stays null.
     */
    private String remindTime;

    private int remindType;

    private String cp;

    /**
     * archived is an int, but topmost, shareStatus and shareCount are Strings, so numeric-looking
     * values there arrive unparsed, for example a share count of "3" rather than 3.
     */
    private int archived;

    private String topmost;

    private String shareStatus;

    private String shareCount;

    /**
     * Leaves every String null and every int 0 until the setters fill them.
     */
    public TbNote() {
    }

    /** Arguments follow the column order of the table. */
    public TbNote(String noteId, String version, String createTime, String updateTime, String revision, String title, String attachmentDir, String attachmentDirId, String contentId, int noteStatus, String system, String description, String location, String latlng, String visitTime, String userPhone, String remindTime, int remindType, String cp, int archived, String topmost, String shareStatus, String shareCount) {
        // Copies all 23 arguments in order, without checks. Swapping two adjacent String
        // arguments, such as createTime and updateTime, still compiles but stores them in the
        // wrong fields.
        this.noteId = noteId;
        this.version = version;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.revision = revision;
        this.title = title;
        this.attachmentDir = attachmentDir;
        this.attachmentDirId = attachmentDirId;
        this.contentId = contentId;
        this.noteStatus = noteStatus;
        this.system = system;
        this.description = description;
        this.location = location;
        this.latlng = latlng;
        this.visitTime = visitTime;
        this.userPhone = userPhone;
        this.remindTime = remindTime;
        this.remindType = remindType;
        this.cp = cp;
        this.archived = archived;
        this.topmost = topmost;
        this.shareStatus = shareStatus;
        this.shareCount = shareCount;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttachmentDir() {
        return attachmentDir;
    }

    public void setAttachmentDir(String attachmentDir) {
        this.attachmentDir = attachmentDir;
    }

    public String getAttachmentDirId() {
        return attachmentDirId;
    }

    public void setAttachmentDirId(String attachmentDirId) {
        this.attachmentDirId = attachmentDirId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getNoteStatus() {
        return noteStatus;
    }

    public void setNoteStatus(int noteStatus) {
        this.noteStatus = noteStatus;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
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

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public int getArchived() {
        return archived;
    }

    public void setArchived(int archived) {
        this.archived = archived;
    }

    public String getTopmost() {
        return topmost;
    }

    public void setTopmost(String topmost) {
        this.topmost = topmost;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }
}
