/*
 * Holds two string values that Gson maps from JSON keys, and it is Parcelable, which lets MyEvent
 * rebuild its eventDetails list through this class's CREATOR.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyEventDetails implements Parcelable {
    public MyEventDetails(){}

    @SerializedName("last_reg_date")
    String last_reg_date;
    @SerializedName("remarks")
    String remarks;

    /**
     * Sets both fields directly with no checks, so null or empty values are stored as given.
     */
    public MyEventDetails(String last_reg_date, String remarks) {
        this.last_reg_date = last_reg_date;
        this.remarks = remarks;
    }

    /**
     * Reads last_reg_date and then remarks, the same order writeToParcel uses; this matters when
     * MyEvent parcels these objects inside a list.
     */
    protected MyEventDetails(Parcel in) {
        last_reg_date = in.readString();
        remarks = in.readString();
    }

    public static final Creator<MyEventDetails> CREATOR = new Creator<MyEventDetails>() {
        @Override
        public MyEventDetails createFromParcel(Parcel in) {
            return new MyEventDetails(in);
        }

        @Override
        public MyEventDetails[] newArray(int size) {
            return new MyEventDetails[size];
        }
    };

    public String getLast_reg_date() {
        return last_reg_date;
    }

    public void setLast_reg_date(String last_reg_date) {
        this.last_reg_date = last_reg_date;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the two strings, so each element in a parcelled MyEvent list takes two string
     * entries.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(last_reg_date);
        dest.writeString(remarks);
    }
}
