/*
 * Holds one live stream as five strings that Gson reads from the keys url, title, from_date,
 * start_time and start_ampm; with only getters, the values stay as received.
 */
package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

/**
 * One live stream: its link, its title (HTML) and when it starts.
 */
public class LiveVideo {
    @SerializedName("url")
    String url;
    @SerializedName("title")
    String title;
    @SerializedName("from_date")
    String from_date;
    /**
     * The time and its am/pm part come as separate fields, so showing the full time needs both.
     */
    @SerializedName("start_time")
    String start_time;
    @SerializedName("start_ampm")
    String start_ampm;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getFrom_date() {
        return from_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStart_ampm() {
        return start_ampm;
    }
}
