/*
 * Groups a name and a photo string with a list of DepartedBelovedChildModel records, mapped by
 * Gson from the annotated keys and passable as a Parcelable. The list is parcelled as a typed
 * list, so each child is written by its own writeToParcel and rebuilt through
 * DepartedBelovedChildModel.CREATOR.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DepartedBelovedParentModel implements Parcelable {
    @SerializedName("name")
    String name;
    @SerializedName("member_photo")
    String member_photo;


    /**
     * Starts as an empty list, so an instance made through the no-arg constructor has a list to
     * read. Gson or the setter may replace it, including with null, and the Parcel constructor
     * replaces it with whatever was read.
     */
    @SerializedName("departed_beloved_details")
    ArrayList<DepartedBelovedChildModel> departed_beloved_details = new ArrayList<>();

    public DepartedBelovedParentModel() {
    }

    protected DepartedBelovedParentModel(Parcel in) {
        name = in.readString();
        member_photo = in.readString();

        // Must come after the two strings because writeToParcel writes the list last; a list
        // written as null comes back as null rather than empty.
        departed_beloved_details=in.createTypedArrayList(DepartedBelovedChildModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(member_photo);
        parcel.writeTypedList(departed_beloved_details);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DepartedBelovedParentModel> CREATOR = new Parcelable.Creator<DepartedBelovedParentModel>() {
        @Override
        public DepartedBelovedParentModel createFromParcel(Parcel in) {
            return new DepartedBelovedParentModel(in);
        }

        @Override
        public DepartedBelovedParentModel[] newArray(int size) {
            return new DepartedBelovedParentModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMember_photo() {
        return member_photo;
    }

    public void setMember_photo(String member_photo) {
        this.member_photo = member_photo;
    }

    public ArrayList<DepartedBelovedChildModel> getDeparted_beloved_details() {
        return departed_beloved_details;
    }

    public void setDeparted_beloved_details(ArrayList<DepartedBelovedChildModel> departed_beloved_details) {
        this.departed_beloved_details = departed_beloved_details;
    }
}
