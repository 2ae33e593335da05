package com.norvodex.delhicni.model;

/**
 * One religious of a congregation house: name and designation (HTML), phone, email and photo.
 */
public class Religious {

    private String m_name;
    private String m_desig;
    private String m_phone;
    private String m_email;
    private String c_photo;

    public String getM_name() {
        return m_name;
    }

    public String getM_desig() {
        return m_desig;
    }

    public String getM_phone() {
        return m_phone;
    }

    public String getM_email() {
        return m_email;
    }

    public String getC_photo() {
        return c_photo;
    }
}
