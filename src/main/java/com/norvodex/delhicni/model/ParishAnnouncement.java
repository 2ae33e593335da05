/*
 * Carries one announcement or event as Gson maps it from six JSON keys, all kept as Strings: time,
 * date, title, a URL, an attachment and a description. It implements Parcelable so an instance can
 * be passed through an Android Parcel. The Parcel constructor reads the six strings in the same
 * order writeToParcel writes them.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParishAnnouncement implements Parcelable {
    @SerializedName("cal_time")
    String cal_time;
    @SerializedName("event_date")
    String event_date;
    @SerializedName("title")
    String title;
    @SerializedName("cal_url")
    String cal_url;
    @SerializedName("attachment")
    String attachment;
    @SerializedName("desc")
    String desc;

    /**
     * Needed for creating an empty instance to fill through setters. All six fields start null.
     */
    public ParishAnnouncement() {

    }

    /**
     * Reads cal_time, event_date, title, cal_url, attachment, desc. This order must match
     * writeToParcel, or each field receives its neighbour's value.
     */
    protected ParishAnnouncement(Parcel in) {
        cal_time = in.readString();
        event_date = in.readString();
        title = in.readString();
        cal_url = in.readString();
        attachment = in.readString();
        desc = in.readString();
    }

    /**
     * Android uses this to rebuild announcements from a Parcel and to allocate arrays of them.
     */
    public static final Creator<ParishAnnouncement> CREATOR = new Creator<ParishAnnouncement>() {
        @Override
        public ParishAnnouncement createFromParcel(Parcel in) {
            return new ParishAnnouncement(in);
        }

        @Override
        public ParishAnnouncement[] newArray(int size) {
            return new ParishAnnouncement[size];
        }
    };

    public String getCal_time() {
        return cal_time;
    }

    public void setCal_time(String cal_time) {
        this.cal_time = cal_time;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCal_url() {
        return cal_url;
    }

    public void setCal_url(String cal_url) {
        this.cal_url = cal_url;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, and readString returns it as null, so absent fields survive the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cal_time);
        dest.writeString(event_date);
        dest.writeString(title);
        dest.writeString(cal_url);
        dest.writeString(attachment);
        dest.writeString(desc);
    }
}
