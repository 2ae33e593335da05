/*
 * Lists catechism downloads for one teacher class and medium, fetched as a JSON array and shown
 * through TeacherCateshismDownloadsAdapter. The class and medium come from a TeacherClass passed
 * in the "extra_object" extra, or else from the stored settings. The parish id always comes from
 * settings. onCreate builds the request URL once, and both onCreate and onSync load it with
 * loadData.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.TeacherCateshismDownloadsAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.model.CatechismDownload;
import com.norvodex.delhicni.model.TeacherClass;

import java.util.ArrayList;
import java.util.List;

public class TeacherCatechismDownloadsActivity extends BaseLoginActivity {

	private TeacherCateshismDownloadsAdapter arrayAdapter;
	private TextView tvTitle;
	private ListView mListView;
	private View view_no_entry;
	private TeacherClass catechism;
	private String dataUrl;
    /**
     * Class and medium start from settings and are overwritten by the passed TeacherClass when
     * there is one.
     */
    private String teacher_class;
	private String teacher_medium;
	private String teacher_parish_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_catechism_downloads);
		setUpHeader();

		teacher_class = settings.getString("teacher_class", "");
		teacher_medium = settings.getString("teacher_medium", "");
		teacher_parish_id = settings.getString("teacher_parish_id", "");

		tvTitle = (TextView)findViewById(R.id.tv_title);
		mListView = (ListView)findViewById(R.id.lv_lessions);
		view_no_entry = findViewById(R.id.view_no_entry);

		Bundle extras = getIntent().getExtras();
		if (null != extras && extras.containsKey("extra_object")) {
			catechism = extras.getParcelable("extra_object");
			teacher_class = catechism.getTeacherClass();
			teacher_medium = catechism.getLang();
			// Fills the five format slots in this order: parish id, email, password, medium,
			// class. Each value is percent-encoded with Uri.encode so it cannot break the query
			// string.
			dataUrl = String.format(AppConfig.TEACHER_DOWNLOAD_LIST,
					Uri.encode(teacher_parish_id), Uri.encode(email), Uri.encode(password), Uri.encode(teacher_medium), Uri.encode(teacher_class));
		} else {
            teacher_class = settings.getString("teacher_class", "");
            teacher_medium = settings.getString("teacher_medium", "");
			dataUrl = String.format(AppConfig.TEACHER_DOWNLOAD_LIST,
					Uri.encode(teacher_parish_id), Uri.encode(email), Uri.encode(password), Uri.encode(teacher_medium), Uri.encode(teacher_class));
		}
		loadData(dataUrl);
	}

	@Override
	public void onSync() {
		loadData(dataUrl);
	}

	@Override
	public void onAppBack() {
		finish();
	}

	@Override
	public void onAppHomePressed() {
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivitiy in the
		// task and brings it to the front.
		Intent intent = new Intent(getApplicationContext(), HomeActivitiy.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Fetches the download list at dataUrl and replaces the list's adapter.
	 */
	public void loadData(String dataUrl){
		pDialog.show();

		StringRequest strReq = new StringRequest(Request.Method.GET,
				dataUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				pDialog.hide();

				// An empty body or the literal text "null" counts as no downloads.
				if (TextUtils.isEmpty(response) || response.equalsIgnoreCase("null")) {
					view_no_entry.setVisibility(View.VISIBLE);
				} else {
					Gson gson = new Gson();
					ArrayList<CatechismDownload> downloads = gson.fromJson(response, new TypeToken<List<CatechismDownload>>(){}.getType());

					// The title is built from the first download's class and medium, so it is
					// shown only when at least one entry exists.
					if (null == downloads || downloads.size() == 0) {
						view_no_entry.setVisibility(View.VISIBLE);
					} else {
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(downloads.get(0).getTeacherClass() + ", " + downloads.get(0).getMedium());
					}

					// The adapter is set even when the parsed list is null or empty.
					arrayAdapter = new TeacherCateshismDownloadsAdapter
							(TeacherCatechismDownloadsActivity.this, downloads);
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
		int socketTimeout = 3000;//3 seconds
		// Each attempt times out after 3000 ms. Volley's default retry count and backoff
		// multiplier apply, so each retry's timeout grows from that base.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		strReq.setRetryPolicy(policy);
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq,
				"req_wevent");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		getSupportActionBar().hide();
		return true;
	}

}
