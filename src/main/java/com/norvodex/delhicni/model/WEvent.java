package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of MainActivity's list: a calendar entry, a contact group or a parish's timings.
 * fdate is the from-date and event_date the to-date (or the only date); c_cat "0" hides them.
 */
public class WEvent {
    @SerializedName("title")
    String title;
    @SerializedName("event_date")
    String event_date;
    @SerializedName("fdate")
    String fdate;
    @SerializedName("start_time")
    String start_time;
    @SerializedName("end_time")
    String end_time;
    @SerializedName("event_time")
    String event_time;
    @SerializedName("c_cat")
    String c_cat;
    @SerializedName("details")
    List<WEventDetails> details;

    public String getTitle() {
        return title;
    }

    public String getEventDate() {
        return event_date;
    }

    public String getFdate() {
        return fdate;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getEventTime() {
        return event_time;
    }

    public String getC_cat() {
        return c_cat;
    }

    public List<WEventDetails> getEventDetails() {
        return details;
    }
}
