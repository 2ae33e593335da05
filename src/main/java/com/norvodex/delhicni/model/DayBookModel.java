/*
 * Holds one day book entry as five strings that Gson fills by JSON key, and carries it between
 * screens in a Parcel. A Parcel stores values without field names, so writeToParcel and the Parcel
 * constructor must handle id, type, amount, date and remarks in the same order. getNormalisedType
 * only reformats type for display and leaves the stored value unchanged.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One day book entry (income or expense). Parcelable because it travels as the "item" extra to
 * the edit screen.
 */
public class DayBookModel implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("amount")
    private String amount;
    @SerializedName("date")
    private String date;
    @SerializedName("remarks")
    private String remarks;

    public DayBookModel() {
    }

    /**
     * Reads in the order writeToParcel writes; if the two orders differ, values land in the wrong
     * fields with no error.
     */
    protected DayBookModel(Parcel in) {
        id = in.readString();
        type = in.readString();
        amount = in.readString();
        date = in.readString();
        remarks = in.readString();
    }

    /**
     * Android rebuilds the entry from a Parcel through this public static field named CREATOR.
     */
    public static final Creator<DayBookModel> CREATOR = new Creator<DayBookModel>() {
        @Override
        public DayBookModel createFromParcel(Parcel in) {
            return new DayBookModel(in);
        }

        @Override
        public DayBookModel[] newArray(int size) {
            return new DayBookModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(amount);
        dest.writeString(date);
        dest.writeString(remarks);
    }

    /** The type with its first letter in capitals, e.g. "expense" gives "Expense"; null gives "". */
    public String getNormalisedType() {
        if (type == null || type.isEmpty())
            return "";
        // Example: "eXPENSE" gives "Expense". A one-letter "i" gives "I", since substring(1) is
        // then empty.
        return type.substring(0, 1).toUpperCase() + type.substring(1).toLowerCase();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
