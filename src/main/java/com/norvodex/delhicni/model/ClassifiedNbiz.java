/*
 * Holds one ad as Gson reads it from the portal's JSON, each field filled from the key in its
 * annotation, and flattens it into a Parcel and back so it can be passed between screens in Intent
 * extras.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One classified or new-business ad of a category: title, desc and name (HTML), a web link and
 * the advertiser's phone and e-mail.
 */
public class ClassifiedNbiz implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; a field added, removed
     * or moved in one method must change the same way in the other, or values land in the wrong
     * fields.
     */
    protected ClassifiedNbiz(Parcel in) {
        title = in.readString();
        desc = in.readString();
        name = in.readString();
        url = in.readString();
        phone = in.readString();
        email = in.readString();
    }

    /**
     * Android rebuilds parcelled ads through this static CREATOR; without it a parcelled ad cannot
     * be read back.
     */
    public static final Creator<ClassifiedNbiz> CREATOR = new Creator<ClassifiedNbiz>() {
        @Override
        public ClassifiedNbiz createFromParcel(Parcel in) {
            return new ClassifiedNbiz(in);
        }

        @Override
        public ClassifiedNbiz[] newArray(int size) {
            return new ClassifiedNbiz[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the ad holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written and read back as null, so absent JSON keys stay null after a
        // round trip.
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(phone);
        dest.writeString(email);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
