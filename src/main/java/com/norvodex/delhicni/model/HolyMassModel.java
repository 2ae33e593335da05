/*
 * Wraps a list of HolyMassTitle entries that Gson fills from the title key and that Android can
 * carry as a Parcelable, parcelling the list through each entry's own methods.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HolyMassModel implements Parcelable {

    @SerializedName("title")
    private ArrayList<HolyMassTitle> title;


    /**
     * Rebuilds the list with HolyMassTitle.CREATOR; a list written as null is read back as null.
     */
    protected HolyMassModel(Parcel in) {
        title = in.createTypedArrayList(HolyMassTitle.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes only the list, so the constructor reads nothing else.
        parcel.writeTypedList(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HolyMassModel> CREATOR = new Creator<HolyMassModel>() {
        @Override
        public HolyMassModel createFromParcel(Parcel in) {
            return new HolyMassModel(in);
        }

        @Override
        public HolyMassModel[] newArray(int size) {
            return new HolyMassModel[size];
        }
    };
    public ArrayList<HolyMassTitle> getTitle() {
        return title;
    }

    public void setTitle(ArrayList<HolyMassTitle> title) {
        this.title = title;
    }
}
