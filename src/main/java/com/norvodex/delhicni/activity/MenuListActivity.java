package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A screen of a home menu item: the header, the item's label as title (tv_menu_name) and what the
 * portal sends at the item's URL, or at the URL the subclass names. Sync loads it again; an empty
 * answer shows view_no_entry. AppConfig.homeEventModel must be set before it starts.
 */
public abstract class MenuListActivity extends BaseLoginActivity {

    private View cvNoEntry;
    private String url;

    /** The layout: header includes, tv_menu_name, view_no_entry and the screen's own views. */
    protected abstract int getLayout();

    /** Shows the portal's answer. */
    protected abstract void showData(String response);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setUpHeader();
        ((TextView) findViewById(R.id.tv_menu_name)).setText(getMenuTitle());
        cvNoEntry = findViewById(R.id.view_no_entry);
        url = getUrl();
        loadData();
    }

    protected CharSequence getMenuTitle() {
        return AppConfig.homeEventModel.getDisplay_menu();
    }

    protected String getUrl() {
        return AppConfig.homeEventModel.getURL();
    }

    private void loadData() {
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.hide();
                showData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();
                Toast.makeText(getApplicationContext(), "There is a network issue. Please try later.", Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "req_menu_list");
    }

    /** The answer as a list; a malformed or empty answer gives an empty list and shows the empty view. */
    protected <T> ArrayList<T> parseList(String response, Type type) {
        ArrayList<T> list = null;
        try {
            list = new Gson().fromJson(response, type);
        } catch (RuntimeException e) {
            // not a list: shown as no entries
        }
        if (list == null)
            list = new ArrayList<>();
        showEmpty(list.isEmpty());
        return list;
    }

    /** Shows view_no_entry when there is nothing to list, hides it otherwise. */
    protected void showEmpty(boolean empty) {
        cvNoEntry.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSync() {
        loadData();
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;
    }
}
