/*
 * Shows one fund type's accounts for a family and posts an amount entered for a chosen account.
 * onAttach stores the context and host listener; onCreateView then reads the "position" and "data"
 * arguments, parses the scanned profile, loads saved login values and starts a Volley GET whose
 * JSON reply fills the list. The first character of the stored email picks the path: "S" or "P"
 * fetches by the scanned profile's login id into LoanAccountAdapter, "F" fetches by the email into
 * LoanAccountFamilyAdapter. Row clicks return through onViewClicked, which runs an AsyncTask that
 * POSTs JSON and writes any returned dc_id back into the clicked account.
 */
package com.norvodex.delhicni.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.LoanAccountAdapter;
import com.norvodex.delhicni.adapters.LoanAccountFamilyAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.model.LoanAcount;
import com.norvodex.delhicni.model.QRProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * The adapters call back into onViewClicked and onItemDelete through AdapterCommunication, and the
 * fragment handles its own button click; the hosting context must implement
 * OnFragmentInteractionListener or onAttach throws.
 */
public class CollectionFragment extends Fragment implements AdapterCommunication, View.OnClickListener {
    //+++++++++++++++++++++++++++++++++++++NETWORK PARAMETER++++++++++++++++++++++++++++++++++
    private String [] apis={AppConfig.SUBSCRIPTION_ACCOUNT_LIST,AppConfig.DONATION_ACCOUNT_LIST};
    /**
     * Replaced on each successful fetch; the "F" Details button reads element 0.
     */
    private ArrayList<LoanAcount> accounts;
    private String loginName;//user name
    private String dioceseId;
    private String parishId;
    private String email;//diocese/parish
    private String tradeName;//parish
    private String password;
    /**
     * Set in onAttach and cleared in onDetach, so it is null once the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Set in onAttach, which runs before onCreateView, where it builds the dialog and opens
     * preferences.
     */
    private Context mContext;
    //+++++++++++++++++++++++++++++++++++++USER INTERFACE PARAMETER++++++++++++++++++++++++++++++++++
    private ListView mListView;
    /**
     * Shared by the list fetch and both post tasks; because it cannot be cancelled, the screen
     * stays blocked until one of them hides it.
     */
    private ProgressDialog pDialog;
    private TextView tvName, tvTrade;
    private Button btnClose;
    //++++++++++++++++++++++++++++++++++++OTHER PARAMETER+++++++++++++++++++++++++++++++++++++===
    private QRProfile scannedProfile;
    /**
     * The row most recently clicked; each post task's onPostExecute stores the returned dc_id on
     * whichever account this points to at that moment.
     */
    private LoanAcount currentLoanAcount;
    /**
     * Fund type from the arguments: 0 for subscription, 1 for donation; it selects the list URL
     * and the post task.
     */
    private int position;//position and type
    /**
     * Holds whichever of the two adapter types the email prefix selected, so both post tasks can
     * refresh it.
     */
    private BaseAdapter arrayAdapter;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public CollectionFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_collection, container, false);
        //UI presenter
        mListView = (ListView)v.findViewById(R.id.lv_accounts);
        btnClose=(Button) v.findViewById(R.id.btn_close);
        tvName = (TextView) v.findViewById(R.id.tv_name);
        tvTrade = (TextView)v.findViewById(R.id.tv_trade);
        Bundle b = getArguments();
        if (b != null) {
            String scannedString;
            // getInt returns 0 when the key is absent, which falls back to the subscription type.
            position=b.getInt("position");//type of fund
            scannedString = b.getString("data");
            // TextUtils.isEmpty covers both null and "", so no profile is built without scanned
            // text.
            if (!TextUtils.isEmpty(scannedString)) {
                scannedProfile = new QRProfile();
                scannedProfile.parseSchema(scannedString);
                tvName.setText(scannedProfile.getName());
                tvTrade.setText(scannedProfile.getFamilyName());
            }
        }
        pDialog = new ProgressDialog(mContext);
        pDialog.setCancelable(false);
        pDialog.setMessage("Loading...");
        // The keys below are read from the private "mypref" file, each defaulting to "" when
        // missing.
        SharedPreferences sharedPref = mContext.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        tradeName = sharedPref.getString("user_trade", "");
        dioceseId = sharedPref.getString("diocese_id", "");
        email = sharedPref.getString("email", "");
        password = sharedPref.getString("password", "");
        loginName = sharedPref.getString("loginName", "");
        // The parish id comes from a different key depending on the email prefix.
        if (email.startsWith("F")) {
            parishId = sharedPref.getString("parish_id", "");
        } else {
            parishId = sharedPref.getString("teacher_parish_id", "");
        }
        // Emails starting with "S" or "P" list the scanned family's accounts, which relies on
        // scannedProfile having been parsed above.
        if (email.startsWith("S") || email.startsWith("P")) {
            fetchAccountList(scannedProfile.getLoginId());
        } else if (email.startsWith("F")) {
            tvName.setVisibility(View.GONE);
            btnClose.setText("Details");
            fetchAccountList(email);
        }
        btnClose.setOnClickListener(this);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Shows the dialog, then queues a GET under tag "req_wevent" with a 3000 ms timeout, one retry
     * and a backoff multiplier of 1.0; the reply arrives on the main thread.
     */
    private void fetchAccountList(String userName) {
        pDialog.show();
        // Creating volley request obj
        StringRequest strReq = new StringRequest(Request.Method.GET,
                String.format(apis[position], Uri.encode(userName), Uri.encode(parishId), Uri.encode(password)), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // A literal "null" body in any letter case is treated as no data, and the list is
                // left unchanged.
                if (response != null && !response.equalsIgnoreCase("null")) {
                    // Gson maps the JSON array onto LoanAcount objects through the TypeToken's
                    // generic list type.
                    accounts = new Gson().fromJson(response, new TypeToken<List<LoanAcount>>(){}.getType());
                    pDialog.hide();
                    if (email.startsWith("S") || email.startsWith("P")) {
                        arrayAdapter = new LoanAccountAdapter(mContext, CollectionFragment.this, accounts);
                    } else if (email.startsWith("F")) {
                        // The family adapter gets the fund type shifted by one, so position 0
                        // becomes 1 and position 1 becomes 2.
                        arrayAdapter = new LoanAccountFamilyAdapter(mContext, CollectionFragment.this, accounts, position + 1);
                        if (accounts != null && !accounts.isEmpty()) {
                            // The first account's date is shown in the trade view, for example
                            // "Updated as on : " followed by that date.
                            tvTrade.setText(String.format("Updated as on : %s", accounts.get(0).getDate()));
                        }
                    }
                    mListView.setAdapter(arrayAdapter);
                }
                // Hidden again here so the dialog also closes when the body was null or "null".
                pDialog.hide();
            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is only logged; the dialog closes and the previous list
                // stays.
                Log.e("TAG", "Login Error: " + error.getMessage());
                pDialog.hide();
            }
        }) {

        };
        // Adding request to volley request queue
        strReq.setRetryPolicy(new DefaultRetryPolicy(3000, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(strReq, "req_wevent");
    }

    /**
     * Deletion is not handled in this fragment.
     */
    @Override
    public void onItemDelete(int position) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close: {
                // For "S" and "P" users the host is told with a null Uri and decides what happens
                // next.
                if (email.startsWith("S") || email.startsWith("P")) {
                    mListener.onFragmentInteraction(null);
                } else if (email.startsWith("F")) {
                    // The first account's profile value is used as a format template filled with
                    // email and password, then opened with ACTION_VIEW; any exception, such as an
                    // empty list or no app able to open it, is caught and ignored.
                    try {
                        Uri webpage = Uri.parse(String.format(accounts.get(0).getProfile(), email, password));
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(myIntent);
                    } catch (Exception e) {

                    }
                }
                break;

            }
        }
    }

    @Override
    public void onViewClicked(View v, Object object, int pos) {
        currentLoanAcount = (LoanAcount) object;
        // An empty ac_emi amount only shows a toast, and no request is sent.
        if (!TextUtils.isEmpty(currentLoanAcount.getAc_emi())) {
            String url = "";
            // The add URL is used until the account has a dc_id; after a post returns one, the
            // next click on that row goes to the update URL.
            switch (position) {
                case 0:
                    url = AppConfig.SUBSCRIPTION_ADD;
                    if (!TextUtils.isEmpty(currentLoanAcount.getDc_id())) {
                        url = AppConfig.SUBSCRIPTION_UPDATE;
                    }
                    // The order of these seven strings must match the data indices read in
                    // AddSubscriptionEntry.doInBackground, 0 through 6.
                    new AddSubscriptionEntry().execute(String.format(url, Uri.encode(email), Uri.encode(password)), currentLoanAcount.getAc_emi(), loginName, dioceseId, parishId, currentLoanAcount.getDc_id(), currentLoanAcount.getFund_id());
                    break;
                case 1:
                    url = AppConfig.DONATION_ADD;
                    if (!TextUtils.isEmpty(currentLoanAcount.getDc_id())) {
                        url = AppConfig.DONATION_UPDATE;
                    }
                    // Nine strings are passed here and read back as data[0] to data[8] in
                    // AddDonationEntry.doInBackground.
                    new AddDonationEntry().execute(String.format(url, Uri.encode(email), Uri.encode(password)), currentLoanAcount.getAc_emi(), currentLoanAcount.getAc_title(), loginName, dioceseId, parishId, currentLoanAcount.getDc_id(), currentLoanAcount.getFund_cat(), currentLoanAcount.getFund_id());
                    break;
            }
        } else {
            Toast.makeText(mContext, getString(R.string.enter_valid_amount), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts a subscription entry off the main thread; the dialog is shown before and hidden after,
     * and the result shows as a toast.
     */
    private class AddSubscriptionEntry extends AsyncTask<String, Void, String> {
        protected void onPreExecute(){
            pDialog.show();
        }
        protected String doInBackground(String... data) {
            return postSubscriptionEntry(data[0], data[1], data[2], data[3], data[4], data[5], data[6], scannedProfile);
        }

        protected void onPostExecute(String result){
            // below line is use to display a toast message along with our response
            Toast.makeText(mContext, Utils.formattedResponseStatus(result), Toast.LENGTH_LONG).show();
            // A non-empty dc_id in the reply is stored on the clicked account so later clicks take
            // the update URL.
            String dcId = Utils.fetchValueByKey(result, "dc_id");
            if (!TextUtils.isEmpty(dcId))
                currentLoanAcount.setDc_id(dcId);
            arrayAdapter.notifyDataSetChanged();
            pDialog.hide();
        }
    }

    /**
     * Does a blocking HTTP POST, so it runs only from doInBackground; it returns the response
     * body, or "Did not work!" when the stream is null or any step throws.
     */
    public static String postSubscriptionEntry(String url,
                                 String amount,
                                 String staffName,
                                 String dioceseId,
                                 String parishId, String dcId, String fundId,
                                 QRProfile profile) {
        String result = "";
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // Only spaces are escaped here; the other parts were already encoded with Uri.encode
            // before formatting.
            url = url.replace(" ", "%20");// replace blank spaces with %20
            HttpPost httpPost = new HttpPost(url);

            // Build JSON string
            JSONObject jsonObject = new JSONObject();
            // family_id, name and parish_id are taken from the scanned profile.
            jsonObject.accumulate("family_id", profile.getLoginId());
            jsonObject.accumulate("amount", amount);
            jsonObject.accumulate("staff_name", staffName);
            jsonObject.accumulate("name", profile.getName());
            jsonObject.accumulate("parish_id", profile.getParishId());
            jsonObject.accumulate("diocese_id", dioceseId);
            // fund_id is always sent, as "" when empty, while dc_id is left out entirely unless it
            // has a value.
            jsonObject.accumulate("fund_id", TextUtils.isEmpty(fundId)? "": fundId);
            if (!TextUtils.isEmpty(dcId)) {
                jsonObject.accumulate("dc_id", dcId);
            }
            String json = jsonObject.toString();

            // Set some headers to inform server about the type of the content
            StringEntity se = new StringEntity(json,"UTF-8");
            se.setContentType("application/json");
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            // Execute POST request to the given URL
            HttpResponse httpResponse = httpClient.execute(httpPost);

            // receive response as inputStream
            InputStream inputStream = httpResponse.getEntity().getContent();

            // convert inputstream to string
            if(inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            // String.valueOf turns a null exception message into "null", because Log.d needs a
            // non-null message.
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
            result = "Did not work!";
        }

        return result;
    }

    /**
     * Follows the same request and error steps as postSubscriptionEntry, and also sends
     * trade_name, fund_cat and, when non-empty, ac_title.
     */
    public static String postDonationEntry(String url,
                                 String amount,
                                 String title,
                                 String staffName,
                                 String dioceseId,
                                 String parishId,
                                             String dcId,
                                 String fundCat,
                                 String fundId,
                                 QRProfile profile) {
        String result = "";
        try {
            HttpClient httpClient = new DefaultHttpClient();
            url = url.replace(" ", "%20");// replace blank spaces with %20
            HttpPost httpPost = new HttpPost(url);

            // Build JSON string
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("family_id", profile.getLoginId());
            jsonObject.accumulate("amount", amount);
            jsonObject.accumulate("staff_name", staffName);
            jsonObject.accumulate("trade_name", profile.getFamilyName());
            jsonObject.accumulate("name", profile.getName());
            jsonObject.accumulate("parish_id", profile.getParishId());
            jsonObject.accumulate("diocese_id", dioceseId);
            jsonObject.accumulate("fund_cat", fundCat);
            jsonObject.accumulate("fund_id", TextUtils.isEmpty(fundId)? "": fundId);
            if (!TextUtils.isEmpty(dcId)) {
                jsonObject.accumulate("dc_id", dcId);
            }
            if (!TextUtils.isEmpty(title)) {
                jsonObject.accumulate("ac_title", title);
            }
            String json = jsonObject.toString();

            // Set some headers to inform server about the type of the content
            StringEntity se = new StringEntity(json,"UTF-8");
            se.setContentType("application/json");
            httpPost.setEntity(se);
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            // Execute POST request to the given URL
            HttpResponse httpResponse = httpClient.execute(httpPost);

            // receive response as inputStream
            InputStream inputStream = httpResponse.getEntity().getContent();

            // convert inputstream to string
            if(inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
            result = "Did not work!";
        }

        return result;
    }

    /**
     * Joins lines with no separator, so a body of "a\nb" becomes "ab"; the reader uses the
     * platform default charset.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException{
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }
    //+++++++++++++++++++++++++++++++AddDonationEntry++++++++++++++++++++++++++++++++++++++++
    private class AddDonationEntry extends AsyncTask<String, Void, String> {
        /**
         * Shares the same dialog as the list fetch, so it stays up until onPostExecute hides it.
         */
        protected void onPreExecute(){
            pDialog.show();
        }
        protected String doInBackground(String... data) {
            return postDonationEntry(data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], data[8], scannedProfile);
        }

        protected void onPostExecute(String result){
            // below line is use to display a toast message along with our response
            Toast.makeText(mContext, Utils.formattedResponseStatus(result), Toast.LENGTH_LONG).show();
            // As with subscriptions, a returned dc_id switches this account to the donation update
            // URL on the next click.
            String dcId = Utils.fetchValueByKey(result, "dc_id");
            if (!TextUtils.isEmpty(dcId))
                currentLoanAcount.setDc_id(dcId);
            arrayAdapter.notifyDataSetChanged();
            pDialog.hide();
        }
    }
    /**
     * Implemented by the host; the close button passes null for "S" and "P" users.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
