/*
 * Holds an event document's title and URL as two strings that Gson reads from the keys title and
 * document. writeToParcel writes title, then document, and the Parcel constructor reads them in
 * that order. The no-argument constructor leaves both null, and there are no setters.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A document attached to an event for registration: its title (HTML) and URL.
 */
public class MyEventDocument implements Parcelable {
    @SerializedName("title")
    String title;
    @SerializedName("document")
    String document;

    public MyEventDocument() {
    }

    protected MyEventDocument(Parcel in) {
        title = in.readString();
        document = in.readString();
    }

    /**
     * Android rebuilds the document from a Parcel through this CREATOR field.
     */
    public static final Creator<MyEventDocument> CREATOR = new Creator<MyEventDocument>() {
        @Override
        public MyEventDocument createFromParcel(Parcel in) {
            return new MyEventDocument(in);
        }

        @Override
        public MyEventDocument[] newArray(int size) {
            return new MyEventDocument[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDocument() {
        return document;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(document);
    }
}
