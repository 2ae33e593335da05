/*
 * Represents one poll as Gson maps it from JSON: sixteen string fields covering its id, type,
 * document, details, date range, label, title, two status values, name fields, parish, diocese and
 * unit, plus a list of PollOptions answers. It implements Parcelable. The Parcel constructor reads
 * the sixteen strings and then the option list in exactly the order writeToParcel writes them.
 * getSelectedOption finds the chosen answer by scanning the options' selected flags, so it relies
 * on the list having been filled first.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PollModel implements Parcelable {

    @SerializedName("poll_id")
    String poll_id;

    @SerializedName("poll_type")
    String poll_type;

    @SerializedName("poll_doc")
    String poll_doc;

    @SerializedName("details")
    String details;

    /**
     * The date range is stored as text only. Nothing in this class compares dates, so whether a
     * poll is open is decided elsewhere.
     */
    @SerializedName("from_date")
    String from_date;

    @SerializedName("to_date")
    String to_date;

    @SerializedName("op_label")
    String op_label;

    @SerializedName("title")
    String title;

    /**
     * status and poll_status are separate fields, each read and written on its own. Changing one
     * never updates the other.
     */
    @SerializedName("status")
    String status;

    @SerializedName("f_name")
    String f_name;

    @SerializedName("first_name")
    String first_name;

    @SerializedName("family_name")
    String family_name;

    @SerializedName("parish_id")
    String parish_id;

    @SerializedName("diocese_id")
    String diocese_id;

    @SerializedName("unit")
    String unit;

    @SerializedName("poll_status")
    String poll_status;

    /**
     * Filled from the JSON key option. It stays null if that key is absent, and getSelectedOption
     * calls size() on it directly, so it must be set before that call.
     */
    @SerializedName("option")
    ArrayList<PollOptions> option;

    /**
     * Lets a caller build an empty poll. The option list starts null here, not empty.
     */
    public PollModel() {

    }

    /**
     * Reads the sixteen strings in declaration order, then the option list through
     * PollOptions.CREATOR. Each PollOptions restores its own selected flag, so a selection made
     * before parceling is still found by getSelectedOption afterwards.
     */
    protected PollModel(Parcel in) {
        poll_id = in.readString();
        poll_type = in.readString();
        poll_doc = in.readString();
        details = in.readString();
        from_date = in.readString();
        to_date = in.readString();
        op_label = in.readString();
        title = in.readString();
        status = in.readString();
        f_name = in.readString();
        first_name = in.readString();
        family_name = in.readString();
        parish_id = in.readString();
        diocese_id = in.readString();
        unit = in.readString();
        poll_status = in.readString();
        option = in.createTypedArrayList(PollOptions.CREATOR);
    }

    /**
     * Rebuilds a PollModel from a Parcel, or allocates an array of the requested size with null
     * slots.
     */
    public static final Creator<PollModel> CREATOR = new Creator<PollModel>() {
        @Override
        public PollModel createFromParcel(Parcel in) {
            return new PollModel(in);
        }

        @Override
        public PollModel[] newArray(int size) {
            return new PollModel[size];
        }
    };

    public String getPoll_id() {
        return poll_id;
    }

    public void setPoll_id(String poll_id) {
        this.poll_id = poll_id;
    }

    public String getPoll_type() {
        return poll_type;
    }

    public void setPoll_type(String poll_type) {
        this.poll_type = poll_type;
    }

    public String getPoll_doc() {
        return poll_doc;
    }

    public void setPoll_doc(String poll_doc) {
        this.poll_doc = poll_doc;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getOp_label() {
        return op_label;
    }

    public void setOp_label(String op_label) {
        this.op_label = op_label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getParish_id() {
        return parish_id;
    }

    public void setParish_id(String parish_id) {
        this.parish_id = parish_id;
    }

    public String getDiocese_id() {
        return diocese_id;
    }

    public void setDiocese_id(String diocese_id) {
        this.diocese_id = diocese_id;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public ArrayList<PollOptions> getOption() {
        return option;
    }

    public void setOption(ArrayList<PollOptions> option) {
        this.option = option;
    }

    /**
     * Walks the options from index 0 and returns the first one whose selected flag is true. Any
     * later selected options are ignored, and null is returned when none is selected. Example:
     * with options A false, B true and C true, it returns B after two checks and never looks at C.
     * The element comes straight from the list, so changes to it show in this poll.
     */
    public PollOptions getSelectedOption() {
        for (int i = 0; i < option.size(); i++) {
            if (option.get(i).isSelected()) {
                return option.get(i);
            }
        }
        return null;
    }

    public String getPoll_status() {
        return poll_status;
    }

    public void setPoll_status(String poll_status) {
        this.poll_status = poll_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings go out in declaration order and the option list goes last, matching the reads in
     * the Parcel constructor. A null option list is written as a marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poll_id);
        dest.writeString(poll_type);
        dest.writeString(poll_doc);
        dest.writeString(details);
        dest.writeString(from_date);
        dest.writeString(to_date);
        dest.writeString(op_label);
        dest.writeString(title);
        dest.writeString(status);
        dest.writeString(f_name);
        dest.writeString(first_name);
        dest.writeString(family_name);
        dest.writeString(parish_id);
        dest.writeString(diocese_id);
        dest.writeString(unit);
        dest.writeString(poll_status);
        dest.writeTypedList(option);
    }
}
