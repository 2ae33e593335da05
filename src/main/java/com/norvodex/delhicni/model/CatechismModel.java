/*
 * Carries one catechism list entry, fourteen fields named by their JSON keys, read from server
 * JSON with Gson and passed between components as a Parcelable. Twelve fields are strings kept as
 * sent, including the mark and absence values, while count_lesson and count_dwl are ints.
 * writeToParcel and the Parcel constructor must visit the fields in the same order, with the two
 * ints in the same place between termmarks and studentImageUrl, because a parcel has no field
 * names and is read by position. Getters and setters assign and return the fields directly.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * {@link Parcelable} Catechism list model
 *
 */

public class CatechismModel implements Parcelable {
    @SerializedName("name")
    String name;
    @SerializedName("email")
    String email;
    @SerializedName("phone")
    String phone;
    @SerializedName("mclass")
    String mclass;
    @SerializedName("division")
    String division;
    @SerializedName("medium")
    String medium;
    @SerializedName("absent")
    String absent;
    @SerializedName("absent1")
    String absent1;
    @SerializedName("totalmarks")
    String totalmarks;
    @SerializedName("termmarks")
    String termmarks;
    /**
     * Kept as an int, so a missing JSON key leaves it at 0 rather than null, unlike the string
     * fields.
     */
    @SerializedName("count_lesson")
    int count_lesson;
    @SerializedName("count_dwl")
    int count_dwl;
    @SerializedName("studentImageUrl")
    String studentImageUrl;
    @SerializedName("teacherImageUrl")
    String teacherImageUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields back in the exact order writeToParcel writes them; a readInt in the wrong place
     * would shift every later value.
     */
    protected CatechismModel(Parcel in) {
        this.name = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.mclass = in.readString();
        this.division = in.readString();
        this.medium = in.readString();
        this.absent = in.readString();
        this.absent1 = in.readString();
        this.totalmarks = in.readString();
        this.termmarks = in.readString();
        this.count_lesson = in.readInt();
        this.count_dwl = in.readInt();
        this.studentImageUrl = in.readString();
        this.teacherImageUrl = in.readString();
    }

    public static final Parcelable.Creator<CatechismModel> CREATOR = new Parcelable.Creator<CatechismModel>() {
        @Override
        public CatechismModel createFromParcel(Parcel source) {
            return new CatechismModel(source);
        }

        @Override
        public CatechismModel[] newArray(int size) {
            return new CatechismModel[size];
        }
    };

    /**
     * Empty constructor for manual building and for deserialization; strings start as null and
     * both counters at 0.
     */
    public CatechismModel() {

    }

    /**
     * Written after the Parcel constructor in the source, but the order of the calls inside must
     * still match it field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.mclass);
        dest.writeString(this.division);
        dest.writeString(this.medium);
        dest.writeString(this.absent);
        dest.writeString(this.absent1);
        dest.writeString(this.totalmarks);
        dest.writeString(this.termmarks);
        // Moving these two calls requires moving the matching readInt calls to the same spot, or
        // the strings and ints would be read from each other's positions.
        dest.writeInt(this.count_lesson);
        dest.writeInt(this.count_dwl);
        dest.writeString(this.studentImageUrl);
        dest.writeString(this.teacherImageUrl);
    }

    public String getTeacherImageUrl() {
        return teacherImageUrl;
    }

    public void setTeacherImageUrl(String teacherImageUrl) {
        this.teacherImageUrl = teacherImageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMclass() {
        return mclass;
    }

    public void setMclass(String mclass) {
        this.mclass = mclass;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getAbsent() {
        return absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getAbsent1() {
        return absent1;
    }

    public void setAbsent1(String absent1) {
        this.absent1 = absent1;
    }

    public String getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(String totalmarks) {
        this.totalmarks = totalmarks;
    }

    public String getTermmarks() {
        return termmarks;
    }

    public void setTermmarks(String termmarks) {
        this.termmarks = termmarks;
    }

    public String getStudentImageUrl() {
        return studentImageUrl;
    }

    public void setStudentImageUrl(String studentImageUrl) {
        this.studentImageUrl = studentImageUrl;
    }

    /**
     * Returns the raw int; there is no bound check, so negative values pass through unchanged.
     */
    public int getCount_lesson() {
        return count_lesson;
    }

    public void setCount_lesson(int count_lesson) {
        this.count_lesson = count_lesson;
    }

    public int getCount_dwl() {
        return count_dwl;
    }

    public void setCount_dwl(int count_dwl) {
        this.count_dwl = count_dwl;
    }
}
