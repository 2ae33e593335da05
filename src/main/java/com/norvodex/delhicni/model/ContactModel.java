/*
 * Carries four contact strings, parish and diocese phone and email, that Gson fills from the JSON
 * keys named in the annotations, and that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair: the constructor reads the strings back in
 * exactly the order they were written, so both methods must change together.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactModel implements Parcelable {

    @SerializedName("parish_phone")
    String parish_phone;
    @SerializedName("parish_email")
    String parish_email;
    @SerializedName("diocese_phone")
    String diocese_phone;

    @SerializedName("diocese_email")
    String diocese_email;

    /**
     * Reads the fields in the order writeToParcel writes them, because a Parcel stores no names;
     * swapping two reads would, for example, put the parish email into parish_phone. A null string
     * survives the round trip as null.
     */
    protected ContactModel(Parcel in) {
        parish_phone = in.readString();
        parish_email = in.readString();
        diocese_phone = in.readString();
        diocese_email = in.readString();
    }

    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(parish_phone);
        parcel.writeString(parish_email);
        parcel.writeString(diocese_phone);
        parcel.writeString(diocese_email);
    }

    public String getParish_phone() {
        return parish_phone;
    }

    public void setParish_phone(String parish_phone) {
        this.parish_phone = parish_phone;
    }

    public String getParish_email() {
        return parish_email;
    }

    public void setParish_email(String parish_email) {
        this.parish_email = parish_email;
    }

    public String getDiocese_phone() {
        return diocese_phone;
    }

    public void setDiocese_phone(String diocese_phone) {
        this.diocese_phone = diocese_phone;
    }

    public String getDiocese_email() {
        return diocese_email;
    }

    public void setDiocese_email(String diocese_email) {
        this.diocese_email = diocese_email;
    }
}
