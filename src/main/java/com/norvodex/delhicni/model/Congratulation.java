/*
 * Holds one congratulation entry as twelve strings plus a playing flag, filled by Gson from the
 * keys in the SerializedName annotations and passed between components as a Parcelable.
 * writeToParcel and the Parcel constructor have to keep the same order, since parcel values are
 * read back by position, with playing last as a single byte. Every date, id and status field is
 * kept as the raw string sent, with no parsing, and the getters and setters only read and assign.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * {@link Parcelable} Congratulation model
 *
 */
public class Congratulation implements Parcelable {
    /**
     * Empty constructor placed before the fields; every string starts as null and playing as
     * false.
     */
    public Congratulation(){}
    @SerializedName("title")
    String title;
    @SerializedName("phone")
    String phone;
    @SerializedName("email")
    String email;
    @SerializedName("sponser_id")
    String sponser_id;
    @SerializedName("diocese_id")
    String diocese_id;
    @SerializedName("temp_id")
    String temp_id;
    @SerializedName("status")
    String status;
    @SerializedName("desc")
    String desc;
    @SerializedName("temp1")
    String temp1;
    @SerializedName("photo")
    String photo;
    @SerializedName("from_date")
    String from_date;
    @SerializedName("to_date")
    String to_date;
    /**
     * A boolean, so a missing JSON key leaves it false rather than null.
     */
    @SerializedName("playing")
    boolean playing;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.sponser_id);
        dest.writeString(this.diocese_id);
        dest.writeString(this.temp_id);
        dest.writeString(this.status);
        dest.writeString(this.desc);
        dest.writeString(this.temp1);
        dest.writeString(this.photo);
        dest.writeString(this.from_date);
        dest.writeString(this.to_date);
        // The flag is packed as one byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte(this.playing ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the twelve strings and then the flag byte in the order writeToParcel writes them; a
     * field added there needs a read at the same position here.
     */
    protected Congratulation(Parcel in) {
        this.title = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.sponser_id = in.readString();
        this.diocese_id = in.readString();
        this.temp_id = in.readString();
        this.status = in.readString();
        this.desc = in.readString();
        this.temp1 = in.readString();
        this.photo = in.readString();
        this.from_date = in.readString();
        this.to_date = in.readString();
        this.playing = in.readByte() != 0;
    }

    /**
     * Used by the system to rebuild entries and arrays of entries from a parcel.
     */
    public static final Parcelable.Creator<Congratulation> CREATOR = new Parcelable.Creator<Congratulation>() {
        @Override
        public Congratulation createFromParcel(Parcel source) {
            return new Congratulation(source);
        }

        @Override
        public Congratulation[] newArray(int size) {
            return new Congratulation[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSponser_id() {
        return sponser_id;
    }

    public void setSponser_id(String sponser_id) {
        this.sponser_id = sponser_id;
    }

    public String getDiocese_id() {
        return diocese_id;
    }

    public void setDiocese_id(String diocese_id) {
        this.diocese_id = diocese_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Dates are returned exactly as received; any formatting or comparison has to be done by the
     * caller.
     */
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

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * The temp_id accessors sit at the end, but in the parcel temp_id is the sixth value, after
     * diocese_id.
     */
    public String getTemp_id() {
        return temp_id;
    }

    public void setTemp_id(String temp_id) {
        this.temp_id = temp_id;
    }
}
