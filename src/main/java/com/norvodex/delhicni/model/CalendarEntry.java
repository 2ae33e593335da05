/*
 * Holds one calendar entry as seventeen string fields that Gson fills from JSON through the
 * SerializedName keys, and moves it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor form a pair that must list the fields in the same order, because a parcel
 * is read back by position, not by name. The static CREATOR is what the system uses to rebuild
 * instances and arrays from a parcel. The getters and setters only read and assign the fields,
 * with no parsing or checks, so every value stays the raw string the server sent.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * {@link Parcelable} Calendar entry model
 *
 */
public class CalendarEntry implements Parcelable {
    /**
     * Each key here must match the JSON name exactly; the Java field can be renamed freely as long
     * as the annotation value stays.
     */
    @SerializedName("diocese_id")
    String diocese_id;
    @SerializedName("user_name")
    String user_name;
    @SerializedName("m")
    String m;
    @SerializedName("d")
    String d;
    @SerializedName("y")
    String y;
    @SerializedName("start_time")
    String start_time;
    @SerializedName("end_time")
    String end_time;
    @SerializedName("text")
    String text;
    @SerializedName("title")
    String title;
    @SerializedName("occurence")
    String occurence;
    @SerializedName("days")
    String days;
    @SerializedName("cal_id")
    String cal_id;
    @SerializedName("tomonth")
    String tomonth;
    @SerializedName("today")
    String today;
    @SerializedName("toyear")
    String toyear;
    @SerializedName("parent_id")
    String parent_id;
    @SerializedName("c_cat")
    String c_cat;

    /**
     * Returns 0 because the entry carries no file descriptors, only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all seventeen strings in declaration order; a new field must be added here and in the
     * Parcel constructor at the same position, or every later field would be read into the wrong
     * slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diocese_id);
        dest.writeString(user_name);
        dest.writeString(m);
        dest.writeString(d);
        dest.writeString(y);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(text);
        dest.writeString(title);
        dest.writeString(occurence);
        dest.writeString(days);
        dest.writeString(cal_id);
        dest.writeString(tomonth);
        dest.writeString(today);
        dest.writeString(toyear);
        dest.writeString(parent_id);
        dest.writeString(c_cat);
    }

    /**
     * Empty constructor for building an entry by hand and filling it with the setters; every field
     * starts as null.
     */
    public CalendarEntry() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; a null written there
     * comes back as null.
     */
    @SuppressWarnings("WeakerAccess")
    protected CalendarEntry(Parcel in) {
        this.diocese_id = in.readString();
        this.user_name = in.readString();
        this.m = in.readString();
        this.d = in.readString();
        this.y = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.text = in.readString();
        this.title = in.readString();
        this.occurence = in.readString();
        this.days = in.readString();
        this.cal_id = in.readString();
        this.tomonth = in.readString();
        this.today = in.readString();
        this.toyear = in.readString();
        this.parent_id = in.readString();
        this.c_cat = in.readString();
    }

    /**
     * Used by the system to recreate entries from a parcel, including arrays of them.
     */
    public static final Parcelable.Creator<CalendarEntry> CREATOR = new Parcelable.Creator<CalendarEntry>() {
        @Override
        public CalendarEntry createFromParcel(Parcel source) {
            return new CalendarEntry(source);
        }

        @Override
        public CalendarEntry[] newArray(int size) {
            return new CalendarEntry[size];
        }
    };

    public String getDiocese_id() {
        return diocese_id;
    }

    public void setDiocese_id(String diocese_id) {
        this.diocese_id = diocese_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOccurence() {
        return occurence;
    }

    public void setOccurence(String occurence) {
        this.occurence = occurence;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getCal_id() {
        return cal_id;
    }

    public void setCal_id(String cal_id) {
        this.cal_id = cal_id;
    }

    public String getTomonth() {
        return tomonth;
    }

    public void setTomonth(String tomonth) {
        this.tomonth = tomonth;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getToyear() {
        return toyear;
    }

    public void setToyear(String toyear) {
        this.toyear = toyear;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * The last field in the parcel order, so it is the one read last in the Parcel constructor.
     */
    public String getC_cat() {
        return c_cat;
    }

    public void setC_cat(String c_cat) {
        this.c_cat = c_cat;
    }
}
