/*
 * Holds one group as Gson fills it from the JSON keys in its @SerializedName tags: an id, a name,
 * a member-list string, and lists of circulars, functions and members. It implements Parcelable so
 * a whole group, nested lists included, can be passed through an Android Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and it rebuilds each
 * list with its element type's CREATOR.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyGroup implements Parcelable {
    @SerializedName("sub_cat_id")
    String sub_cat_id;

    @SerializedName("sub_cat_name")
    String sub_cat_name;

    @SerializedName("group_member_lists")
    String group_member_lists;

    /**
     * Any of the three lists is null when its key is absent. writeTypedList writes a null list as
     * a marker, and createTypedArrayList reads that marker back as null, so null survives a round
     * trip.
     */
    @SerializedName("circular")
    ArrayList<GroupCircular> circulars;

    @SerializedName("function")
    ArrayList<GroupFunction> functions;

    @SerializedName("members")
    ArrayList<Member> members;



    /**
     * Lets Gson or a caller build an empty group and fill it through setters. Every field starts
     * null.
     */
    public MyGroup() {

    }


    /**
     * Reads three strings, then circulars, functions and members, mirroring writeToParcel.
     * Reordering either side alone shifts every later read onto the wrong data.
     */
    protected MyGroup(Parcel in) {
        sub_cat_id = in.readString();
        sub_cat_name = in.readString();
        group_member_lists = in.readString();
        circulars = in.createTypedArrayList(GroupCircular.CREATOR);
        functions = in.createTypedArrayList(GroupFunction.CREATOR);
        members = in.createTypedArrayList(Member.CREATOR);
    }

    /**
     * Android calls this to rebuild a MyGroup from a Parcel, or to size a typed array whose slots
     * all start null.
     */
    public static final Creator<MyGroup> CREATOR = new Creator<MyGroup>() {
        @Override
        public MyGroup createFromParcel(Parcel in) {
            return new MyGroup(in);
        }

        @Override
        public MyGroup[] newArray(int size) {
            return new MyGroup[size];
        }
    };

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(String sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getSub_cat_name() {
        return sub_cat_name;
    }

    public void setSub_cat_name(String sub_cat_name) {
        this.sub_cat_name = sub_cat_name;
    }

    public ArrayList<GroupCircular> getCirculars() {
        return circulars;
    }

    public void setCirculars(ArrayList<GroupCircular> circulars) {
        this.circulars = circulars;
    }

    public ArrayList<GroupFunction> getFunctions() {
        return functions;
    }

    public void setFunctions(ArrayList<GroupFunction> functions) {
        this.functions = functions;
    }

    public ArrayList<Member> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<Member> members) {
        this.members = members;
    }

    public String getGroup_member_lists() {
        return group_member_lists;
    }

    public void setGroup_member_lists(String group_member_lists) {
        this.group_member_lists = group_member_lists;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads against. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sub_cat_id);
        dest.writeString(sub_cat_name);
        dest.writeString(group_member_lists);
        dest.writeTypedList(circulars);
        dest.writeTypedList(functions);
        dest.writeTypedList(members);
    }
}
