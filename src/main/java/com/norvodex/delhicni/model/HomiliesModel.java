/*
 * Holds one record of seven string values that Gson fills from the JSON keys named in the
 * annotations, and that Android can carry between components as a Parcelable. The Parcel
 * constructor and writeToParcel work as a pair: they write and read the fields in one fixed
 * sequence, so adding, removing or reordering a field means changing both in step. Each getter and
 * setter passes its field through unchanged.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HomiliesModel implements Parcelable {
    /**
     * Gson can build an instance through this no-argument constructor and then set fields by
     * reflection; it has to be declared because Java adds no implicit default once another
     * constructor exists.
     */
    public HomiliesModel(){}

    @SerializedName("h_date")
    String h_date;
    @SerializedName("h_title")
    String h_title;
    @SerializedName("h_writer")
    String h_writer;
    @SerializedName("htype")
    String htype;
    @SerializedName("hurl")
    String hurl;
    @SerializedName("h_image")
    String h_image;
    @SerializedName("desc")
    String desc;

    /**
     * Reads in the exact sequence writeToParcel writes, from h_date to desc; a mismatch would not
     * fail but would put each value into a neighbouring field.
     */
    protected HomiliesModel(Parcel in) {
        h_date = in.readString();
        h_title = in.readString();
        h_writer = in.readString();
        htype = in.readString();
        hurl = in.readString();
        h_image = in.readString();
        desc = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR when rebuilding objects from a Parcel, so it
     * has to stay public, static and named this way.
     */
    public static final Creator<HomiliesModel> CREATOR = new Creator<HomiliesModel>() {
        @Override
        public HomiliesModel createFromParcel(Parcel in) {
            return new HomiliesModel(in);
        }

        @Override
        public HomiliesModel[] newArray(int size) {
            return new HomiliesModel[size];
        }
    };

    public String getH_date() {
        return h_date;
    }

    public void setH_date(String h_date) {
        this.h_date = h_date;
    }

    public String getH_title() {
        return h_title;
    }

    public void setH_title(String h_title) {
        this.h_title = h_title;
    }

    public String getH_writer() {
        return h_writer;
    }

    public void setH_writer(String h_writer) {
        this.h_writer = h_writer;
    }

    public String getHtype() {
        return htype;
    }

    public void setHtype(String htype) {
        this.htype = htype;
    }

    public String getHurl() {
        return hurl;
    }

    public void setHurl(String hurl) {
        this.hurl = hurl;
    }

    public String getH_image() {
        return h_image;
    }

    public void setH_image(String h_image) {
        this.h_image = h_image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(h_date);
        dest.writeString(h_title);
        dest.writeString(h_writer);
        dest.writeString(htype);
        dest.writeString(hurl);
        dest.writeString(h_image);
        dest.writeString(desc);
    }
}
