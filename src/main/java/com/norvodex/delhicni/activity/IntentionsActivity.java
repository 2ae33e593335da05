package com.norvodex.delhicni.activity;

import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.adapters.IntentionsAdapter;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.Intention;

import java.util.ArrayList;
import java.util.List;

/**
 * "Intentions": the intention funds of the menu URL; each expands to the Non-members, Members and
 * Edit buttons.
 */
public class IntentionsActivity extends MenuScreenActivity {

    @Override
    protected int show(String response) {
        ArrayList<Intention> list = parse(response, new TypeToken<List<Intention>>() {
        }.getType());
        ((ExpandableListView) detailList).setAdapter(new IntentionsAdapter(this, list));
        return list.size();
    }
}
