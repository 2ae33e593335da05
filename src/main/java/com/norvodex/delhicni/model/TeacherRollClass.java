/*
 * Holds one student's row of an attendance roll as twelve strings that Gson reads by JSON key.
 * value is the only field with a setter, so the mark is the only part of a row that can change
 * after parsing. The class is not Parcelable, so a row cannot travel as an Intent extra the way
 * the Parcelable models can.
 */
package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

/**
 * One student row of a class's attendance roll. value is the mark: "1" absent, "0" present.
 * weekday, parish_id, diocese_id, class, section and lang describe the session and are the same
 * in every row.
 */
public class TeacherRollClass {
    @SerializedName("weekday")
    String weekday;
    @SerializedName("parish_id")
    String parish_id;
    @SerializedName("diocese_id")
    String diocese_id;
    /**
     * class is a Java keyword, so the JSON key "class" maps onto teacherClass.
     */
    @SerializedName("class")
    String teacherClass;
    @SerializedName("section")
    String section;
    @SerializedName("lang")
    String lang;
    @SerializedName("student_id")
    String student_id;
    @SerializedName("name")
    String name;
    @SerializedName("photo")
    String photo;
    @SerializedName("phone")
    String phone;
    @SerializedName("email")
    String email;
    /**
     * A string, not a number or boolean; it is stored and compared as text such as "1" or "0".
     */
    @SerializedName("value")
    String value;

    public String getWeekday() {
        return weekday;
    }

    public String getParish_id() {
        return parish_id;
    }

    public String getDiocese_id() {
        return diocese_id;
    }

    public String getTeacherClass() {
        return teacherClass;
    }

    public String getSection() {
        return section;
    }

    public String getLang() {
        return lang;
    }

    public String getStudent_id() {
        return student_id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getValue() {
        return value;
    }

    /**
     * Stores any string it is given without checking, so a value other than "1" or "0" is kept as
     * it is.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
