/*
 * Lists groups in an expandable list, each group carrying its circulars, functions and members.
 * The URL and title come from AppConfig.homeEventModel, which has to be set before this screen
 * starts; url is kept so onSync repeats the same GET. getGroups walks the JSON array by hand,
 * reads three string fields per group, lets Gson map the nested circular, function and members
 * arrays, then hands the list and the inherited email to GroupsAdapter. makeCall, sendSMS and
 * SendMail act on a GroupFunction's representative phone or email.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;


import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.GroupsAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.GroupCircular;
import com.norvodex.delhicni.model.GroupFunction;
import com.norvodex.delhicni.model.Member;
import com.norvodex.delhicni.model.MyGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupsActivity extends BaseLoginActivity{

    private ExpandableListView mListView;
    private TextView tvMenuName;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups);

        setUpHeader();
        mListView = (ExpandableListView) findViewById(R.id.eventListView);
        tvMenuName = (TextView) findViewById(R.id.tv_menu_name);
        // Title is the display name of the menu entry stored in the shared homeEventModel.
        tvMenuName.setText(AppConfig.homeEventModel.getDisplay_menu());
        //fetch group list
        url  = AppConfig.homeEventModel.getURL();
        getGroups(url);
    }

    @Override
    public void onSync() {
        getGroups(url);
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        // Home simply closes this screen, unlike GroupMembersActivity, which starts HomeActivitiy
        // with FLAG_ACTIVITY_CLEAR_TOP.
        finish();
    }

    public void getGroups( String url){
        pDialog.show();
        // Each try waits 3000 ms with Volley's default retry count and backoff multiplier; the tag
        // is req_wevent.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null body or the text "null" skips parsing; only the dialog is hidden and the
                // old list stays.
                if(response!=null && !response.equalsIgnoreCase("null")) {
                    try {
                        ArrayList<MyGroup> listMyGroups = new ArrayList<>();
                        listMyGroups.clear();
                        // A body that is not a JSON array throws JSONException here; the catch
                        // prints it, leaves the old list and the dialog is still hidden below.
                        JSONArray groups = new JSONArray(response);

                        for(int i=0; i< groups.length(); i++){
                            JSONObject object = groups.getJSONObject(i);
                            MyGroup group = new MyGroup();
                            // optString returns an empty string for a missing key, so absent
                            // fields become "" rather than null.
                            group.setSub_cat_id(object.optString("sub_cat_id"));
                            group.setSub_cat_name(object.optString("sub_cat_name"));
                            group.setGroup_member_lists(object.optString("group_member_lists"));

                            // optJSONArray gives null when the key is missing or not an array;
                            // otherwise the array is serialised back with toString so Gson can map
                            // each element into a model.
                            JSONArray arrCircular = object.optJSONArray("circular");
                            if(arrCircular !=null){
                                ArrayList<GroupCircular> circulars = new Gson().fromJson(arrCircular.toString(), new TypeToken<ArrayList<GroupCircular>>() {}.getType());
                                group.setCirculars(circulars);
                            }

                            // After this the circulars list is never null, so the add below always
                            // has a list to append to.
                            if(group.getCirculars()==null){
                                group.setCirculars(new ArrayList<GroupCircular>());
                            }
                            // When the inherited email starts with an uppercase "F", every group
                            // gets one extra GroupCircular built from "NOT_REAL" at the end of its
                            // circulars; a group with two circulars then holds three, and one with
                            // none holds one.
                            if(email.startsWith("F")){
                                group.getCirculars().add(new GroupCircular("NOT_REAL"));
                            }
                            // Unlike circulars, functions and members stay null when their key is
                            // missing.
                            JSONArray arrFunction = object.optJSONArray("function");
                            if(arrFunction !=null){
                                ArrayList<GroupFunction> functions = new Gson().fromJson(arrFunction.toString(), new TypeToken<ArrayList<GroupFunction>>() {}.getType());
                                group.setFunctions(functions);
                            }
                            JSONArray arrMembers = object.optJSONArray("members");
                            if(arrMembers !=null){
                                ArrayList<Member> members = new Gson().fromJson(arrMembers.toString(), new TypeToken<ArrayList<Member>>() {}.getType());
                                group.setMembers(members);
                            }
                            //set group into list
                            listMyGroups.add(group);
                        }


                        pDialog.hide();
                        // The adapter also receives the email through setOtherData; a fresh
                        // adapter each load replaces the previous groups.
                        GroupsAdapter adapter = new GroupsAdapter(GroupsActivity.this, listMyGroups);
                        adapter.setOtherData(email);
                        mListView.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Reached on every success path, including the "null" body and a JSONException.
                pDialog.hide();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the previous groups stay and no empty-state view is shown.
                Log.e("TAG", "Login Error: " + error.getMessage());
                pDialog.hide();
            }
        }) {

        };
        //set retry policy
        strReq.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_wevent");
    }

    /**
     * The call goes to the function's representative phone.
     */
    public void makeCall(GroupFunction model){
        ContactRow.call(this, model.getRep_phone());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 checks the result; an empty grantResults array counts as denied, and
        // other codes show "Click again to call".
        switch (requestCode){
            case 1:
                //check whether the permission is granted or not
                if(grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(getApplicationContext(),"Permission granted",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(),"Permission denied",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                Toast.makeText(this,"Click again to call",Toast.LENGTH_SHORT).show();
                break;
        }
    }
    public void sendSMS(GroupFunction model){
        String bodyMsg = AppController.getInstance().getSignature();

        // From API 26 the intent is started only if an app resolves it; below that, setType clears
        // the smsto: data, so the address extra carries the number.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:"+model.getRep_phone()));
            intent.putExtra("sms_body", ""+bodyMsg);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }else{
                Toast.makeText(this, "SMS App not found", Toast.LENGTH_LONG).show();
            }
        }else{
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("smsto:"));
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("address"  , model.getRep_phone());
            intent.putExtra("sms_body"  , ""+bodyMsg);
            startActivity(intent);
        }
    }
    /**
     * Mail is addressed to the representative's email, with the app signature as the body and a
     * one-space subject.
     */
    public void SendMail(GroupFunction model){

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, " ");
        intent.putExtra(Intent.EXTRA_TEXT   , AppController.getInstance().getSignature());
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {model.getRep_email()});
        startActivity(Intent.createChooser(intent, "Send mail..."));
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
