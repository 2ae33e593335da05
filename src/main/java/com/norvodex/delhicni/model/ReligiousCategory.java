/*
 * Plain holder for a category of religious entries. It has no Gson annotations, so any JSON
 * mapping must use the field names as written, such as c_home and m_name. The religious list holds
 * the entries, and toString returns only c_home.
 */
package com.norvodex.delhicni.model;

import java.util.List;

public class ReligiousCategory {

   private String c_home;
   private List<Religious> religious;
   private String m_name;
   private String c_photo;
   private String m_desig;

    public String getC_home() {
        return c_home;
    }

    public void setC_home(String c_home) {
        this.c_home = c_home;
    }

    public List<Religious> getReligious() {
        return religious;
    }

    public void setReligious(List<Religious> religious) {
        this.religious = religious;
    }

    @Override
    public String toString() {
        return c_home;
    }

    public String getM_name() {
        return m_name;
    }

    public void setM_name(String m_name) {
        this.m_name = m_name;
    }

    public String getC_photo() {
        return c_photo;
    }

    public void setC_photo(String c_photo) {
        this.c_photo = c_photo;
    }

    public String getM_desig() {
        return m_desig;
    }

    public void setM_desig(String m_desig) {
        this.m_desig = m_desig;
    }
}
