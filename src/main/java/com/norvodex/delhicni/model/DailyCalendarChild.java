/*
 * Holds one calendar entry as Gson reads it from the portal's JSON, each field filled from the key
 * named in its annotation and left null when the reply lacks that key; the getters hand the fields
 * back unchanged.
 */
package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a Daily Events group. A null title marks the "no entry" row. Bishops Programmes
 * entries also carry the bishop, type (e.g. "Engaged"), from/to, status, location and contact.
 */
public class DailyCalendarChild {
    /**
     * Gson matches JSON keys by these annotated names, not by field names, so a field can be
     * renamed without changing what is read, while a changed annotation reads a different key.
     */
    @SerializedName("title")
    String title;
    /**
     * The fields have no access modifier, so other classes in this package can read them directly
     * as well as through the getters.
     */
    @SerializedName("desc")
    String desc;
    @SerializedName("f_date")
    String f_date;
    @SerializedName("date")
    String date;
    @SerializedName("start_time")
    String start_time;
    @SerializedName("end_time")
    String end_time;
    @SerializedName("type")
    String type;
    @SerializedName("bishop")
    String bishop;
    @SerializedName("from")
    String from;
    @SerializedName("to")
    String to;
    @SerializedName("status")
    String status;
    @SerializedName("location")
    String location;
    @SerializedName("contact_person")
    String contact_person;
    @SerializedName("contact_person_email")
    String contact_person_email;
    @SerializedName("contact_person_phone")
    String contact_person_phone;
    @SerializedName("notes")
    String notes;
    @SerializedName("remarks")
    String remarks;

    /**
     * Every getter returns its field as Gson left it, with no default, so any of them can return
     * null; DailyCalendarGroup.getCalendarEntry replaces a null list, but nothing here replaces a
     * null string.
     */
    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getF_date() {
        return f_date;
    }

    public String getDate() {
        return date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getType() {
        return type;
    }

    public String getBishop() {
        return bishop;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getStatus() {
        return status;
    }

    public String getLocation() {
        return location;
    }

    public String getContact_person() {
        return contact_person;
    }

    public String getContact_person_email() {
        return contact_person_email;
    }

    public String getContact_person_phone() {
        return contact_person_phone;
    }

    public String getNotes() {
        return notes;
    }

    public String getRemarks() {
        return remarks;
    }
}
