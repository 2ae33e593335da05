package com.norvodex.delhicni.model;

/**
 * A priest's feast day, as listed in PerishDetails.feastList.
 */
public class feast {
    String priestName;
    String feastDay;
    String phone;

    public String getPriestName() {
        return priestName;
    }

    public String getFeastDay() {
        return feastDay;
    }

    public String getPhone() {
        return phone;
    }
}
