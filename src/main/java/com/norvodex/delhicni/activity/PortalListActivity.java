package com.norvodex.delhicni.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.helper.FormOrJsonRequest;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.listeners.SimpleTextWatcher;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the family group, poll, directory and congregation screens: a menu screen whose list
 * (activity_group_members unless getLayout says otherwise) comes as a list of T, with a search box
 * when the layout has one, a POST to the portal, and the answer to the call permission request
 * ContactRow.call makes for the rows' contact buttons. A failed load shows the empty view instead
 * of a toast.
 */
public abstract class PortalListActivity<T> extends MenuScreenActivity {

    /** The adapter behind a search box, once a list is shown; until then typing filters nothing. */
    protected Filterable searchable;

    /** The Gson type of the reply, an ArrayList of T. */
    protected abstract Type listType();

    /** Binds the parsed list; an empty list also comes here so earlier rows are cleared. */
    protected abstract void showList(ArrayList<T> list);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (findViewById(R.id.et_search) != null) {
            setUpSearch(R.id.et_search);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_group_members;
    }

    /** The URL of one family group's list: base + the "id", "username" and "login" extras. */
    protected String groupUrl(String base) {
        Bundle extras = getIntent().getExtras();
        return base + extras.getString("id") + "&username=" + extras.getString("username") + "&login=" + extras.getString("login");
    }

    /** The reply as a list of T, "null" or an unreadable reply as an empty one, which shows the empty view. */
    @Override
    protected void showData(String response) {
        showList(this.<T>parseList(response, listType()));
    }

    @Override
    protected void onLoadError(VolleyError error) {
        Log.e("TAG", "Login Error: " + error.getMessage());
        showEmpty(true);
    }

    @Override
    protected RetryPolicy retryPolicy() {
        return new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * POSTs to the portal, as form params or, when jsonBody is given, as a JSON body. The reply's
     * status is shown in a toast and then onSent runs; a failure only shows a toast.
     */
    protected void post(String url, final Map<String, String> params, final String jsonBody, final Runnable onSent) {
        pDialog.show();
        FormOrJsonRequest strReq = new FormOrJsonRequest(Request.Method.POST, url, params, jsonBody,
                "application/json", new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                pDialog.hide();
                Toast.makeText(getApplicationContext(), Utils.formattedResponseStatus(result), Toast.LENGTH_LONG).show();
                onSent.run();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "Submit Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(), R.string.groups_not_sent, Toast.LENGTH_LONG).show();
                pDialog.hide();
            }
        });
        // A submit is not repeated on a timeout, so it is not recorded twice.
        strReq.setRetryPolicy(new DefaultRetryPolicy(3000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq, "req_wevent");
    }

    /** Filters the shown list by the text of the search box with that id, as it is typed. */
    private void setUpSearch(int searchId) {
        ((EditText) findViewById(searchId)).addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchable != null) {
                    searchable.getFilter().filter(s);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                //check whether the permission is granted or not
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
}
