/*
 * Shows the portal page at the URL of AppConfig.homeEventModel in a WebView. A sync reloads that
 * same URL.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;

/**
 * The teachers' attendance page of the portal, shown in a WebView.
 */
public class TeachersAttendanceActivity extends CatechismBaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teachers_attendance);
        setUpHeader();
        webView = findViewById(R.id.wv_attendance);
        // A plain WebViewClient keeps links that are followed inside this WebView, instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        onSync();
    }

    @Override
    public void onSync() {
        webView.loadUrl(AppConfig.homeEventModel.getURL());
    }
}
