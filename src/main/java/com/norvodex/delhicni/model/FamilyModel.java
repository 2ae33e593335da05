package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

/**
 * One titled row of a family list.
 */
public class FamilyModel {

    @SerializedName("title")
    String title;

    public String getTitle() {
        return title;
    }
}
