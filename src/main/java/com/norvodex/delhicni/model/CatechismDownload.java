/*
 * Describes one downloadable catechism document, filled from JSON through the SerializedName keys
 * and passed between components as a Parcelable. Besides the five annotated strings it keeps an
 * expanded flag with no SerializedName annotation, and that flag also travels through the parcel
 * so its value survives the trip. writeToParcel and the Parcel constructor must keep the same
 * field order, since parcels are read by position.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * {@link Parcelable} Catechism download model
 *
 */
public class CatechismDownload implements Parcelable {
    @SerializedName("title")
    String title;
    @SerializedName("category")
    String category;
    /**
     * The JSON key is class, which is a reserved word and cannot be a Java field name, so the
     * value is held in teacherClass.
     */
    @SerializedName("class")
    String teacherClass;
    @SerializedName("medium")
    String medium;
    @SerializedName("doc")
    String doc;
    private boolean expanded;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.category);
        dest.writeString(this.teacherClass);
        dest.writeString(this.medium);
        dest.writeString(this.doc);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }

    /**
     * This is the only constructor the class declares, and it needs a parcel.
     */
    @SuppressWarnings("WeakerAccess")
    protected CatechismDownload(Parcel in) {
        this.title = in.readString();
        this.category = in.readString();
        this.teacherClass = in.readString();
        this.medium = in.readString();
        this.doc = in.readString();
        this.expanded = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CatechismDownload> CREATOR = new Parcelable.Creator<CatechismDownload>() {
        @Override
        public CatechismDownload createFromParcel(Parcel source) {
            return new CatechismDownload(source);
        }

        @Override
        public CatechismDownload[] newArray(int size) {
            return new CatechismDownload[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTeacherClass() {
        return teacherClass;
    }

    public void setTeacherClass(String teacherClass) {
        this.teacherClass = teacherClass;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
