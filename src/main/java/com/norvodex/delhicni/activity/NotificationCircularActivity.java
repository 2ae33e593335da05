/*
 * Lists the documents of one alert message. The title comes from the "alert_name" extra rendered
 * as HTML, and the URL is NOTIFICATION_CIRCULAR_URL followed by the "id" extra. The response is
 * parsed into MyCircular rows shown through NotificationCircularAdapter.
 */
package com.norvodex.delhicni.activity;

import android.text.Html;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.NotificationCircularAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.MyCircular;

import java.util.ArrayList;

/**
 * The documents of one alert message (extras "alert_name" as title and "id" of the message); a
 * row's link opens the document.
 */
public class NotificationCircularActivity extends MenuListActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_menu_list;
    }

    @Override
    protected CharSequence getMenuTitle() {
        // The alert name may hold HTML markup, so it is rendered rather than shown as raw text.
        return Html.fromHtml(getIntent().getStringExtra("alert_name"));
    }

    @Override
    protected String getUrl() {
        // The id is appended with no separator, so the base URL must already end where the id
        // belongs.
        return AppConfig.NOTIFICATION_CIRCULAR_URL + getIntent().getStringExtra("id");
    }

    @Override
    protected void showData(String response) {
        // A response that parses to no documents leaves lv_list with an empty adapter.
        ArrayList<MyCircular> circulars = parseList(response, new TypeToken<ArrayList<MyCircular>>() {
        }.getType());
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new NotificationCircularAdapter(this, circulars));
    }
}
