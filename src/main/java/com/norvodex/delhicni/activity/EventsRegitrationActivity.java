/*
 * Loads the events open for registration from the URL held in AppConfig.homeEventModel and shows
 * them in an expandable list. The reply is a JSON object in which each value is an array, and only
 * the first object of each array is read into a MyEvent with its id, group, name, description,
 * registered member ids, a single MyEventDetails of last registration date and remarks, and
 * optional documents parsed with Gson. The list and adapter are rebuilt on each fetch, which
 * starts from onCreate, from onSync and when a result with code UPADTE_EVENT_MEMBER comes back.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.EventsRegistrationAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.model.MyEvent;
import com.norvodex.delhicni.model.MyEventDetails;
import com.norvodex.delhicni.model.MyEventDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsRegitrationActivity extends BaseLoginActivity {
    private View cvNoEntry;

    private ExpandableListView eventList;

    private ArrayList<MyEvent> wEventsList;

    private EventsRegistrationAdapter eventsRegistrationAdapter;

    private TextView tvMenuName;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        setUpHeader();
        wEventsList = new ArrayList<MyEvent>();
        // Both the request URL and the menu title come from the static AppConfig.homeEventModel,
        // which has to be set before this screen opens.
        String eventListURLString = AppConfig.homeEventModel.getURL();

        eventList = (ExpandableListView) findViewById(R.id.eventListView);

        // cvNoEntry is assigned a few lines below, but Volley delivers the response on the main
        // thread after onCreate returns, so it is set by the time the callback uses it.
        getEventList(eventListURLString);
        tvMenuName = (TextView) findViewById(R.id.tv_menu_name);
        cvNoEntry = findViewById(R.id.view_no_entry);
        tvMenuName.setText(AppConfig.homeEventModel.getDisplay_menu());

    }

    @Override
    public void onSync() {
        getEventList(AppConfig.homeEventModel.getURL());
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        // The home action only closes this screen.
        finish();
    }

    private void getEventList(String eventListURL) {
        pDialog.show();

        StringRequest eventListReq = new StringRequest(Method.GET, eventListURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The field is replaced on every response; for an empty or "null" body no new
                // adapter is set and the no-entry view is left as it was.
                wEventsList = new ArrayList<MyEvent>();
                if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("null")) {

                    try {

                        JSONObject jObj = new JSONObject(response);
                        Iterator<String> it = jObj.keys();

                        // Each key holds an array whose first entry describes one event
                        while (it.hasNext()) {

                            String key = it.next();
                            MyEvent wEvent = new MyEvent();
                            String val = jObj.getString(key);

                            JSONArray arr = new JSONArray(val);
                            // An empty array makes get(0) throw JSONException, which ends the
                            // whole parse in the catch block and shows the no-entry view instead
                            // of any events.
                            JSONObject t = (JSONObject) arr.get(0);

                            wEvent.setSub_cat_id(t.optString("sub_cat_id"));
                            wEvent.setGroup_id(t.optString("group_id"));
                            wEvent.setDescription(t.optString("description"));
                            wEvent.setSub_cat_name(t.optString("sub_cat_name"));
                            // member_id is a comma-separated list, e.g. "m1,m2" becomes [m1, m2];
                            // when it is empty the event's member ids are left unset.
                            if (!TextUtils.isEmpty(t.optString("member_id")))
                                wEvent.setMemberIds(Arrays.asList(t.optString("member_id").split(",")));
                            ArrayList<MyEventDetails> lstEventDetails = new ArrayList<MyEventDetails>();
                            lstEventDetails.add(new MyEventDetails(t.optString("last_reg_date"), t.optString("remarks")));
                            wEvent.setEventDetails(lstEventDetails);

                            // getString throws when "docs" is absent, so every entry needs that
                            // key; an empty value or the literal "null" just means the event has
                            // no documents.
                            if (t.getString("docs") != null && !TextUtils.isEmpty(t.getString("docs")) && !t.getString("docs").equalsIgnoreCase("null")) {
                                JSONArray docsArray = new JSONArray(t.getString("docs"));
                                ArrayList<MyEventDocument> documents = new ArrayList<MyEventDocument>();
                                int count = docsArray.length();
                                for (int i = 0; i < count; i++) {
                                    // Each document object is turned back into JSON text and
                                    // mapped by Gson onto MyEventDocument fields.
                                    documents.add(new Gson().fromJson(docsArray.get(i).toString(), MyEventDocument.class));
                                }
                                wEvent.setDocs(documents);
                            }
                            wEventsList.add(wEvent);

                        }

                        pDialog.hide();
                        // The logged-in email is passed to the adapter together with the parsed
                        // events.
                        eventsRegistrationAdapter = new EventsRegistrationAdapter(EventsRegitrationActivity.this,
                                wEventsList, email);
                        eventList.setAdapter(eventsRegistrationAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        cvNoEntry.setVisibility(View.VISIBLE);
                    }
                }
                pDialog.hide();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is hidden; the no-entry view is not shown.
                Log.e("TAG", "Login Error: " + error.getMessage());
                pDialog.hide();
            }
        }) {
        };

        // Each attempt waits 6000 ms, with Volley's default retry count and backoff.
        int socketTimeout = 6000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        eventListReq.setRetryPolicy(policy);

        AppController.getInstance().addToRequestQueue(eventListReq,
                "req_wevent");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is reloaded for this request code whatever the result code is, so member
        // changes made on the next screen show up on return.
        if (requestCode == AppConfig.RequestCode.UPADTE_EVENT_MEMBER) {
            getEventList(AppConfig.homeEventModel.getURL());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
