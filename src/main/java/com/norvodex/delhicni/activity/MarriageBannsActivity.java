/*
 * Parses the menu response into MarriageBann objects and puts them in the base class's list view,
 * cast to an ExpandableListView, through MarriageBannsAdapter. The screen passes itself to the
 * adapter as its AdapterCommunication but handles no callbacks.
 */
package com.norvodex.delhicni.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.adapters.MarriageBannsAdapter;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.model.MarriageBann;

import java.util.ArrayList;
import java.util.List;

/**
 * "Marriage Banns": one group "<first name> with <spouse name>" per bann, expanding to both
 * parties' details.
 */
public class MarriageBannsActivity extends MenuScreenActivity implements AdapterCommunication {

    @Override
    protected int show(String response) {
        ArrayList<MarriageBann> list = parse(response, new TypeToken<List<MarriageBann>>() {
        }.getType());
        ((ExpandableListView) detailList).setAdapter(new MarriageBannsAdapter(this, list));
        // The number of banns returned lets the base class tell an empty list from a filled one.
        return list.size();
    }

    /**
     * Clicks from the adapter are accepted and ignored.
     */
    @Override
    public void onViewClicked(View view, Object objClass, int position) {
    }

    /**
     * Deletes from the adapter are ignored as well; the list is never changed here.
     */
    @Override
    public void onItemDelete(int position) {
    }
}
