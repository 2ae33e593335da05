/*
 * Plain holder of seven strings with package-private fields. Nothing maps them to JSON keys, so a
 * mapper would use the field names as written. Every value defaults to null until a setter is
 * called, and the setters only assign, with no checks.
 */
package com.norvodex.delhicni.model;

public class ServicesScheduleModel {

    String members;
    String membersphone;
    String membersphoto;
    String membersemail;
    String nonmembers;
    String notes;
    String remarks;

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getMembersphone() {
        return membersphone;
    }

    public void setMembersphone(String membersphone) {
        this.membersphone = membersphone;
    }

    public String getMembersphoto() {
        return membersphoto;
    }

    public void setMembersphoto(String membersphoto) {
        this.membersphoto = membersphoto;
    }

    public String getMembersemail() {
        return membersemail;
    }

    public void setMembersemail(String membersemail) {
        this.membersemail = membersemail;
    }

    public String getNonmembers() {
        return nonmembers;
    }

    public void setNonmembers(String nonmembers) {
        this.nonmembers = nonmembers;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
