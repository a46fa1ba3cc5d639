/*
 * Holds one attachment's seven descriptive strings plus a local int state, and moves it between
 * Android components as a Parcelable; the seven strings travel through the Parcel in a fixed
 * order, while state is left out of it.
 */
package com.huawei.mobilenotes.model.note;

import android.os.Parcel;
import android.os.Parcelable;

public class Attachment implements Parcelable {

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
    private String attachmentid;
    private String filename;
    private String rsid;
    private String relativepath;
    private String noteId;
    private String type;
    private String thumbnailURL;
    /**
     * Starts at -1 and is neither written to nor read from a Parcel, and transient keeps it out of
     * Java serialization; a round trip through a Parcel therefore resets it to -1, because the
     * field initializer runs before the Parcel constructor body.
     */
    private transient int state = -1;

    public Attachment() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; a new field must be
     * inserted at the same position in both methods, or every later value shifts into the wrong
     * field.
     */
    protected Attachment(Parcel in) {
        this.attachmentid = in.readString();
        this.filename = in.readString();
        this.rsid = in.readString();
        this.relativepath = in.readString();
        this.noteId = in.readString();
        this.type = in.readString();
        this.thumbnailURL = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAttachmentid() {
        return attachmentid;
    }

    public void setAttachmentid(String attachmentid) {
        this.attachmentid = attachmentid;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getRsid() {
        return rsid;
    }

    public void setRsid(String rsid) {
        this.rsid = rsid;
    }

    public String getRelativepath() {
        return relativepath;
    }

    public void setRelativepath(String relativepath) {
        this.relativepath = relativepath;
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

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * flags is ignored; null strings are allowed and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attachmentid);
        dest.writeString(this.filename);
        dest.writeString(this.rsid);
        dest.writeString(this.relativepath);
        dest.writeString(this.noteId);
        dest.writeString(this.type);
        dest.writeString(this.thumbnailURL);
    }
}
