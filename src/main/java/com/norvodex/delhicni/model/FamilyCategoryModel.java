/*
 * Holds a name, a photo string and a list of FamilyDirectoryModel entries, with Gson mapping the
 * annotated keys; unlike the entries it holds, it is not Parcelable.
 */
package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FamilyCategoryModel {
    @SerializedName("name")
    private String name;
    @SerializedName("family_photo")
    private String family_photo;

    @SerializedName("itemDetail")
    public ArrayList<FamilyDirectoryModel> itemDetail;

    /**
     * Creates an empty list so itemDetail is not null before Gson or the setter replace it.
     */
    public FamilyCategoryModel() {
        itemDetail=new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFamily_photo() {
        return family_photo;
    }

    public void setFamily_photo(String family_photo) {
        this.family_photo = family_photo;
    }

    public ArrayList<FamilyDirectoryModel> getItemDetail() {
        return itemDetail;
    }

    public void setItemDetail(ArrayList<FamilyDirectoryModel> itemDetail) {
        this.itemDetail = itemDetail;
    }

    /**
     * Returns the name, so anything that renders the object as text shows the name; returns null
     * when the name is unset.
     */
    public String toString(){
        return name;
    }

}
