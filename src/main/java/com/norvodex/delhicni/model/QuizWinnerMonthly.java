/*
 * Gson-mapped record of a monthly quiz result. It carries heading text, parish details, winning
 * family details and a score, with each field bound to the JSON key in its @SerializedName. The
 * winners field is a list of the same type, so one response can nest per-winner entries inside an
 * outer object, and Gson fills each level the same way. Serializable lets the whole tree be passed
 * as a single serialized object.
 */
package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QuizWinnerMonthly implements Serializable {

    @SerializedName("title")
    String title;
    @SerializedName("winner")
    String winner;
    @SerializedName("title1")
    String title1;
    @SerializedName("forane_name")
    String forane_name;
    @SerializedName("parish_name")
    String parish_name;
    @SerializedName("parish_phone")
    String parish_phone;
    @SerializedName("parish_email")
    String parish_email;
    @SerializedName("parish_location")
    String parish_location;
    @SerializedName("priest_image")
    String priest_image;
    @SerializedName("family_name")
    String family_name;
    /**
     * The score is kept as the raw JSON string. Any numeric use requires parsing it first, which
     * fails on null or non-numeric text.
     */
    @SerializedName("score")
    String score;
    @SerializedName("first_name")
    String first_name;
    @SerializedName("family_phone")
    String family_phone;
    @SerializedName("family_email")
    String family_email;
    @SerializedName("family_photo")
    String family_photo;
    /**
     * Recursive list: each element is itself a QuizWinnerMonthly and can carry its own winners
     * list. It is null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("winners")
    List<QuizWinnerMonthly> winners;

    /**
     * Gson relies on this no-argument constructor. Every field left out of the JSON stays null.
     */
    public QuizWinnerMonthly() {
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    /**
     * Returns the live list reference, so changes made through it change this object's contents.
     */
    public List<QuizWinnerMonthly> getWinners() {
        return winners;
    }

    public void setWinners(List<QuizWinnerMonthly> winners) {
        this.winners = winners;
    }

    public String getForane_name() {
        return forane_name;
    }

    public void setForane_name(String forane_name) {
        this.forane_name = forane_name;
    }

    public String getParish_name() {
        return parish_name;
    }

    public void setParish_name(String parish_name) {
        this.parish_name = parish_name;
    }

    public String getParish_phone() {
        return parish_phone;
    }

    public void setParish_phone(String parish_phone) {
        this.parish_phone = parish_phone;
    }

    public String getParish_email() {
        return parish_email;
    }

    public void setParish_email(String parish_email) {
        this.parish_email = parish_email;
    }

    public String getParish_location() {
        return parish_location;
    }

    public void setParish_location(String parish_location) {
        this.parish_location = parish_location;
    }

    public String getPriest_image() {
        return priest_image;
    }

    public void setPriest_image(String priest_image) {
        this.priest_image = priest_image;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getFamily_phone() {
        return family_phone;
    }

    public void setFamily_phone(String family_phone) {
        this.family_phone = family_phone;
    }

    public String getFamily_email() {
        return family_email;
    }

    public void setFamily_email(String family_email) {
        this.family_email = family_email;
    }

    public String getFamily_photo() {
        return family_photo;
    }

    public void setFamily_photo(String family_photo) {
        this.family_photo = family_photo;
    }
}
