package com.norvodex.delhicni.activity;

import com.norvodex.delhicni.app.AppConfig;

/**
 * The parish chooser of "Parish Timings & Locations": for religious (R) logins from home, for the
 * others from the timings' "Other Parish Timings". It lists the parishes of the portal's parish
 * categories call in their sections, the same screen as the parish list.
 */
public class ParishCategoryActivity extends ParishListActivity {

    @Override
    protected String getUrl() {
        return AppConfig.PARISH_CATEGORIES_URL + AppConfig.UserName;
    }
}
