/*
 * Holds fifteen string values that Gson fills from the JSON keys named in the annotations, and
 * that can be parcelled to pass between Android components. The field names fall into two sets:
 * one without a prefix (family_name, first_name, f_name, m_name, pres_address, parish_name,
 * diocese_name) and one whose keys start with s_, family_s_ or spouse_, plus cal_time. All values
 * stay as text with no parsing or formatting, so what a screen shows depends entirely on what the
 * JSON carried. The Parcel constructor and writeToParcel keep one shared field sequence.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MarriageBann implements Parcelable {
    /**
     * Needed by Gson, and by any caller that fills the fields through the setters, because
     * declaring the Parcel constructor removes Java's implicit default constructor.
     */
    public MarriageBann(){}

    /**
     * Stored as raw text with no time parsing, so its format is whatever the JSON source sends,
     * and a missing key leaves it null.
     */
    @SerializedName("cal_time")
    String cal_time;
    @SerializedName("family_name")
    String family_name;
    @SerializedName("first_name")
    String first_name;
    /**
     * f_name and first_name are separate JSON keys and separate fields; setting one does not
     * change the other.
     */
    @SerializedName("f_name")
    String f_name;
    @SerializedName("m_name")
    String m_name;
    @SerializedName("pres_address")
    String pres_address;
    @SerializedName("parish_name")
    String parish_name;
    @SerializedName("diocese_name")
    String diocese_name;
    /**
     * The s_ fields are filled only from their own keys; nothing here copies or derives them from
     * the unprefixed set.
     */
    @SerializedName("s_name")
    String s_name;
    @SerializedName("family_s_name")
    String family_s_name;
    @SerializedName("s_father_name")
    String s_father_name;
    @SerializedName("s_mother_name")
    String s_mother_name;
    @SerializedName("spouse_address")
    String spouse_address;
    @SerializedName("s_native_parish")
    String s_native_parish;
    @SerializedName("spouse_diocese")
    String spouse_diocese;

    /**
     * Fifteen reads in the same order as writeToParcel, from cal_time to spouse_diocese; dropping
     * one read would hand each later field the value meant for the field before it.
     */
    protected MarriageBann(Parcel in) {
        cal_time = in.readString();
        family_name = in.readString();
        first_name = in.readString();
        f_name = in.readString();
        m_name = in.readString();
        pres_address = in.readString();
        parish_name = in.readString();
        diocese_name = in.readString();
        s_name = in.readString();
        family_s_name = in.readString();
        s_father_name = in.readString();
        s_mother_name = in.readString();
        spouse_address = in.readString();
        s_native_parish = in.readString();
        spouse_diocese = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this static field by its name CREATOR to rebuild single
     * objects and arrays.
     */
    public static final Creator<MarriageBann> CREATOR = new Creator<MarriageBann>() {
        @Override
        public MarriageBann createFromParcel(Parcel in) {
            return new MarriageBann(in);
        }

        @Override
        public MarriageBann[] newArray(int size) {
            return new MarriageBann[size];
        }
    };

    public String getCal_time() {
        return cal_time;
    }

    public void setCal_time(String cal_time) {
        this.cal_time = cal_time;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getPres_address() {
        return pres_address;
    }

    public void setPres_address(String pres_address) {
        this.pres_address = pres_address;
    }

    public String getParish_name() {
        return parish_name;
    }

    public void setParish_name(String parish_name) {
        this.parish_name = parish_name;
    }

    public String getDiocese_name() {
        return diocese_name;
    }

    public void setDiocese_name(String diocese_name) {
        this.diocese_name = diocese_name;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getFamily_s_name() {
        return family_s_name;
    }

    public void setFamily_s_name(String family_s_name) {
        this.family_s_name = family_s_name;
    }

    public String getS_father_name() {
        return s_father_name;
    }

    public void setS_father_name(String s_father_name) {
        this.s_father_name = s_father_name;
    }

    public String getS_mother_name() {
        return s_mother_name;
    }

    public void setS_mother_name(String s_mother_name) {
        this.s_mother_name = s_mother_name;
    }

    public String getSpouse_address() {
        return spouse_address;
    }

    public void setSpouse_address(String spouse_address) {
        this.spouse_address = spouse_address;
    }

    public String getS_native_parish() {
        return s_native_parish;
    }

    public void setS_native_parish(String s_native_parish) {
        this.s_native_parish = s_native_parish;
    }

    public String getSpouse_diocese() {
        return spouse_diocese;
    }

    public void setSpouse_diocese(String spouse_diocese) {
        this.spouse_diocese = spouse_diocese;
    }

    /**
     * Returns 0 because only strings are written, and so no file descriptors need special
     * handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString records a null marker for a null value, so if spouse_address was never set,
     * readString yields null for that entry and s_native_parish and spouse_diocese still land in
     * their own fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cal_time);
        dest.writeString(family_name);
        dest.writeString(first_name);
        dest.writeString(f_name);
        dest.writeString(m_name);
        dest.writeString(pres_address);
        dest.writeString(parish_name);
        dest.writeString(diocese_name);
        dest.writeString(s_name);
        dest.writeString(family_s_name);
        dest.writeString(s_father_name);
        dest.writeString(s_mother_name);
        dest.writeString(spouse_address);
        dest.writeString(s_native_parish);
        dest.writeString(spouse_diocese);
    }
}
