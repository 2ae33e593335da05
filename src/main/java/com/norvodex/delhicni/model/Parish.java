/*
 * Holds one parish entry as Gson maps it from JSON: the parish's name, location, address, office
 * email and phone, website and g_map value, followed by a priest's name, designation, contact
 * details, profile and photo. Two private booleans, no_data and header, carry no @SerializedName
 * tag and default to false. Code sets them through setNo_data and setHeader to mark an instance as
 * something other than a plain entry.
 */
package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

public class Parish {
    @SerializedName("parish_name")
    String parish_name;
    @SerializedName("location")
    String location;
    @SerializedName("address")
    String address;
    @SerializedName("off_email")
    String off_email;
    @SerializedName("off_phone")
    String off_phone;
    @SerializedName("p_website")
    String p_website;
    /**
     * Like every field here, g_map is kept as an unchecked String, so its form is whatever the
     * JSON supplied.
     */
    @SerializedName("g_map")
    String g_map;

    /**
     * The priest fields are single values in the same object as the parish fields, so each
     * instance holds at most one priest's details.
     */
    @SerializedName("priest_name")
    String priest_name;
    @SerializedName("designation")
    String designation;
    @SerializedName("phone")
    String phone;
    @SerializedName("email")
    String email;
    @SerializedName("priest_profile")
    String priest_profile;
    @SerializedName("priest_photo")
    String priest_photo;

    /**
     * With no tag, Gson could only match these by their own field names. Otherwise they stay false
     * until a setter changes them.
     */
    private boolean no_data;
    private boolean header;

    public String getParish_name() {
        return parish_name;
    }

    public void setParish_name(String parish_name) {
        this.parish_name = parish_name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOff_email() {
        return off_email;
    }

    public void setOff_email(String off_email) {
        this.off_email = off_email;
    }

    public String getOff_phone() {
        return off_phone;
    }

    public void setOff_phone(String off_phone) {
        this.off_phone = off_phone;
    }

    public String getP_website() {
        return p_website;
    }

    public void setP_website(String p_website) {
        this.p_website = p_website;
    }

    public String getG_map() {
        return g_map;
    }

    public void setG_map(String g_map) {
        this.g_map = g_map;
    }

    public String getPriest_name() {
        return priest_name;
    }

    public void setPriest_name(String priest_name) {
        this.priest_name = priest_name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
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

    public String getPriest_profile() {
        return priest_profile;
    }

    public void setPriest_profile(String priest_profile) {
        this.priest_profile = priest_profile;
    }

    public String getPriest_photo() {
        return priest_photo;
    }

    public void setPriest_photo(String priest_photo) {
        this.priest_photo = priest_photo;
    }

    public boolean isHeader() {
        return header;
    }

    /**
     * Marking an instance as a header leaves its string fields as they were, so the caller decides
     * what they hold.
     */
    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isNo_data() {
        return no_data;
    }

    public void setNo_data(boolean no_data) {
        this.no_data = no_data;
    }
}
