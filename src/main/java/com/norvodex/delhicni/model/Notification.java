package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An alert of the notifications screen. As a group it has an HTML title, a date and its messages;
 * as a message (child) it has an HTML text, an id and the number of documents sent with it.
 */
public class Notification {
    @SerializedName("title")
    String title;
    @SerializedName("date")
    String date = "";
    @SerializedName("notificationDetails")
    ArrayList<Notification> notificationDetails;
    @SerializedName("msg")
    String msg;
    @SerializedName("id")
    String id;
    @SerializedName("doc_count")
    int doc_count;

    public String getTitle() {
        return title;
    }

    /** Never null: the list shows it without a check. */
    public String getDate() {
        return date == null ? "" : date;
    }

    public ArrayList<Notification> getNotificationDetails() {
        return notificationDetails;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public int getDoc_count() {
        return doc_count;
    }
}
