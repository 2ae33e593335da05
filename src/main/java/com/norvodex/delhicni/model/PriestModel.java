/*
 * Holds one priest's details as seven strings that Gson maps from JSON keys, and it is Parcelable
 * so instances can be passed through an Android Parcel. There are three constructors: an empty one
 * for filling field by field, a five-argument one that leaves diocese_name and obituary null, and
 * the Parcel one used by CREATOR. The Parcel constructor reads the seven strings in the order
 * writeToParcel writes them.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PriestModel implements Parcelable {
    @SerializedName("name")
    String name;
    @SerializedName("priest_photo")
    String priest_photo;
    @SerializedName("phone")
    String phone;
    @SerializedName("email")
    String email;
    @SerializedName("profile")
    String profile;
    @SerializedName("diocese_name")
    String diocese_name;
    /**
     * Like the other fields, obituary is a raw String that this class never parses.
     */
    @SerializedName("obituary")
    String obituary;

    /**
     * Reads name, priest_photo, phone, email, profile, diocese_name, obituary. Changing this order
     * without changing writeToParcel gives every later field the wrong value.
     */
    protected PriestModel(Parcel in) {
        name = in.readString();
        priest_photo = in.readString();
        phone = in.readString();
        email = in.readString();
        profile = in.readString();
        diocese_name = in.readString();
        obituary = in.readString();
    }

    /**
     * Lets Gson or callers create an empty instance. All seven fields start null.
     */
    public PriestModel() {

    }

    /**
     * A person shown in a priest-style row: the profile line is HTML; a null photo shows none.
     */
    public PriestModel(String name, String profile, String priest_photo, String phone, String email) {
        // The parameter order differs from the field order, with profile before priest_photo.
        // Callers must pass the HTML profile second and the photo third, or the two are swapped.
        this.name = name;
        this.profile = profile;
        this.priest_photo = priest_photo;
        this.phone = phone;
        this.email = email;
    }

    /**
     * Android uses this to rebuild a PriestModel from a Parcel, or to allocate an array of null
     * slots.
     */
    public static final Creator<PriestModel> CREATOR = new Creator<PriestModel>() {
        @Override
        public PriestModel createFromParcel(Parcel in) {
            return new PriestModel(in);
        }

        @Override
        public PriestModel[] newArray(int size) {
            return new PriestModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriest_photo() {
        return priest_photo;
    }

    public void setPriest_photo(String priest_photo) {
        this.priest_photo = priest_photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDiocese_name() {
        return diocese_name;
    }

    public void setDiocese_name(String diocese_name) {
        this.diocese_name = diocese_name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getObituary() {
        return obituary;
    }

    public void setObituary(String obituary) {
        this.obituary = obituary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is what the Parcel constructor reads back. Null strings are allowed and
     * come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(priest_photo);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(profile);
        dest.writeString(diocese_name);
        dest.writeString(obituary);
    }
}
