/*
 * Groups a category title with a list of ClassifiedNbiz items, read from JSON where the title
 * arrives under the category key, and passes both through a parcel in a fixed order.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * {@link Parcelable} Classified and business category model
 *
 */
public class ClassifiedNbizParent  implements Parcelable {
    @SerializedName("category")
    String title;
    @SerializedName("data")
    ArrayList<ClassifiedNbiz> data;


    /**
     * Empty constructor leaves title and data null until set.
     */
    public ClassifiedNbizParent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Written as a typed list so each item is flattened by its own writeToParcel; reading
        // needs ClassifiedNbiz.CREATOR to rebuild them, and a null list comes back as null.
        dest.writeTypedList(this.data);
    }

    protected ClassifiedNbizParent(Parcel in) {
        this.title = in.readString();
        this.data = in.createTypedArrayList(ClassifiedNbiz.CREATOR);
    }

    public static final Parcelable.Creator<ClassifiedNbizParent> CREATOR = new Parcelable.Creator<ClassifiedNbizParent>() {
        @Override
        public ClassifiedNbizParent createFromParcel(Parcel source) {
            return new ClassifiedNbizParent(source);
        }

        @Override
        public ClassifiedNbizParent[] newArray(int size) {
            return new ClassifiedNbizParent[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ClassifiedNbiz> getData() {
        return data;
    }

    public void setData(ArrayList<ClassifiedNbiz> data) {
        this.data = data;
    }
}
