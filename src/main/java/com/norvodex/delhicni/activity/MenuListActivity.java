package com.norvodex.delhicni.activity;

import com.android.volley.VolleyError;
import com.norvodex.delhicni.base.MenuScreenActivity;

/**
 * A menu screen of the home area: as MenuScreenActivity, but a failed load shows one fixed
 * network message.
 */
public abstract class MenuListActivity extends MenuScreenActivity {

    @Override
    protected String networkErrorText(VolleyError error) {
        return "There is a network issue. Please try later.";
    }
}
