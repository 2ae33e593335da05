package com.norvodex.delhicni.model;

import java.util.ArrayList;

/**
 * One group of the teacher directory: a teacher's name and photo, with the teacher's details as
 * its children. itemDetail starts as an empty list, so getItemDetail is non-null.
 */
public class TeacherCategoryModel {

    private String name;
    private String photo;
    private ArrayList<TeacherModel> itemDetail = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public ArrayList<TeacherModel> getItemDetail() {
        return itemDetail;
    }

    /**
     * The search of TeachersAdapter matches on this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
