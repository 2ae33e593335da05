package com.norvodex.delhicni.activity;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.adapters.CongregationListAdapter;
import com.norvodex.delhicni.model.Religious;
import com.norvodex.delhicni.model.ReligiousCategory;

import java.util.ArrayList;

/**
 * Congregation houses of the menu's URL with their religious and contact buttons; the search box
 * filters the houses by name.
 */
public class CongregationListActivity extends ContactSearchActivity<ReligiousCategory, Religious> {

    public CongregationListActivity() {
        super(new TypeToken<ArrayList<ReligiousCategory>>() {}.getType(), Religious::getM_phone, Religious::getM_email);
    }

    @Override
    protected CongregationListAdapter adapter(ArrayList<ReligiousCategory> list) {
        return new CongregationListAdapter(this, list);
    }
}
