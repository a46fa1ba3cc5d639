/*
 * Holds one tag's id, owner phone, text, a Params2 value and a sort-order string, and makes it
 * Parcelable so it can travel through an Android Parcel. writeToParcel writes the five fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.huawei.mobilenotes.model.note;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @ClassName: Tag
 * @Description: TODO(标签类)
 */
public class Tag implements Parcelable {
    private String id;
    private String userphone;
    private String text;
    private Params2 params2;
    /**
     * Stored as a String, not a number, so any ordering by it depends on how callers compare the
     * text.
     */
    private String orderIndex; // 标签排序字段

    public Tag() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; a mismatch shifts every
     * later field onto the wrong value.
     */
    protected Tag(Parcel in) {
        id = in.readString();
        userphone = in.readString();
        text = in.readString();
        params2 = in.readParcelable(Params2.class.getClassLoader());
        orderIndex = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild Tag objects from a Parcel, and
     * it simply delegates to the Parcel constructor.
     */
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getText() {
        return text;
    }

    public Params2 getParams2() {
        return params2;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setParams2(Params2 params2) {
        this.params2 = params2;
    }

    public String getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        this.orderIndex = orderIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userphone);
        dest.writeString(text);
        dest.writeParcelable(params2, flags);
        dest.writeString(orderIndex);
    }
}
