/*
 * Shows the members of one group in a list. onCreate reads the login name and a parcelled MyGroup
 * from the launching intent, builds the members URL from the group's id, that login and the
 * group's member list, and keeps it in url so onSync can repeat the same GET. getGroupMembers maps
 * the JSON reply into Member objects for GroupMembersAdapter and shows the no-entry view when none
 * come back. makeCall, sendSMS and SendMail take a FamilyDetailModel and pass its phone or email
 * to the call helper, an SMS app or a mail chooser.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;


import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.GroupMembersAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.FamilyDetailModel;
import com.norvodex.delhicni.model.Member;
import com.norvodex.delhicni.model.MyGroup;

import java.util.ArrayList;

public class GroupMembersActivity extends BaseLoginActivity{


    /**
     * Group passed in the extras; its id and member list go into the URL and its name into the
     * title.
     */
    private MyGroup group;
    private TextView tvTitle;
    private View cvNoEntry;
    private ListView mListView;

    /**
     * Kept so onSync reloads exactly the list first requested.
     */
    private String url;
    private String login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_members);

        setUpHeader();

        cvNoEntry = findViewById(R.id.view_no_entry);
        mListView = (ListView) findViewById(R.id.lv_detail);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        //get the login user and the group passed by the caller
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // A missing login extra becomes an empty string, so the username parameter is sent
            // empty.
            login = extras.getString("login", "");
            group = extras.getParcelable("group");
            // Html.fromHtml renders any markup in the name as formatting; a null name gives an
            // empty title.
            tvTitle.setText(group.getSub_cat_name() != null ? Html.fromHtml(group.getSub_cat_name()) : "");
        }
        // For example, id "7", login "abc" and member list "1,2" give GROUP_MEMBERS +
        // "7&username=abc&group_member_lists=1,2".
        url = AppConfig.GROUP_MEMBERS + group.getSub_cat_id() + "&username=" + login +"&group_member_lists=" + group.getGroup_member_lists();
        getGroupMembers(url);
    }

    @Override
    public void onSync() {
        getGroupMembers(url);
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        Intent intent = new Intent(getApplicationContext(), HomeActivitiy.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void getGroupMembers(String url){
        // The dialog shown here is hidden on every listener path: members, empty reply and error.
        pDialog.show();

            // Each try waits 3000 ms, with Volley's default retry count and backoff multiplier,
            // and the request is queued under the tag req_wevent.
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A null body or the literal text "null", in any letter case, counts as no
                    // data: the no-entry view shows and the old adapter stays.
                    if(response!=null && !response.equalsIgnoreCase("null")) {

                        ArrayList<Member> arrMembers;
                        try {
                            arrMembers = new Gson().fromJson(response, new TypeToken<ArrayList<Member>>() {}.getType());
                        } catch (JsonParseException e) {
                            arrMembers = null;
                        }
                        // An empty body parses to null and text that is not JSON throws: both
                        // show as no members.
                        if (arrMembers == null) {
                            arrMembers = new ArrayList<>();
                        }
                        // The no-entry view shows only for zero members; otherwise it is hidden so
                        // the list is visible.
                        cvNoEntry.setVisibility(arrMembers.size()==0 ? View.VISIBLE : View.GONE);
                        pDialog.hide();
                        // A new adapter each time replaces the previous one, so a sync rebuilds
                        // the whole list.
                        GroupMembersAdapter adapter = new GroupMembersAdapter(GroupMembersActivity.this, arrMembers);
                        mListView.setAdapter(adapter);
                    } else{
                        cvNoEntry.setVisibility(View.VISIBLE);
                    }
                    pDialog.hide();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP failure the previous list stays and the no-entry view
                    // is shown over it.
                    Log.e("TAG", "Login Error: " + error.getMessage());
                    cvNoEntry.setVisibility(View.VISIBLE);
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
     * The call goes to the row model's mobile number as it is.
     */
    public void makeCall(FamilyDetailModel model){
        ContactRow.call(this, model.getMobile());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 checks the result; an empty grantResults array counts as denied, and
        // any other code shows "Click again to call".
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


    public void sendSMS(FamilyDetailModel model){
        String bodyMsg = AppController.getInstance().getSignature();
        // From API 26 the number travels in the smsto: URI, and the intent is started only if some
        // app resolves it, otherwise a toast says none was found.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("smsto:"+model.getMobile()));
            intent.putExtra("sms_body", ""+bodyMsg);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }else{
                Toast.makeText(this, "SMS App not found", Toast.LENGTH_LONG).show();
            }
        }else{
            // Below API 26, setType clears the smsto: data set just before, so the number travels
            // in the address extra; this intent is started without a resolve check.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("smsto:"));
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("address"  , model.getMobile());
            intent.putExtra("sms_body"  , ""+bodyMsg);
            startActivity(intent);
        }
    }
    /**
     * The message/rfc822 type limits the chooser to apps that handle mail, the subject is one
     * space, and EXTRA_EMAIL needs a String array, hence the one-element array.
     */
    public void SendMail(FamilyDetailModel model){

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, " ");
        intent.putExtra(Intent.EXTRA_TEXT   , AppController.getInstance().getSignature());
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {model.getEmail()});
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
