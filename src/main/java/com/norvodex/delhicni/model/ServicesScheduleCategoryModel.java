package com.norvodex.delhicni.model;

import java.util.ArrayList;

/**
 * One service schedule: its title, time span, remarks and link, with the members who serve in
 * it. Filled by hand from the portal's reply.
 */
public class ServicesScheduleCategoryModel {
    private String title;
    private String dt_from;
    private String dt_to;
    private String remarks;
    private String calUrl;
    private ArrayList<ServicesScheduleModel> members_details = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDt_from() {
        return dt_from;
    }

    public void setDt_from(String dt_from) {
        this.dt_from = dt_from;
    }

    public String getDt_to() {
        return dt_to;
    }

    public void setDt_to(String dt_to) {
        this.dt_to = dt_to;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCalUrl(String calUrl) {
        this.calUrl = calUrl;
    }

    public ArrayList<ServicesScheduleModel> getMembers_details() {
        return members_details;
    }

    public void setMembers_details(ArrayList<ServicesScheduleModel> members_details) {
        this.members_details = members_details;
    }
}
