package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One mass type of the MASS_DATA "title" array. The id may come as a string or a number; the
 * name is the spinner label.
 */
public class HolyMassTitle implements Parcelable {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;

    protected HolyMassTitle(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<HolyMassTitle> CREATOR = new Creator<HolyMassTitle>() {
        @Override
        public HolyMassTitle createFromParcel(Parcel in) {
            return new HolyMassTitle(in);
        }

        @Override
        public HolyMassTitle[] newArray(int size) {
            return new HolyMassTitle[size];
        }
    };

    public String getId() {
        return id;
    }

    /**
     * The spinner shows this text.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
