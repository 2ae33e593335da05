/*
 * Lists liturgy entries fetched from the menu URL held in AppConfig.homeEventModel and shows them
 * in an expandable list. loadData sends a Volley GET, parses the body with Gson into LiturgyModel
 * objects and gives them to a new LiturgyAdapter; onSync repeats it with the same URL. Tapping a
 * child row treats its description text as an email address and offers a mail chooser. The public
 * SendMail, makeCall and sendSMS take a WEventDetails, record it through
 * DatabaseHandler.addContacted and hand off to mail, dialer or SMS apps. The inherited pDialog
 * spans each load.
 */
package com.norvodex.delhicni.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.LiturgyAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.model.LiturgyModel;
import com.norvodex.delhicni.model.WEventDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LiturgyActivity extends BaseLoginActivity implements ExpandableListView.OnGroupClickListener, AdapterCommunication {

    private ExpandableListView eventList;
    private ArrayList<LiturgyModel> list;
    private LiturgyAdapter adapter;
    Button leftBtn, rightBtn;
    LinearLayout linearLayout;
    private String url;
    private TextView tvMenuName;
    private View cvNoEntry;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liturgy);
        setUpHeader();
        tvMenuName = (TextView) findViewById(R.id.tv_menu_name);
        // AppConfig.homeEventModel is dereferenced directly, so it must be set before this screen
        // starts; it supplies both the title and the URL.
        tvMenuName.setText(AppConfig.homeEventModel.getDisplay_menu());
        cvNoEntry = findViewById(R.id.view_no_entry);
        list = new ArrayList<>();
        // Kept in a field so that onSync reloads exactly the same address.
        url = AppConfig.homeEventModel.getURL();
        // The load starts before eventList is assigned below. Volley delivers its response on the
        // main thread after onCreate has returned, so the list exists when the adapter is set.
        loadData(url);

        leftBtn = (Button) findViewById(R.id.leftBtn);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        linearLayout = (LinearLayout) findViewById(R.id.eventsBtn);


        eventList = (ExpandableListView) findViewById(R.id.eventListView);
        // The arrow is set from the state before the toggle: an expanded group is about to
        // collapse, so it gets the down image. Returning false lets the list do the expand and
        // collapse itself.
        eventList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                if (expandableListView.isGroupExpanded(groupPosition))
                    ((ImageView) view.findViewById(R.id.dropDownImage)).setImageResource(R.drawable.down);
                else
                    ((ImageView) view.findViewById(R.id.dropDownImage)).setImageResource(R.drawable.up);

                return false;
            }
        });
        // The default indicator is removed so that only the dropDownImage arrow shows the state.
        eventList.setGroupIndicator(null);
        eventList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // The row's description text is the mail target. For text that is not an address,
                // such as "Call us", nothing happens.
                TextView tv = (TextView) view.findViewById(R.id.tv_description);
                String email = tv.getText().toString();
                if (isValidEmail(email)) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{tv.getText().toString()});
                    // The subject is fixed and the body is a single space; no entry is recorded
                    // here, unlike SendMail.
                    i.putExtra(Intent.EXTRA_SUBJECT, "Mail from Parish info");
                    i.putExtra(Intent.EXTRA_TEXT, " ");
                    try {
                        startActivity(Intent.createChooser(i, "Send mail..."));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "No email client installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onSync() {
        loadData(url);
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        Intent i = new Intent(getApplicationContext(), HomeActivitiy.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Does nothing unless the address is valid. The entry is stored through addContacted before
     * the chooser opens, and the app signature is used as the message body.
     */
    public void SendMail(WEventDetails details) {


        if (isValidEmail(details.getEmail())) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{details.getEmail()});
            i.putExtra(Intent.EXTRA_SUBJECT, "");
            i.putExtra(Intent.EXTRA_TEXT, AppController.getInstance().getSignature());
            try {
                // The entry is recorded inside the try, so it stays stored even when no mail
                // client exists and the toast shows.
                DatabaseHandler db_handler = new DatabaseHandler(getApplicationContext());
                db_handler.addContacted(details);
                startActivity(Intent.createChooser(i, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No email client installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void makeCall(WEventDetails details) {

        // The contact is recorded before the dialer opens. ACTION_DIAL only fills in the number,
        // for example "tel:12345", and leaves the user to place the call.
        DatabaseHandler db_handler = new DatabaseHandler(getApplicationContext());
        db_handler.addContacted(details);

        Intent call = new Intent(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel:" + details.getPhone()));
        startActivity(call);

    }

    /**
     * On API 26 and later, SENDTO with an smsto: URI is used, after checking that some app can
     * handle it. Older versions use the legacy SMS intent, and only that branch stores the entry
     * through addContacted.
     */
    public void sendSMS(WEventDetails details) {
        String smsText = AppController.getInstance().getSignature();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + details.getPhone()));
            smsIntent.putExtra("sms_body", smsText);

            // Checking resolveActivity first means a missing SMS app gives a toast, not an
            // exception.
            if (smsIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(smsIntent);
            } else {
                Toast.makeText(LiturgyActivity.this, "SMS App not found", Toast.LENGTH_LONG).show();
            }
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The legacy intent's URI has no number, so the number travels in the "address" extra.
            i.setData(Uri.parse("smsto:"));
            i.setType("vnd.android-dir/mms-sms");
            i.putExtra("address", details.getPhone());
            i.putExtra("sms_body", smsText);
            try {
                DatabaseHandler db_handler = new DatabaseHandler(getApplicationContext());
                db_handler.addContacted(details);
                startActivity(i);
                Log.i("Finished sending SMS...", "");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "SMS faild. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadData(String url) {


        // The empty view is hidden at the start of every load, so a reload clears an earlier empty
        // or error state.
        cvNoEntry.setVisibility(View.GONE);
        pDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {

                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<LiturgyModel>>() {
                }.getType();
                // Replaces the list field; the adapter made below wraps this new list.
                list = gson.fromJson(response, listType);
                // A single entry with an empty title counts as "no entries". For a body of
                // [{"title":""}], the empty view shows, yet that one row is still handed to the
                // adapter.
                if (list.size() == 1 && TextUtils.isEmpty(list.get(0).getTitle())) {
                    cvNoEntry.setVisibility(View.VISIBLE);
                }
                // A fresh adapter is built on every load and replaces the previous one.
                adapter = new LiturgyAdapter(LiturgyActivity.this, list);
                eventList.setAdapter(adapter);
                // The dialog is hidden, not dismissed, so the next load can show it again.
                pDialog.hide();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
                pDialog.hide();
                // On failure the old adapter stays in place and the empty view is shown over it.
                cvNoEntry.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("password", "ffg");
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().

                addToRequestQueue(stringRequest, "liturgy");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;

    }


    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean isValidEmail(String target) {

        if (!TextUtils.isEmpty(target) && target.length() > 0) {
            Pattern pattern = Patterns.EMAIL_ADDRESS;

            return pattern.matcher(target).matches();
        } else {
            return false;

        }

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Log.v("Group click", "ok");
        return true;
    }

    @Override
    public void onItemDelete(int pos) {
        try {
            // Collapses the group at pos. Any exception, such as an out-of-range position, is
            // caught and ignored.
            eventList.collapseGroup(pos);

        } catch (Exception e) {

        }
    }

    @Override
    public void onViewClicked(View v, Object obj, int action) {

    }
}
