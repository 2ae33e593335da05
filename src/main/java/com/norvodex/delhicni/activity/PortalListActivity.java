package com.norvodex.delhicni.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.listeners.SimpleTextWatcher;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the family group, poll, directory and congregation screens: a list GET from the portal
 * as GroupsActivity.getGroups does it, the header actions, and the answer to the call permission
 * request ContactRow.call makes for the rows' contact buttons.
 */
public abstract class PortalListActivity<T> extends BaseLoginActivity {

    /** Kept so onSync repeats the last request; null until a list is asked for. */
    protected String url;
    /** Shown when the reply is empty, "null", not a list, or fails; optional in a layout. */
    protected View viewNoEntry;

    /** The adapter behind a search box, once a list is shown; until then typing filters nothing. */
    protected Filterable searchable;

    /** The Gson type of the reply, an ArrayList of T. */
    protected abstract Type listType();

    /** Binds the parsed list; an empty list also comes here so earlier rows are cleared. */
    protected abstract void showList(ArrayList<T> list);

    /**
     * Sets the layout and the header, puts the title into titleId, wires the search box when the
     * layout has one, asks for the list at url and returns the view with listId.
     */
    protected <V extends View> V openList(int layout, int listId, int titleId, CharSequence title, String url) {
        setContentView(layout);
        setUpHeader();
        viewNoEntry = findViewById(R.id.view_no_entry);
        ((TextView) findViewById(titleId)).setText(title);
        if (findViewById(R.id.et_search) != null) {
            setUpSearch(R.id.et_search);
        }
        getList(url);
        return findViewById(listId);
    }

    /** The URL of one family group's list: base + the "id", "username" and "login" extras. */
    protected String groupUrl(String base) {
        Bundle extras = getIntent().getExtras();
        return base + extras.getString("id") + "&username=" + extras.getString("username") + "&login=" + extras.getString("login");
    }

    public void getList(String url) {
        this.url = url;
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<T> list = null;
                // The literal text "null" from the server is handled like an absent body.
                if (response != null && !response.equalsIgnoreCase("null")) {
                    try {
                        list = new Gson().fromJson(response, listType());
                    } catch (JsonParseException e) {
                        Log.e("TAG", "Parse Error: " + e.getMessage());
                    }
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                pDialog.hide();
                setNoEntry(list.isEmpty());
                showList(list);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "Login Error: " + error.getMessage());
                setNoEntry(true);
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
     * POSTs to the portal, as form params or, when jsonBody is given, as a JSON body. The reply's
     * status is shown in a toast and then onSent runs; a failure only shows a toast.
     */
    protected void post(String url, final Map<String, String> params, final String jsonBody, final Runnable onSent) {
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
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
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            @Override
            public String getBodyContentType() {
                return jsonBody != null ? "application/json" : super.getBodyContentType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return jsonBody != null ? jsonBody.getBytes(StandardCharsets.UTF_8) : super.getBody();
            }
        };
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

    private void setNoEntry(boolean show) {
        if (viewNoEntry != null) {
            viewNoEntry.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSync() {
        if (url != null) {
            getList(url);
        }
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        finish();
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;
    }
}
