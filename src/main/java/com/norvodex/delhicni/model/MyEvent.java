/*
 * Groups four string values with three lists: eventDetails of MyEventDetails, docs of
 * MyEventDocument and memberIds of plain strings. Gson fills all of them from the keyed JSON, and
 * each list element is built as its own type. When parcelling, the strings come first, then the
 * two typed lists, then the string list. Each typed list is rebuilt through its element class's
 * CREATOR, so both element types must be Parcelable.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyEvent implements Parcelable {
    public MyEvent(){}

    @SerializedName("sub_cat_id")
    String sub_cat_id;
    @SerializedName("group_id")
    String group_id;
    @SerializedName("description")
    String description;
    @SerializedName("sub_cat_name")
    String sub_cat_name;
    @SerializedName("eventDetails")
    ArrayList<MyEventDetails> eventDetails;
    @SerializedName("docs")
    ArrayList<MyEventDocument> docs;
    /**
     * Declared as List, but reading from a Parcel always produces an ArrayList via
     * createStringArrayList; writeStringList accepts any List, and a null list comes back as null.
     */
    @SerializedName("memberIds")
    List<String> memberIds;

    /**
     * The two typed lists are each read as a count followed by that many records, so eventDetails
     * must be read before docs, exactly as they are written; swapping them would make
     * MyEventDocument.CREATOR parse MyEventDetails data.
     */
    protected MyEvent(Parcel in) {
        sub_cat_id = in.readString();
        group_id = in.readString();
        description = in.readString();
        sub_cat_name = in.readString();
        eventDetails = in.createTypedArrayList(MyEventDetails.CREATOR);
        docs = in.createTypedArrayList(MyEventDocument.CREATOR);
        memberIds = in.createStringArrayList();
    }

    public static final Creator<MyEvent> CREATOR = new Creator<MyEvent>() {
        @Override
        public MyEvent createFromParcel(Parcel in) {
            return new MyEvent(in);
        }

        @Override
        public MyEvent[] newArray(int size) {
            return new MyEvent[size];
        }
    };

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(String sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSub_cat_name() {
        return sub_cat_name;
    }

    public void setSub_cat_name(String sub_cat_name) {
        this.sub_cat_name = sub_cat_name;
    }

    /**
     * Returns the stored list rather than a copy, so changes made through the result change this
     * event.
     */
    public ArrayList<MyEventDetails> getEventDetails() {
        return eventDetails;
    }

    public void setEventDetails(ArrayList<MyEventDetails> eventDetails) {
        this.eventDetails = eventDetails;
    }

    public ArrayList<MyEventDocument> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<MyEventDocument> docs) {
        this.docs = docs;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the constructor's reading order; a null list is written as a null marker and comes
     * back null rather than empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sub_cat_id);
        dest.writeString(group_id);
        dest.writeString(description);
        dest.writeString(sub_cat_name);
        dest.writeTypedList(eventDetails);
        dest.writeTypedList(docs);
        dest.writeStringList(memberIds);
    }
}
