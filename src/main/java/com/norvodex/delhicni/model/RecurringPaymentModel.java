/*
 * Gson-mapped record of one recurring payment, holding dates, amount, receipt and login and
 * registration details, all kept as strings. Each field is bound to the JSON key in its
 * @SerializedName. Parcelable support lets the record travel inside a Parcel, either alone or
 * nested in RecurringPaymentCategoryModel's item list, and the field order is the only link
 * between writing and reading.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RecurringPaymentModel implements Parcelable {


    @SerializedName("title")
    private String title;
    @SerializedName("due_date")
    private String due_date;
    @SerializedName("paid_dt")
    private String paid_dt;
    /**
     * The amount is kept as the raw string from JSON, so arithmetic needs parsing, which fails on
     * null or non-numeric text.
     */
    @SerializedName("paid_amt")
    private String paid_amt;
    @SerializedName("receipt")
    private String receipt;
    @SerializedName("login_id")
    private String login_id;
    /**
     * Stored and parcelled as plain text, the same as every other field.
     */
    @SerializedName("pass_word")
    private String pass_word;
    @SerializedName("reg_name")
    private String reg_name;
    @SerializedName("reg_mobile")
    private String reg_mobile;
    @SerializedName("reg_email")
    private String reg_email;
    @SerializedName("login_url")
    private String login_url;

    public RecurringPaymentModel() {
    }

    /**
     * Reads eleven strings in the same fixed order as writeToParcel. Adding, removing or moving a
     * field on one side without the other assigns each later value to the wrong field.
     */
    protected RecurringPaymentModel(Parcel in) {
        title = in.readString();
        due_date = in.readString();
        paid_dt = in.readString();
        paid_amt = in.readString();
        receipt = in.readString();
        login_id = in.readString();
        pass_word = in.readString();
        reg_name =in.readString();
        reg_mobile = in.readString();
        reg_email = in.readString();
        login_url = in.readString();
    }

    /**
     * Android finds this public static field by name when rebuilding instances.
     * RecurringPaymentCategoryModel also passes it to createTypedArrayList for its item list.
     */
    public static final Creator<RecurringPaymentModel> CREATOR = new Creator<RecurringPaymentModel>() {
        @Override
        public RecurringPaymentModel createFromParcel(Parcel in) {
            return new RecurringPaymentModel(in);
        }

        @Override
        public RecurringPaymentModel[] newArray(int size) {
            return new RecurringPaymentModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    public String getPaid_dt() {
        return paid_dt;
    }

    public void setPaid_dt(String paid_dt) {
        this.paid_dt = paid_dt;
    }

    public String getPaid_amt() {
        return paid_amt;
    }

    public void setPaid_amt(String paid_amt) {
        this.paid_amt = paid_amt;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getPass_word() {
        return pass_word;
    }

    public void setPass_word(String pass_word) {
        this.pass_word = pass_word;
    }

    public String getReg_name() {
        return reg_name;
    }

    public void setReg_name(String reg_name) {
        this.reg_name = reg_name;
    }

    public String getReg_mobile() {
        return reg_mobile;
    }

    public void setReg_mobile(String reg_mobile) {
        this.reg_mobile = reg_mobile;
    }

    public String getReg_email() {
        return reg_email;
    }

    public void setReg_email(String reg_email) {
        this.reg_email = reg_email;
    }

    public String getLogin_url() {
        return login_url;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract that the Parcel constructor reads back, and null
        // strings are carried through as null.
        dest.writeString(title);
        dest.writeString(due_date);
        dest.writeString(paid_dt);
        dest.writeString(paid_amt);
        dest.writeString(receipt);
        dest.writeString(login_id);
        dest.writeString(pass_word);
        dest.writeString(reg_name);
        dest.writeString(reg_mobile);
        dest.writeString(reg_email);
        dest.writeString(login_url);
    }
}
