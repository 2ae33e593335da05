package com.norvodex.delhicni.activity;

/**
 * "Parish Timings & Locations" for religious (R) logins: the parishes of the menu's URL in their
 * sections, the same screen as the parish list.
 */
public class ParishCategoryActivity extends ParishListActivity {
}
