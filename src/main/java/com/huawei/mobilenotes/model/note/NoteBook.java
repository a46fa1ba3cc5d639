/*
 * Describes a notebook by id, text, owning phone, default flag, source id and parent name, plus a
 * status and a note count, and moves it as a Parcelable. Unlike the other models here, its CREATOR
 * fills a new instance field by field instead of going through a Parcel constructor, so the
 * CREATOR and writeToParcel hold the only two copies of the Parcel order.
 */
package com.huawei.mobilenotes.model.note;

import android.os.Parcel;
import android.os.Parcelable;

public class NoteBook implements Parcelable {

    /**
     * Type codes 0 and 1; a new NoteBook has isDefault 0, the same value as TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_DEFAULT = 1;

    /**
     * These share names with Note's status codes but not their values: here DELETE is 1 and UPDATE
     * is 3, whereas Note uses 2 and 1.
     */
    public static final int STATUS_CREATE = 0;
    public static final int STATUS_DELETE = 1;
    public static final int STATUS_LATEST = 2;
    public static final int STATUS_UPDATE = 3;
    public static final Creator<NoteBook> CREATOR = new Creator<NoteBook>() {
        @Override
        public NoteBook createFromParcel(Parcel source) {
            // Fields are assigned directly from the nested creator, which Java allows for private
            // members of the enclosing class; the read order must match writeToParcel exactly,
            // with the int, int and long at positions four, seven and eight.
            NoteBook noteBook = new NoteBook();
            noteBook.notebookId = source.readString();
            noteBook.text = source.readString();
            noteBook.userphone = source.readString();
            noteBook.isDefault = source.readInt();
            noteBook.sourceNotebookId = source.readString();
            noteBook.parentName = source.readString();
            noteBook.noteBookStatus = source.readInt();
            noteBook.noteNumber = source.readLong();
            return noteBook;
        }

        @Override
        public NoteBook[] newArray(int size) {
            return new NoteBook[size];
        }
    };
    private String notebookId;
    private String text;
    private String userphone;
    private int isDefault;
    private String sourceNotebookId;
    private String parentName;
    /**
     * transient only affects Java serialization; both of these fields are still written to and
     * read from the Parcel.
     */
    private transient int noteBookStatus;
    private transient long noteNumber;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getNoteBookStatus() {
        return noteBookStatus;
    }

    public void setNoteBookStatus(int noteBookStatus) {
        this.noteBookStatus = noteBookStatus;
    }

    public long getNoteNumber() {
        return noteNumber;
    }

    public void setNoteNumber(long noteNumber) {
        this.noteNumber = noteNumber;
    }

    public String getNotebookId() {
        return notebookId;
    }

    public void setNotebookId(String notebookId) {
        this.notebookId = notebookId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getSourceNotebookId() {
        return sourceNotebookId;
    }

    public void setSourceNotebookId(String sourceNotebookId) {
        this.sourceNotebookId = sourceNotebookId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.notebookId);
        dest.writeString(this.text);
        dest.writeString(this.userphone);
        dest.writeInt(this.isDefault);
        dest.writeString(this.sourceNotebookId);
        dest.writeString(this.parentName);
        dest.writeInt(this.noteBookStatus);
        dest.writeLong(this.noteNumber);
    }
}
