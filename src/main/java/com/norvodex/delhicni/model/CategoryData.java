/*
 * Holds sixteen lists of strings, each sent by the server under its own JSON key, such as blood
 * groups, qualifications or housing types, and passes them between components as a Parcelable.
 * Gson fills each list from the JSON array named in its SerializedName annotation. writeToParcel
 * and the Parcel constructor must handle the lists in the same order, because the parcel stores
 * them one after another with no names. The getters hand back the stored list itself and the
 * setters keep the caller's list, so changes through either side show up in this object.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * {@link Parcelable} Category lists model
 *
 */

public class CategoryData implements Parcelable {
    /**
     * Nothing initializes these lists, so a key missing from the JSON leaves its list null rather
     * than empty, and callers need to check before iterating.
     */
    @SerializedName("relationships")
    ArrayList<String> relationships;
    @SerializedName("qualification")
    ArrayList<String> qualification;
    @SerializedName("profession")
    ArrayList<String> profession;
    @SerializedName("blood_groups")
    ArrayList<String> blood_groups;
    @SerializedName("health_status")
    ArrayList<String> health_status;
    /**
     * The key text is used exactly as written; it must match the server's key letter for letter,
     * while the field name itself could change.
     */
    @SerializedName("marital_stataus")
    ArrayList<String> marital_stataus;
    @SerializedName("pref_liturgy_lang")
    ArrayList<String> pref_liturgy_lang;
    @SerializedName("native_lang")
    ArrayList<String> native_lang;
    @SerializedName("expertise")
    ArrayList<String> expertise;
    @SerializedName("talent")
    ArrayList<String> talent;
    @SerializedName("domicile")
    ArrayList<String> domicile;
    @SerializedName("housing_type")
    ArrayList<String> housing_type;
    @SerializedName("electricity")
    ArrayList<String> electricity;
    @SerializedName("family_income")
    ArrayList<String> family_income;
    @SerializedName("sanitation")
    ArrayList<String> sanitation;
    @SerializedName("family_vehicle")
    ArrayList<String> family_vehicle;

    /**
     * Returns 0 since only strings are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each list is written as a count followed by its strings; a null list is written as a count
     * of -1 so that it reads back as null, not as an empty list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.relationships);
        dest.writeStringList(this.qualification);
        dest.writeStringList(this.profession);
        dest.writeStringList(this.blood_groups);
        dest.writeStringList(this.health_status);
        dest.writeStringList(this.marital_stataus);
        dest.writeStringList(this.pref_liturgy_lang);
        dest.writeStringList(this.native_lang);
        dest.writeStringList(this.expertise);
        dest.writeStringList(this.talent);
        dest.writeStringList(this.domicile);
        dest.writeStringList(this.housing_type);
        dest.writeStringList(this.electricity);
        dest.writeStringList(this.family_income);
        dest.writeStringList(this.sanitation);
        dest.writeStringList(this.family_vehicle);
    }

    /**
     * Rebuilds each list in the same sequence writeToParcel used; createStringArrayList returns a
     * fresh ArrayList, so the restored object shares no list with the one that was written.
     */
    @SuppressWarnings("WeakerAccess")
    protected CategoryData(Parcel in) {
        this.relationships = in.createStringArrayList();
        this.qualification = in.createStringArrayList();
        this.profession = in.createStringArrayList();
        this.blood_groups = in.createStringArrayList();
        this.health_status = in.createStringArrayList();
        this.marital_stataus = in.createStringArrayList();
        this.pref_liturgy_lang = in.createStringArrayList();
        this.native_lang = in.createStringArrayList();
        this.expertise = in.createStringArrayList();
        this.talent = in.createStringArrayList();
        this.domicile = in.createStringArrayList();
        this.housing_type = in.createStringArrayList();
        this.electricity = in.createStringArrayList();
        this.family_income = in.createStringArrayList();
        this.sanitation = in.createStringArrayList();
        this.family_vehicle = in.createStringArrayList();
    }

    /**
     * Entry point the system uses to recreate the object and arrays of it from a parcel.
     */
    public static final Parcelable.Creator<CategoryData> CREATOR = new Parcelable.Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel source) {
            return new CategoryData(source);
        }

        @Override
        public CategoryData[] newArray(int size) {
            return new CategoryData[size];
        }
    };

    /**
     * Returns the stored list, not a copy, so adding to it changes this object's data.
     */
    public ArrayList<String> getRelationships() {
        return relationships;
    }

    /**
     * Keeps the given list by reference; later changes the caller makes to it are seen here.
     */
    public void setRelationships(ArrayList<String> relationships) {
        this.relationships = relationships;
    }

    public ArrayList<String> getQualification() {
        return qualification;
    }

    public void setQualification(ArrayList<String> qualification) {
        this.qualification = qualification;
    }

    public ArrayList<String> getProfession() {
        return profession;
    }

    public void setProfession(ArrayList<String> profession) {
        this.profession = profession;
    }

    public ArrayList<String> getBlood_groups() {
        return blood_groups;
    }

    public void setBlood_groups(ArrayList<String> blood_groups) {
        this.blood_groups = blood_groups;
    }

    public ArrayList<String> getHealth_status() {
        return health_status;
    }

    public void setHealth_status(ArrayList<String> health_status) {
        this.health_status = health_status;
    }

    public ArrayList<String> getMarital_stataus() {
        return marital_stataus;
    }

    public void setMarital_stataus(ArrayList<String> marital_stataus) {
        this.marital_stataus = marital_stataus;
    }

    public ArrayList<String> getPref_liturgy_lang() {
        return pref_liturgy_lang;
    }

    public void setPref_liturgy_lang(ArrayList<String> pref_liturgy_lang) {
        this.pref_liturgy_lang = pref_liturgy_lang;
    }

    public ArrayList<String> getNative_lang() {
        return native_lang;
    }

    public void setNative_lang(ArrayList<String> native_lang) {
        this.native_lang = native_lang;
    }

    public ArrayList<String> getExpertise() {
        return expertise;
    }

    public void setExpertise(ArrayList<String> expertise) {
        this.expertise = expertise;
    }

    public ArrayList<String> getTalent() {
        return talent;
    }

    public void setTalent(ArrayList<String> talent) {
        this.talent = talent;
    }

    public ArrayList<String> getDomicile() {
        return domicile;
    }

    public void setDomicile(ArrayList<String> domicile) {
        this.domicile = domicile;
    }

    public ArrayList<String> getHousing_type() {
        return housing_type;
    }

    public void setHousing_type(ArrayList<String> housing_type) {
        this.housing_type = housing_type;
    }

    public ArrayList<String> getElectricity() {
        return electricity;
    }

    public void setElectricity(ArrayList<String> electricity) {
        this.electricity = electricity;
    }

    public ArrayList<String> getFamily_income() {
        return family_income;
    }

    public void setFamily_income(ArrayList<String> family_income) {
        this.family_income = family_income;
    }

    public ArrayList<String> getSanitation() {
        return sanitation;
    }

    public void setSanitation(ArrayList<String> sanitation) {
        this.sanitation = sanitation;
    }

    public ArrayList<String> getFamily_vehicle() {
        return family_vehicle;
    }

    /**
     * Like the other setters, stores the list as given, with no null check.
     */
    public void setFamily_vehicle(ArrayList<String> family_vehicle) {
        this.family_vehicle = family_vehicle;
    }
}
