/*
 * Shows the family members for one event and posts which of them are registered for it. onCreate
 * reads the MyEvent extra, builds the member-list URL from its sub-category id and the inherited
 * email and password, and fetches it with Volley. The reply becomes a list of Member rows, with
 * the logged-in user placed first, and is bound to EventMemberRegistrationAdapter together with
 * the event's current member ids. The submit button passes the adapter's comma-joined ids to
 * HttpAsyncTask, which runs the static POST off the main thread and, on a non-empty reply, copies
 * those ids back into the event. arryList, arrayAdapter and event are shared by the fetch and the
 * submit, so a submit needs a loaded list; call, SMS and e-mail helpers for FamilyMeeting rows
 * complete the screen.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;


import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.EventMemberRegistrationAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.FamilyMeeting;
import com.norvodex.delhicni.model.Member;
import com.norvodex.delhicni.model.MyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventMemberRegistrationActivity extends BaseLoginActivity {

    private ListView mListView;

    private MyEvent event;

    private ArrayList<Member> arryList;

    private Button btnSubmit;

    private EventMemberRegistrationAdapter arrayAdapter;

    private TextView tvNoEntry, tvTitle;

    private View viewNoEntry;

    private String url, id, loginName;


    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_member_registration);
        setUpHeader();
        tvTitle = (TextView) findViewById(R.id.tv_title);
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("event")) {
            event = (MyEvent) bundle.getParcelable("event");
            if (event != null) {
                // The sub-category name may carry HTML markup, so it is rendered through
                // Html.fromHtml; a null name gives an empty title.
                tvTitle.setText(event.getSub_cat_name() != null ? Html.fromHtml(event.getSub_cat_name()) : "");
                id = event.getSub_cat_id();
            }
        }
        mListView = (ListView) findViewById(R.id.lv_detail);
        viewNoEntry = findViewById(R.id.view_no_entry);
        tvNoEntry = (TextView) findViewById(R.id.tv_no_entry);
        tvNoEntry.setText("Sorry, No Members.");
        // Kept in a field so onSync reloads exactly the same list; Uri.encode percent-escapes the
        // email and password so characters such as @ or & cannot break the query string.
        url = AppConfig.FAMILY_MEMBERS_LIST_URL + id + "&username=" + Uri.encode(email) + "&pwd=" + Uri.encode(password);

        // Read here, before the response arrives, because the response handler uses it as the name
        // of the first row.
        loginName = settings.getString("loginName", "");

        getMemberList(url);

        btnSubmit = (Button) findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // arrayAdapter is only created after a successful list response, so taps made
                // before then do nothing.
                if (arrayAdapter != null)
                    submitAttendance(arrayAdapter.getMemberIds());

            }
        });
    }

    @Override
    public void onSync() {
        getMemberList(url);
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        Intent goHome = new Intent(getApplicationContext(), HomeActivitiy.class);
        goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goHome);
    }

    /**
     * The seven values are read by position in doInBackground, so their order must match POST's
     * parameters; parish, family and diocese ids come from row 0, which is the logged-in user's
     * row built from settings.
     */
    private void submitAttendance(String memberIds) {
        new HttpAsyncTask().execute(AppConfig.EVENT_REGISTRATION_SUBMIT_URL, memberIds,
                arryList.get(0).getParish_id(), arryList.get(0).getFamily_id(), event.getSub_cat_id(), arryList.get(0).getDiocese_id(), event.getGroup_id());
    }

    /**
     * Blocking network call, so it runs only from HttpAsyncTask.doInBackground. It returns the
     * response body joined into one string, "Did not work!" when the entity gives no stream, or ""
     * when any exception is thrown on the way.
     */
    public static String POST(String url, String memberIds, String parishId, String familyId, String subCatId, String dioceseId, String groupId) {
        InputStream inputStream;
        String result = "";

        try {

            // 1. create HttpClient
            HttpClient httpclient = new DefaultHttpClient();

            // Only spaces are escaped; any other characters in the URL go to HttpPost as they are.
            url = url.replace(" ", "%20");
            // 2. make POST request to the given URL
            HttpPost httpPost = new HttpPost(url);

            JSONObject json = new JSONObject();

            // The server receives the parish id under "username" and the family id under "login".
            json.put("username", parishId);
            json.put("sub_cat_id", subCatId);
            // The adapter's id string is expected to end with a comma, and the text is cut at the
            // last comma, e.g. "m1,m2," becomes "m1,m2"; a null or empty string is sent as "".
            json.put("registeration", (TextUtils.isEmpty(memberIds)? "" : memberIds.substring(0, memberIds.lastIndexOf(","))));
            json.put("login", familyId);
            json.put("diocese_id", dioceseId);
            json.put("group_id", groupId);

            StringEntity se = new StringEntity(json.toString(), HTTP.UTF_8);

            se.setContentType("application/json");
            httpPost.setEntity(se);
            // 7. Set some headers to inform server about the type of the content
            httpPost.setHeader("Accept", "application/json");
            // The JSON content type is set both on the entity and as an explicit request header.
            httpPost.setHeader("Content-type", "application/json");

            // 8. Execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);

            // 9. receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // 10. convert inputstream to string
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";
        } catch (Exception e) {
            // On failure only a debug log is written and result stays "", which onPostExecute
            // treats as not registered.
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }

        // 11. return result
        return result;
    }

    /**
     * readLine drops line breaks and the lines are joined with no separator, so "a\nb" becomes
     * "ab"; the reader uses the platform default charset.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    /**
     * Each call, from onCreate or onSync, rebuilds arryList and arrayAdapter from scratch rather
     * than adding to the old list.
     */
    public void getMemberList(String memberListURL) {
        pDialog.show();
        StringRequest eventListReq = new StringRequest(Method.GET,
                memberListURL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A literal "null" body means no members and shows the no-entry view, just as a
                // missing body does.
                if (response != null && !response.equalsIgnoreCase("null")) {

                    try {
                        arryList = new ArrayList<Member>();
                        arryList.clear();

                        // The logged-in user is always listed first
                        Member fm1 = new Member();

                        // The user's own row uses the email as both family id and member id, with
                        // parish and diocese ids from stored settings.
                        fm1.setFamily_id(email);
                        fm1.setMember_id(email);
                        fm1.setParish_id(settings.getString("family_parish_id", ""));
                        fm1.setDiocese_id(settings.getString("diocese_id", ""));
                        fm1.setName(loginName);
                        arryList.add(fm1);

                        // The body must be a JSON array of objects; optString yields "" for any
                        // missing key, so rows with absent fields still appear.
                        JSONArray arr = new JSONArray(response);
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonObject = (JSONObject) arr.get(i);

                            Member fm = new Member();

                            fm.setFamily_id(jsonObject.optString("family_id"));
                            fm.setMember_id(jsonObject.optString("member_id"));
                            fm.setParish_id(jsonObject.optString("parish_id"));
                            fm.setDiocese_id(jsonObject.optString("diocese_id"));
                            fm.setName(jsonObject.optString("name"));

                            arryList.add(fm);
                        }

                        pDialog.hide();
                        // The event's already-registered member ids are handed to the adapter
                        // along with the fresh list.
                        arrayAdapter = new EventMemberRegistrationAdapter(EventMemberRegistrationActivity.this, arryList, event.getMemberIds());
                        mListView.setAdapter(arrayAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        viewNoEntry.setVisibility(View.VISIBLE);
                    }

                } else {
                    viewNoEntry.setVisibility(View.VISIBLE);
                }
                // Runs on every success path, including the parse-failure and empty cases where
                // the earlier hide was not reached.
                pDialog.hide();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "Login Error: " + error.getMessage());
                // A network failure also shows the no-entry view, so the list area never stays
                // blank without a message.
                viewNoEntry.setVisibility(View.VISIBLE);
                pDialog.hide();
            }
        }) {
        };

        // Each attempt waits 3000 ms, with Volley's default retry count and backoff multiplier.
        int socketTimeout = 3000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        eventListReq.setRetryPolicy(policy);

        // The same "req_wevent" tag is used by the event list screen.
        AppController.getInstance().addToRequestQueue(eventListReq,
                "req_wevent");

    }

    public void makeCall(FamilyMeeting fm) {
        ContactRow.call(this, fm.getPhone());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 1 reports the permission outcome in a toast; an empty grant array means the
        // request was cancelled and counts as denied; any other code only asks the user to tap
        // again.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            default:
                Toast.makeText(this, "Click again to call", Toast.LENGTH_SHORT).show();
        }
    }

    public void sendSMS(FamilyMeeting fm) {

        AppController ac = AppController.getInstance();
        String Signature = ac.getSignature();
        // On API 26 and above an ACTION_SENDTO smsto: URI carries the number and is started only
        // if some app resolves it; older versions use ACTION_VIEW with the MMS-SMS type and the
        // number in the "address" extra, started without that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent sInt = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + fm.getPhone()));
            sInt.putExtra("sms_body", Signature + "");
            if (sInt.resolveActivity(getPackageManager()) != null) {
                startActivity(sInt);
            } else {
                Toast.makeText(this, "SMS App not found", Toast.LENGTH_LONG).show();
            }
        } else {
            Intent sInt = new Intent(Intent.ACTION_VIEW);
            sInt.setData(Uri.parse("smsto:"));
            sInt.setType("vnd.android-dir/mms-sms");
            sInt.putExtra("address", fm.getPhone());
            sInt.putExtra("sms_body", Signature + "");
            startActivity(sInt);
        }
    }

    public void SendMail(FamilyMeeting fm) {

        AppController ac = AppController.getInstance();

        String Signature = ac.getSignature();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type lets the chooser offer apps that handle e-mail; the subject is a
        // single space and the body is the app signature.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " ");

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Signature);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{fm.getEmail()});
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // The support action bar is hidden each time the options menu is created, while returning
        // true still keeps the inflated menu.
        getSupportActionBar().hide();
        return true;
    }

    /**
     * Expects exactly seven string parameters in the order url, member ids, parish id, family id,
     * sub-category id, diocese id and group id.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the main thread before the blocking POST starts.
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            return POST(urls[0], urls[1], urls[2], urls[3], urls[4], urls[5], urls[6]);
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            System.out.println("SQL=" + result);
            // Any non-empty reply counts as success; the ids are re-read from the adapter and
            // split, and split drops trailing empty strings, so "m1,m2," becomes [m1, m2].
            if (!TextUtils.isEmpty(result))
                event.setMemberIds(Arrays.asList(arrayAdapter.getMemberIds().split(",")));
            // The toast shows the formatted reply in every case, including an empty one.
            Toast.makeText(getApplicationContext(), Utils.formattedResponseStatus(result), Toast.LENGTH_LONG).show();
            pDialog.hide();
        }
    }
}
