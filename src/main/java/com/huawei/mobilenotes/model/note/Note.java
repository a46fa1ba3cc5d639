/*
 * Models a note as mostly string fields, three int codes and four child lists (tags, contents,
 * attachments, landmark), and moves it between components as a Parcelable. The accessors expose
 * the fields directly, so the list getters hand out the stored list itself and callers that modify
 * it change this note. writeToParcel and the Parcel constructor form one fixed sequence of 23
 * scalar values followed by the four lists, and any change must be made identically in both.
 */
package com.huawei.mobilenotes.model.note;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Note implements Parcelable {

    /**
     * Type names are plain String constants, so they should be compared with equals rather than
     * ==.
     */
    public static final String TYPE_DEFAULT = "DEFAULT";
    public static final String TYPE_HTML = "HTML";
    public static final String TYPE_CSS = "CSS";
    public static final String TYPE_CSSHTML = "CSSHTML";
    public static final String TYPE_RICHTEXT = "RICHTEXT";
    public static final String TYPE_IMAGE = "IMAGE";
    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_VIDEO = "VIDEO";
    public static final String TYPE_AUDIO = "AUDIO";
    public static final String TYPE_RECORD = "RECORD";

    /**
     * Codes range from -1 to 2; a freshly constructed Note has archived equal to 0, the same value
     * as ARCHIVED_UNARCHIVE.
     */
    public static final int ARCHIVED_WITHOUT = -1;
    public static final int ARCHIVED_UNARCHIVE = 0;
    public static final int ARCHIVED_ARCHIVED = 1;
    public static final int ARCHIVED_LOCKFAST = 2;

    /**
     * These share names with NoteBook's status codes but not their values (there DELETE is 1 and
     * UPDATE is 3), so the two sets must not be mixed; a new Note has notestatus 0, equal to
     * STATUS_CREATE.
     */
    public static final int STATUS_CREATE = 0;
    public static final int STATUS_UPDATE = 1;
    public static final int STATUS_DELETE = 2;
    public static final int STATUS_LATEST = 3;
    /**
     * 该状态的Note将被移到回收站.
     */
    public static final int STATUS_MOVE_TO_RECYCLE_BIN = 5;
    /**
     * Parcelable factory; createFromParcel rebuilds a Note through the protected Parcel
     * constructor.
     */
    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel source) {
            return new Note(source);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };
    private String noteid;
    private String version;
    private String title;
    private String description;
    /**
     * The child lists may be null on a Note built with the no-argument constructor, but never
     * after unparcelling, since the Parcel constructor assigns a new ArrayList to each.
     */
    private List<Tag> tags;
    private String location;
    private String latlng;
    private String attachmentdir;
    private String attachmentdirid;
    private String userphone;
    private String topmost;
    /**
     * Times, revision, share status and share count are kept as raw strings; nothing in this class
     * parses or validates them.
     */
    private String createtime;
    private String updatetime;
    private String revision;
    private String sharestatus;
    private String sharecount;
    private String contentid;
    private List<Attachment> attachments;
    private List<Content> contents;
    private List<Landmark> landmark;
    private String system;
    /**
     * notestatus, archived and remindtype are the only int fields and are parcelled with writeInt
     * and readInt; a new Note holds 0 in each.
     */
    private int notestatus;
    private int archived;
    private String cp;
    private String remindtime;
    private int remindtype;
    private String visitTime;

    public Note() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, with strings and ints interleaved:
     * notestatus is the tenth value, remindtype the eighteenth and archived the twentieth, so
     * reading a string where an int was written misaligns every later field.
     */
    protected Note(Parcel in) {
        this.noteid = in.readString();
        this.version = in.readString();
        this.createtime = in.readString();
        this.updatetime = in.readString();
        this.revision = in.readString();
        this.title = in.readString();
        this.attachmentdir = in.readString();
        this.attachmentdirid = in.readString();
        this.contentid = in.readString();
        this.notestatus = in.readInt();
        this.system = in.readString();
        this.description = in.readString();
        this.location = in.readString();
        this.latlng = in.readString();
        this.visitTime = in.readString();
        this.userphone = in.readString();
        this.remindtime = in.readString();
        this.remindtype = in.readInt();
        this.cp = in.readString();
        this.archived = in.readInt();
        this.topmost = in.readString();
        this.sharestatus = in.readString();
        this.sharecount = in.readString();
        // Each list is read into a fresh ArrayList using the element class's loader so Parcel can
        // instantiate the stored elements; the order tags, contents, attachments, landmark must
        // match writeToParcel.
        this.tags = new ArrayList<>();
        in.readList(this.tags, Tag.class.getClassLoader());
        this.contents = new ArrayList<>();
        in.readList(this.contents, Content.class.getClassLoader());
        this.attachments = new ArrayList<>();
        in.readList(this.attachments, Attachment.class.getClassLoader());
        this.landmark = new ArrayList<>();
        in.readList(this.landmark, Landmark.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getArchived() {
        return archived;
    }

    public void setArchived(int archived) {
        this.archived = archived;
    }

    public String getAttachmentdir() {
        return attachmentdir;
    }

    public void setAttachmentdir(String attachmentdir) {
        this.attachmentdir = attachmentdir;
    }

    public String getAttachmentdirid() {
        return attachmentdirid;
    }

    public void setAttachmentdirid(String attachmentdirid) {
        this.attachmentdirid = attachmentdirid;
    }

    /**
     * Returns the stored list, not a copy; setAttachments and the other list setters likewise keep
     * the caller's list rather than copying it.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Landmark> getLandmark() {
        return landmark;
    }

    /**
     * 设置landmark.
     *
     * @param landmark 地标
     */
    public void setLandmark(List<Landmark> landmark) {
        this.landmark = landmark;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNoteid() {
        return noteid;
    }

    public void setNoteid(String noteid) {
        this.noteid = noteid;
    }

    public int getNotestatus() {
        return notestatus;
    }

    public void setNotestatus(int notestatus) {
        this.notestatus = notestatus;
    }

    public String getRemindtime() {
        return remindtime;
    }

    public void setRemindtime(String remindtime) {
        this.remindtime = remindtime;
    }

    public int getRemindtype() {
        return remindtype;
    }

    public void setRemindtype(int remindtype) {
        this.remindtype = remindtype;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getSharecount() {
        return sharecount;
    }

    public void setSharecount(String sharecount) {
        this.sharecount = sharecount;
    }

    public String getSharestatus() {
        return sharestatus;
    }

    public void setSharestatus(String sharestatus) {
        this.sharestatus = sharestatus;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopmost() {
        return topmost;
    }

    public void setTopmost(String topmost) {
        this.topmost = topmost;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * flags is ignored; writeList stores each element through Parcel.writeValue, so Tag, Content,
     * Attachment and Landmark elements must be of a type it supports, or the write throws at
     * runtime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.noteid);
        dest.writeString(this.version);
        dest.writeString(this.createtime);
        dest.writeString(this.updatetime);
        dest.writeString(this.revision);
        dest.writeString(this.title);
        dest.writeString(this.attachmentdir);
        dest.writeString(this.attachmentdirid);
        dest.writeString(this.contentid);
        dest.writeInt(this.notestatus);
        dest.writeString(this.system);
        dest.writeString(this.description);
        dest.writeString(this.location);
        dest.writeString(this.latlng);
        dest.writeString(this.visitTime);
        dest.writeString(this.userphone);
        dest.writeString(this.remindtime);
        dest.writeInt(this.remindtype);
        dest.writeString(this.cp);
        dest.writeInt(this.archived);
        dest.writeString(this.topmost);
        dest.writeString(this.sharestatus);
        dest.writeString(this.sharecount);
        // The lists go last and in this order; writeList also accepts a null list.
        dest.writeList(this.tags);
        dest.writeList(this.contents);
        dest.writeList(this.attachments);
        dest.writeList(this.landmark);
    }
}
