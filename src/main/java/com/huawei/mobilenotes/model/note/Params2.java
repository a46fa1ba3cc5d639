/*
 * Carries four strings (id, userphone, text and orderIndex) between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same order (id, userphone,
 * text, orderIndex), or the values land in the wrong fields. CREATOR lets the platform rebuild
 * single instances and typed arrays.
 */
package com.huawei.mobilenotes.model.note;

import android.os.Parcel;
import android.os.Parcelable;

public class Params2 implements Parcelable {
    public static final Creator<Params2> CREATOR = new Creator<Params2>() {
        @Override
        public Params2 createFromParcel(Parcel in) {
            return new Params2(in);
        }
        @Override
        public Params2[] newArray(int size) {
            return new Params2[size];
        }
    };
    private String id;
    private String orderIndex;
    private String text;
    private String userphone;
    public Params2() {
    }
    /**
     * Reads in the exact order in which writeToParcel writes.
     */
    protected Params2(Parcel in) {
        id = in.readString();
        userphone = in.readString();
        text = in.readString();
        orderIndex = in.readString();
    }
    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    public String getId() {
        return id;
    }
    public String getOrderIndex() {
        return orderIndex;
    }
    public String getText() {
        return text;
    }
    public String getUserphone() {
        return userphone;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setOrderIndex(String orderIndex) {
        this.orderIndex = orderIndex;
    }
    public void setText(String text) {
        this.text = text;
    }
    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }
    @Override
    public void writeToParcel(
            Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userphone);
        dest.writeString(text);
        dest.writeString(orderIndex);
    }
}
