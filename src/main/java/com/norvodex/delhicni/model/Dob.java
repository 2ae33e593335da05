/*
 * Plain holder of three strings, priestName, dob and phone, set and read only through getters and
 * setters, with no serialization annotations and no Parcelable support.
 */
package com.norvodex.delhicni.model;

public class Dob {

    String priestName;
    String dob;
    String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }



    public String getPriestName() {
        return priestName;
    }

    public void setPriestName(String priestName) {
        this.priestName = priestName;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
