/*
 * Carries a to-do entry as a DayBookModel with one added title, which Gson fills from the "title"
 * key and which travels in a Parcel after the fields the superclass writes.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

/**
 * One to-do entry: a day book entry's id, date and remarks plus a title (no type or amount).
 */
public class TodoModel extends DayBookModel {
    @SerializedName("title")
    private String title;

    public TodoModel() {
    }

    protected TodoModel(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes the title after the superclass's
        // fields; changing the order on only one side would shift every value read back.
        title = in.readString();
    }

    public static final Creator<TodoModel> CREATOR = new Creator<TodoModel>() {
        @Override
        public TodoModel createFromParcel(Parcel in) {
            return new TodoModel(in);
        }

        @Override
        public TodoModel[] newArray(int size) {
            return new TodoModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
