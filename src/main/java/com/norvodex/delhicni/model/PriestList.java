/*
 * Pairs a priest name with a list of Priest entries. Both start null, and the setter stores the
 * given list object as it is.
 */
package com.norvodex.delhicni.model;

import java.util.List;

public class PriestList {
    String priestName;
    List<Priest> priestDetails;

    public List<Priest> getPriestDetails() {
        return priestDetails;
    }

    public void setPriestDetails(List<Priest> priestDetails) {
        this.priestDetails = priestDetails;
    }

    public String getPriestName() {
        return priestName;
    }

    public void setPriestName(String priestName) {
        this.priestName = priestName;
    }
}
