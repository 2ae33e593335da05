package com.norvodex.delhicni.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;

/**
 * A screen under a home menu item: the header, the menu name in tv_menu_name, and back and home
 * closing the screen. When getUrl gives a URL, it shows what the portal answers there, in a list
 * (flat or expandable), or the empty view when the answer holds nothing; sync loads again.
 */
public abstract class MenuScreenActivity extends BaseLoginActivity {

    protected TextView tvMenuName;
    private View cvNoEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setUpHeader();
        tvMenuName = (TextView) findViewById(R.id.tv_menu_name);
        tvMenuName.setText(AppConfig.homeEventModel.getDisplay_menu());
        cvNoEntry = findViewById(R.id.view_no_entry);
        if (getUrl() != null)
            loadData();
    }

    protected int getLayout() {
        return R.layout.activity_portal_list;
    }

    protected String getUrl() {
        return AppConfig.homeEventModel.getURL();
    }

    /**
     * Shows the portal's answer and tells whether it held anything to show.
     */
    protected boolean showReply(String response) {
        return false;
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

    private void loadData() {
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, getUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.hide();
                cvNoEntry.setVisibility(showReply(response) ? View.GONE : View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(request, "req");
    }

    @Override
    public void onSync() {
        if (getUrl() != null)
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
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;
    }
}
