/*
 * Holds the logged-in user's details and menu list, all set through setters; with no Gson
 * annotations, nothing here binds to JSON keys. email and navigationList have setters but no
 * getters, so this class cannot read them back.
 */
package com.norvodex.delhicni.model;

import java.util.ArrayList;

/**
 * The logged-in user as the login reply describes it, with the home menu built from it.
 */
public class HomeModel {
    /**
     * All nine strings stay null until their setter is called.
     */
    private String priest_desig, priest_name, familyName, familyGroupName, name, email, username, password, location;
    /**
     * setNavigationList stores the reference it is given, so later changes to that list show
     * through here.
     */
    private ArrayList<HomeEventModel> navigationList;

    public String getPriest_desig() { return priest_desig; }
    public void setPriest_desig(String priest_desig) { this.priest_desig = priest_desig; }
    public String getPriest_name() { return priest_name; }
    public void setPriest_name(String priest_name) { this.priest_name = priest_name; }
    public String getFamilyName() { return familyName; }
    public void setFamilyName(String familyName) { this.familyName = familyName; }
    public String getFamilyGroupName() { return familyGroupName; }
    public void setFamilyGroupName(String familyGroupName) { this.familyGroupName = familyGroupName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setEmail(String email) { this.email = email; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public void setNavigationList(ArrayList<HomeEventModel> navigationList) { this.navigationList = navigationList; }
}
