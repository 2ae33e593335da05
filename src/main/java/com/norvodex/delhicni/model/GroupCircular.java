/*
 * Holds a circular as three strings read by Gson from the keys title, circular_date and attach,
 * and parcels them in that order. The one-argument constructor sets only title and leaves the date
 * and attachment null, so code that reads such an object must allow for nulls. There are no
 * setters, so values come only from Gson, a constructor or a Parcel.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A circular of a diocese or parish group: title, date and the attachment URL.
 */
public class GroupCircular implements Parcelable {

    @SerializedName("title")
    String title;

    @SerializedName("circular_date")
    String circular_date;

    @SerializedName("attach")
    String attach;

    public GroupCircular() {
    }

    public GroupCircular(String title) {
        this.title = title;
    }

    /**
     * Reads title, circular_date and attach in the same order writeToParcel writes them.
     */
    protected GroupCircular(Parcel in) {
        title = in.readString();
        circular_date = in.readString();
        attach = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(circular_date);
        parcel.writeString(attach);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupCircular> CREATOR = new Creator<GroupCircular>() {
        @Override
        public GroupCircular createFromParcel(Parcel in) {
            return new GroupCircular(in);
        }

        @Override
        public GroupCircular[] newArray(int size) {
            return new GroupCircular[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getCircular_date() {
        return circular_date;
    }

    public String getAttach() {
        return attach;
    }
}
