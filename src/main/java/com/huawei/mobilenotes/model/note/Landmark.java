package com.huawei.mobilenotes.model.note;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place a note is tagged with. The app reads none of its fields; it only carries the list
 * that the server sends in a note, so a Note can be put in a Parcel.
 */
public class Landmark implements Parcelable {

    public Landmark() {
    }

    protected Landmark(Parcel in) {
    }

    public static final Creator<Landmark> CREATOR = new Creator<Landmark>() {
        @Override
        public Landmark createFromParcel(Parcel in) {
            return new Landmark(in);
        }

        @Override
        public Landmark[] newArray(int size) {
            return new Landmark[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
