/*
 * Parses the reply into a list of announcements with Gson and binds it through an expandable
 * adapter. The boolean result is false when there is nothing to show, and true once the adapter is
 * set.
 */
package com.norvodex.delhicni.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.ParishAnnouncementsAdapter;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.ParishAnnouncement;

import java.util.ArrayList;

/**
 * The "Parish Announcements" menu: each announcement opens to its text, its attachment and its
 * link.
 */
public class ParishAnnouncementsActivity extends MenuScreenActivity {

    @Override
    protected boolean showReply(String response) {
        ArrayList<ParishAnnouncement> list = new Gson().fromJson(response, new TypeToken<ArrayList<ParishAnnouncement>>() {
        }.getType());
        // Gson returns null for an empty or "null" reply, so that case counts as empty, like an
        // empty array, and no adapter is set.
        if (list == null || list.isEmpty())
            return false;
        setExpandableAdapter(new ParishAnnouncementsAdapter(this, list));
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_portal_list;
    }
}
