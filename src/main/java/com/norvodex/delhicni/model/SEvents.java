/*
 * Plain holder for four string values: date, time, title and description. The fields start with a
 * capital letter, so each setter assigns to the field without needing this.
 */
package com.norvodex.delhicni.model;

public class SEvents {

    String Date;
    String Time;
    String Title;
    String Desc;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }
}
