/*
 * Holds one meeting record: thirteen strings, among them address, date, time and an attendance
 * count stored as text, plus a list of member id strings, all mapped by Gson from the annotated
 * keys. As a Parcelable it can be passed between Android components. writeToParcel and the Parcel
 * constructor agree on one field order, with the id list placed last. Counts and dates stay
 * strings, and this class does no parsing or arithmetic on them.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FamilyMeeting implements Parcelable {

    @SerializedName("address")
    String address;
    @SerializedName("family_name")
    String family_name;
    @SerializedName("first_name")
    String first_name;
    @SerializedName("phone")
    String phone;
    @SerializedName("email")
    String email;
    @SerializedName("date")
    String date;
    @SerializedName("time")
    String time;

    /**
     * Kept as a string, as sent in the JSON; it is never converted to a number here.
     */
    @SerializedName("attend_count")
    String attend_count;

    @SerializedName("profile")
    String profile;

    @SerializedName("note")
    String note;

    @SerializedName("m_id")
    String m_id;

    @SerializedName("diocese_id")
    String diocese_id;

    @SerializedName("fgalogin")
    String fgalogin;

    /**
     * Null unless Gson, setMemberIds or the Parcel constructor assign it.
     */
    @SerializedName("memberIds")
    List<String> memberIds;

    /**
     * Reads the thirteen strings in the order writeToParcel writes them, then the id list.
     * createStringArrayList returns an ArrayList, so a list set from another List type comes back
     * as an ArrayList, and a null list comes back as null.
     */
    protected FamilyMeeting(Parcel in) {
        address = in.readString();
        family_name = in.readString();
        first_name = in.readString();
        phone = in.readString();
        email = in.readString();
        date = in.readString();
        time = in.readString();
        attend_count = in.readString();
        profile = in.readString();
        note = in.readString();
        m_id = in.readString();
        diocese_id = in.readString();
        fgalogin = in.readString();
        memberIds=in.createStringArrayList();
    }

    public static final Creator<FamilyMeeting> CREATOR = new Creator<FamilyMeeting>() {
        @Override
        public FamilyMeeting createFromParcel(Parcel in) {
            return new FamilyMeeting(in);
        }

        @Override
        public FamilyMeeting[] newArray(int size) {
            return new FamilyMeeting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the constructor reads them. A new field must be inserted
     * at the matching position in both places; otherwise every later read returns the wrong field,
     * and attend_count, for example, would receive profile. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(family_name);
        dest.writeString(first_name);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(attend_count);
        dest.writeString(profile);
        dest.writeString(note);
        dest.writeString(m_id);
        dest.writeString(diocese_id);
        dest.writeString(fgalogin);
        dest.writeStringList(memberIds);
    }

    /**
     * No-arg constructor for Gson and for code that fills the record by setters; all fields start
     * null.
     */
    public FamilyMeeting() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAttend_count() {
        return attend_count;
    }

    public void setAttend_count(String attend_count) {
        this.attend_count = attend_count;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }


    public String getDiocese_id() {
        return diocese_id;
    }

    public void setDiocese_id(String diocese_id) {
        this.diocese_id = diocese_id;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }

    public String getFgalogin() {
        return fgalogin;
    }

    public void setFgalogin(String fgalogin) {
        this.fgalogin = fgalogin;
    }
}
