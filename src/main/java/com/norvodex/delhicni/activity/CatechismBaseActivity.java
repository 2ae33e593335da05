package com.norvodex.delhicni.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.FormOrJsonRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * Header screens of the catechism, teachers and quiz menus: back finishes, home returns to the
 * home screen, and the portal's lists are fetched with a progress dialog.
 */
public abstract class CatechismBaseActivity extends PlainHeaderActivity {

    @Override
    public void onAppHomePressed() {
        openHomeScreen();
    }

    /** GETs the url and hands the body to onText; a network error only ends the progress dialog. */
    protected void loadText(String url, Response.Listener<String> onText) {
        send(Request.Method.GET, url, null, null, onText);
    }

    /**
     * Sends a request with form params or a JSON body (either may be null) and hands the reply's
     * body to onText.
     */
    protected void send(int method, String url, final Map<String, String> form, final String json,
                        final Response.Listener<String> onText) {
        pDialog.show();
        FormOrJsonRequest request = new FormOrJsonRequest(method, url, form, json, "application/json; charset=utf-8", response -> {
            pDialog.hide();
            onText.onResponse(response);
        }, error -> {
            Log.e("TAG", "Load Error: " + error.getMessage());
            pDialog.hide();
        });
        // on timeout, retry once
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "req_catechism");
    }

    /** A JSON array body as a list; an empty body or "null" gives an empty list. */
    protected <T> ArrayList<T> parseList(String response, Type listType) {
        if (TextUtils.isEmpty(response) || response.equalsIgnoreCase("null"))
            return new ArrayList<>();
        return new Gson().fromJson(response, listType);
    }
}
