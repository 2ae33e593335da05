/*
 * Holds a profile record that is written to and read back from a plain-text QR payload through the
 * Schema hooks of the QRGen library. generateString builds the payload: a BEGIN:QRPROFILE line, a
 * VERSION:3.0 line, one KEY:value line for each non-null field, and a closing END:QRPROFILE line.
 * parseSchema checks the prefix, gets a key-to-value map from SchemeUtil.getParameters, and copies
 * each key it finds into the matching field through the chaining setters. The key constants below
 * are the one mapping between field and key shared by both directions, so changing a key changes
 * both the format written and the format read.
 */
package com.norvodex.delhicni.model;

import java.net.URLDecoder;
import java.util.Map;

import net.glxn.qrgen.core.scheme.Schema;
import net.glxn.qrgen.core.scheme.SchemeUtil;

public class QRProfile extends Schema{

    /**
     * Serves both as the prefix that parseSchema requires and as the first line generateString
     * writes.
     */
    private static final String BEGIN_QRPROFILE="BEGIN:QRPROFILE";
    private static final String NAME="N";
    private static final String FAMILY_NAME="FN";
    private static final String PARISH_NAME="PN";
    private static final String PRIEST_NAME="PRN";
    private static final String LOCATION="LOC";
    private static final String LOGIN_ID="LID";
    private static final String PRIEST_ID="PRID";
    private static final String DIOCESE_ID="DID";
    private static final String PARISH_ID="PID";
    private static final String MEMBER_ID="MID";
    private static final String PHOTO="PHOTO";
    private static final String UNIT="UNIT";
    private static final String UID="UID";

    /**
     * Each field may be null, and a null field is left out of generateString's output entirely.
     */
    private String name;
    private String familyName;
    private String parishName;
    private String priestName;
    private String location;
    private String loginId;
    private String priestId;
    private String dioceseId;
    private String parishId;
    private String memberId;
    private String photo;
    private String unit;
    private String uid;


    @Override
    public Schema parseSchema(final String QRProfileCode) {

        // Input that is null or lacks the exact, case-sensitive prefix is rejected before any
        // field changes, so a failed parse leaves the instance as it was.
        if (QRProfileCode == null || !QRProfileCode.startsWith(BEGIN_QRPROFILE)) {
            throw new IllegalArgumentException("this is not a valid QRPROFILE code: " + QRProfileCode);
        }

        Map<String, String> entries = SchemeUtil.getParameters(QRProfileCode);

        // A field changes only when its key is present, and a missing key keeps the earlier value.
        // Parsing into a reused instance can therefore mix old and new data, and a fresh QRProfile
        // avoids that.
        if (entries.containsKey(NAME)) {
            setName(entries.get(NAME));
        }

        if (entries.containsKey(FAMILY_NAME)) {
            setFamilyName(entries.get(FAMILY_NAME));
        }

        if (entries.containsKey(PARISH_NAME)) {
            setParishName(entries.get(PARISH_NAME));
        }

        if (entries.containsKey(PRIEST_NAME)) {
            setPriestName(entries.get(PRIEST_NAME));
        }

        if (entries.containsKey(LOCATION)) {
            setLocation(entries.get(LOCATION));
        }

        if (entries.containsKey(LOGIN_ID)) {
            setLoginId(entries.get(LOGIN_ID));
        }

        if (entries.containsKey(PRIEST_ID)) {
            setPriestId(entries.get(PRIEST_ID));
        }

        if (entries.containsKey(DIOCESE_ID)) {
            setDioceseId(entries.get(DIOCESE_ID));
        }
        if (entries.containsKey(PARISH_ID)) {
            setParishId(entries.get(PARISH_ID));
        }
        if (entries.containsKey(MEMBER_ID)) {
            setMemberId(entries.get(MEMBER_ID));
        }
        // The photo value is URL-decoded as UTF-8, so "a%20b" and "a+b" both become "a b". If
        // decoding throws, for example on a malformed percent sequence, the stack trace is
        // printed, photo keeps its previous value, and the remaining keys are still read.
        if (entries.containsKey(PHOTO)) {
            try {
                setPhoto(URLDecoder.decode(entries.get(PHOTO),"UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (entries.containsKey(UNIT)) {
            setUnit(entries.get(UNIT));
        }
        if (entries.containsKey(UID)) {
            setUid(entries.get(UID));
        }

        // Returns this same mutated instance rather than a new object, so the caller's reference
        // already holds the parsed values.
        return this;
    }

    @Override
    public String generateString() {
        // With only name "A" and uid "7" set, the result is
        // "BEGIN:QRPROFILE\nVERSION:3.0\nN:A\nUID:7\nEND:QRPROFILE".
        StringBuilder builder = new StringBuilder();

        builder.append(BEGIN_QRPROFILE);
        builder.append("\n");
        builder.append("VERSION:3.0");
        builder.append("\n");

        // The name line alone gets no leading newline because it relies on the newline already
        // written after the VERSION line. Every later field adds its own newline first.
        if (name != null) {
            builder.append(NAME);
            builder.append(":");
            builder.append(name);
        }
        if (familyName != null) {
            builder.append("\n");
            builder.append(FAMILY_NAME);
            builder.append(":");
            builder.append(familyName);
        }
        if (parishName != null) {
            builder.append("\n");
            builder.append(PARISH_NAME);
            builder.append(":");
            builder.append(parishName);
        }
        if (priestName != null) {
            builder.append("\n");
            builder.append(PRIEST_NAME);
            builder.append(":");
            builder.append(priestName);
        }
        if (location != null) {
            builder.append("\n");
            builder.append(LOCATION);
            builder.append(":");
            builder.append(location);
        }

        // Fields are written in a different order from the one parseSchema checks them in, which
        // is harmless because parsing looks up each value by key.
        if (parishId != null) {
            builder.append("\n");
            builder.append(PARISH_ID);
            builder.append(":");
            builder.append(parishId);
        }

        if (loginId != null) {
            builder.append("\n");
            builder.append(LOGIN_ID);
            builder.append(":");
            builder.append(loginId);
        }

        if (dioceseId != null) {
            builder.append("\n");
            builder.append(DIOCESE_ID);
            builder.append(":");
            builder.append(dioceseId);
        }
        if (memberId != null) {
            builder.append("\n");
            builder.append(MEMBER_ID);
            builder.append(":");
            builder.append(memberId);
        }

        if (priestId != null) {
            builder.append("\n");
            builder.append(PRIEST_ID);
            builder.append(":");
            builder.append(priestId);
        }

        if (photo != null) {
            builder.append("\n");
            builder.append(PHOTO);
            builder.append(":");
            builder.append(photo);
        }

        if (unit != null) {
            builder.append("\n");
            builder.append(UNIT);
            builder.append(":");
            builder.append(unit);
        }

        if (uid != null) {
            builder.append("\n");
            builder.append(UID);
            builder.append(":");
            builder.append(uid);
        }

        // The END line always follows, even when every field is null, which gives a payload with
        // only the BEGIN, VERSION and END lines.
        builder.append("\n");
        builder.append("END:QRPROFILE");

        return builder.toString();
    }
    public String getUnit() {
        return unit;
    }

    /**
     * Every setter returns this, so calls can be chained in the style new
     * QRProfile().setName("A").setUid("7").
     */
    public QRProfile setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public QRProfile setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getPhoto() {
        return photo;
    }

    public QRProfile setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public String getPriestName() {
        return priestName;
    }

    public QRProfile setPriestName(String priestName) {
        this.priestName = priestName;
        return this;
    }

    public String getLoginId() {
        return loginId;
    }

    public QRProfile setLoginId(String loginId) {
        this.loginId = loginId;
        return this;
    }

    public String getPriestId() {
        return priestId;
    }

    public QRProfile setPriestId(String priestId) {
        this.priestId = priestId;
        return this;
    }

    public String getDioceseId() {
        return dioceseId;
    }

    public QRProfile setDioceseId(String dioceseId) {
        this.dioceseId = dioceseId;
        return this;
    }

    public String getParishId() {
        return parishId;
    }

    public QRProfile setParishId(String parishId) {
        this.parishId = parishId;
        return this;
    }

    public String getMemberId() {
        return memberId;
    }

    public QRProfile setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public QRProfile setLocation(String location) {
        this.location = location;
        return this;
    }

    public String getParishName() {
        return parishName;
    }

    public QRProfile setParishName(String parishName) {
        this.parishName = parishName;
        return this;
    }

    public String getName() {
        return name;
    }

    public QRProfile setName(String name) {
        this.name = name;
        return this;
    }

    public String getFamilyName() {
        return familyName;
    }

    public QRProfile setFamilyName(String familyName) {
        this.familyName = familyName;
        return this;
    }
}
