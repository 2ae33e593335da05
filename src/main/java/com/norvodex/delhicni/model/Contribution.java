package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

/**
 * A contribution notice from the "Contributions" menu URL. title, desc and date go through
 * Html.fromHtml; the three links may be empty.
 */
public class Contribution {
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("date")
    private String date;
    @SerializedName("document")
    private String document;
    @SerializedName("payment_link")
    private String payment_link;
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getDate() {
        return date;
    }

    public String getDocument() {
        return document;
    }

    public String getPayment_link() {
        return payment_link;
    }

    public String getUrl() {
        return url;
    }
}
