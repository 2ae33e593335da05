package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

/**
 * A document sent with an alert or a family group: its title (HTML), date and URL.
 */
public class MyCircular {
    @SerializedName("title")
    String title;
    @SerializedName("date")
    String date;
    @SerializedName("document")
    String document;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDocument() {
        return document;
    }
}
