/*
 * Shows guideline entries in a list loaded from the URL in AppConfig.homeEventModel, with the
 * menu's display name as title. loadData GETs that URL, maps the JSON array into Guideline objects
 * with Gson, and either shows them through GuidelinesAdapter or shows the no-entry view when
 * nothing came back. onSync repeats the load with the stored Url.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.GuidelinesAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.model.Guideline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideLinesActivity extends BaseLoginActivity {

    private ListView mListview;
    private String Url;
    private TextView tvMenuName;
    private View cvNoEntry;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidelines);
        setUpHeader();
        mListview = (ListView) findViewById(R.id.lv_downloads);
        // Read once here, so a sync fetches this same address even if homeEventModel changes
        // later.
        Url = AppConfig.homeEventModel.getURL();
        tvMenuName = (TextView) findViewById(R.id.tv_menu_name);
        tvMenuName.setText(AppConfig.homeEventModel.getDisplay_menu());
        cvNoEntry = findViewById(R.id.view_no_entry);
        loadData(Url);
    }

    @Override
    public void onSync() {
        loadData(Url);
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        finish();
    }

    private void loadData(String mUrl) {
        pDialog.show();
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, mUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Hidden first, so the dialog goes away before parsing starts.
                pDialog.hide();
                // Gson builds an ArrayList for a List type, so the assignment holds; an empty body
                // gives null.
                ArrayList<Guideline> list = new Gson().fromJson(response, new TypeToken<List<Guideline>>(){}.getType());
                // A null list and an empty array both show the no-entry view and leave the old
                // adapter in place.
                if(list!=null && list.size()>0){
                    cvNoEntry.setVisibility(View.GONE);
                    GuidelinesAdapter adapter = new GuidelinesAdapter(GuideLinesActivity.this, list);
                    mListview.setAdapter(adapter);
                } else{
                    cvNoEntry.setVisibility(View.VISIBLE);
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();
                // The toast shows Volley's error message; the previous list stays.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            /**
             * Passing some request parameters
             * */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", "ffg");
                return params;
            }



        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "req");
    }

    /**
     * Back closes the screen the same way as onAppBack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The shared menu is inflated but the action bar is hidden; returning true still lets the menu
     * be created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;
    }
}
