/*
 * Gson-mapped holder for one quiz-winner response. Each field is filled from the JSON key named in
 * its @SerializedName, and members holds a nested list of Family objects. Being Serializable lets
 * it be passed as a single serialized object, provided Family is serializable too.
 */
package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuizWinner implements Serializable {

    /**
     * The annotation ties each field to its JSON key, so the Java field can be renamed without
     * changing the wire format, but changing the annotation string breaks the mapping.
     */
    @SerializedName("congrats")
    String congrats;
    @SerializedName("winner")
    String winner;
    @SerializedName("title1")
    String title1;
    @SerializedName("family_name")
    String family_name;
    @SerializedName("first_name")
    String first_name;
    @SerializedName("email")
    String email;
    @SerializedName("phone")
    String phone;
    @SerializedName("family_photo")
    String family_photo;
    /**
     * Stays null when the JSON has no "members" key, because no default list is assigned.
     */
    @SerializedName("members")
    ArrayList<Family> members;

    /**
     * Gson can build instances through this no-argument constructor. Fields not present in the
     * JSON stay null.
     */
    public QuizWinner() {
    }

    public String getCongrats() {
        return congrats;
    }

    public void setCongrats(String congrats) {
        this.congrats = congrats;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFamily_photo() {
        return family_photo;
    }

    public void setFamily_photo(String family_photo) {
        this.family_photo = family_photo;
    }

    public ArrayList<Family> getMembers() {
        return members;
    }

    public void setMembers(ArrayList<Family> members) {
        this.members = members;
    }


}
