package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

/**
 * A member of a family group: an HTML title, mobile, email and photo URL.
 */
public class FamilyDetailModel {

    @SerializedName("title")
    String title;

    @SerializedName("mobile")
    String mobile;

    @SerializedName("email")
    String email;

    @SerializedName("photo")
    String photoUrl;

    public String getTitle() {
        return title;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
