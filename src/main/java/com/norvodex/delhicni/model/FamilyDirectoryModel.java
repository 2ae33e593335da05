/*
 * Holds five strings for one directory entry, mapped by Gson from the annotated keys and carried
 * between Android components as a Parcelable. FamilyCategoryModel keeps a list of these. The
 * Parcel constructor and writeToParcel must name the fields in the same order, since a Parcel
 * stores values by position, not by name.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FamilyDirectoryModel implements Parcelable {
    @SerializedName("name")
    String name;
    @SerializedName("family_photo")
    String family_photo;
    @SerializedName("pres_phone")
    String pres_phone;
    @SerializedName("pres_email")
    String pres_email;
    @SerializedName("profile")
    String profile;

    /**
     * Leaves every field null for Gson or the setters to fill.
     */
    public FamilyDirectoryModel() {
    }

    /**
     * Reads name, family_photo, pres_phone, pres_email and profile, matching writeToParcel.
     * Reading one field fewer would leave profile null and misalign anything read after this
     * object from the same Parcel.
     */
    protected FamilyDirectoryModel(Parcel in) {
        name = in.readString();
        family_photo = in.readString();
        pres_phone = in.readString();
        pres_email = in.readString();
        profile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(family_photo);
        parcel.writeString(pres_phone);
        parcel.writeString(pres_email);
        parcel.writeString(profile);
    }

    /**
     * Returns 0 because no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FamilyDirectoryModel> CREATOR = new Creator<FamilyDirectoryModel>() {
        @Override
        public FamilyDirectoryModel createFromParcel(Parcel in) {
            return new FamilyDirectoryModel(in);
        }

        @Override
        public FamilyDirectoryModel[] newArray(int size) {
            return new FamilyDirectoryModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFamily_photo() {
        return family_photo;
    }

    public void setFamily_photo(String family_photo) {
        this.family_photo = family_photo;
    }

    public String getPres_phone() {
        return pres_phone;
    }

    public void setPres_phone(String pres_phone) {
        this.pres_phone = pres_phone;
    }

    public String getPres_email() {
        return pres_email;
    }

    public void setPres_email(String pres_email) {
        this.pres_email = pres_email;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
