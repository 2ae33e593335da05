/*
 * Groups PriestModel entries under one named heading with an optional photo. toString returns only
 * the name, so any widget that renders objects through toString shows the heading text.
 */
package com.norvodex.delhicni.model;

import java.util.ArrayList;

public class PriestCategoryModel {

    private String name;
    /**
     * Starts as an empty list, so entries can be added at once. setItemDetail replaces the whole
     * list object, and it may store null.
     */
    public ArrayList<PriestModel> itemDetail = new ArrayList<>();
    private String priest_photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriest_photo() {
        return priest_photo;
    }

    public void setPriest_photo(String priest_photo) {
        this.priest_photo = priest_photo;
    }

    public ArrayList<PriestModel> getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(ArrayList<PriestModel> itemDetail) {
        this.itemDetail = itemDetail;
    }

    /**
     * Returns null while no name has been set.
     */
    @Override
    public String toString() {
        return name;
    }
}
