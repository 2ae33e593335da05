/*
 * Holds a member who can be ticked. Gson fills the five name and id strings, while the tick state
 * isChecked is transient, so Gson neither reads nor writes it. The Parcel does carry the tick as
 * one byte after the five strings. A freshly parsed member therefore starts unticked, while a copy
 * rebuilt from a Parcel keeps its tick.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A member who can be ticked in a list: registered for an event or present at a meeting.
 */
public class Member implements Parcelable {
    @SerializedName("name")
    String name;
    /**
     * Public as well as having a getter and setter, so code can change it directly.
     */
    @SerializedName("member_id")
    public String member_id;
    @SerializedName("family_id")
    String family_id;
    @SerializedName("parish_id")
    String parish_id;
    @SerializedName("diocese_id")
    String diocese_id;
    /**
     * transient keeps it out of Gson; it starts false.
     */
    public transient boolean isChecked;

    public Member() {
    }

    protected Member(Parcel in) {
        name = in.readString();
        member_id = in.readString();
        family_id = in.readString();
        parish_id = in.readString();
        diocese_id = in.readString();
        // A byte of 0 reads as false and any other value as true; writeToParcel writes 1 or 0.
        isChecked = in.readByte() != 0;
    }

    /**
     * Android rebuilds the member, including its tick, from a Parcel through this CREATOR field.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public String getParish_id() {
        return parish_id;
    }

    public void setParish_id(String parish_id) {
        this.parish_id = parish_id;
    }

    public String getDiocese_id() {
        return diocese_id;
    }

    public void setDiocese_id(String diocese_id) {
        this.diocese_id = diocese_id;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(member_id);
        dest.writeString(family_id);
        dest.writeString(parish_id);
        dest.writeString(diocese_id);
        // Written last, after the five strings, which matches where the Parcel constructor reads
        // it.
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
