package com.norvodex.delhicni.base;

/**
 * Header base of the home screen: the login screens' base plus the teacher profile fields that
 * the home screen fills from the portal's profile reply.
 */
public abstract class BaseActivity extends BaseLoginActivity {
    protected String teacher_class, teacher_section, teacher_medium, teacher_designation;
}
