/*
 * Shows the register entries of the logged-in user. The user name is appended to the LOG_REGISTER
 * URL, and the response is parsed into Category_Information rows. These fill the lv_list view
 * through CategoryDataAdapter, the same adapter the jobs screen uses.
 */
package com.norvodex.delhicni.activity;

import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.CategoryDataAdapter;
import com.norvodex.delhicni.app.AppConfig;

import java.util.ArrayList;

/**
 * "Log Register": the user's register entries from LOG_REGISTER, each a title and date that
 * expands to its description.
 */
public class LogRegisterActivity extends MenuListActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_menu_list;
    }

    @Override
    protected String getUrl() {
        // Uses the user name from AppConfig, not the login email that other screens send.
        return AppConfig.LOG_REGISTER + "&username=" + AppConfig.UserName;
    }

    @Override
    protected void showData(String response) {
        // Parsed with parseList from MenuListActivity's base, not with show, so this screen
        // returns no count.
        ArrayList<Category_Information> entries = parseList(response, new TypeToken<ArrayList<Category_Information>>() {
        }.getType());
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new CategoryDataAdapter(this, entries));
    }
}
