/*
 * Shows the roll of a catechism class so a teacher can mark absent students and submit the
 * attendance, and also contact a student's parents by phone, SMS or email. onCreate reads the
 * class, section, medium and parish from one of two intent extras and loads the roll with a Volley
 * GET request. The save button appears only when the roll is not empty and its first record has a
 * weekday other than "0". After the teacher confirms, the adapter's ids and values are stored in
 * fields and sent as JSON by an AsyncTask on a worker thread. An empty reply keeps the screen open
 * so the marks can be sent again, and any other reply closes it.
 */
package com.norvodex.delhicni.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.TeacherCatechismRollAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.MyClass;
import com.norvodex.delhicni.model.TeacherClass;
import com.norvodex.delhicni.model.TeacherRollClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherCatechismRollActivity extends BaseLoginActivity {
    private ListView mListView;
    private TeacherCatechismRollAdapter arrayAdapter;
    private String teacher_parish_id;
    /**
     * Set to true once a loaded roll allows saving, and passed to the adapter; nothing here sets
     * it back to false on a later reload.
     */
    private boolean active;
    private Button saveBtn;
    private String teacher_class;
    private String teacher_section;
    private String teacher_medium;
    /**
     * Set in the confirm dialog just before the submit task starts, then read by that task on its
     * worker thread.
     */
    private ArrayList<String> studentIds, values;
    private MyClass myClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_catechism_roll);

        setUpHeader();

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("extra_object")) {
            // the Roll link of the teacher's classes sends a TeacherClass, without a parish
            TeacherClass t = extras.getParcelable("extra_object");
            teacher_class = t.getTeacherClass();
            teacher_section = t.getSection();
            teacher_medium = t.getLang();
            teacher_parish_id = settings.getString("teacher_parish_id", "");
        } else if (extras != null) {
            myClass = extras.getParcelable("myclass");
            teacher_section = myClass.getSection();
            teacher_class = myClass.getClassp();
            teacher_medium = myClass.getLang();
            teacher_parish_id = myClass.getParish_id();
        }

        mListView = (ListView) findViewById(R.id.lv_detail);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        // All six values are Uri-encoded, so each one stays a single intact query parameter.
        loadData(String.format(AppConfig.TEACHER_ROLL_LIST, Uri.encode(email), Uri.encode(password), Uri.encode(teacher_medium), Uri.encode(teacher_section), Uri.encode(teacher_class), Uri.encode(teacher_parish_id)));
        // The button never submits directly; the teacher must first confirm in a dialog.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmSubmit();
            }
        });
    }

    @Override
    public void onSync() {
        // Rebuilds the same request from the fields set in onCreate.
        loadData(String.format(AppConfig.TEACHER_ROLL_LIST, Uri.encode(email), Uri.encode(password), Uri.encode(teacher_medium), Uri.encode(teacher_section), Uri.encode(teacher_class), Uri.encode(teacher_parish_id)));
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

    public void loadData(String url) {
        pDialog.show();
        final Type listType = new TypeToken<List<TeacherRollClass>>() {
        }.getType();
        StringRequest myReq = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.hide();
                        if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("null")) {
                            Gson gson = new Gson();
                            ArrayList<TeacherRollClass> list = gson.fromJson(response, listType);
                            // A first record with weekday "0" leaves the save button hidden and
                            // active false, so a roll of 20 students with weekday "0" shows all 20
                            // without saving; any other weekday enables saving.
                            if (list != null && list.size() > 0 && !list.get(0).getWeekday().equalsIgnoreCase("0")) {
                                saveBtn.setVisibility(View.VISIBLE);
                                active = true;
                            }
                            arrayAdapter = new TeacherCatechismRollAdapter(TeacherCatechismRollActivity.this, list, active);
                            mListView.setAdapter(arrayAdapter);
                        }
                        pDialog.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "Login Error: " + error.getMessage());
                pDialog.hide();
            }
        }) {

        };
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(myReq, "req_wevent");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;
    }

    public void makeCall(TeacherRollClass trc) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + trc.getPhone()));
        // ACTION_DIAL only fills in the dialer and needs no permission.
        startActivity(callIntent);
    }

    public void sendSMS(TeacherRollClass trc) {
        // For a student named X the text reads "Dear Parents," then a new line and "X is absent
        // today.", and the signature is appended when sending.
        String msg = "Dear Parents,\n" +
                trc.getName() +
                " is absent today.";
        String signature = AppController.getInstance().getSignature();

        // On Android 8.0 and later the number goes in an smsto URI and a handler is checked first;
        // older versions use the mms-sms type with an address extra and no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + trc.getPhone()));
            smsIntent.putExtra("sms_body", msg + signature);
            if (smsIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(smsIntent);
            } else Toast.makeText(this, "SMS App not found", Toast.LENGTH_LONG).show();

        } else {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("smsto:"));
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("address", trc.getPhone());
            sendIntent.putExtra("sms_body", msg + signature);
            startActivity(sendIntent);
        }
    }

    public void SendMail(TeacherRollClass trc) {
        String msg = "Dear Parents,\n" +
                trc.getName() +
                " is absent today.";

        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email, and the chooser
        // lets the user pick one each time.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_SUBJECT, "Catechism");
        email.putExtra(Intent.EXTRA_TEXT, msg + AppController.getInstance().getSignature());
        email .putExtra(Intent.EXTRA_EMAIL, new String[]{trc.getEmail()});
        startActivity(Intent.createChooser(email, "Send mail..."));
    }

    /**
     * Sends one attendance batch as a JSON POST and returns the server's reply, or "" on any
     * exception or non-200 status. The call blocks on the network, so it is made from the task's
     * doInBackground. The class details come from a single record, and the two lists carry the
     * per-student marks.
     */
    public static String POST(String url, TeacherRollClass trc, ArrayList<String> studentIds, ArrayList<String> values){
        InputStream inputStream = null;
        String result = "";
        try {

            // 1. create HttpClient
            HttpClient httpclient = new DefaultHttpClient();

            // Only spaces are escaped here, because the credentials in the submit URL are already
            // Uri-encoded by the caller.
            url = url.replace(" ", "%20");

            // 2. make POST request to the given URL
            HttpPost httpPost = new HttpPost(url);

            String json = "";

            // 3. build jsonObject
            JSONObject jsonObject = new JSONObject();
            // On a fresh object, accumulate stores each key once, just as put would.
            jsonObject.accumulate("weekday", trc.getWeekday());
            jsonObject.accumulate("parish_id", trc.getParish_id());
            jsonObject.accumulate("diocese_id", trc.getDiocese_id());
            jsonObject.accumulate("class", trc.getTeacherClass());
            jsonObject.accumulate("section", trc.getSection());
            jsonObject.accumulate("lang", trc.getLang());
            // The two arrays match by position: value i is the mark for student_id i, in the order
            // the adapter returned them.
            jsonObject.accumulate("student_id", new JSONArray(studentIds));
            jsonObject.accumulate("value", new JSONArray(values));

            // 4. convert JSONObject to JSON to String
            json = jsonObject.toString();

            // 5. Set some headers to inform server about the type of the content
            StringEntity se = new StringEntity(json, "UTF-8");
            se.setContentType("application/json");
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");


            // 6. Execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);
            // a server error is a failure, as a network one is: nothing was saved
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
                return "";

            // 7. receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // 8. convert inputstream to string
            if(inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", "Attendance not sent", e);
        }

        // 9. return result, "" when the attendance was not sent
        return result;
    }

    /**
     * Lines are joined without their line breaks, so a reply of "ok" then "1" on separate lines
     * becomes "ok1"; the stream is closed after reading.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException{
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so the progress dialog is only touched from the UI thread.
     */
    private class SubmitAttendanceAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... urls) {
            // The first loaded record supplies weekday, parish, diocese, class, section and
            // language; it exists because the save button is only shown when the list is not
            // empty.
            return POST(urls[0], arrayAdapter.getData().get(0), studentIds, values);
        }
        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            // An empty result is the failure value from POST, meaning nothing was saved.
            if (TextUtils.isEmpty(result)) {
                // the roll stays open, so the marks can be sent again
                Toast.makeText(getApplicationContext(), "Attendance not saved", Toast.LENGTH_LONG).show();
                pDialog.hide();
                return;
            }
            // Any non-empty reply is passed through Utils.formattedResponseStatus for the toast,
            // and then the screen closes.
            Toast.makeText(getApplicationContext(), Utils.formattedResponseStatus(result), Toast.LENGTH_LONG).show();
            finish();
            pDialog.hide();
        }
    }

    public void showConfirmSubmit() {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("Cross checked Students will be marked Absent")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The ids and marks are taken from the adapter when OK is pressed,
                                // so later changes in the list are not sent.
                                studentIds = arrayAdapter.getIds();
                                values = arrayAdapter.getValues();
                                // The submit URL gets its own Uri-encoded email and password, and
                                // that URL is the task's only argument.
                                new SubmitAttendanceAsync().execute(String.format(AppConfig.ATTENDANCE_SUBMIT_API, Uri.encode(email), Uri.encode(password)));
                            }
                        }
                )
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }
                )
                .create()
                .show();
    }
}
