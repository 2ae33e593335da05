/*
 * Fetches the list of catechism lessons for one teacher class and medium from the server and shows
 * them in a list, with the class and language as a title. The class and medium come from saved
 * settings, or from a TeacherClass passed in the launching intent, which takes priority. Both
 * values and the email and password are encoded into one GET URL that is kept in dataUrl. Both
 * onCreate and onSync load that URL through the shared Volley queue.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.TeacherCateshismLessionAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.model.StudentLession;
import com.norvodex.delhicni.model.TeacherClass;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TeacherCatechismLessionActivity extends BaseLoginActivity {
	private ListView mListView;
	private TeacherCateshismLessionAdapter arrayAdapter;
	private String dataUrl;
	private String teacher_class;
	private String teacher_medium;
	private View view_no_entry;
	private TeacherClass catechism;
	private TextView tvTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_catechism_lessions);

		setUpHeader();

		// These saved values are the defaults, used only when the launching intent carries no
		// class object.
		teacher_class = settings.getString("teacher_class", "");
		teacher_medium = settings.getString("teacher_medium", "");
		mListView = (ListView) findViewById(R.id.lv_lessions);
		view_no_entry = findViewById(R.id.view_no_entry);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		// Each value is Uri-encoded so spaces or reserved characters in it cannot break the query
		// string.
		dataUrl = String.format(AppConfig.TEACHER_LESSION_LIST, Uri.encode(email), Uri.encode(password), Uri.encode(teacher_medium), Uri.encode(teacher_class));

		Bundle extras = getIntent().getExtras();
		// A passed TeacherClass replaces both saved values, so the URL built above is rebuilt from
		// it.
		if(extras != null && extras.containsKey("extra_object")){
			catechism = extras.getParcelable("extra_object");
			teacher_class = catechism.getTeacherClass();
			teacher_medium = catechism.getLang();
			dataUrl = String.format(AppConfig.TEACHER_LESSION_LIST, Uri.encode(email), Uri.encode(password), Uri.encode(teacher_medium), Uri.encode(teacher_class));
		}
		loadData(dataUrl);
	}

	@Override
	public void onSync() {
		// Reloads the URL fixed in onCreate, so a sync always shows the same class and medium.
		loadData(dataUrl);
	}

	@Override
	public void onAppBack() {
		finish();
	}

	@Override
	public void onAppHomePressed() {
		Intent intent = new Intent(getApplicationContext(), HomeActivitiy.class);
		// With CLEAR_TOP, if the home screen is already in the back stack the screens above it are
		// closed instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void loadData(String url) {
		pDialog.show();
		// The anonymous TypeToken subclass keeps the generic type List<StudentLession>, so Gson
		// builds lesson objects rather than plain maps.
		final Type listType = new TypeToken<List<StudentLession>>() {}.getType();
		StringRequest myReq = new StringRequest(Request.Method.GET,
				url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						pDialog.hide();
						// An empty body or the literal text null, in any letter case, counts as
						// having no lessons.
						if(!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("null")){
							Gson gson = new Gson();
							ArrayList<StudentLession> list = gson.fromJson(response, listType);
							if(list != null && list.size() != 0) {
								tvTitle.setVisibility(View.VISIBLE);
								// The first lesson supplies the title: class "5" with lang
								// "English" shows "5, English".
								tvTitle.setText(list.get(0).getTeacherClass() + ", " + list.get(0).getLang());
							} else view_no_entry.setVisibility(View.VISIBLE);
							// The adapter is replaced even for an empty list, so rows from an
							// earlier load do not stay on screen.
							arrayAdapter = new TeacherCateshismLessionAdapter(TeacherCatechismLessionActivity.this, list);
							mListView.setAdapter(arrayAdapter);
						} else view_no_entry.setVisibility(View.VISIBLE);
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
		// Each attempt waits 3000 ms before a timeout, with Volley's default retry count and
		// backoff.
		myReq.setRetryPolicy(new DefaultRetryPolicy(
				3000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(myReq, "req_wevent");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		getSupportActionBar().hide();
		return true;
	}
}
