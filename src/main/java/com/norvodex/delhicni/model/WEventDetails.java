/*
 * Maps one child record of the JSON list onto flat string fields by their JSON key names, so each
 * kind of record fills only its own fields and leaves the rest null. The getters hand back the raw
 * strings untouched, with no parsing or defaults, except getUnit_id, which turns a missing list
 * into an empty one. Only the a_* and m_* counts have setters, so they are the only parsed values
 * that code can rewrite in place; the t_* totals stay as parsed. The selected flag is transient,
 * so Gson neither fills it from the JSON nor writes it out.
 */
package com.norvodex.delhicni.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One child row of a WEvent: a calendar entry, a contact (name in time, designation, phone,
 * email, photo), a family card, or a parish timing with its seat and parking counts (a_* free,
 * m_* held by this family, t_* totals). selected is local only: the contact was already reached.
 */
public class WEventDetails {
    @SerializedName("cal_id")
    String cal_id;
    @SerializedName("parent_id")
    String parent_id;
    @SerializedName("c_cat")
    String c_cat;
    @SerializedName("title")
    String title;
    @SerializedName("time")
    String time;
    @SerializedName("desc")
    String desc;
    @SerializedName("event_date")
    String event_date;
    @SerializedName("attachment")
    String attachment;
    @SerializedName("htype")
    String htype;
    @SerializedName("himage")
    String himage;
    @SerializedName("hurl")
    String hurl;
    @SerializedName("designation")
    String designation;
    @SerializedName("phone")
    String phone;
    @SerializedName("email")
    String email;
    @SerializedName("image_url")
    String image_url;
    @SerializedName("family_name")
    String family_name;
    @SerializedName("first_name")
    String first_name;
    @SerializedName("father_name")
    String father_name;
    @SerializedName("mother_name")
    String mother_name;
    @SerializedName("pres_adr")
    String pres_adr;
    @SerializedName("parish_name")
    String parish_name;
    @SerializedName("dioc_name")
    String dioc_name;
    @SerializedName("spouse_name")
    String spouse_name;
    @SerializedName("family_sp_name")
    String family_sp_name;
    @SerializedName("sp_father_name")
    String sp_father_name;
    @SerializedName("sp_mother_name")
    String sp_mother_name;
    @SerializedName("sp_addr")
    String sp_addr;
    @SerializedName("sp_nat_par")
    String sp_nat_par;
    @SerializedName("sp_dio")
    String sp_dio;
    @SerializedName("non_member")
    String non_member;
    @SerializedName("parish_id")
    String parish_id;
    @SerializedName("family_id")
    String family_id;
    @SerializedName("diocese_id")
    String diocese_id;
    /**
     * Seat and parking counts arrive as strings, so any arithmetic or comparison on them has to
     * parse them first and cope with null when the record carries no count.
     */
    @SerializedName("a_seating")
    String a_seating;
    @SerializedName("a_t_wheeler")
    String a_t_wheeler;
    @SerializedName("a_f_wheeler")
    String a_f_wheeler;
    /**
     * The m_* counts, like the a_* counts above, can be rewritten through setters after parsing.
     */
    @SerializedName("m_seating")
    String m_seating;
    @SerializedName("m_t_wheeler")
    String m_t_wheeler;
    @SerializedName("m_f_wheeler")
    String m_f_wheeler;
    /**
     * The t_* totals have getters only, so nothing in this class changes them after parsing.
     */
    @SerializedName("t_seating")
    String t_seating;
    @SerializedName("t_t_wheeler")
    String t_t_wheeler;
    @SerializedName("t_f_wheeler")
    String t_f_wheeler;

    public String getCal_id() {
        return cal_id;
    }

    public String getParentId() {
        return parent_id;
    }

    public String getC_cat() {
        return c_cat;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }

    public String getEvent_date() {
        return event_date;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getHtype() {
        return htype;
    }

    public String getHImage() {
        return himage;
    }

    public String getHurl() {
        return hurl;
    }

    public String getDesignation() {
        return designation;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getFamilyName() {
        return family_name;
    }

    public String getFirstName() {
        return first_name;
    }

    public String getFatherName() {
        return father_name;
    }

    public String getMotherName() {
        return mother_name;
    }

    public String getPresAdr() {
        return pres_adr;
    }

    public String getParishName() {
        return parish_name;
    }

    public String getDiocName() {
        return dioc_name;
    }

    public String getSpouseName() {
        return spouse_name;
    }

    public String getFamilySpName() {
        return family_sp_name;
    }

    public String getSpFatherName() {
        return sp_father_name;
    }

    public String getSpMotherName() {
        return sp_mother_name;
    }

    public String getSpAddr() {
        return sp_addr;
    }

    public String getSpNatPar() {
        return sp_nat_par;
    }

    public String getSpDio() {
        return sp_dio;
    }

    public String getNonMember() {
        return non_member;
    }

    public String getParish_id() {
        return parish_id;
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getDiocese_id() {
        return diocese_id;
    }

    public String getA_seating() {
        return a_seating;
    }

    /**
     * Replaces the parsed string as given; no check keeps it numeric or within the total.
     */
    public void setA_seating(String a_seating) {
        this.a_seating = a_seating;
    }

    public String getA_t_wheeler() {
        return a_t_wheeler;
    }

    public void setA_t_wheeler(String a_t_wheeler) {
        this.a_t_wheeler = a_t_wheeler;
    }

    public String getA_f_wheeler() {
        return a_f_wheeler;
    }

    public void setA_f_wheeler(String a_f_wheeler) {
        this.a_f_wheeler = a_f_wheeler;
    }

    public String getM_seating() {
        return m_seating;
    }

    public void setM_seating(String m_seating) {
        this.m_seating = m_seating;
    }

    public String getM_t_wheeler() {
        return m_t_wheeler;
    }

    public void setM_t_wheeler(String m_t_wheeler) {
        this.m_t_wheeler = m_t_wheeler;
    }

    public String getM_f_wheeler() {
        return m_f_wheeler;
    }

    public void setM_f_wheeler(String m_f_wheeler) {
        this.m_f_wheeler = m_f_wheeler;
    }

    public String getT_seating() {
        return t_seating;
    }

    public String getT_t_wheeler() {
        return t_t_wheeler;
    }

    public String getT_f_wheeler() {
        return t_f_wheeler;
    }

    /**
     * Gson leaves this null when the record has no "unit_id" key; getUnit_id hides that case from
     * callers.
     */
    @SerializedName("unit_id")
    List<String> unit_id;
    /**
     * Being transient, it starts false on each parse and is never part of the JSON; only
     * setSelected changes it.
     */
    transient boolean selected;

    /** Never null: a timing with no unit list is open to every family. */
    public List<String> getUnit_id() {
        // A new empty list is returned on every call while the field is null, so adding to the
        // returned list stores nothing in this object.
        return unit_id != null ? unit_id : new ArrayList<String>();
    }

    /**
     * Stays false until setSelected is called, since parsing never sets it.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
