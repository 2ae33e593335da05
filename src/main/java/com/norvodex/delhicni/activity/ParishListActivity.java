package com.norvodex.delhicni.activity;

import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.ParishListAdapter;
import com.norvodex.delhicni.model.Parish;

import java.util.ArrayList;

/**
 * "Parish List" and "Diocesan Institutions": the parishes or institutions the portal sends at the
 * menu's URL, in sections (rows flagged header / no_data), each with its contact buttons.
 */
public class ParishListActivity extends MenuListActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_menu_list;
    }

    @Override
    protected void showData(String response) {
        ArrayList<Parish> parishes = parseList(response, new TypeToken<ArrayList<Parish>>() {
        }.getType());
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new ParishListAdapter(this, parishes));
    }
}
