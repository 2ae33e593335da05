/*
 * Application subclass that keeps a process-wide instance, a lazily created Volley request queue
 * and a message-signature builder. onCreate stores the instance, so getInstance returns null
 * before the application is created. Requests get a tag when queued, which lets
 * cancelPendingRequests cancel them as a group. getSignature combines the stored login string with
 * fields of AppConfig.homeModel.
 */
package com.norvodex.delhicni.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AppController extends MultiDexApplication {
    public static final String TAG = "AppController";
    /**
     * Assigned once in onCreate and read through getInstance from anywhere in the process.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on first use from the application context, so it does not keep any
        // activity alive.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * A null or empty tag falls back to TAG, so such requests are cancelled together with those
     * added through the one-argument overload.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing before any request was queued, because the queue is still null.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public String getSignature() {
        SharedPreferences sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String login = sharedPreferences.getString("email", "");
        // The default line is built first and dereferences homeModel on every call, even for the T
        // branch. Prefix checks are case-sensitive and the first match wins: "P12" takes the
        // priest branch, while an empty or unmatched login keeps this default.
        String signature = "\nWith Prayers and Regards\n" + AppConfig.homeModel.getName();
        if (login.startsWith("F")) {
            signature =
                    "\nWith Prayers and Regards\n" + AppConfig.homeModel.getFamilyName() + ", " + AppConfig.homeModel.getName() + "\n" + AppConfig.homeModel.getFamilyGroupName() + " Family Group\n" + AppConfig.homeModel.getLocation();
        } else if (login.startsWith("P")) {
            signature = "\nWith Prayers and Regards\n" + AppConfig.homeModel.getPriest_name() + "\n" + AppConfig.homeModel.getPriest_desig() + "\n" + AppConfig.homeModel.getName() + ", " + AppConfig.homeModel.getLocation();
        } else if (login.startsWith("R")) {
            signature = "\nWith Prayers and Regards\n" + AppConfig.homeModel.getName();
        } else if (login.startsWith("C")) {
            signature = "\nWith Prayers and Regards\n" + AppConfig.homeModel.getName();
        } else if (login.startsWith("T")) {
            // Uses the stored loginName rather than homeModel. If it is missing, the signature
            // ends with the heading line and an empty name.
            String loginName = sharedPreferences.getString("loginName", "");
            signature = "\nWith Prayers and Regards\n" + loginName;
        }
        return signature;
    }
}
