package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One quiz question with its options and the option the user picked (null until picked).
 */
public class QuizModel {
    @SerializedName("q_id")
    String q_id;
    @SerializedName("question")
    String question;
    @SerializedName("options")
    ArrayList<String> options;
    String selected;

    public String getQ_id() {
        return q_id;
    }

    public String getQuestion() {
        return question;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
