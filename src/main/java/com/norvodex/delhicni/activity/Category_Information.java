package com.norvodex.delhicni.activity;

import com.google.gson.annotations.SerializedName;

/**
 * One row of an expandable information list (CategoryDataAdapter): title, date and an HTML
 * description that shows while the row is expanded.
 */
public class Category_Information {
    @SerializedName("title")
    String title;
    @SerializedName("description")
    String description;
    @SerializedName("date")
    String date;
    private transient boolean expand;

    public String getTitle() {
        return title == null ? "" : title;
    }

    /** Never null: the list reads it as HTML without a check. */
    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getDate() {
        return date == null ? "" : date;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
