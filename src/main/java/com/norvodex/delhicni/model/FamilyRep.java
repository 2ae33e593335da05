/*
 * Holds one family representative as six strings that Gson reads from JSON keys. The same six
 * travel in a Parcel in the order name, designation, phone, email, photo, own, and the Parcel
 * constructor reads them back in that order. setPhoto and setOwn are the only setters, so photo
 * and own are the only values that can change after parsing.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One representative of a family group: name (HTML), designation, phone, email and photo, plus
 * the group's "own" flag that the button row of the list reads.
 */
public class FamilyRep implements Parcelable {

    @SerializedName("name")
    String name;

    @SerializedName("designation")
    String designation;

    @SerializedName("phone")
    String phone;

    @SerializedName("email")
    String email;

    @SerializedName("photo")
    String photo;

    /**
     * own stays a plain string, so whatever value the reply sends passes through unchanged.
     */
    @SerializedName("own")
    String own;

    public FamilyRep() {
    }

    /**
     * Must match the write order in writeToParcel, or every later field receives its neighbour's
     * value.
     */
    protected FamilyRep(Parcel in) {
        name = in.readString();
        designation = in.readString();
        phone = in.readString();
        email = in.readString();
        photo = in.readString();
        own = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(designation);
        parcel.writeString(phone);
        parcel.writeString(email);
        parcel.writeString(photo);
        parcel.writeString(own);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the representative from a Parcel through this CREATOR field.
     */
    public static final Creator<FamilyRep> CREATOR = new Creator<FamilyRep>() {
        @Override
        public FamilyRep createFromParcel(Parcel in) {
            return new FamilyRep(in);
        }

        @Override
        public FamilyRep[] newArray(int size) {
            return new FamilyRep[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getOwn() {
        return own;
    }

    public void setOwn(String own) {
        this.own = own;
    }
}
