/*
 * Plain holder of three strings, expDay, priesName and Phone, read and written through plain
 * getters and setters; it carries no serialization annotations and does not implement Parcelable.
 */
package com.norvodex.delhicni.model;

public class Death {
    String expDay;
    String priesName;
    String Phone;

    public String getExpDay() {
        return expDay;
    }

    public void setExpDay(String expDay) {
        this.expDay = expDay;
    }

    public String getPriesName() {
        return priesName;
    }

    public void setPriesName(String priesName) {
        this.priesName = priesName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
