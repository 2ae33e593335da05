/*
 * Holds one record of ten strings that Gson maps from the JSON keys in the annotations, and that
 * Android can carry across components as a Parcelable. The public no-arg constructor lets Gson
 * build an instance and leave any key absent from the JSON as null. The Parcel constructor and
 * writeToParcel form a matched pair that must list the fields in one order.
 * DepartedBelovedParentModel stores a list of these and parcels it through CREATOR.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DepartedBelovedChildModel implements Parcelable {
    @SerializedName("name")
    String name;
    @SerializedName("username")
    String username;
    @SerializedName("family_name")
    String family_name;
    @SerializedName("f_name")
    String f_name;
    @SerializedName("burial_date")
    String burial_date;
    @SerializedName("dob")
    String dob;
    @SerializedName("exp_date")
    String exp_date;
    @SerializedName("obituary")
    String obituary;

    @SerializedName("profile")
    String profile;

    @SerializedName("burial_location")
    String burial_location;

    /**
     * Leaves every field null, ready to be filled by Gson or by the setters.
     */
    public DepartedBelovedChildModel() {
    }

    /**
     * Reads the ten strings in the order writeToParcel writes them, name first and burial_location
     * last. A new field must be added at the same position in both methods, or every later field
     * shifts by one slot.
     */
    protected DepartedBelovedChildModel(Parcel in) {
        name = in.readString();
        username = in.readString();
        family_name = in.readString();
        f_name = in.readString();
        burial_date = in.readString();
        dob = in.readString();
        exp_date = in.readString();
        obituary = in.readString();
        profile = in.readString();
        burial_location = in.readString();
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getBurial_date() {
        return burial_date;
    }

    public void setBurial_date(String burial_date) {
        this.burial_date = burial_date;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public String getObituary() {
        return obituary;
    }

    public void setObituary(String obituary) {
        this.obituary = obituary;
    }

    public String getBurial_location() {
        return burial_location;
    }

    public void setBurial_location(String burial_location) {
        this.burial_location = burial_location;
    }

    /**
     * Writes each string in a fixed order, including name and profile, whose accessors sit after
     * CREATOR. A null field is written as null and read back as null. The flags argument is
     * ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(username);
        parcel.writeString(family_name);
        parcel.writeString(f_name);
        parcel.writeString(burial_date);
        parcel.writeString(dob);
        parcel.writeString(exp_date);
        parcel.writeString(obituary);
        parcel.writeString(profile);
        parcel.writeString(burial_location);
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DepartedBelovedChildModel> CREATOR = new Creator<DepartedBelovedChildModel>() {
        @Override
        public DepartedBelovedChildModel createFromParcel(Parcel in) {
            return new DepartedBelovedChildModel(in);
        }

        @Override
        public DepartedBelovedChildModel[] newArray(int size) {
            return new DepartedBelovedChildModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
