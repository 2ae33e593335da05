package com.norvodex.delhicni.model;

import java.util.ArrayList;

/**
 * Fields are package-private with no annotations; Gson fills them from the portal's reply to a
 * birthday or anniversary menu. rows() reads the three lists.
 */
public class PerishDetails {

    String anniversaries;
    String death;
    String dob;
    ArrayList<feast> feastList ;
    ArrayList<Dob> dobList ;
    ArrayList<Death> deathList ;

    /**
     * Everyone in dobList, feastList and deathList, in that order, as name, date and phone rows.
     */
    public ArrayList<Dob> rows() {
        ArrayList<Dob> rows = new ArrayList<>();
        if (dobList != null)
            rows.addAll(dobList);
        if (feastList != null)
            for (feast f : feastList)
                rows.add(row(f.getPriestName(), f.getFeastDay(), f.getPhone()));
        if (deathList != null)
            for (Death d : deathList)
                rows.add(row(d.getPriesName(), d.getExpDay(), d.getPhone()));
        return rows;
    }

    private static Dob row(String name, String date, String phone) {
        Dob row = new Dob();
        row.setPriestName(name);
        row.setDob(date);
        row.setPhone(phone);
        return row;
    }
}
