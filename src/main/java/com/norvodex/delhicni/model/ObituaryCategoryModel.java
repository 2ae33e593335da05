package com.norvodex.delhicni.model;

import java.util.ArrayList;

/**
 * One obituary group: the HTML name (may hold a link), the photo URL and the detail rows.
 * itemDetail starts as an empty list, so getItemDetail is never null.
 */
public class ObituaryCategoryModel {

    private String name;
    private String image;
    public ArrayList<ObituaryModel> itemDetail = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ArrayList<ObituaryModel> getItemDetail() {
        return itemDetail;
    }
}
