/*
 * Sponsor entry holding an image URL, a link and an int defaultImg. Gson fills these through the
 * JSON keys in the annotations, and Parcelable lets the entry pass between Android components.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SponsorImage implements Parcelable {

    @SerializedName("image_url")
    String image_url;
    @SerializedName("defaultImg")
    int defaultImg;
    @SerializedName("link")
    String link;

    public SponsorImage() {
    }

    /**
     * Sets only the URL and link, so defaultImg stays 0.
     */
    public SponsorImage(String image_url, String link) {
        this.image_url = image_url;
        this.link = link;

    }

    /**
     * Reads back in write order: image_url string, defaultImg int, then link string. Changing the
     * order or the types on only one side corrupts every later value.
     */
    protected SponsorImage(Parcel in) {
        image_url = in.readString();
        defaultImg = in.readInt();
        link =in.readString();
    }

    public static final Creator<SponsorImage> CREATOR = new Creator<SponsorImage>() {
        @Override
        public SponsorImage createFromParcel(Parcel in) {
            return new SponsorImage(in);
        }

        @Override
        public SponsorImage[] newArray(int size) {
            return new SponsorImage[size];
        }
    };

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(int defaultImg) {
        this.defaultImg = defaultImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image_url);
        dest.writeInt(defaultImg);
        dest.writeString(link);
    }
}
