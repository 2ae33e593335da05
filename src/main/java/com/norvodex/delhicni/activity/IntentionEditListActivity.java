/*
 * Lists the intentions booked in one fund, which comes as the parcelable "data" extra, by filling
 * the edit-list URL with the fund id and the login email. The response is parsed into Intention
 * rows, and each row goes to IntentionEditListAdapter together with the email.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.IntentionEditListAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.Intention;

import java.util.ArrayList;
import java.util.List;

/**
 * The intentions this login booked in one fund (extra "data"), each with Edit and Delete. An edit
 * that returns RESULT_OK reloads the list.
 */
public class IntentionEditListActivity extends MenuScreenActivity {

    private Intention fund;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because getUrl and the title line both dereference fund, and
        // the base class may call getUrl during its own onCreate.
        fund = getIntent().getParcelableExtra("data");
        super.onCreate(savedInstanceState);
        tvMenuName.setText(fund.getAc_title());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected String getUrl() {
        // The fund id fills the first placeholder of the pattern and the login email the second,
        // in that order.
        return String.format(AppConfig.INTENTION_EDIT_LIST, fund.getFund_id(), email);
    }

    @Override
    protected int show(String response) {
        ArrayList<Intention> list = parse(response, new TypeToken<List<Intention>>() {
        }.getType());
        detailList.setAdapter(new IntentionEditListAdapter(this, list, email));
        // The row count goes back to the base class; zero means the parse gave no intentions.
        return list.size();
    }
}
