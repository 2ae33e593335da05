package com.norvodex.delhicni.activity;

import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.adapters.ContributionAdapter;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.Contribution;

import java.util.ArrayList;
import java.util.List;

/**
 * "Contributions": notices from the menu URL, each expanding to its text, date and the document,
 * payment and web links.
 */
public class ContributionsActivity extends MenuScreenActivity {

    @Override
    protected int show(String response) {
        ArrayList<Contribution> list = parse(response, new TypeToken<List<Contribution>>() {
        }.getType());
        ((ExpandableListView) detailList).setAdapter(new ContributionAdapter(this, list));
        return list.size();
    }
}
