/*
 * Represents one block of a note, with a sort position, data text, the owning note's id and a type
 * string, and makes it Parcelable so blocks can be passed between Android components.
 * writeToParcel and the Parcel constructor, reached through CREATOR, form a pair that must keep
 * one field order.
 */
package com.huawei.mobilenotes.model.note;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One content block of a note (its type, e.g. TEXT, HTML, RICHTEXT, CSSHTML, and its data).
 */
public class Content implements Parcelable {
    /**
     * Fields are written to and read from a Parcel in this declaration order.
     */
    private int sortOrder;
    private String data;
    private String noteId;
    private String type;

    public Content() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, then data, note id and type. A null
     * string written by writeString comes back as null from readString.
     */
    protected Content(Parcel in) {
        sortOrder = in.readInt();
        data = in.readString();
        noteId = in.readString();
        type = in.readString();
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, which is true for an int and
        // three strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sortOrder);
        dest.writeString(data);
        dest.writeString(noteId);
        dest.writeString(type);
    }
}
