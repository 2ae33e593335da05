/*
 * Represents one record of nineteen string values plus pay_details, a list of Transaction objects.
 * Gson fills the list from the JSON array under "pay_details" by building one Transaction per
 * element. When the object is parcelled, the strings go first and the list last. Rebuilding the
 * list depends on Transaction supplying its own CREATOR. Everything other than the list stays as
 * text, so no totals, balances or dates are computed or checked here.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoanAcount implements Parcelable {
    /**
     * After this constructor, pay_details is null until Gson or setPay_details supplies a list, so
     * callers iterating it must allow for null.
     */
    public LoanAcount(){}

    @SerializedName("family_id")
    String family_id;
    @SerializedName("name")
    String name;
    @SerializedName("native_parish")
    String native_parish;
    @SerializedName("parish_id")
    String parish_id;
    @SerializedName("diocese_id")
    String diocese_id;
    @SerializedName("ac_id")
    String ac_id;
    @SerializedName("ac_title")
    String ac_title;
    @SerializedName("ac_emi")
    String ac_emi;
    @SerializedName("chit_id")
    String chit_id;
    @SerializedName("dc_id")
    String dc_id;
    @SerializedName("ac_amount")
    String ac_amount;
    @SerializedName("total_receipt")
    String total_receipt;
    @SerializedName("closing")
    String closing;
    @SerializedName("profile")
    String profile;
    @SerializedName("date")
    String date;
    @SerializedName("fund_id")
    String fund_id;
    @SerializedName("fund_cat")
    String fund_cat;
    @SerializedName("ac_cat")
    String ac_cat;
    @SerializedName("tot_wamount")
    String tot_wamount;
    /**
     * Declared as ArrayList because Parcel.createTypedArrayList returns that type directly. A null
     * list is written as a null marker and read back as null, not as an empty list.
     */
    @SerializedName("pay_details")
    ArrayList<Transaction> pay_details;

    /**
     * The nineteen string reads follow writeToParcel's sequence exactly, and the list is read last
     * because it is written last; moving either side alone would misalign every value after the
     * change.
     */
    protected LoanAcount(Parcel in) {
        family_id = in.readString();
        name = in.readString();
        native_parish = in.readString();
        parish_id = in.readString();
        diocese_id = in.readString();
        ac_id = in.readString();
        ac_title = in.readString();
        ac_emi = in.readString();
        chit_id = in.readString();
        dc_id = in.readString();
        ac_amount = in.readString();
        total_receipt = in.readString();
        closing = in.readString();
        profile = in.readString();
        date = in.readString();
        fund_id = in.readString();
        fund_cat = in.readString();
        ac_cat = in.readString();
        tot_wamount = in.readString();
        // Reads the element count and then rebuilds each element through Transaction.CREATOR; for
        // a list of two, writeTypedList stored the count 2 followed by two flattened Transaction
        // records, and this returns an ArrayList of size 2.
        pay_details = in.createTypedArrayList(Transaction.CREATOR);
    }

    /**
     * Android finds this by the name CREATOR when it rebuilds a LoanAcount, including one nested
     * inside another Parcelable.
     */
    public static final Creator<LoanAcount> CREATOR = new Creator<LoanAcount>() {
        @Override
        public LoanAcount createFromParcel(Parcel in) {
            return new LoanAcount(in);
        }

        @Override
        public LoanAcount[] newArray(int size) {
            return new LoanAcount[size];
        }
    };

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object's contents as well.
     */
    public ArrayList<Transaction> getPay_details() {
        return pay_details;
    }

    /**
     * Stores the given reference without copying; later changes to that list by the caller are
     * visible here.
     */
    public void setPay_details(ArrayList<Transaction> pay_details) {
        this.pay_details = pay_details;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNative_parish() {
        return native_parish;
    }

    public void setNative_parish(String native_parish) {
        this.native_parish = native_parish;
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

    public String getAc_id() {
        return ac_id;
    }

    public void setAc_id(String ac_id) {
        this.ac_id = ac_id;
    }

    public String getAc_title() {
        return ac_title;
    }

    public void setAc_title(String ac_title) {
        this.ac_title = ac_title;
    }

    public String getAc_emi() {
        return ac_emi;
    }

    public void setAc_emi(String ac_emi) {
        this.ac_emi = ac_emi;
    }

    public String getChit_id() {
        return chit_id;
    }

    public void setChit_id(String chit_id) {
        this.chit_id = chit_id;
    }

    public String getDc_id() {
        return dc_id;
    }

    public void setDc_id(String dc_id) {
        this.dc_id = dc_id;
    }

    public String getAc_amount() {
        return ac_amount;
    }

    public void setAc_amount(String ac_amount) {
        this.ac_amount = ac_amount;
    }

    public String getTotal_receipt() {
        return total_receipt;
    }

    public void setTotal_receipt(String total_receipt) {
        this.total_receipt = total_receipt;
    }

    public String getClosing() {
        return closing;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFund_id() {
        return fund_id;
    }

    public void setFund_id(String fund_id) {
        this.fund_id = fund_id;
    }

    public String getFund_cat() {
        return fund_cat;
    }

    public void setFund_cat(String fund_cat) {
        this.fund_cat = fund_cat;
    }

    public String getAc_cat() {
        return ac_cat;
    }

    public void setAc_cat(String ac_cat) {
        this.ac_cat = ac_cat;
    }

    public String getTot_wamount() {
        return tot_wamount;
    }

    public void setTot_wamount(String tot_wamount) {
        this.tot_wamount = tot_wamount;
    }

    /**
     * Returns 0 because neither the strings nor, through writeTypedList, the nested records add
     * file descriptors from this class.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(family_id);
        dest.writeString(name);
        dest.writeString(native_parish);
        dest.writeString(parish_id);
        dest.writeString(diocese_id);
        dest.writeString(ac_id);
        dest.writeString(ac_title);
        dest.writeString(ac_emi);
        dest.writeString(chit_id);
        dest.writeString(dc_id);
        dest.writeString(ac_amount);
        dest.writeString(total_receipt);
        dest.writeString(closing);
        dest.writeString(profile);
        dest.writeString(date);
        dest.writeString(fund_id);
        dest.writeString(fund_cat);
        dest.writeString(ac_cat);
        dest.writeString(tot_wamount);
        // writeTypedList flattens each Transaction with its own writeToParcel after writing the
        // count, so this call has to remain after tot_wamount to line up with createTypedArrayList
        // in the constructor.
        dest.writeTypedList(pay_details);
    }
}
