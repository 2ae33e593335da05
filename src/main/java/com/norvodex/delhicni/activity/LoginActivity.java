/*
 * Runs the login screen. It pre-fills saved credentials and sends the login as a GET query that
 * also carries the install date, version code, device id and push token. On success it fills the
 * shared AppConfig.homeModel and HomeActivitiy.navigationList, then opens the home or
 * notifications screen. A separate banner request stores header texts in preferences and rotates
 * up to five sponsor images every three seconds. Password recovery posts the email as JSON from an
 * AsyncTask. Login and recovery share one progress dialog, and onDestroy stops the slide timer and
 * closes the recovery popup.
 */
package com.norvodex.delhicni.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.SlidingImage_Adapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.UiDialog;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.HomeEventModel;
import com.norvodex.delhicni.model.HomeModel;
import com.norvodex.delhicni.model.SponsorImage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseLoginActivity  {

    /**
     * Log tag for the login response and the login network error.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();
    private Button btnLogin;
    private EditText inputEmail;
    private EditText inputPassword;
    private ProgressDialog pDialog;
    /**
     * Static map shared by every instance of this activity; onCreate only creates it when it is
     * still null and never clears it.
     */
    public static HashMap<String, Bitmap> downloadedImages;
    /**
     * Set when the launching intent carries a "push" extra; after a login with remember-me on, it
     * sends the user to NotificationsActivity instead of home.
     */
    private boolean isFromPush;
    /**
     * Latest recovery popup, kept so RecoverPasswordAsync and onDestroy can close it.
     */
    private Dialog dialog;
    private TextView tvRecover;
    /**
     * Its checked state decides whether a successful login stores the credentials and finishes
     * this screen.
     */
    Switch rememberMe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setUpHeader();

        // Resets the shared user name; only a successful response in checkLogin sets it again, and
        // navigation URLs ending in "=" get it appended there.
        AppConfig.UserName="";
        Bundle extras = getIntent().getExtras();
        // Only the presence of the "push" key matters; its value is never read.
        if(extras!=null && extras.containsKey("push")) {
            isFromPush = true;
        }

        if (downloadedImages == null) {
            downloadedImages = new HashMap<String, Bitmap>();
        }

        // hide the bottom banner bar on HDPI screens
        if(getDeviceDensity().equalsIgnoreCase("HDPI")) {
            findViewById(R.id.bottom_banner_bar).setVisibility(View.GONE);
        }

        tvRecover = (TextView)findViewById(R.id.tv_recover);
        inputEmail = (EditText) findViewById(R.id.email);
        inputPassword = (EditText) findViewById(R.id.password);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecoverPopup();
            }
        });

        // Progress dialog
        pDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request runs; hideDialog or the
        // recovery task must close it.
        pDialog.setCancelable(false);

        ActionBar actionBar = getSupportActionBar();
        // The bar is hidden here; the custom white top bar set up below is attached to it anyway.
        actionBar.hide();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.custom_topbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));

        // Login button Click Event
        btnLogin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Both values are trimmed, so input made only of spaces counts as empty and shows
                // the credentials toast.
                String email = inputEmail.getText().toString().trim();
                String password = inputPassword.getText().toString().trim();
                // Clearing the logout flag here stops a later onResume from overwriting what the
                // user just typed.
                HomeActivitiy.isLogoutClick = false;

                if (!email.isEmpty() && !password.isEmpty()) {
                    // Saves the values as typed (before the '#' replacement) to "mypref" before
                    // the request is sent, whatever the server answers. This is a different
                    // preferences file from the one read below for pre-filling.
                    SharedPreferences.Editor editor = getSharedPreferences("mypref", MODE_PRIVATE).edit();
                    editor.putString("email", email);
                    editor.putString("password", password);
                    editor.commit();

                    // Returns at once; the outcome arrives in the Volley listeners inside
                    // checkLogin.
                    checkLogin(email, password);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please enter the credentials!", Toast.LENGTH_LONG)
                            .show();
                }

            }

        });

        rememberMe = (Switch)findViewById(R.id.rememberMe);
        String uid = "";
        // The same file that checkLogin writes when remember-me is on, so the "uid" read here is
        // the server's username from the last remembered login.
        SharedPreferences settings = getSharedPreferences("com.blazingmobileapps.parishinfo", MODE_PRIVATE);
        uid = settings.getString("uid", "");
        String pwd = settings.getString("password", "");

        // Needs more than two characters. An empty uid (remember-me off writes "") or "ab" leaves
        // the fields blank, while "abc" fills both fields and turns the switch on.
        if(uid.length()>2) {
            inputEmail.setText(uid);
            inputPassword.setText(pwd);
            inputPassword.requestFocus();
            rememberMe.setChecked(true);
        }

        // The same ANDROID_ID value is appended to the banner URL and sent as device_id in the
        // login query.
        String device_id = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // Loads the banner at startup; checkLogin calls it again on every login response.
        LoadBottomBarImage(AppConfig.LOGIN_BANNER+device_id);

    }

    @Override
    protected void onDestroy() {
        // Closes the recovery popup if it is still open, so it does not outlive the activity
        // window.
        if(dialog!=null && dialog.isShowing())
            dialog.dismiss();
        // Stops the timer thread so it no longer posts page changes to a destroyed slider.
        if(swipeTimer!=null)
            swipeTimer.cancel();
        super.onDestroy();
    }

    /**
     * Maps only exact densityDpi constants to labels. Any other value, such as 420 dpi, stays
     * "Unknown", so only exactly DENSITY_HIGH (240) hides the bottom banner in onCreate.
     */
    private String getDeviceDensity() {
        String density = "Unknown";
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                density = "LDPI";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = "MDPI";
                break;
            case DisplayMetrics.DENSITY_TV:
                density = "TV";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                density = "HDPI";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density = "XHDPI";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                density = "XXHDPI";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                density = "XXXHDPI";
                break;
        }

        return density;
    }

    /**
     * Runs the blocking POST off the main thread. params[0] is the recovery URL and params[1] the
     * email. It reuses the login progress dialog while running.
     */
    private class RecoverPasswordAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // POST returns "" on any exception, so the toast then shows whatever
            // Utils.formattedResponseStatus makes of an empty body.
            return POST(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The request can finish after the activity is gone; returning early keeps it from
            // touching dialogs or toasts of a destroyed screen.
            if(isDestroyed())
                return;

            // The raw server body is turned into the toast text by Utils.formattedResponseStatus.
            Toast.makeText(getApplicationContext(), Utils.formattedResponseStatus(result), Toast.LENGTH_LONG).show();
            if(dialog!=null && dialog.isShowing())
                dialog.cancel();
            // hide() keeps the dialog object for reuse; showDialog and hideDialog later work on
            // the same instance.
            pDialog.hide();
        }

    }

    private void showRecoverPopup() {
        // Builds a fresh popup on each tap and overwrites the field, so onDestroy and the task
        // only see the latest one.
        dialog = UiDialog.getDialogFixed(this, R.layout.activity_recover_password);
        final EditText etEmail = (EditText)dialog.findViewById(R.id.et_email);
        Button b = (Button) dialog.findViewById(R.id.btnSubmit);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = etEmail.getText().toString().trim();
                // Rejects empty text first, then anything Utils.isValidEmail refuses, before any
                // network call.
                if (email.length() == 0 || !Utils.isValidEmail(email)) {
                    Toast.makeText(getApplicationContext(), "Please enter valid email id", Toast.LENGTH_LONG).show();
                } else {
                    // Each valid tap starts its own task, passing the URL and the email in the
                    // order doInBackground expects.
                    new RecoverPasswordAsync().execute(AppConfig.PASSWORD_RECOVERY_URL, email);
                }
            }
        });
        dialog.show();
    }

    /**
     * Synchronous call, so it must run off the main thread; Android rejects network access on the
     * main thread. It sends {"email": ...} as UTF-8 JSON and returns the body text. It returns
     * "Did not work!" when the entity has no stream, or "" when any exception is thrown.
     */
    public static String POST(String url, String email) {
        InputStream inputStream;
        String result = "";
        try {

            // 1. create HttpClient
            HttpClient httpclient = new DefaultHttpClient();

            // Only spaces are encoded, e.g. "…/recover pwd" becomes "…/recover%20pwd"; other
            // characters pass through as given.
            url = url.replace(" ", "%20");

            // 2. make POST request to the given URL
            HttpPost httpPost = new HttpPost(url);

            String json = "";

            // 3. build jsonObject
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("email", email);

            // 4. convert JSONObject to JSON to String
            json = jsonObject.toString();
            // 5. set json to StringEntity
            StringEntity se = new StringEntity(json, HTTP.UTF_8);
            // 6. set httpPost Entity
            se.setContentType("application/json");
            // The entity is marked as JSON, and the headers below repeat the type for both Accept
            // and Content-type.
            httpPost.setEntity(se);
            // 7. Set some headers to inform server about the type of the content
            httpPost.setHeader("Accept", "application/json");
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
            // String.valueOf avoids a null message; result stays "" so callers get an empty body
            // on failure.
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }

        // 11. return result
        return result;
    }

    /**
     * Joins lines with nothing between them, since readLine drops line breaks; a body "a\nb" comes
     * back as "ab". It decodes with the default charset and closes the stream once the end is
     * reached.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }
        inputStream.close();
        return result;
    }


    /**
     * Pager for the sponsor images; set up on every banner load.
     */
    private ViewPager slider;
    private ArrayList<SponsorImage> arrSponsorList;
    /**
     * Index of the next page to show; advanced by the slide runnable and kept across showSlides
     * calls.
     */
    private int currentPage;
    /**
     * Only one timer is kept; showSlides cancels the old one before scheduling a new one, and
     * onDestroy cancels it.
     */
    private Timer swipeTimer;
    /**
     * Fetches banner settings with a Volley GET and uses only the first object of the returned
     * JSON array. It stores the header texts, rebuilds the sponsor list, starts the slideshow and
     * sets the footer link. A malformed response is ignored, so earlier content stays.
     */
    private void LoadBottomBarImage(String url) {
        slider = (ViewPager)findViewById(R.id.slider);
        final TextView copyrightslbl = (TextView)findViewById(R.id.copyrightslbl);

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("req_parish", "Perish Response: " + response.toString());

                try {
                    JSONArray jsonArr = new JSONArray(response);
                    // An empty array throws JSONException here, which the empty catch below
                    // swallows, so nothing is updated.
                    final JSONObject j = (JSONObject) jsonArr.get(0);

                    SharedPreferences.Editor editor = settings.edit();
                    // optString gives "" for a missing key, so absent header values are stored as
                    // empty strings.
                    editor.putString("left_img", j.optString("left_img"));
                    editor.putString("right_img", j.optString("right_img"));
                    editor.putString("login_title1", j.optString("login_title1"));
                    editor.putString("login_title2", j.optString("login_title2"));
                    editor.putString("login_title3", j.optString("login_title3"));
                    editor.putString("login_title1a", j.optString("login_title1a"));
                    editor.commit();
                    // Runs after commit, so the new header values are already stored when it is
                    // called.
                    invalidateHeaderData();

                    // Each response replaces the previous list rather than adding to it.
                    arrSponsorList = new ArrayList<>();

                    String banner1 = j.optString("banner1");
                    banner1 = banner1.replaceAll(" ", "%20");
                    String url1 = j.optString("url1");
                    url1 = url1.replaceAll(" ", "%20");
                    // A JSON null comes back from optString as the text "null", so it is skipped
                    // like an empty value. For example banner1 "a b.jpg" becomes "a%20b.jpg" and
                    // is added, while an empty banner2 is left out; order stays 1 to 5.
                    if (!TextUtils.isEmpty(banner1) && !banner1.equalsIgnoreCase("null"))
                        arrSponsorList.add(new SponsorImage(banner1, url1));

                    String banner2 = j.optString("banner2");
                    banner2 = banner2.replaceAll(" ", "%20");
                    String url2 = j.optString("url2");
                    url2 = url2.replaceAll(" ", "%20");
                    if (!TextUtils.isEmpty(banner2) && !banner2.equalsIgnoreCase("null"))
                        arrSponsorList.add(new SponsorImage(banner2, url2));

                    String banner3 = j.optString("banner3");
                    banner3 = banner3.replaceAll(" ", "%20");
                    String url3 = j.optString("url3");
                    url3 = url3.replaceAll(" ", "%20");
                    if (!TextUtils.isEmpty(banner3) && !banner3.equalsIgnoreCase("null"))
                        arrSponsorList.add(new SponsorImage(banner3, url3));

                    String banner4 = j.optString("banner4");
                    banner4 = banner4.replaceAll(" ", "%20");
                    String url4 = j.optString("url4");
                    url4 = url4.replaceAll(" ", "%20");
                    if (!TextUtils.isEmpty(banner4) && !banner4.equalsIgnoreCase("null"))
                        arrSponsorList.add(new SponsorImage(banner4, url4));

                    String banner5 = j.optString("banner5");
                    banner5 = banner5.replaceAll(" ", "%20");
                    String url5 = j.optString("url5");
                    url5 = url5.replaceAll(" ", "%20");
                    if (!TextUtils.isEmpty(banner5) && !banner5.equalsIgnoreCase("null"))
                        arrSponsorList.add(new SponsorImage(banner5, url5));

                    // Slides start before the footer is read, so a missing "footertext" still
                    // leaves the slideshow running but skips the footer and hideDialog.
                    showSlides(arrSponsorList);

                    // getString throws when the key is missing, unlike the optString calls above.
                    String footerTxt = j.getString("footertext");
                    copyrightslbl.setText(footerTxt);
                    copyrightslbl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Read from the captured object at tap time; a missing key, a bad
                                // URI or no app to open it ends in the empty catch, and nothing
                                // happens.
                                String url = j.getString("footerurl");
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    });


                    // Closes the progress dialog if a login left it showing.
                    hideDialog();

                } catch (JSONException e) {
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged: the slider, header and footer keep whatever they showed before.
                Log.e("req_parish", "Login Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", "ffg");

                return params;
            }

        };

        // Queued on the app-wide Volley queue under the "req_parish" tag.
        AppController.getInstance().addToRequestQueue(strReq, "req_parish");
    }

    /**
     * These base-class hooks do nothing on the login screen.
     */
    @Override
    public void onAppBack() {}

    @Override
    public void onAppHomePressed() {}

    @Override
    public void onSync() {}

    @Override
    public void onResume() {
        super.onResume();

        // The static flag is set outside this class; when true, the saved uid and password are
        // loaded back into the fields after a logout.
        if(HomeActivitiy.isLogoutClick) {
            String uid="";
            SharedPreferences settings = getSharedPreferences("com.blazingmobileapps.parishinfo", MODE_PRIVATE);
            uid = settings.getString("uid", "");
            String pwd = settings.getString("password", "");

            // Cleared right away, so later resumes do not overwrite what the user types.
            HomeActivitiy.isLogoutClick = false;

            // Same length rule as in onCreate, but the remember-me switch is left as it is.
            if(uid.length()>2) {
                inputEmail.setText(uid);
                inputPassword.setText(pwd);
                inputPassword.requestFocus();
            }
        }

    }

    /**
     * Sends the login request and builds the home model from the response.
     * */
    private void checkLogin(final String email, String password) {
        // '#' becomes "{hash}", e.g. "ab#1" becomes "ab{hash}1". This replaced value is the one
        // sent, stored on remember-me, and used in the notifications URL.
        password = password.replace("#", "{hash}");
        String time = "";
        int versionCode = 0;
        try {
            // The install time is formatted in the default time zone. If the lookup fails, time
            // stays "" and versionCode stays 0, and the login still goes ahead.
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            long installed = packageInfo.firstInstallTime;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time = formatter.format(installed);
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tag used to cancel the request
        String tag_string_req = "req_login";
        pDialog.setMessage("Logging in ...");
        showDialog();
        final String token = FirebaseInstanceId.getInstance().getToken();
        final String device_id = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        String url = AppConfig.URL_LOGIN + "username="+Uri.encode(email)+"&password="+Uri.encode(password)+"&install_date="+Uri.encode(time)+"&version="+versionCode+"&apk_os=Android&device_id="+Uri.encode(device_id)+"&device_token="+Uri.encode(token);
        // Encoded values contain no spaces, so this only changes spaces inside AppConfig.URL_LOGIN
        // itself.
        url = url.replaceAll(" ", "%20");
        // The anonymous listener and getParams need an effectively final copy of the reassigned
        // password.
        final String finalPassword = password;
         StringRequest strReq = new StringRequest(Request.Method.GET,
                 url, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Login Response: " + response.toString());
                        // Reloads the banner on every server answer, whether the login succeeded
                        // or not.
                        LoadBottomBarImage(AppConfig.LOGIN_BANNER+device_id);

                        try {
                            JSONObject jObj = new JSONObject(response);

                            // Success is judged only by a non-null "username" key; without it, the
                            // "status" text is shown as a toast.
                            if(!jObj.isNull("username")) {
                                String status = jObj.getString("username");
                                    if (status != null ) {
                                        // A new shared model replaces the old one, and the static
                                        // list is reused but cleared, so entries from an earlier
                                        // login never carry over.
                                        AppConfig.homeModel = new HomeModel();
                                        if (HomeActivitiy.navigationList == null)
                                            HomeActivitiy.navigationList = new ArrayList<>();
                                        HomeActivitiy.navigationList.clear();
                                        // user successfully logged in
                                        String username = jObj.getString("username");
                                        String name = jObj.getString("name");
                                            String userEmail = jObj.getString("email");
                                            String priestDesig = jObj.getString("priest_desig");
                                            String priestName = jObj.getString("priest_name");
                                            String familyGroupName = jObj.getString("family_group_name");
                                            String familyName = jObj.getString("family_name");
                                            String location = jObj.getString("location");
                                            // Usernames starting with "P" take their id from
                                            // "priest_id", e.g. "P102" uses that field, while
                                            // "F55" becomes myID itself.
                                            if(username.startsWith("P"))
                                                AppConfig.myID = jObj.getString("priest_id");
                                            else
                                                AppConfig.myID = username;
                                            AppConfig.UserName = username;
                                        AppConfig.homeModel.setPriest_desig(priestDesig);
                                        AppConfig.homeModel.setPriest_name(priestName);
                                        AppConfig.homeModel.setFamilyName(familyName);
                                        AppConfig.homeModel.setFamilyGroupName(familyGroupName);
                                        AppConfig.homeModel.setName(name);
                                        AppConfig.homeModel.setEmail(userEmail);
                                        AppConfig.homeModel.setUsername(username);
                                        AppConfig.homeModel.setPassword(finalPassword);
                                        AppConfig.homeModel.setLocation(location);

                                        // getString returns the array's JSON text, which is then
                                        // parsed again into a JSONArray.
                                        String strNavigation = jObj.getString("navigation");
                                        JSONArray jsonArr = new JSONArray(strNavigation);

                                        for (int i = 0; i < jsonArr.length(); i++) {
                                            JSONObject json_obj = (JSONObject) jsonArr.get(i);
                                            HomeEventModel model = new HomeEventModel();
                                            model.setName(json_obj.getString("title"));
                                            String img = json_obj.getString("image");
                                            img = img.replace("\\", "");
                                            model.setImage(img);
                                            String strURL = json_obj.getString("url");
                                            strURL = strURL.replace("\\", "");
                                            // Appends the username when the URL ends with "=",
                                            // e.g. "…?uid=" with "F55" becomes "…?uid=F55", while
                                            // "…?a=1" is unchanged. An empty URL also matches,
                                            // because -1 equals length-1, so it becomes just the
                                            // username.
                                            model.setURL(strURL + ((strURL.lastIndexOf("=") == strURL.length()-1)? AppConfig.UserName : ""));
                                            // optInt gives 0 when "count" is missing.
                                            model.setCount(json_obj.optInt("count"));
                                            model.setBanner(false);
                                            model.setNews(false);
                                            // Without "display_menu", the menu label falls back to
                                            // the title.
                                            if(json_obj.has("display_menu"))
                                                model.setDisplay_menu(json_obj.optString("display_menu"));
                                            else
                                                model.setDisplay_menu(model.getName());

                                            HomeActivitiy.navigationList.add(model);
                                        }

                                        // Banner entries follow the navigation items in the same
                                        // list; they carry only an image and the banner flag.
                                        if(!jObj.isNull("banner")) {
                                            String strBanner = jObj.getString("banner");

                                            jsonArr = new JSONArray(strBanner);

                                            for (int i = 0; i < jsonArr.length(); i++) {
                                                JSONObject json_obj = (JSONObject) jsonArr.get(i);
                                                HomeEventModel model = new HomeEventModel();
                                                String img2 = json_obj.getString("banner");
                                                img2 = img2.replace("\\", "");
                                                model.setImage(img2);
                                                model.setBanner(true);
                                                model.setNews(false);

                                                HomeActivitiy.navigationList.add(model);
                                            }
                                        }

                                        // News entries come last and are marked by the news flag,
                                        // with their title, date, thumbnail and detail URL.
                                        if(!jObj.isNull("news")) {
                                            String strNews = jObj.getString("news");

                                            jsonArr = new JSONArray(strNews);

                                            for (int i = 0; i < jsonArr.length(); i++) {
                                                JSONObject json_obj = (JSONObject) jsonArr.get(i);
                                                HomeEventModel model = new HomeEventModel();
                                                model.setName(json_obj.getString("title"));
                                                model.setDate(json_obj.getString("date"));
                                                String img = json_obj.getString("thumimg");
                                                img = img.replace("\\", "");
                                                model.setImage(img);
                                                String strURL = json_obj.getString("detail_url");
                                                model.setURL(strURL);
                                                model.setBanner(false);
                                                model.setNews(true);

                                                HomeActivitiy.navigationList.add(model);
                                            }
                                        }

                                        // The model and HomeActivitiy.navigationList now point to
                                        // the same list instance.
                                        AppConfig.homeModel.setNavigationList(HomeActivitiy.navigationList);
                                        // The same file onCreate and onResume read for
                                        // pre-filling.
                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("com.blazingmobileapps.parishinfo", MODE_PRIVATE).edit();

                                    // With remember-me on, the credentials are stored and this
                                    // screen finishes after starting the next one. With it off,
                                    // only username and uid are blanked and home opens while this
                                    // screen stays on the back stack.
                                    if(rememberMe.isChecked()) {
                                        editor.putString("username", userEmail);
                                        editor.putString("password", finalPassword);
                                        editor.putString("uid", username);
                                        editor.commit();

                                        if (isFromPush) {
                                            Intent intent = new Intent(LoginActivity.this, NotificationsActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("push", isFromPush);
                                            intent.putExtras(bundle);

                                            HomeEventModel homeEventModel = new HomeEventModel();
                                            // Fills the format string's placeholders in order with
                                            // the encoded username, then the encoded password;
                                            // NotificationsActivity reads it from
                                            // AppConfig.homeEventModel.
                                            homeEventModel.setURL(String.format(AppConfig.NOTIFICATIONS_URL, Uri.encode(username), Uri.encode(finalPassword)));
                                            homeEventModel.setDisplay_menu("Notifications");
                                            AppConfig.homeEventModel = homeEventModel;
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(LoginActivity.this, HomeActivitiy.class);
                                            startActivity(intent);
                                        }

                                        // Only the remember-me branch finishes this activity.
                                        finish();
                                    }
                                    else
                                    {
                                        editor.putString("username", "");
                                        editor.putString("uid", "");
                                        editor.commit();
                                        Intent intent = new Intent(LoginActivity.this, HomeActivitiy.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    // Error in login. Get the error message
                                    String errorMsg = jObj.getString("error_msg");
                                    Toast.makeText(getApplicationContext(),
                                            errorMsg, Toast.LENGTH_LONG).show();
                                }
                             }else{
                                Toast.makeText(getApplicationContext(),
                                        jObj.getString("status"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // Any missing key or bad JSON lands here, possibly after part of the
                            // navigation list was built; hideDialog still runs below.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        hideDialog();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures show a generic toast and close the progress dialog, so
                        // the user can try again.
                        Log.e(TAG, "Login Error: " + error.getMessage());
                        Toast.makeText(getApplicationContext(),
                                "There is a network issue. Please try later.", Toast.LENGTH_LONG).show();
                        hideDialog();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to login url
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                // Supplies the email and the "{hash}"-replaced password as Volley request
                // parameters.
                params.put("password", finalPassword);

                return params;
            }

        };

        // Queued on the shared queue under the "req_login" tag.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    private void showDialog() {
        // The check avoids calling show on a dialog that is already visible.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // Login and banner callbacks both call this; the check makes a second call harmless.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // On API 16 and up this also finishes every activity below in the task, so back leaves the
        // app instead of returning to an earlier screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            finishAffinity();
    }

    /**
     * Sets the slider adapter once for each sponsor. With an empty list no adapter is set, and the
     * slider keeps its previous one.
     */
    private void showSlides(final ArrayList<SponsorImage> arrSponsorList) {
        for(int i=0;i<arrSponsorList.size();i++)
        {
            slider.setAdapter(new SlidingImage_Adapter(this, arrSponsorList));
        }

        // The handler is created on the calling thread, which is the main thread since Volley
        // delivers responses there. Page changes from the timer thread therefore run on the UI
        // thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps around at the end: with 3 sponsors it shows pages 0, 1, 2, then
                // currentPage 3 resets to 0. With an empty list it keeps resetting to 0.
                if (currentPage == arrSponsorList.size()) {
                    currentPage = 0;
                }
                slider.setCurrentItem(currentPage++, true);
            }
        };

        // Cancels the previous timer, since the banner loads again on each login response, so
        // timers never stack up.
        if(swipeTimer!=null)
            swipeTimer.cancel();
        swipeTimer = new Timer();
        // The first slide change comes after 3000 ms, then one every 3000 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }
}
