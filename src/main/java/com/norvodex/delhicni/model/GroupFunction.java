/*
 * Holds five strings for one representative, the rep_name, rep_desig, rep_phone, rep_email and
 * rep_photo values, mapped by Gson from the matching keys and passable between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel keep the same field order, which is
 * the only link between them, since a Parcel stores no field names.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GroupFunction implements Parcelable{
    @SerializedName("rep_name")
    String rep_name;
    @SerializedName("rep_desig")
    String rep_desig;
    @SerializedName("rep_phone")
    String rep_phone;
    @SerializedName("rep_email")
    String rep_email;
    @SerializedName("rep_photo")
    String rep_photo;

    /**
     * Leaves every field null for Gson or the setters.
     */
    public GroupFunction() {
    }

    /**
     * Reads in write order, rep_name first and rep_photo last. Reordering only one side would, for
     * example, put the phone into rep_desig.
     */
    protected GroupFunction(Parcel in) {
        rep_name = in.readString();
        rep_desig = in.readString();
        rep_phone = in.readString();
        rep_email = in.readString();
        rep_photo = in.readString();
    }

    /**
     * The flags argument is ignored. Null strings are written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(rep_name);
        parcel.writeString(rep_desig);
        parcel.writeString(rep_phone);
        parcel.writeString(rep_email);
        parcel.writeString(rep_photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupFunction> CREATOR = new Creator<GroupFunction>() {
        @Override
        public GroupFunction createFromParcel(Parcel in) {
            return new GroupFunction(in);
        }

        @Override
        public GroupFunction[] newArray(int size) {
            return new GroupFunction[size];
        }
    };

    public String getRep_name() {
        return rep_name;
    }

    public void setRep_name(String rep_name) {
        this.rep_name = rep_name;
    }

    public String getRep_desig() {
        return rep_desig;
    }

    public void setRep_desig(String rep_desig) {
        this.rep_desig = rep_desig;
    }

    public String getRep_phone() {
        return rep_phone;
    }

    public void setRep_phone(String rep_phone) {
        this.rep_phone = rep_phone;
    }

    public String getRep_email() {
        return rep_email;
    }

    public void setRep_email(String rep_email) {
        this.rep_email = rep_email;
    }

    public String getRep_photo() {
        return rep_photo;
    }

    public void setRep_photo(String rep_photo) {
        this.rep_photo = rep_photo;
    }
}
