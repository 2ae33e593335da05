/*
 * Groups a named list of catechism models with an image URL; it is a plain holder, not Parcelable
 * and without Gson key annotations.
 */
package com.norvodex.delhicni.model;

import java.util.ArrayList;

public class CatechismCategoryModel {
    private String studentImageUrl;
    String name;
    /**
     * Starts as an empty list so callers can add to it without a null check, unless setItemDetail
     * replaces it with null.
     */
    public ArrayList<CatechismModel> itemDetail=new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudentImageUrl() {
        return studentImageUrl;
    }

    public void setStudentImageUrl(String studentImageUrl) {
        this.studentImageUrl = studentImageUrl;
    }

    public ArrayList<CatechismModel> getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(ArrayList<CatechismModel> itemDetail) {
        this.itemDetail = itemDetail;
    }
}
