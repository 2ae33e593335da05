/*
 * Groups payment entries under one category, with a title and date strings, and the items are kept
 * in itemDetail. Gson fills the annotated fields by JSON key, and itemDetail has no annotation, so
 * Gson matches it by its field name. Parcelable lets the category and its nested
 * RecurringPaymentModel items pass between Android components.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecurringPaymentCategoryModel implements Parcelable {


    @SerializedName("title")
    private String title;
    /**
     * Starts as an empty list so a freshly built instance can be iterated. The Parcel constructor
     * and setItemDetail replace it, and either can leave it null.
     */
    public ArrayList<RecurringPaymentModel> itemDetail = new ArrayList<>();
    @SerializedName("due_date")
    private String due_date;
    @SerializedName("paid_dt")
    private String paid_dt;

    public RecurringPaymentCategoryModel() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: title, due_date,
     * paid_dt, then the item list. Reordering either side shifts every later value.
     */
    protected RecurringPaymentCategoryModel(Parcel in) {
        title = in.readString();
        due_date = in.readString();
        paid_dt = in.readString();
        // Rebuilds each item through RecurringPaymentModel.CREATOR. If a null list was written,
        // Android returns null here instead of an empty list.
        itemDetail = in.createTypedArrayList(RecurringPaymentModel.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<RecurringPaymentCategoryModel> CREATOR = new Creator<RecurringPaymentCategoryModel>() {
        @Override
        public RecurringPaymentCategoryModel createFromParcel(Parcel in) {
            return new RecurringPaymentCategoryModel(in);
        }

        @Override
        public RecurringPaymentCategoryModel[] newArray(int size) {
            return new RecurringPaymentCategoryModel[size];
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

    public ArrayList<RecurringPaymentModel> getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(ArrayList<RecurringPaymentModel> itemDetail) {
        this.itemDetail = itemDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(due_date);
        dest.writeString(paid_dt);
        dest.writeTypedList(itemDetail);
    }
}
