package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Contact details of a family: a member of a winning family, or the parish of a quiz winner
 * that the winners list contacts.
 */
public class Family implements Serializable {
    @SerializedName("phone")
    String phone;
    @SerializedName("email")
    String email;

    public Family() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
