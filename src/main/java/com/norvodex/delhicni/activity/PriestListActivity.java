/*
 * Shows, for one chosen day, a searchable expandable list of priests fetched from the server, and
 * lets the user mail, call or text any of them. The day is held in dateValue, with its dd-MM-yyyy
 * text in date. The arrows, the date picker and onSync each change or reuse that day and then call
 * loadPriests. loadPriests parses the response into PriestCategoryModel groups and installs a
 * fresh PriestAdapter, and typing in the search box filters whichever adapter is current.
 * SendMail, makeCall and sendSMS are public and each take a PriestModel, the child row type the
 * list holds.
 */
package com.norvodex.delhicni.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.PriestAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.Priest;
import com.norvodex.delhicni.model.PriestCategoryModel;
import com.norvodex.delhicni.model.PriestModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriestListActivity extends BaseLoginActivity implements View.OnClickListener{

    ExpandableListView detailList;
    private PriestAdapter adapter;
    private Context context;
    private View cvNoEntry;
    private EditText etSearch;
    private TextView dioceseName, dateView;
    /**
     * Selected day. The date text must be refreshed after every change to it, since requests and
     * the header read date, not this calendar.
     */
    private Calendar dateValue;
    String date;
    /**
     * Groups shown by the current adapter. Each successful response rebuilds the list rather than
     * appending to it.
     */
    private ArrayList<PriestCategoryModel> arrPriestList;
    ArrayList<Priest> priests;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priest_list);
        setUpHeader();

        context = this;
        detailList = findViewById(R.id.detaillistview);
        cvNoEntry = findViewById(R.id.view_no_entry);
        etSearch = findViewById(R.id.et_search);
        dioceseName = findViewById(R.id.tv_diocese_name);
        // The arrows step a day (tag 1 forward, 0 back) and the date opens the picker.
        ImageView rightBtn = findViewById(R.id.rightdetailsBtn), leftBtn = findViewById(R.id.leftdetailsBtn);
        rightBtn.setTag(1);
        leftBtn.setTag(0);
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        dateView = findViewById(R.id.dateLblDetail);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(v);
            }
        });

        // Starts on the device's current day; the pattern gives a two-digit day and month and a
        // four-digit year, joined by dashes.
        dateValue = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        date = dateFormat.format(dateValue.getTime());

        // The dialog is shown before the first request; loadPriests hides it on success and its
        // error paths hide it on failure.
        showDialog();
        // Must exist before loadPriests runs, since loadPriests clears it first.
        priests = new ArrayList<>();
        loadPriests( AppConfig.homeEventModel.getURL() + "&date=" + date);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSync() {
        // Reloads the same day; unlike onCreate, it shows the dialog without checking whether it
        // is already visible.
        pDialog.show();
        loadPriests( AppConfig.homeEventModel.getURL() + "&date=" + date);
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        finish();
    }

    private void search(CharSequence s) {

        // Until the first response creates an adapter, typed text is ignored, and it is not
        // reapplied to the adapter that later arrives.
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
    }

    public void SendMail(PriestModel item) {
        // A missing or malformed address does nothing, not even a message.
        if (isValidEmail(item.getEmail())) {
            Intent email = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to apps that handle mail.
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[] {item.getEmail()});
            email.putExtra(Intent.EXTRA_SUBJECT, "");
            // The body is the app-wide signature and the subject is left empty.
            email.putExtra(android.content.Intent.EXTRA_TEXT, AppController.getInstance().getSignature());

            try {
                startActivity(Intent.createChooser(email, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setDate(View view) {
        // For id 999 onCreateDialog returns the date picker; Activity creates that dialog once and
        // reuses it on later calls.
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        if (id == 999)
        {
            // The picker opens on dateValue's day; the month is passed 0-based, as Calendar stores
            // it.
            final DatePickerDialog datePicker = new DatePickerDialog(this, myDateListener, dateValue.get(Calendar.YEAR), dateValue.get(Calendar.MONTH), dateValue.get(Calendar.DAY_OF_MONTH));
            datePicker.getDatePicker().setBackgroundColor(Color.parseColor("#FFFFFF"));
            return datePicker;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day)
        {
            // The picker reports a 0-based month, which is made 1-based here; showDate then takes
            // 1 off again. For example, a picked March arrives as 2, travels as 3 and is stored as
            // 2.
            showDate(year, month+1, day);
        }
    };

    private void showDate(int year, int month, int day)
    {
        // dateValue and date change together before the reload, so the header and the request URL
        // agree.
        dateValue.set(year, month - 1, day);
        date = new SimpleDateFormat("dd-MM-yyyy").format(dateValue.getTime());
        pDialog.show();
        loadPriests(AppConfig.homeEventModel.getURL() + "&date=" + date);
    }

    public final boolean isValidEmail(String target) {
        // isEmpty covers both null and the empty string, so the matcher is never given null; the
        // length check after it is then always true.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else if (target.length() > 0) {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
        return false;
    }

    /**
     * The guards let show and dismiss be called repeatedly without stacking or failing.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void loadPriests(String url) {
        // On every reload, priests is cleared and the requested day is written into the header at
        // once, before any answer comes back.
        priests.clear();
        dateView.setText(date);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response)
            {
                Log.d("req_parish", "Perish Response: " + response.toString());

                try {
                    JSONObject mainJsonObject = new JSONObject(response);
                    // Every top-level key is visited. Only values that are JSON arrays are read as
                    // priest lists, and all other values are skipped; an answer without any shows
                    // no priests.
                    arrPriestList = new ArrayList<PriestCategoryModel>();
                    Iterator<String> itr = mainJsonObject.keys();
                    while (itr.hasNext())
                    {
                        String key = itr.next();
                        Class classReference = mainJsonObject.get(key).getClass();
                        String strData = mainJsonObject.get(key).toString();

                        if (classReference == JSONArray.class)
                        {

                            // The array is re-parsed from its text. Each non-empty array starts a
                            // new list, so when several keys hold arrays only the last one visited
                            // survives, and an empty array clears what came before it.
                            JSONArray jsonArray = new JSONArray(strData);

                            if (jsonArray.length() > 0){
                                arrPriestList = new ArrayList<PriestCategoryModel>();
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    PriestCategoryModel categoryModel = new PriestCategoryModel();
                                    PriestModel priestModel = new PriestModel();

                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                    // Each element becomes a group holding exactly one child
                                    // PriestModel. The name goes to both, the photo only to the
                                    // group, and profile, phone, email and diocese only to the
                                    // child; null or absent keys leave the field unset.
                                    if (!jsonObject.isNull("name")) {
                                        categoryModel.setName(jsonObject.getString("name"));
                                        priestModel.setName(jsonObject.getString("name"));
                                    }
                                    if (!jsonObject.isNull("priest_photo")) {
                                        categoryModel.setPriest_photo(jsonObject.getString("priest_photo"));
                                    }
                                    if (!jsonObject.isNull("profile")) {
                                        priestModel.setProfile(jsonObject.getString("profile"));
                                    }
                                    if (!jsonObject.isNull("phone")) {
                                        priestModel.setPhone(jsonObject.getString("phone"));
                                    }
                                    if (!jsonObject.isNull("email")) {
                                        priestModel.setEmail(jsonObject.getString("email"));
                                    }
                                    if (!jsonObject.isNull("diocese_name")) {
                                        priestModel.setDiocese_name(jsonObject.getString("diocese_name"));
                                    }

                                    ArrayList<PriestModel> arrayList = new ArrayList<PriestModel>();
                                    arrayList.add(priestModel);

                                    categoryModel.setItemDetail(arrayList);

                                    arrPriestList.add(categoryModel);
                                }
                            }
                            else{
                                if(arrPriestList == null){
                                    arrPriestList = new ArrayList<PriestCategoryModel>();
                                }
                                arrPriestList.clear();
                            }
                        }
                    }
                    // The header's diocese comes from the first group's only child. It is left
                    // unchanged when the list is empty, so the previous name stays.
                    if(arrPriestList.size() > 0) {
                        cvNoEntry.setVisibility(View.GONE);
                        dioceseName.setText(arrPriestList.get(0).getItemDetail().get(0).getDiocese_name());
                    } else
                        cvNoEntry.setVisibility(View.VISIBLE);
                    // A new adapter is set even for an empty list, which clears the old rows.
                    adapter = new PriestAdapter(PriestListActivity.this, arrPriestList);
                    detailList.setAdapter(adapter);
                    hideDialog();

                } catch (JSONException e) {
                    // JSON error
                    pDialog.hide();
                    e.printStackTrace();
                    // A response that is not valid JSON closes the whole screen after this toast.
                    Toast.makeText(getApplicationContext(),  "No events today.", Toast.LENGTH_LONG).show();
                    finish();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("req_parish", "Login Error: " + error.getMessage());
                // A network or HTTP failure keeps the screen and the previous rows; only the
                // dialog closes and Volley's message is shown.
                pDialog.hide();
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", "ffg");

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_parish");
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so it opens with or without the
     * permission; if permission is missing it is also requested under code 1.
     */
    public void makeCall(PriestModel priestModel) {
        ContactRow.call(this, priestModel.getPhone());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 carries the call permission result; results under any other code only prompt the
        // user to tap again.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                Toast.makeText(this, "Click again to call", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void sendSMS(PriestModel priestModel) {
        String smsText = AppController.getInstance().getSignature();
        // From Android 8.0 the smsto: URI carries the number, and resolveActivity first checks
        // that some app can take it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + priestModel.getPhone()));
            sendIntent.putExtra("sms_body", smsText);
            if(sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(sendIntent);
            }else{
                Toast.makeText(this, "SMS App not found", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            try {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                // setType clears the data set just before it, so the number reaches the app only
                // through the address extra.
                sendIntent.setData(Uri.parse("smsto:"));
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.putExtra("address"  , priestModel.getPhone());
                sendIntent.putExtra("sms_body", smsText);

                startActivity(sendIntent);
            }catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(PriestListActivity.this, "SMS faild, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // The action bar is hidden right after inflating, so these items do not show in it.
        getSupportActionBar().hide();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes, as onAppBack and onAppHomePressed do, returning to the screen that
        // started this one.
        finish();
    }

    @Override
    public void onClick(View view) {

        // Tags are boxed Integers, and Integer.hashCode is the value itself, so this tests for tag
        // 1; any other tag steps back.
        if(view.getTag().hashCode() ==  1){
            int day = dateValue.get(Calendar.DAY_OF_MONTH);
            // Calendar is lenient by default, so day 0 or one past the month's end rolls into the
            // neighbouring month or year. For example, stepping back from the 1st gives the last
            // day of the previous month.
            dateValue.set(Calendar.DAY_OF_MONTH, day + 1);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            date = dateFormat.format(dateValue.getTime());
        }else {
            int day = dateValue.get(Calendar.DAY_OF_MONTH);
            dateValue.set(Calendar.DAY_OF_MONTH, day - 1);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            date = dateFormat.format(dateValue.getTime());
        }

        // Each tap starts a fresh request for the new day.
        showDialog();
        loadPriests(AppConfig.homeEventModel.getURL() + "&date=" + date);
    }
}
