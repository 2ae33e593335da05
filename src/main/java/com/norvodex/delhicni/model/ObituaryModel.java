/*
 * Plain holder for one obituary entry: the person's name, profile, location, parish, photo and
 * dates, plus a separate set of name, relation, phone and email fields and a note. It has no
 * annotations and is not Parcelable, so values reach it only through its setters or through
 * whatever fills fields by their declared names. Every field is a String and starts null.
 */
package com.norvodex.delhicni.model;

public class ObituaryModel {

    String name;
    /**
     * The profile text and the photo are independent fields, so either can be set without the
     * other.
     */
    String profile;
    String dob;  //date of birth
    String location;
    /**
     * All dates stay as raw Strings with no parsing here, so the source's text format passes
     * through unchanged to whatever displays it.
     */
    String exp_date;  //date of pass away
    String parish_name;
    String member_photo;  //member photo
    String burial_date;

    /**
     * The four gr_ fields form their own name, relation, phone and email set, kept apart from the
     * person fields above. Setting one of them never touches the others.
     */
    String gr_name;
    String gr_relation;
    String gr_phone;
    String gr_email;
    String app_rip_note;



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMember_photo() {
        return member_photo;
    }

    public void setMember_photo(String member_photo) {
        this.member_photo = member_photo;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public String getBurial_date() {
        return burial_date;
    }

    public void setBurial_date(String burial_date) {
        this.burial_date = burial_date;
    }

    public String getGr_name() {
        return gr_name;
    }

    public void setGr_name(String gr_name) {
        this.gr_name = gr_name;
    }

    public String getGr_relation() {
        return gr_relation;
    }

    public void setGr_relation(String gr_relation) {
        this.gr_relation = gr_relation;
    }

    public String getGr_phone() {
        return gr_phone;
    }

    public void setGr_phone(String gr_phone) {
        this.gr_phone = gr_phone;
    }

    public String getGr_email() {
        return gr_email;
    }

    public void setGr_email(String gr_email) {
        this.gr_email = gr_email;
    }

    public String getApp_rip_note() {
        return app_rip_note;
    }

    public void setApp_rip_note(String app_rip_note) {
        this.app_rip_note = app_rip_note;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getParish_name() {
        return parish_name;
    }

    public void setParish_name(String parish_name) {
        this.parish_name = parish_name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }
}
