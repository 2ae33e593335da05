package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the Daily Events list, e.g. "Personal Calendar" or "Bishops Programmes", with the
 * day's entries.
 */
public class DailyCalendarGroup {
    @SerializedName("title")
    String title;
    @SerializedName("calendarEntry")
    List<DailyCalendarChild> calendarEntry;

    public String getTitle() {
        return title;
    }

    /** Never null: a group without entries gets an empty list. */
    public List<DailyCalendarChild> getCalendarEntry() {
        if (calendarEntry == null)
            calendarEntry = new ArrayList<>();
        return calendarEntry;
    }
}
