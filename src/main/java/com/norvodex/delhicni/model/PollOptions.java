/*
 * Holds one answer choice of a poll: an id, its text, and a selected flag that Gson fills from
 * JSON and that code toggles through setSelected. It is Parcelable so it can travel inside
 * PollModel's option list. The flag is packed as a single byte, 1 for true and 0 for false.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PollOptions implements Parcelable {

    @SerializedName("op_id")
    String op_id;

    @SerializedName("option")
    String option;

    @SerializedName("selected")
    boolean selected;

    /**
     * Reads op_id, option and then the flag byte, the order writeToParcel uses. Any non-zero byte
     * is read back as true.
     */
    protected PollOptions(Parcel in) {
        op_id = in.readString();
        option = in.readString();
        selected = in.readByte() != 0;
    }

    /**
     * Used by PollModel's createTypedArrayList to rebuild each option in the list.
     */
    public static final Creator<PollOptions> CREATOR = new Creator<PollOptions>() {
        @Override
        public PollOptions createFromParcel(Parcel in) {
            return new PollOptions(in);
        }

        @Override
        public PollOptions[] newArray(int size) {
            return new PollOptions[size];
        }
    };

    public String getOp_id() {
        return op_id;
    }

    public void setOp_id(String op_id) {
        this.op_id = op_id;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(op_id);
        dest.writeString(option);
        dest.writeByte((byte) (selected ? 0x01 : 0x00));
    }
}
