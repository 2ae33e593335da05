package com.norvodex.delhicni.model;

import android.os.Parcel;

/**
 * A class a teacher handles: the same class/section/lang entry as MyClass, read as the teacher's
 * class.
 */
public class TeacherClass extends MyClass {
    public TeacherClass() {
    }

    protected TeacherClass(Parcel in) {
        super(in);
    }

    public static final Creator<TeacherClass> CREATOR = new Creator<TeacherClass>() {
        @Override
        public TeacherClass createFromParcel(Parcel in) {
            return new TeacherClass(in);
        }

        @Override
        public TeacherClass[] newArray(int size) {
            return new TeacherClass[size];
        }
    };

    public String getTeacherClass() {
        return getClassp();
    }

    public void setTeacherClass(String teacherClass) {
        setClassp(teacherClass);
    }
}
