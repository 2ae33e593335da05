/*
 * Carries twelve string values that Gson maps from JSON keys onto private fields through the
 * annotations, so renaming a Java field leaves the JSON form alone while changing an annotation
 * value changes which key is read. Every value, including amount and mass_date, is stored as text,
 * so nothing here parses, converts or validates it; a caller gets back exactly what arrived or was
 * set. The Parcel constructor and writeToParcel mirror each other field for field, which lets the
 * object travel between Android components.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Intention implements Parcelable {
    /**
     * Lets Gson create the object before filling it, and lets a caller build one field by field
     * with the setters before parcelling or serialising it.
     */
    public Intention(){}
    @SerializedName("ac_title")
    private String ac_title;
    @SerializedName("fund_id")
    private String fund_id;
    @SerializedName("amount")
    private String amount;
    @SerializedName("family_id")
    private String family_id;
    @SerializedName("parish_id")
    private String parish_id;
    @SerializedName("donor_name")
    private String donor_name;
    @SerializedName("diocese_id")
    private String diocese_id;
    @SerializedName("notes")
    private String notes;
    @SerializedName("mass_date")
    private String mass_date;
    @SerializedName("non_member")
    private String non_member;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("dc_id")
    private String dc_id;

    /**
     * Reads twelve strings in the same sequence writeToParcel writes them. If a read were added
     * after fund_id without a matching write, amount would receive the family_id text and every
     * later field would shift by one.
     */
    protected Intention(Parcel in) {
        ac_title = in.readString();
        fund_id = in.readString();
        amount = in.readString();
        family_id = in.readString();
        parish_id = in.readString();
        donor_name = in.readString();
        diocese_id = in.readString();
        notes = in.readString();
        mass_date = in.readString();
        non_member = in.readString();
        user_id = in.readString();
        dc_id = in.readString();
    }

    /**
     * The Parcelable mechanism finds this by its exact name; newArray only allocates an array of
     * nulls of the requested size, and createFromParcel fills each element.
     */
    public static final Creator<Intention> CREATOR = new Creator<Intention>() {
        @Override
        public Intention createFromParcel(Parcel in) {
            return new Intention(in);
        }

        @Override
        public Intention[] newArray(int size) {
            return new Intention[size];
        }
    };

    public String getAc_title() {
        return ac_title;
    }

    public void setAc_title(String ac_title) {
        this.ac_title = ac_title;
    }

    public String getFund_id() {
        return fund_id;
    }

    public void setFund_id(String fund_id) {
        this.fund_id = fund_id;
    }

    /**
     * The value comes back exactly as stored, so any sum or comparison needs the caller to parse
     * it and to handle null or non-numeric text.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getDonor_name() {
        return donor_name;
    }

    public void setDonor_name(String donor_name) {
        this.donor_name = donor_name;
    }

    public String getDiocese_id() {
        return diocese_id;
    }

    public void setDiocese_id(String diocese_id) {
        this.diocese_id = diocese_id;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getMass_date() {
        return mass_date;
    }

    public void setMass_date(String mass_date) {
        this.mass_date = mass_date;
    }

    public String getNon_member() {
        return non_member;
    }

    public void setNon_member(String non_member) {
        this.non_member = non_member;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDc_id() {
        return dc_id;
    }

    public void setDc_id(String dc_id) {
        this.dc_id = dc_id;
    }

    /**
     * Returns 0 because the flattened form holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null and readString returns it, so a field that was never set makes the
     * round trip as null; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ac_title);
        dest.writeString(fund_id);
        dest.writeString(amount);
        dest.writeString(family_id);
        dest.writeString(parish_id);
        dest.writeString(donor_name);
        dest.writeString(diocese_id);
        dest.writeString(notes);
        dest.writeString(mass_date);
        dest.writeString(non_member);
        dest.writeString(user_id);
        dest.writeString(dc_id);
    }
}
