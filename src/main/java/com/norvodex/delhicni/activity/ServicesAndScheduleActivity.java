/*
 * Shows one day's services and schedules in an expandable list, fetched from the current
 * AppConfig.homeEventModel URL with a "&date=" query holding the day as dd-MM-yyyy. The chosen day
 * is kept in the dateValue calendar and mirrored in the date string. The date label's picker and
 * the two arrow buttons change it, and each change calls loadSchedules again. loadSchedules turns
 * the JSON reply into category models, each holding its member rows plus one trailing non-member
 * row, and gives them to a new ServicesScheduleAdapter. SendMail, makeCall and sendSMS each take a
 * member row and start mail, a call or an SMS for it.
 */
package com.norvodex.delhicni.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.ServicesScheduleAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.Priest;
import com.norvodex.delhicni.model.ServicesScheduleCategoryModel;
import com.norvodex.delhicni.model.ServicesScheduleModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * pDialog, email and setUpHeader are not declared here, so they come from the BaseLoginActivity
 * superclass chain.
 */
public class ServicesAndScheduleActivity extends BaseLoginActivity implements View.OnClickListener {

	ArrayList<Priest> priests;
	ExpandableListView detailList;
	ImageView rightBtn;
	ImageView leftBtn;
	TextView dateView;
	/**
	 * Formatted copy of dateValue as dd-MM-yyyy. Every reload builds its query from this string,
	 * so it must be reformatted after every change to dateValue.
	 */
	String date;
	HashMap<String, Boolean> localPriests;
	private View cvNoEntry;
	private ArrayList<ServicesScheduleCategoryModel> arrServiceSchedules;
	/**
	 * The selected day. It starts as today, and the picker and the arrow buttons both move it.
	 */
	private Calendar dateValue;
	private ImageView ivBanner;
	/**
	 * Last "cal_url" read from a schedule reply. The manage link's click handler reads this field
	 * when clicked, not when the handler is set.
	 */
	private String calUrl;
	private TextView tvManageServiceAndSchedule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_services_schedules);
		setUpHeader();
		detailList = (ExpandableListView) findViewById(R.id.detaillistview);
		rightBtn = (ImageView) findViewById(R.id.rightdetailsBtn);
		leftBtn = (ImageView) findViewById(R.id.leftdetailsBtn);
		cvNoEntry = findViewById(R.id.view_no_entry);
		ivBanner = (ImageView) findViewById(R.id.iv_banner);
		tvManageServiceAndSchedule = (TextView) findViewById(R.id.tv_manage_services_and_schedule);

		dateView = (TextView) findViewById(R.id.dateLblDetail);
		localPriests = new DatabaseHandler(getApplicationContext()).getAllRecords();
		dateView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				setDate(view);
			}
		});

		// the right arrow moves forward one day, the left one back
		rightBtn.setTag(Integer.valueOf(1));
		leftBtn.setTag(Integer.valueOf(0));

		dateValue = Calendar.getInstance();
		rightBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		// Today's date formatted with zero padding, so day 5 of month 3 becomes "05-03-" followed
		// by the four-digit year.
		SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy");

		date = parser.format(dateValue.getTime());

		// The progress dialog opened here is closed by hideDialog once the first reply is parsed,
		// or hidden on a parse or network error.
		showDialog();
		priests = new ArrayList<>();
		loadSchedules(AppConfig.homeEventModel.getURL() + "&date=" + date);
	}

	@Override
	public void onSync() {
		// Reloads the day that is already selected, without moving dateValue.
		pDialog.show();
		loadSchedules(AppConfig.homeEventModel.getURL() + "&date=" + date);
	}

	@Override
	public void onAppBack() {
		finish();
	}

	@Override
	public void onAppHomePressed() {
		finish();
	}

	/**
	 * Does nothing if the member's address fails isValidEmail. Otherwise it offers a chooser of
	 * mail apps with the recipient filled in, an empty subject and the app signature as the body.
	 */
	public void SendMail(ServicesScheduleModel model) {
		if (isValidEmail(model.getMembersemail())) {
			Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			// The "message/rfc822" type narrows the chooser to apps that handle email messages.
			emailIntent.setType("message/rfc822");

			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{model.getMembersemail()});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			emailIntent.putExtra(Intent.EXTRA_TEXT, AppController.getInstance().getSignature());
			try {
				startActivity(Intent.createChooser(emailIntent,
						"Send mail..."));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getApplicationContext(),
						"There are no email clients installed.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void setDate(View view) {

		// Opens the managed dialog with id 999, which onCreateDialog builds as the date picker.
		showDialog(999);

	}

	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker picker, int year, int month, int day) {
			// month is zero-based here
			showDate(year, month + 1, day);

		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// The Activity caches a managed dialog after it is first created, so later showDialog(999)
		// calls reuse this picker instead of building a new one.
		if (id == 999) {
			DatePickerDialog dateDlg = new DatePickerDialog(this, myDateListener,
					dateValue.get(Calendar.YEAR), dateValue.get(Calendar.MONTH),
					dateValue.get(Calendar.DAY_OF_MONTH));
			DatePicker dPicker = dateDlg.getDatePicker();
			dPicker.setBackgroundColor(Color.parseColor("#FFFFFF"));
			return dateDlg;
		}
		return null;
	}

	/**
	 * Takes a 1-based month and stores month - 1, because Calendar months are zero-based. The
	 * first string given to date is replaced by the formatted value, so day 5 and month 3 become
	 * "05-03-" plus the year.
	 */
	private void showDate(int year, int month, int day) {

		date = day + "-" + month + "-" + year;

		dateValue.set(Calendar.DAY_OF_MONTH, day);
		dateValue.set(Calendar.MONTH, month - 1);
		dateValue.set(Calendar.YEAR, year);
		SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy");

		date = parser.format(dateValue.getTime());

		pDialog.show();
		loadSchedules(AppConfig.homeEventModel.getURL() + "&date=" + date);
	}

	/**
	 * Returns false for null or empty input. Otherwise the whole string must match the platform
	 * EMAIL_ADDRESS pattern, so an address with a trailing space fails.
	 */
	public final boolean isValidEmail(String target) {
		if (TextUtils.isEmpty(target) || target.length() <= 0) {
			return false;
		} else {
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			Matcher matchPattern = emailPattern.matcher(target);
			return matchPattern.matches() ? true : false;
		}
	}

	private void showDialog() {
		// The isShowing checks stop a second show or a dismiss of a dialog that is not showing.
		if (!pDialog.isShowing())
			pDialog.show();
	}

	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * Sends an asynchronous GET to url. The reply replaces the list's adapter, updates the date
	 * label and the no-entry view, and may show the manage link.
	 */
	private void loadSchedules(String url) {

		cvNoEntry.setVisibility(View.GONE);

		// Hides the eventsBtn frame, case-insensitively, for the "Priest List" and "Diocese
		// Functionaries" categories. Nothing in this code makes it visible again.
		if (AppConfig.homeEventModel.getName().equalsIgnoreCase("Priest List")
				|| AppConfig.homeEventModel.getName().equalsIgnoreCase("Diocese Functionaries")) {
			FrameLayout frame = (FrameLayout) findViewById(R.id.eventsBtn);
			frame.setVisibility(View.GONE);
		}

		priests.clear();

		StringRequest strReq = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						Log.d("req_parish", "services and schedule Response: "
								+ response.toString());

						try {
							JSONObject jobj = new JSONObject(response);
							// optString returns an empty string for a missing key, so a missing
							// "cal_url" leaves the manage link hidden.
							calUrl = jobj.optString("cal_url");
							JSONArray arr = jobj.optJSONArray("data");
							// optJSONArray returns null when "data" is missing or is not an array.
							// Both cases, and an empty array, go to the else branch.
							if (null != arr && arr.length()>0) {
								arrServiceSchedules = new ArrayList<>();
								for (int i = 0; i < arr.length(); i++) {

									ServicesScheduleCategoryModel serviceSchedule = new ServicesScheduleCategoryModel();
									JSONObject obj = (JSONObject) arr.get(i);
									serviceSchedule.setDt_from(obj.optString("dt_from"));
									serviceSchedule.setDt_to(obj.optString("dt_to"));
									serviceSchedule.setTitle(obj.optString("title"));
									serviceSchedule.setRemarks(obj.optString("remarks"));
									serviceSchedule.setCalUrl(obj.optString("cal_url"));
									ArrayList<ServicesScheduleModel> models = new ArrayList<>();
									JSONArray memberDetails = obj.optJSONArray("members_details");
									if (null != memberDetails && memberDetails.length()>0) {
										for (int j=0; j<memberDetails.length(); j++) {

											JSONObject detailObj = (JSONObject) memberDetails.get(j);
											// Member entries whose "members" value is empty or
											// missing are skipped. A schedule can therefore hold
											// only its trailing non-member row.
											if (!TextUtils.isEmpty(detailObj.optString("members"))) {
												ServicesScheduleModel model = new ServicesScheduleModel();
												model.setMembers(detailObj.optString("members"));
												model.setMembersphone(detailObj.optString("membersphone"));
												model.setMembersphoto(detailObj.optString("membersphoto"));
												model.setMembersemail(detailObj.optString("membersemail"));
												models.add(model);
											}
										}
									}
									// trailing entry carries the schedule's non-member details
									ServicesScheduleModel model = new ServicesScheduleModel();
									model.setNonmembers(obj.optString("nonmembers"));
									model.setRemarks(obj.optString("remarks"));
									model.setNotes(obj.optString("notes"));
									models.add(model);
									serviceSchedule.setMembers_details(models);
									arrServiceSchedules.add(serviceSchedule);
								}
							} else {
								// An empty reply clears the list instead of leaving it null, so
								// the adapter below always gets a list.
								if (null==arrServiceSchedules) arrServiceSchedules = new ArrayList<>();
								arrServiceSchedules.clear();
							}

							// The manage link appears only when a calendar URL came back, the
							// inherited email does not start with "F" or "R", and the category
							// name contains "Services and Schedules". Nothing in this code hides
							// it again.
							if (null!=calUrl && calUrl.length()>0 &&
									!email.startsWith("F") &&
									!email.startsWith("R") &&
									AppConfig.homeEventModel.getName().contains("Services and Schedules")) {
								tvManageServiceAndSchedule.setVisibility(View.VISIBLE);
								tvManageServiceAndSchedule.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Uri webpage = Uri.parse(calUrl);
										Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
										startActivity(intent);
									}
								});
							}
							// The no-entry view shows exactly when the parsed list is empty.
							cvNoEntry.setVisibility(null!=arrServiceSchedules && arrServiceSchedules.size()>0 ? View.GONE : View.VISIBLE);
							ServicesScheduleAdapter adapter = new ServicesScheduleAdapter
									(ServicesAndScheduleActivity.this, arrServiceSchedules);
							detailList.setAdapter(adapter);

							// Refreshes the label only after a successful parse, so it always
							// shows the day whose data is displayed.
							TextView txtViewDate = (TextView) findViewById(R.id.dateLblDetail);
							txtViewDate.setText(date);
							txtViewDate.setVisibility(View.VISIBLE);

							Log.v("req_parish", response);

							hideDialog();

						} catch (JSONException e) {
							// A malformed reply hides the progress and shows the no-entry view.
							// The previous adapter stays in place.
							pDialog.hide();
							e.printStackTrace();
							cvNoEntry.setVisibility(View.VISIBLE);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or server failure: the progress is hidden and Volley's error
						// message is shown as a toast. The list is left as it was.
						Log.e("req_parish", "Login Error: " + error.getMessage());
						pDialog.hide();
						Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG)
								.show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("password", "ffg");
				return params;
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, "req_parish");
	}

	public void makeCall(ServicesScheduleModel model) {
		ContactRow.call(this, model.getMembersphone());
	}

	/**
	 * For request code 1, a toast reports whether the first permission was granted. Any other code
	 * shows "Click again to call".
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				Toast.makeText(this, "Click again to call", Toast.LENGTH_SHORT).show();
		}
	}

	public void sendSMS(ServicesScheduleModel model){
	    String signature = AppController.getInstance().getSignature();
		// On API 26 and above, an smsto: URI with the number is sent, after checking that some app
		// can handle it. Older versions use a VIEW intent with the number in the "address" extra.
		// Both put the signature in "sms_body".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + model.getMembersphone()));
			smsIntent.putExtra("sms_body", signature);

			if (smsIntent.resolveActivity(getPackageManager()) != null) {
				startActivity(smsIntent);
			} else {
				Toast.makeText(this, "SMS App not found", Toast.LENGTH_LONG).show();
			}
		} else {
			try {
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.setData(Uri.parse("smsto:"));
				smsIntent.setType("vnd.android-dir/mms-sms");
				smsIntent.putExtra("address", model.getMembersphone());
				smsIntent.putExtra("sms_body", signature);
				startActivity(smsIntent);
			} catch (ActivityNotFoundException e) {

				Toast.makeText(this, "SMS faild.  Please try again later.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		// Hides the support action bar right after the menu is inflated, so the menu is never
		// shown there.
		getSupportActionBar().hide();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * An Integer's hashCode equals its value, so the tag 1 moves one day forward and any other tag
	 * moves one day back.
	 */
	public void onClick(View view) {
		if (view.getTag().hashCode() == 1) {
			int day = dateValue.get(Calendar.DAY_OF_MONTH);
			// Calendar is lenient by default, so stepping past the month's end rolls over: day 31
			// plus one in a 31-day month becomes day 1 of the next month. Stepping back from day 1
			// likewise gives the previous month's last day.
			dateValue.set(Calendar.DAY_OF_MONTH, day + 1);
			SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy");
			date = parser.format(dateValue.getTime());

		} else {
			int day = dateValue.get(Calendar.DAY_OF_MONTH);
			dateValue.set(Calendar.DAY_OF_MONTH, day - 1);
			SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy");
			date = parser.format(dateValue.getTime());

		}

		showDialog();
		loadSchedules(AppConfig.homeEventModel.getURL() + "&date=" + date);
	}

	/**
	 * Loads the image at url into the banner with Picasso, showing default_profile until it
	 * arrives. An empty or null url leaves the banner unchanged.
	 */
	private void showBanner(String url) {
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(this)
					.load(url)
					.placeholder(R.drawable.default_profile)
					.into(ivBanner);
		}
	}
}
