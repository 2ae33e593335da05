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
        setContentView(R.layout.activity_group_members);

        setUpHeader();
        mListView = (ListView) findViewById(R.id.lv_detail);
        viewNoEntry = findViewById(R.id.view_no_entry);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.groups_circulars);
        Bundle extras = getIntent().getExtras();
        getList(AppConfig.FAMILY_CIRCULAR_URL + extras.getString("id") + "&username=" + extras.getString("username")
                + "&login=" + extras.getString("login"));
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<MyCircular>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<MyCircular> list) {
        mListView.setAdapter(new FamilyGroupCircularAdapter(this, list));
    }
}
