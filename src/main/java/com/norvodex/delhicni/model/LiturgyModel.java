package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

/**
 * One liturgy service: its title and its prayer, both HTML.
 */
public class LiturgyModel {
    @SerializedName("title")
    String title;
    @SerializedName("prayer")
    String prayer;

    public String getTitle() {
        return title;
    }

    public String getPrayer() {
        return prayer;
    }
}
