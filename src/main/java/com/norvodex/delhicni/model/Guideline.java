package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

/**
 * One guideline: title and description in HTML and an optional attachment link. expanded is the
 * row's open state in the list and starts false.
 */
public class Guideline {
    @SerializedName("title")
    String title;
    @SerializedName("desc")
    String desc;
    @SerializedName("attach")
    String attach;
    private boolean expanded;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAttach() {
        return attach;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
