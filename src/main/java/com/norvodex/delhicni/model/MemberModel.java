/*
 * Holds one family member of the user's profile as twelve strings that Gson fills by JSON key, and
 * passes it between screens as a Parcelable. The Parcel constructor reads the fields in the same
 * order writeToParcel writes them: name, family_name, relation_id, profile, email, phone, photo,
 * uid, parish_id, diocese_id, member_id, unit. With no setters, the values cannot change through
 * this class once parsed or rebuilt.
 */
package com.norvodex.delhicni.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A family member of the user's profile, as the profile screen lists it and the QR code shows it.
 */
public class MemberModel implements Parcelable {
    @SerializedName("name")
    String name;
    @SerializedName("family_name")
    String family_name;
    /**
     * Kept as the id string the reply sends; this class does not resolve it to a relation name.
     */
    @SerializedName("relation_id")
    String relation_id;
    @SerializedName("profile")
    String profile;
    @SerializedName("email")
    String email;
    @SerializedName("phone")
    String phone;
    @SerializedName("photo")
    String photo;
    @SerializedName("uid")
    String uid;
    @SerializedName("parish_id")
    String parish_id;
    @SerializedName("diocese_id")
    String diocese_id;
    @SerializedName("member_id")
    String member_id;
    @SerializedName("unit")
    String unit;

    public MemberModel() {
    }

    /**
     * A Parcel carries no field names, so reading two fields out of order, such as email and
     * phone, silently swaps them.
     */
    protected MemberModel(Parcel in) {
        name = in.readString();
        family_name = in.readString();
        relation_id = in.readString();
        profile = in.readString();
        email = in.readString();
        phone = in.readString();
        photo = in.readString();
        uid = in.readString();
        parish_id = in.readString();
        diocese_id = in.readString();
        member_id = in.readString();
        unit = in.readString();
    }

    /**
     * Android rebuilds the member from a Parcel through this CREATOR field.
     */
    public static final Creator<MemberModel> CREATOR = new Creator<MemberModel>() {
        @Override
        public MemberModel createFromParcel(Parcel in) {
            return new MemberModel(in);
        }

        @Override
        public MemberModel[] newArray(int size) {
            return new MemberModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getFamily_name() {
        return family_name;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getProfile() {
        return profile;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUid() {
        return uid;
    }

    public String getParish_id() {
        return parish_id;
    }

    public String getDiocese_id() {
        return diocese_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position, or
     * every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(family_name);
        dest.writeString(relation_id);
        dest.writeString(profile);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(photo);
        dest.writeString(uid);
        dest.writeString(parish_id);
        dest.writeString(diocese_id);
        dest.writeString(member_id);
        dest.writeString(unit);
    }
}
