/*
 * Drives a two-level screen from one list view: first a local list of three categories that needs
 * no request, then the items of the chosen category fetched from the menu URL. The category field
 * holds the level: null means the categories are showing, and any other value means that
 * category's items. The load, onAppBack and onBackPressed methods move between the two levels by
 * setting that field and calling load again.
 */
package com.norvodex.delhicni.activity;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.CategoryDataAdapter;
import com.norvodex.delhicni.adapters.JobsAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.base.MenuScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * "Jobs-Scholarships-Schemes": first the three categories; a tap lists that category's items from
 * the menu URL (title, date, and a description that a tap expands). Back from the items returns to
 * the categories.
 */
public class JobsScholarSchemeActivity extends MenuScreenActivity {

    private static final String[] CATEGORIES = {"Jobs", "Scholarships", "Schemes"};
    /**
     * Parallel to CATEGORIES by index, so both arrays must keep the same length; all three entries
     * currently point to one drawable.
     */
    private static final int[] ICONS = {R.drawable.job, R.drawable.job, R.drawable.job};

    /** The chosen category, or null while the categories are shown. */
    private String category;

    @Override
    protected int getLayout() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected String getUrl() {
        // With "Jobs" chosen, the URL becomes the menu URL plus "&category=Jobs".
        return AppConfig.homeEventModel.getURL() + "&category=" + category;
    }

    @Override
    protected void load() {
        // Once a category is chosen, the normal network load runs; otherwise the local category
        // list is built instead.
        if (category != null) {
            super.load();
            return;
        }
        // The category list always has three rows, so any no-entry card left over from an empty
        // item list is hidden.
        cvNoEntry.setVisibility(View.GONE);
        detailList.setAdapter(new JobsAdapter(this, CATEGORIES, ICONS));
        detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                category = CATEGORIES[position];
                // Cleared so that taps on the loaded items are not read as category positions; the
                // next load of the categories attaches the listener again.
                detailList.setOnItemClickListener(null);
                load();
            }
        });
    }

    @Override
    protected int show(String response) {
        ArrayList<Category_Information> items = parse(response, new TypeToken<List<Category_Information>>() {
        }.getType());
        detailList.setAdapter(new CategoryDataAdapter(this, items));
        return items.size();
    }

    @Override
    public void onAppBack() {
        // At the category level, back leaves the screen; at the item level it clears the category
        // and rebuilds the category list.
        if (category == null) {
            finish();
            return;
        }
        category = null;
        load();
    }

    @Override
    public void onBackPressed() {
        onAppBack();
    }
}
