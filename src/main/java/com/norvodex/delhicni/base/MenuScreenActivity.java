package com.norvodex.delhicni.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.PlainHeaderActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A screen under a home menu item: the header, the menu name in tv_menu_name (when the layout has
 * one), and back and home closing the screen. When getUrl gives a URL, it shows what the portal
 * answers there, in a list (flat or expandable), or the empty view when the answer holds nothing
 * or cannot be read. Sync and any RESULT_OK from a screen it started load again.
 */
public abstract class MenuScreenActivity extends PlainHeaderActivity {

    protected TextView tvMenuName;
    protected View cvNoEntry;
    /** The layout's "detaillistview", when it has one. */
    protected ListView detailList;
    /** The layout's Add button, when it has one; hidden until showAddButton. */
    protected Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setUpHeader();
        detailList = findViewById(R.id.detaillistview);
        btnAdd = findViewById(R.id.btn_add);
        tvMenuName = (TextView) findViewById(R.id.tv_menu_name);
        if (tvMenuName != null)
            tvMenuName.setText(getMenuTitle());
        cvNoEntry = findViewById(R.id.view_no_entry);
        if (getUrl() != null)
            load();
    }

    protected CharSequence getMenuTitle() {
        return AppConfig.homeEventModel.getDisplay_menu();
    }

    /** The layout: activity_departed_beloved holds an ExpandableListView, activity_notice_list a ListView. */
    protected int getLayout() {
        return R.layout.activity_departed_beloved;
    }

    protected String getUrl() {
        return AppConfig.homeEventModel.getURL();
    }

    /**
     * Shows the portal's answer; by default through showReply, with the empty view when it shows
     * nothing or cannot read the answer.
     */
    protected void showData(String response) {
        boolean shown;
        try {
            shown = showReply(response);
        } catch (Exception e) {
            e.printStackTrace();
            shown = false;
        }
        showEmpty(!shown);
    }

    /**
     * Shows the portal's answer and tells whether it held anything to show; by default whether
     * show gives any rows.
     */
    protected boolean showReply(String response) throws Exception {
        return show(response) > 0;
    }

    /** Sets the adapter for the reply and returns its row count; a reply it cannot read throws. */
    protected int show(String response) throws Exception {
        return 0;
    }

    /** A JSON array reply as a list; "null" or an empty body gives an empty list. */
    protected static <T> ArrayList<T> parse(String response, Type listType) {
        ArrayList<T> list = new Gson().fromJson(response, listType);
        return list == null ? new ArrayList<T>() : list;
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

    /**
     * Shows view_no_entry when there is nothing to list, hides it otherwise; nothing to list also
     * hides the lists that an earlier load showed.
     */
    protected void showEmpty(boolean empty) {
        cvNoEntry.setVisibility(empty ? View.VISIBLE : View.GONE);
        for (int id : new int[]{R.id.lv_items, R.id.elv_items}) {
            View list = findViewById(id);
            if (empty && list != null)
                list.setVisibility(View.GONE);
        }
    }

    protected void setListAdapter(ListAdapter adapter) {
        ListView listView = (ListView) findViewById(R.id.lv_items);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
    }

    protected void setExpandableAdapter(ExpandableListAdapter adapter) {
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.elv_items);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
    }

    /** Shows the Add button, which starts the intent for the request code. */
    protected void showAddButton(final Intent intent, final int requestCode) {
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(intent, requestCode);
            }
        });
    }

    protected void load() {
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, getUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.hide();
                showData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();
                onLoadError(error);
            }
        });
        request.setRetryPolicy(retryPolicy());
        AppController.getInstance().addToRequestQueue(request, "req_menu_list");
    }

    /** How a load is retried; Volley's default unless a screen waits longer. */
    protected RetryPolicy retryPolicy() {
        return new DefaultRetryPolicy();
    }

    /** A failed load shows networkErrorText in a toast. */
    protected void onLoadError(VolleyError error) {
        Toast.makeText(getApplicationContext(), networkErrorText(error), Toast.LENGTH_LONG).show();
    }

    /** The toast of a failed load. */
    protected String networkErrorText(VolleyError error) {
        return error.getMessage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && getUrl() != null)
            load();
    }

    @Override
    public void onSync() {
        if (getUrl() != null)
            load();
    }
}
