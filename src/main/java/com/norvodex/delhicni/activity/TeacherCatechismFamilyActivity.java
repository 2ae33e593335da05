/*
 * Lists the teacher's catechism classes fetched from the current AppConfig.homeEventModel URL. The
 * reply is a JSON array that Gson parses into TeacherClass objects, which go to a
 * TeacherCatechismFamilyAdapter. onCreate and onSync both run the same loadData.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.TeacherCatechismFamilyAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.model.TeacherClass;

import java.util.ArrayList;
import java.util.List;

public class TeacherCatechismFamilyActivity extends BaseLoginActivity {
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_catechism_family);

		setUpHeader();

		mListView = (ListView)findViewById(R.id.lv_lessions);

		loadData(AppConfig.homeEventModel.getURL());

	}

	@Override
	public void onSync() {
		loadData(AppConfig.homeEventModel.getURL());
	}

	@Override
	public void onAppBack() {
		finish();
	}

	@Override
	public void onAppHomePressed() {
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivitiy in the
		// task and brings it forward.
		Intent intent = new Intent(getApplicationContext(), HomeActivitiy.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Fetches the class list asynchronously. A reply that is empty or the literal text "null"
	 * leaves the list as it was and shows no empty-state view.
	 */
	public void loadData(String dataUrl){
		pDialog.show();
		
		StringRequest strReq = new StringRequest(Request.Method.GET,
				dataUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				pDialog.hide();

				if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("null")) {
					Gson gson = new Gson();
					ArrayList<TeacherClass> teacherClasses = gson.fromJson(response, new TypeToken<List<TeacherClass>>(){}.getType());

					TeacherCatechismFamilyAdapter arrayAdapter = new TeacherCatechismFamilyAdapter
							(TeacherCatechismFamilyActivity.this, teacherClasses);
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
		// on timeout, retry once
		int socketTimeout = 3000;//3 seconds
		// The single retry's timeout grows from the 3000 ms base by Volley's default backoff
		// multiplier.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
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
