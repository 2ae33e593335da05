package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

/**
 * A catechism teacher of the parish directory: the class taught and contact details.
 */
public class TeacherModel {
    @SerializedName("name")
    String name;
    @SerializedName("photo")
    String photo;
    /**
     * Java forbids a field named class, so the JSON key "class" maps onto pclass.
     */
    @SerializedName("class")
    String pclass;
    @SerializedName("division")
    String division;
    @SerializedName("medium")
    String medium;
    @SerializedName("designation")
    String desingation;
    @SerializedName("join")
    String join;
    @SerializedName("email")
    String email;
    @SerializedName("phone")
    String phone;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPclass() {
        return pclass;
    }

    public String getDivision() {
        return division;
    }

    public String getMedium() {
        return medium;
    }

    public String getDesingation() {
        return desingation;
    }

    public String getJoin() {
        return join;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
