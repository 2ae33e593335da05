/*
 * Plain holder of one item's count, Date, image, name, URL, the isBanner and isNews flags and a
 * display_menu string, with a nested list of more HomeEventModel items in arrayOtherMenus.
 */
package com.norvodex.delhicni.model;

import java.util.ArrayList;

public class HomeEventModel {
     int count;
     String Date;
     String image;
     String name;
     String URL;
     /**
      * Both flags are boxed Boolean, so they are null until set and their getters can return null;
      * unboxing that result into a boolean would throw.
      */
     Boolean isBanner;
     Boolean isNews;
     String display_menu;

     /**
      * Creates an empty arrayOtherMenus so the nested list exists right after construction; count
      * starts at 0 and the other fields start null.
      */
     public  HomeEventModel(){

        arrayOtherMenus = new ArrayList<>();

    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public Boolean getBanner() {
        return isBanner;
    }

    public void setBanner(Boolean banner) {
        isBanner = banner;
    }

    public Boolean getNews() {
        return isNews;
    }

    public void setNews(Boolean news) {
        isNews = news;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }


    public String getDisplay_menu() {
        return display_menu;
    }

    public void setDisplay_menu(String display_menu) {
        this.display_menu = display_menu;
    }

    /**
     * Returns display_menu, not name, and null if it was never set.
     */
    public String toString (){
         return  display_menu ;
    }


    public ArrayList<HomeEventModel> getArrayOtherMenus() {
        return arrayOtherMenus;
    }

    public void setArrayOtherMenus(ArrayList<HomeEventModel> arrayOtherMenus) {
        this.arrayOtherMenus = arrayOtherMenus;


    }

    public ArrayList<HomeEventModel> arrayOtherMenus;


}
