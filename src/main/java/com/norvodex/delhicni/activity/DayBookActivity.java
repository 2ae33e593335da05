package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.adapters.DayBookAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.DayBookModel;

import java.util.ArrayList;
import java.util.List;

/**
 * "Day Book": this login's income and expense entries, each expanding to its remarks with Edit and
 * Delete; Add opens an empty entry. A saved add or edit (request code 109) reloads the list.
 */
public class DayBookActivity extends MenuScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAddButton(new Intent(this, AddDayBookItemActivity.class), AppConfig.RequestCode.DAYBOOK_MODIFY);
    }

    @Override
    protected String getUrl() {
        return AppConfig.DAYBOOK_URL + email;
    }

    @Override
    protected int show(String response) {
        ArrayList<DayBookModel> list = parse(response, new TypeToken<List<DayBookModel>>() {
        }.getType());
        ((ExpandableListView) detailList).setAdapter(new DayBookAdapter(this, list, (ExpandableListView) detailList));
        return list.size();
    }
}
