/*
 * Holds one group record of six strings plus a list of FamilyRep entries, filled by Gson from the
 * annotated keys and passable as a Parcelable. Parcelling writes the strings first and the list
 * last, each list entry through its own parcel methods. The Parcel constructor reads them back in
 * that order using FamilyRep.CREATOR.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FamilyGroup implements Parcelable{
    @SerializedName("name")
    String name;
    @SerializedName("sub_cat_id")
    String sub_cat_id;
    @SerializedName("username")
    String username;
    @SerializedName("login")
    String login;
    @SerializedName("patron_photo")
    String patron_photo;
    @SerializedName("own")
    String own;
    @SerializedName("rep")
    ArrayList<FamilyRep> rep;

    /**
     * Leaves rep null until Gson or setRep assign it, so callers of getRep must handle null.
     */
    public FamilyGroup() {
    }

    /**
     * Reads the six strings in written order, then the list. A rep written as null is read back as
     * null, so an unset list stays null after the round trip.
     */
    protected FamilyGroup(Parcel in) {
        name = in.readString();
        sub_cat_id = in.readString();
        username = in.readString();
        login = in.readString();
        patron_photo = in.readString();
        own = in.readString();
        rep = in.createTypedArrayList(FamilyRep.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(sub_cat_id);
        parcel.writeString(username);
        parcel.writeString(login);
        parcel.writeString(patron_photo);
        parcel.writeString(own);
        // Writes the list last, its length before its entries, which is why the constructor must
        // read it after own.
        parcel.writeTypedList(rep);
    }

    /**
     * Returns 0; no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FamilyGroup> CREATOR = new Creator<FamilyGroup>() {
        @Override
        public FamilyGroup createFromParcel(Parcel in) {
            return new FamilyGroup(in);
        }

        @Override
        public FamilyGroup[] newArray(int size) {
            return new FamilyGroup[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(String sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getOwn() {
        return own;
    }

    public void setOwn(String own) {
        this.own = own;
    }

    public String getPatron_photo() {
        return patron_photo;
    }

    public void setPatron_photo(String patron_photo) {
        this.patron_photo = patron_photo;
    }

    public ArrayList<FamilyRep> getRep() {
        return rep;
    }

    public void setRep(ArrayList<FamilyRep> rep) {
        this.rep = rep;
    }
}
