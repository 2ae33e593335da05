package com.norvodex.delhicni.helper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvodex.delhicni.app.AppController;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;

/**
 * What the add and edit screens share: a date field that opens a picker, and a JSON post whose
 * reply status is toasted.
 */
public class FormHelper {

    /** A tap on the field opens a DatePickerDialog that writes the date as dd-MM-yyyy. */
    public static void datePicker(final TextView field) {
        field.setFocusable(false);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(field.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        field.setText(String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * POSTs the object as a JSON body and toasts the reply's status. With finish set, the screen
     * then returns RESULT_OK and closes; an error only toasts, so the form stays filled.
     */
    public static void postJson(final Activity activity, String url, final JSONObject body, final boolean finish) {
        StringRequest req = new StringRequest(Request.Method.POST, url.replace(" ", "%20"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(activity, Utils.formattedResponseStatus(response), Toast.LENGTH_LONG).show();
                if (finish) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        AppController.getInstance().addToRequestQueue(req, "req_post");
    }
}
