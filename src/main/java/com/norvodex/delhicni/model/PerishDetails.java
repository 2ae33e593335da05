package com.norvodex.delhicni.model;

import java.util.ArrayList;

/**
 * Fields are package-private with no accessors or annotations.
 */
public class PerishDetails {

    String anniversaries;
    String death;
    String dob;
    ArrayList<feast> feastList ;
    ArrayList<Dob> dobList ;
    ArrayList<Death> deathList ;

}
