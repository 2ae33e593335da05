package com.norvodex.delhicni.helper;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A portal request that sends form params or, when json is given, the JSON body with
 * jsonContentType; the reply's body goes to the listener.
 */
public class FormOrJsonRequest extends StringRequest {

    private final Map<String, String> form;
    private final String json, jsonContentType;

    public FormOrJsonRequest(int method, String url, Map<String, String> form, String json, String jsonContentType,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.form = form;
        this.json = json;
        this.jsonContentType = jsonContentType;
    }

    @Override
    protected Map<String, String> getParams() {
        return form;
    }

    @Override
    public String getBodyContentType() {
        return json == null ? super.getBodyContentType() : jsonContentType;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return json == null ? super.getBody() : json.getBytes(StandardCharsets.UTF_8);
    }
}
