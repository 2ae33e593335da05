/*
 * Holds one payment's date, amount and receipt as plain strings, filled by Gson from the matching
 * JSON keys and passed between components as a Parcelable.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One payment of an account (an element of LoanAcount's "pay_details"): its date, amount and
 * receipt number.
 */
public class Transaction implements Parcelable {
    @SerializedName("date")
    private String date;
    @SerializedName("amount")
    private String amount;
    @SerializedName("receipt")
    private String receipt;

    /**
     * Reads the three strings in the same order writeToParcel writes them (date, amount, receipt),
     * so any change to one order must be made in the other too.
     */
    protected Transaction(Parcel in) {
        date = in.readString();
        amount = in.readString();
        receipt = in.readString();
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(amount);
        dest.writeString(receipt);
    }
}
