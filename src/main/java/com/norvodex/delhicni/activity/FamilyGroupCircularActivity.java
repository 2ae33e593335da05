/*
 * Shows one family group's circulars. onCreate sets the fixed title and finds the list view,
 * getUrl builds the address from the circular endpoint through groupUrl, listType names the
 * element type, and showList binds the parsed circulars to a FamilyGroupCircularAdapter.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.FamilyGroupCircularAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.MyCircular;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Circulars of one family group; a row's link opens its document. Extras "id", "username" and
 * "login" come from FamilyGroupAdapter.
 */
public class FamilyGroupCircularActivity extends PortalListActivity<MyCircular> {

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.groups_circulars);
        mListView = findViewById(R.id.lv_detail);
    }

    @Override
    protected String getUrl() {
        return groupUrl(AppConfig.FAMILY_CIRCULAR_URL);
    }

    @Override
    protected Type listType() {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds
        // MyCircular objects instead of plain maps.
        return new TypeToken<ArrayList<MyCircular>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<MyCircular> list) {
        mListView.setAdapter(new FamilyGroupCircularAdapter(this, list));
    }
}
