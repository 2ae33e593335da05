/*
 * Shows the homilies of the menu's URL in the shared portal list layout, with showReply parsing
 * the reply and setting the adapter.
 */
package com.norvodex.delhicni.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.HomiliesAdapter;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.HomiliesModel;

import java.util.ArrayList;

/**
 * The "Homilies" menu: the homilies at the menu's URL; a row opens HomiliesDetailsActivity.
 */
public class HomiliesActivity extends MenuScreenActivity {

    @Override
    protected boolean showReply(String response) {
        ArrayList<HomiliesModel> list = new Gson().fromJson(response, new TypeToken<ArrayList<HomiliesModel>>() {
        }.getType());
        // Gson yields null for an empty reply, so null and an empty array both return false and
        // set no adapter.
        if (list == null || list.isEmpty())
            return false;
        setListAdapter(new HomiliesAdapter(this, list));
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_portal_list;
    }
}
