/*
 * Loads departed-beloved records from the URL held in AppConfig.homeEventModel and shows them in
 * an expandable list, with one group per record and a single detail row under it. onCreate and
 * onSync both call getDepartedBeloved, which queues a Volley GET request. Its response listener
 * turns the JSON array into parent and child models, builds a new adapter and shows or hides the
 * no-entry view. A shared progress dialog stays up from the request until its listener finishes.
 * The in-app back, home and system back actions each call finish.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.DepartedBelovedsAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.model.DepartedBelovedChildModel;
import com.norvodex.delhicni.model.DepartedBelovedParentModel;
import com.norvodex.delhicni.model.Priest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepartedBelovedActivity extends BaseLoginActivity implements View.OnClickListener {

    ExpandableListView detailList;
    private TextView tvMenuName;
    private View cvNoEntry;
    /**
     * Replaced with a new list on each successful parse and passed to the adapter; the null-body,
     * failure and error paths leave the last list object as it was.
     */
    private ArrayList<DepartedBelovedParentModel> arrDepartedBeloveds;
    ArrayList<Priest> priests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departed_beloved);

        setUpHeader();
        detailList = findViewById(R.id.detaillistview);
        cvNoEntry = findViewById(R.id.view_no_entry);
        tvMenuName = findViewById(R.id.tv_menu_name);
        // homeEventModel is dereferenced here and for the URL below, so it must be set before this
        // activity starts.
        tvMenuName.setText(AppConfig.homeEventModel.getDisplay_menu());
        // The dialog is shown before the first request and is closed by the success, null-body,
        // parse-failure or error path.
        showDialog();
        // Must be created before getDepartedBeloved runs, because that method clears it first.
        priests = new ArrayList<Priest>();
        getDepartedBeloved(AppConfig.homeEventModel.getURL());
    }

    @Override
    public void onSync() {
        // Shows the dialog without the isShowing guard that showDialog uses, then fetches the same
        // URL again so a successful sync replaces the displayed list.
        pDialog.show();
        getDepartedBeloved(AppConfig.homeEventModel.getURL());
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
    public void onClick(View v) {

    }

    /**
     * Guarded so a dialog that is already visible is not shown again.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Guarded so an already dismissed dialog is not dismissed again.
     */
    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Builds a GET StringRequest for url with inline success and error listeners and hands it to
     * the shared request queue, so the result arrives asynchronously.
     */
    private void getDepartedBeloved(String url) {
        priests.clear();

        final StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("req_parish", "Perish Response: " + response.toString());
                // A body of the literal text "null" is treated like no body: the dialog is closed,
                // the empty view is shown and the entries an earlier load showed are cleared.
                if (response == null || response.equalsIgnoreCase("null")) {
                    hideDialog();
                    detailList.setAdapter((DepartedBelovedsAdapter) null);
                    cvNoEntry.setVisibility(View.VISIBLE);
                    return;
                }
                try {
                    // The body must be a JSON array; an object or malformed text throws here and
                    // goes to the catch block, which closes the activity.
                    JSONArray jArr = new JSONArray(response);
                    arrDepartedBeloveds = new ArrayList<>();
                    for (int idx = 0; idx < jArr.length(); idx++) {
                        DepartedBelovedParentModel departedBelovedParentModel = new DepartedBelovedParentModel();
                        DepartedBelovedChildModel departedBelovedChildModel = new DepartedBelovedChildModel();
                        // An element that is not a JSON object fails this cast, and that failure
                        // is also caught below.
                        JSONObject object = (JSONObject) jArr.get(idx);
                        // isNull is true both for a missing key and for a JSON null, so such
                        // fields skip their setter. For example,
                        // {"name":"A","member_photo":null,"dob":"x"} gives a parent named A with
                        // no photo and a child named A with dob x.
                        if (!object.isNull("name")) {
                            departedBelovedParentModel.setName(object.getString("name"));
                            departedBelovedChildModel.setName(object.getString("name"));
                        }
                        if (!object.isNull("member_photo")) {
                            departedBelovedParentModel.setMember_photo(object.getString("member_photo"));
                        }
                        if (!object.isNull("exp_date")) {
                            departedBelovedChildModel.setExp_date(object.getString("exp_date"));
                        }
                        if (!object.isNull("burial_date")) {
                            departedBelovedChildModel.setBurial_date(object.getString("burial_date"));
                        }
                        if (!object.isNull("obituary")) {
                            departedBelovedChildModel.setObituary(object.getString("obituary"));
                        }
                        if (!object.isNull("burial_location")) {
                            departedBelovedChildModel.setBurial_location(object.getString("burial_location"));
                        }
                        if (!object.isNull("f_name")) {
                            departedBelovedChildModel.setF_name(object.getString("f_name"));
                        }
                        if (!object.isNull("family_name")) {
                            departedBelovedChildModel.setFamily_name(object.getString("family_name"));
                        }
                        if (!object.isNull("dob")) {
                            departedBelovedChildModel.setDob(object.getString("dob"));
                        }
                        if (!object.isNull("username")) {
                            departedBelovedChildModel.setUsername(object.getString("username"));
                        }
                        if (!object.isNull("profile")) {
                            departedBelovedChildModel.setProfile(object.getString("profile"));
                        }
                        // Each record gets its own one-element child list, so each group expands
                        // to exactly one detail row.
                        ArrayList<DepartedBelovedChildModel> departedBelovedChildModels = new ArrayList<>();
                        departedBelovedChildModels.add(departedBelovedChildModel);
                        departedBelovedParentModel.setDeparted_beloved_details(departedBelovedChildModels);
                        arrDepartedBeloveds.add(departedBelovedParentModel);
                    }
                    // A body of "[]" yields an empty list, so the no-entry view is shown while an
                    // empty adapter is still set.
                    cvNoEntry.setVisibility(arrDepartedBeloveds.size() > 0 ? View.GONE : View.VISIBLE);
                    // A new adapter is set on every successful load instead of the old one being
                    // updated.
                    detailList.setAdapter(new DepartedBelovedsAdapter(DepartedBelovedActivity.this, arrDepartedBeloveds));
                    hideDialog();
                } catch (Exception e) {
                    // After any parse or cast failure the user sees a toast and the activity
                    // finishes, returning to the previous screen.
                    pDialog.hide();
                    e.printStackTrace();
                    cvNoEntry.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "No events today.", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike a parse failure, a network error keeps the activity open with the list
                // unchanged and shows Volley's error message in a toast.
                Log.e("req_parish", "Login Error: " + error.getMessage());
                pDialog.hide();
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            /**
             * Passing some request parameters
             */
            @Override
            protected Map<String, String> getParams() {
                // Supplies a single fixed form field with the request.
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", "ffg");
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_parish");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // The support action bar is hidden once the menu is created, so the layout header from
        // setUpHeader serves as the visible title area.
        getSupportActionBar().hide();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling, like the in-app back and
        // home actions.
        finish();
    }
}
