package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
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

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A list screen of the collections and notices menus: the header, the menu's title, an empty view
 * and the list "detaillistview" filled from url() (the tapped menu's URL unless a screen says
 * otherwise). Sync and any RESULT_OK from a screen it started reload.
 */
public abstract class NoticeListActivity extends PlainHeaderActivity {

    protected ListView detailList;
    protected TextView tvMenuName;
    protected View cvNoEntry;
    protected Button btnAdd;

    /** The layout: activity_departed_beloved holds an ExpandableListView, activity_notice_list a ListView. */
    protected int layout() {
        return R.layout.activity_departed_beloved;
    }

    protected String url() {
        return AppConfig.homeEventModel.getURL();
    }

    /** Sets the adapter for the reply and returns its row count; a reply it cannot read throws. */
    protected abstract int show(String response) throws Exception;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        setUpHeader();
        detailList = findViewById(R.id.detaillistview);
        cvNoEntry = findViewById(R.id.view_no_entry);
        btnAdd = findViewById(R.id.btn_add);
        tvMenuName = findViewById(R.id.tv_menu_name);
        tvMenuName.setText(AppConfig.homeEventModel.getDisplay_menu());
        load();
    }

    protected void load() {
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.hide();
                int rows;
                try {
                    rows = show(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    rows = 0;
                }
                cvNoEntry.setVisibility(rows > 0 ? View.GONE : View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, "req_menu_list");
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

    /** A JSON array reply as a list; "null" or an empty body gives an empty list. */
    protected static <T> ArrayList<T> parse(String response, Type listType) {
        ArrayList<T> list = new Gson().fromJson(response, listType);
        return list == null ? new ArrayList<T>() : list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            load();
    }

    @Override
    public void onSync() {
        load();
    }
}
