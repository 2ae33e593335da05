/*
 * Holds one lesson as ten strings that Gson reads by JSON key. writeToParcel and the Parcel
 * constructor move them in field order, from teacherClass through lesson_type. The public
 * no-argument constructor leaves every field null, and with only getters the values stay as Gson
 * or the Parcel supplied them.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One catechism lesson of a class and language. Gson fills it from the lesson list, and it is
 * passed to the detail screen as a Parcelable.
 */
public class StudentLession implements Parcelable {
    public StudentLession() {
    }

    /**
     * class is a Java keyword, so the JSON key "class" is bound to teacherClass through
     * SerializedName.
     */
    @SerializedName("class")
    String teacherClass;
    @SerializedName("lang")
    String lang;
    @SerializedName("h_title")
    String h_title;
    @SerializedName("h_date")
    String h_date;
    @SerializedName("h_writer")
    String h_writer;
    @SerializedName("h_photo")
    String h_photo;
    @SerializedName("desc")
    String desc;
    @SerializedName("lesson_url")
    String lesson_url;
    @SerializedName("lesson_photo")
    String lesson_photo;
    @SerializedName("lesson_type")
    String lesson_type;

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected StudentLession(Parcel in) {
        teacherClass = in.readString();
        lang = in.readString();
        h_title = in.readString();
        h_date = in.readString();
        h_writer = in.readString();
        h_photo = in.readString();
        desc = in.readString();
        lesson_url = in.readString();
        lesson_photo = in.readString();
        lesson_type = in.readString();
    }

    /**
     * Android rebuilds the lesson from a Parcel through this CREATOR field.
     */
    public static final Creator<StudentLession> CREATOR = new Creator<StudentLession>() {
        @Override
        public StudentLession createFromParcel(Parcel in) {
            return new StudentLession(in);
        }

        @Override
        public StudentLession[] newArray(int size) {
            return new StudentLession[size];
        }
    };

    public String getTeacherClass() {
        return teacherClass;
    }

    public String getLang() {
        return lang;
    }

    public String getH_title() {
        return h_title;
    }

    public String getH_date() {
        return h_date;
    }

    public String getH_writer() {
        return h_writer;
    }

    public String getH_photo() {
        return h_photo;
    }

    public String getDesc() {
        return desc;
    }

    public String getLesson_url() {
        return lesson_url;
    }

    public String getLesson_photo() {
        return lesson_photo;
    }

    public String getLesson_type() {
        return lesson_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with the Parcel constructor: ten strings in field order. If a
     * field is added or moved in one method only, every later field is read into the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teacherClass);
        dest.writeString(lang);
        dest.writeString(h_title);
        dest.writeString(h_date);
        dest.writeString(h_writer);
        dest.writeString(h_photo);
        dest.writeString(desc);
        dest.writeString(lesson_url);
        dest.writeString(lesson_photo);
        dest.writeString(lesson_type);
    }
}
