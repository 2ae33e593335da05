/*
 * Holds four string values read from JSON by Gson and made Parcelable so they can pass between
 * Android components, with a Parcel constructor that reads them back in the order writeToParcel
 * writes them.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyClass implements Parcelable {
    public MyClass(){}

    /**
     * The JSON key "class" cannot be used as a Java field name because class is a reserved word,
     * so the annotation maps it onto classp, and the accessors use that name.
     */
    @SerializedName("class")
    String classp;
    @SerializedName("section")
    String section;
    @SerializedName("lang")
    String lang;
    @SerializedName("parish_id")
    String parish_id;

    /**
     * Reads classp, section, lang and parish_id in that sequence, matching writeToParcel; both
     * methods must change together.
     */
    protected MyClass(Parcel in) {
        classp = in.readString();
        section = in.readString();
        lang = in.readString();
        parish_id = in.readString();
    }

    public static final Creator<MyClass> CREATOR = new Creator<MyClass>() {
        @Override
        public MyClass createFromParcel(Parcel in) {
            return new MyClass(in);
        }

        @Override
        public MyClass[] newArray(int size) {
            return new MyClass[size];
        }
    };

    public String getClassp() {
        return classp;
    }

    public void setClassp(String classp) {
        this.classp = classp;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getParish_id() {
        return parish_id;
    }

    public void setParish_id(String parish_id) {
        this.parish_id = parish_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classp);
        dest.writeString(section);
        dest.writeString(lang);
        dest.writeString(parish_id);
    }
}
