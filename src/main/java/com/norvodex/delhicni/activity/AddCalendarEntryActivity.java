/*
 * Lets a signed-in user create or edit a calendar entry through a form with a title, a
 * description, occurrence and audience spinners, date buttons and time buttons. onCreate wires the
 * form; if the launching intent carries extras, fetchData loads the entry with a Volley GET and
 * setExistingData writes it into the fields. Picker callbacks and spinner listeners keep the
 * shared fields (from and to day/month/year, times, occurrence and display codes) in step with the
 * button labels. SubmitCalendarEntry validates those fields, copies them into a CalendarEntry and
 * posts it as JSON through HttpAsyncTask, which finishes the activity once a non-empty reply
 * arrives. The calendarUser flag, set in onCreate, picks between the parish and non-parish URLs
 * for fetch, add and edit.
 */
package com.norvodex.delhicni.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.CalendarEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint({ "ValidFragment", "SimpleDateFormat" }) public class AddCalendarEntryActivity extends BaseLoginActivity {

	private EditText etTitle, etDescription;
	private Spinner spinnerOcurancesType,spinnerDisplayType;
	private Button btnDate, btnEndTime, btnStartTime, btnToDate,saveBtn;
	// Months here are 1-based (1 to 12), unlike Calendar and DatePicker, so every hand-off to a
	// picker subtracts 1 and every picker callback adds 1.
	private int year, month, day, today,toyear,tomonth;
    private String parishId;
    private ProgressDialog pDialog;
    // date and toDate stay null until a picker or loaded entry fills them; startTime and endTime
    // are "H:M:00" strings without zero padding, or "00:00:00" meaning no time.
    private String date,toDate,startTime,endTime;
    private int occurancesType;     // Once=1, From-To=10, Weekly=2, Monthly=3, Yearly=4
    private TextView tvEntry,tvLabelDisplay;
    private Bundle bundle;
    private String cal_id,parent_id;
    private int displayType;
    // Set to 1 only when the home event name contains "Parish Calendar"; it then shows the
    // audience spinner, sends c_cat and switches every URL to the parish variants.
    private int calendarUser;
    private boolean edit;
    private CalendarEntry calendarEntry;
    private AdapterView.OnItemSelectedListener occuranceListenr,displayListenr;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_entry);
		setUpHeader();
		bundle=getIntent().getExtras();
		tvLabelDisplay = (TextView) findViewById(R.id.tv_label_display);
		spinnerOcurancesType = (Spinner) findViewById(R.id.spinner_occurances_type);
		spinnerDisplayType   = (Spinner) findViewById(R.id.spinner_display_type);
		
		// The audience spinner and its label are shown only in this parish branch.
		if(AppConfig.homeEventModel.getName().contains("Parish Calendar"))
		{
			calendarUser=1;
			((FrameLayout)spinnerDisplayType.getParent()).setVisibility(View.VISIBLE);
			tvLabelDisplay.setVisibility(View.VISIBLE);
		}
	        
		 pDialog = new ProgressDialog(this);
	        pDialog.setCancelable(false);
	        pDialog.setMessage("Loading...");
		//date picker
		SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy");
	    // Both the from and to date fields start at today's date, so a picker opened before any
	    // choice shows today.
	    dateValue = Calendar.getInstance();
	    dateString = sdf.format(dateValue.getTime());
	    today = day = dateValue.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is 0-based, so +1 gives the 1-based month kept in these fields.
		tomonth = month = dateValue.get(Calendar.MONTH)+1;
		toyear = year = dateValue.get(Calendar.YEAR);
		// The stored parish id is sent later as the entry's user_name.
		parishId = settings.getString("parish_id", ""); 
        tvEntry= (TextView)findViewById(R.id.tv_entry);
		saveBtn= (Button)findViewById(R.id.saveBtn);
		
		occuranceListenr=new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				 // Worked mapping: position 0 gives 1; position 1 gives 2, replaced by 10 and not
				 // reduced because 1 is not > 1; positions 2, 3 and 4 give 3, 4 and 5, each
				 // reduced by 1 to 2, 3 and 4.
				 occurancesType = position+1;              // position+1 representation of occurance type
				 if(occurancesType ==2)
					 occurancesType =10;                  // special code for range occurance
				if(position>1)
					occurancesType = occurancesType -1;
				// Only the From-To choice shows the to-date button; the from-date label switches
				// between "Event Date" and "From Date" only when it still holds the other default
				// text, so a picked date is kept.
				if(position == 1)
				{
		           btnToDate.setVisibility(View.VISIBLE);
		           if(btnDate.getText().toString().equalsIgnoreCase("Event date"))
		        	   btnDate.setText("From Date");
				}
				else{
					btnToDate.setVisibility(View.GONE);
					if(btnDate.getText().toString().equalsIgnoreCase("From date"))
		        	  btnDate.setText("Event Date");
				}
							
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		};
	  displayListenr=new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 (Clergy) gives 1 and position 1 (Everyone) gives 2; setExistingData
				// reverses this by subtracting 1 from c_cat.
				displayType = position+1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		};	
	spinnerOcurancesType.setOnItemSelectedListener(occuranceListenr);
    spinnerDisplayType.setOnItemSelectedListener(displayListenr);
	occurancesTypeArray=new ArrayList<String>();
    // The order of these labels is what the position arithmetic in occuranceListenr and
    // setExistingData relies on.
    occurancesTypeArray.add("Once");
    occurancesTypeArray.add("From-To");
    occurancesTypeArray.add("Weekly");
    occurancesTypeArray.add("Monthly");
    occurancesTypeArray.add("Yearly");
    
    ArrayAdapter<String> arrAdpt = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_text,occurancesTypeArray);
	spinnerOcurancesType.setAdapter(arrAdpt); 
		
	 displayTypeArray=new ArrayList<String>();
	 displayTypeArray.add("Clergy");
	 displayTypeArray.add("Everyone");
	 
	 ArrayAdapter<String> arrAdpt1 = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_text,displayTypeArray);
	 spinnerDisplayType.setAdapter(arrAdpt1); 
		
			
		etTitle = (EditText) findViewById(R.id.et_title);
		etDescription = (EditText) findViewById(R.id.et_description);
	
		btnStartTime = (Button) findViewById(R.id.btn_start_time);
		btnEndTime = (Button) findViewById(R.id.btn_end_time);
		btnDate = (Button) findViewById(R.id.btn_date);
		btnToDate = (Button) findViewById(R.id.btn_to_date);
	
	
		btnStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Calendar mcurrentTime = Calendar.getInstance();
			    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
			    int minute = mcurrentTime.get(Calendar.MINUTE);
			    // The dialog opens on the current time in 12-hour mode; a choice is shown as
			    // 12-hour text but stored as 24-hour text.
			    TimePickerDialog startTimeDialog = new TimePickerDialog(AddCalendarEntryActivity.this, new TimePickerDialog.OnTimeSetListener() {
			        @Override
			        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
			            Calendar selectedTime = Calendar.getInstance();
			            selectedTime.set(Calendar.HOUR_OF_DAY, selectedHour);
			            selectedTime.set(Calendar.MINUTE, selectedMinute);
			            // Worked example: picking 15:07 sets PM, the label becomes "3:07 PM" and
			            // startTime becomes "15:7:00".
			            String amPm =selectedTime.get(Calendar.AM_PM)== Calendar.AM?"AM":selectedTime.get(Calendar.AM_PM)== Calendar.PM?"PM":"";
			            String time = convertTimeFormat("" +selectedHour) + ":" + TimeTwodigit("" +selectedMinute) + " " + amPm;

			            btnStartTime.setText(time);
			         
			            startTime = selectedHour+":"+selectedMinute+":00";
			            		 
			        }
			    }, hour, minute,false);
			    startTimeDialog.setTitle("Select Time");
			    startTimeDialog.setCancelable(false);
			    startTimeDialog.show();

			}

			
		});

		btnEndTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Calendar mcurrentTime = Calendar.getInstance();
			    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
			    int minute = mcurrentTime.get(Calendar.MINUTE);
			    // Same flow as the start time picker, writing to btnEndTime and endTime instead.
			    TimePickerDialog mTimePicker = new TimePickerDialog(AddCalendarEntryActivity.this, new TimePickerDialog.OnTimeSetListener() {
			        @Override
			        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
			            Calendar selectedTime = Calendar.getInstance();
			            selectedTime.set(Calendar.HOUR_OF_DAY, selectedHour);
			            selectedTime.set(Calendar.MINUTE, selectedMinute);
			            String amPm =selectedTime.get(Calendar.AM_PM)== Calendar.AM?"AM":selectedTime.get(Calendar.AM_PM)== Calendar.PM?"PM":"";
			            String time = convertTimeFormat("" +selectedHour) + ":" + TimeTwodigit("" +selectedMinute) + " " + amPm;

			            btnEndTime.setText(time);
			         
			            endTime = selectedHour+":"+selectedMinute+":00";
			            		 
			        }
			    }, hour, minute,false);
			    mTimePicker.setTitle("Select Time");
			    mTimePicker.setCancelable(false);
			    mTimePicker.show(); 

			}
		});

		btnDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both date buttons go through setDate, which uses the button's view id as the
				// dialog id.
				setDate(v);

			}

		});
		
		btnToDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				setDate(v);

			}

		});
		
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				 SubmitCalendarEntry();

			}

		});
		
		// Any extras at all switch the form into edit mode; the entry id is read from
		// "extra_string".
		if(bundle!=null)
	       {
			edit=true;
			cal_id=bundle.getString("extra_string");
			 // The fetch runs asynchronously, so the fields fill in only after onResponse.
			 fetchData(cal_id);
		     tvEntry.setText("Edit Calendar Entry");
	       }
		
	}
	

	 String dateString;
	 private Calendar dateValue ;
	 
	 @Override
		public void onAppBack() {
			finish();
		}

		@Override
		public void onAppHomePressed() {
			Intent intent = new Intent(getApplicationContext(), HomeActivitiy.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		@Override
		public void onSync() {}
	
		/**
		 * @param cal_id
		 * Fetching Calendar entry value from server 
		 * using volley api
		 */
	   private void fetchData(final String cal_id) {
		   
		    
	       // The entry id is appended directly to the fetch URL.
	       StringRequest strReq = new StringRequest(Request.Method.GET,
	    		   (calendarUser==1?AppConfig.PARISH_FETCH_CALENDAR_ENTRY_URL:AppConfig.FETCH_CALENDAR_ENTRY_URL) + cal_id, new Response.Listener<String>() {

	            @Override
	            public void onResponse(String response) {

	            	// An empty body or the literal text "null" leaves the form unchanged.
	            	if(!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("null")){
	               
	            	calendarEntry = new Gson().fromJson(
							response, CalendarEntry.class);
	            	// parent_id is kept so an edit can send it back with the entry.
	            	parent_id =calendarEntry.getParent_id();
	              setExistingData(calendarEntry);
	              
	            	}
	            }
	        }, new Response.ErrorListener() {

	            @Override
	            public void onErrorResponse(VolleyError error) {
	                
	               // The dialog is only hidden here; nothing in fetchData shows it.
	               pDialog.hide();
                   Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show(); 
					
	            }
	        }) {

	            /**
	             * Passing request params
	             * */
	            @Override
	            protected Map<String, String> getParams() {
	                Map<String, String> params = new HashMap<String, String>();
	                params.put("password", "ffg");
	               
	                return params;
	            }

	        };

	        // Adding request to request queue
	        AppController.getInstance().addToRequestQueue(strReq, "req_calendar_entry");
	   }
	   
	   /**
	    * @param cal
	    * Setting fetched calendar entry data into the form for updation
	    */
	   private void setExistingData(CalendarEntry cal){
		   etTitle.setText(cal.getTitle());
		   etDescription.setText(cal.getText());
		   // The occurrence listener is detached while the selection is set from server data and
		   // reattached at the end of this method.
		   spinnerOcurancesType.setOnItemSelectedListener(null);
		   // A non-empty parent id other than "0" marks the entry as a From-To range, so position
		   // 1 is chosen and the to-date is shown and stored.
		   if(!TextUtils.isEmpty(cal.getParent_id()) && !cal.getParent_id().equalsIgnoreCase("0")){
			   spinnerOcurancesType.setSelection(1);
			   btnToDate.setText(cal.getToday() + "-" +cal.getTomonth() + "-" + cal.getToyear()); 
			   btnToDate.setVisibility(View.VISIBLE);
			   toDate = cal.getToday() + "-" +cal.getTomonth() + "-" + cal.getToyear(); 
		   }
		   else
		   {
		   // Stored codes 2, 3 and 4 map to positions 2, 3 and 4; code 1 maps to position 0.
		   if(Integer.parseInt(cal.getOccurence()) > 1) 
		        spinnerOcurancesType.setSelection(Integer.parseInt(cal.getOccurence())); 
		        else
		        spinnerOcurancesType.setSelection(Integer.parseInt(cal.getOccurence()) - 1);    
		   }
		   btnDate.setText(cal.getD() + "-" +cal.getM() + "-" + cal.getY()); 
		   // "00:00:00" marks a missing time, so the button keeps its default label in that case.
		   if(!TextUtils.isEmpty(cal.getStart_time()) && !cal.getStart_time().contains("00:00:00")){
		   btnStartTime.setText(getTimeIn12Format(cal.getStart_time())); 
		   }
		   if(!TextUtils.isEmpty(cal.getEnd_time()) && !cal.getEnd_time().contains("00:00:00"))
		   btnEndTime.setText(getTimeIn12Format(cal.getEnd_time())); 
		   startTime = cal.getStart_time();
		   endTime = cal.getEnd_time();
		   date = cal.getD() + "-" +cal.getM() + "-" + cal.getY(); 
		   // occurancesType takes the server code as it stands, not a value derived from the
		   // spinner position.
		   occurancesType = Integer.parseInt(cal.getOccurence());
		   day = Integer.parseInt(cal.getD());
		   month = Integer.parseInt(cal.getM());
		   year = Integer.parseInt(cal.getY());
		   // With no to-day on the entry, the to-date fields copy the from date so the to-date
		   // picker opens there.
		   if(!TextUtils.isEmpty(cal.getToday())){
		   today = Integer.parseInt(cal.getToday());
		   tomonth = Integer.parseInt(cal.getTomonth());
		   toyear = Integer.parseInt(cal.getToyear());
		   }
		   else{
		   today = day;
		   tomonth = month;
		   toyear = year;
		   }
		   if(!TextUtils.isEmpty(cal.getC_cat()))
		   spinnerDisplayType.setSelection(Integer.parseInt(cal.getC_cat()) - 1); 
		   
		   spinnerOcurancesType.setOnItemSelectedListener(occuranceListenr);  
		   }

	   

	   /**
	    *  converting time to 12 hour time format with AM/PM
	    */
        private String getTimeIn12Format(String time){
        	String time1 = "00:00";
             // Worked example: "14:05:00" splits to "14" and "05", giving "2" + ":" + "05" + " PM"
             // = "2:05 PM"; empty input or "00:00:00" returns "00:00".
             if(!TextUtils.isEmpty(time) && !time.contains("00:00:00")){
        	String[] timeArr = time.split(":");
        	time1 = convertTimeFormat(timeArr[0]) + ":" + TimeTwodigit(timeArr[1]) + " " + timeAMPM(timeArr[0]);
             }
        	return time1;
        }
        private String convertTimeFormat(String number){
        	// Hours above 12 lose 12, so 13 gives "1"; 12 stays "12" and 0 stays "0".
        	return Integer.parseInt(number)>12?(Integer.parseInt(number) - 12)+ "":Integer.parseInt(number) + "";
        }
        private String timeAMPM(String number){
        	// Hour 12 and above is PM, so "12" gives PM and "0" gives AM.
        	return Integer.parseInt(number)>=12?"PM":"AM";
        }
	   
	   private String TimeTwodigit(String number){
	        	// Values under 10 get a leading zero, so "5" gives "05" and "30" stays "30".
	        	return Integer.parseInt(number)<10?"0" + Integer.parseInt(number):Integer.parseInt(number) + "";
	        }

		public void setDate(View view) {

			// removeDialog drops the cached dialog so onCreateDialog runs again and the picker
			// opens on the current field values instead of the first ones it was built with.
			removeDialog(view.getId());
			showDialog(view.getId());

		}

		@Override
		protected Dialog onCreateDialog(int id) {

			if (id == btnDate.getId())
				{
				// The picker takes a 0-based month, hence month-1.
				DatePickerDialog mDatePickerDialog=new DatePickerDialog(this, myDateListener, year, month-1, day);
				mDatePickerDialog.getDatePicker().setBackgroundColor(Color.parseColor("#FFFFFF"));
				  return mDatePickerDialog; 
				}
			else if (id == btnToDate.getId())
			{
				// The to-date picker opens on the to fields, which showDate resets to the chosen
				// from date.
				DatePickerDialog mToDatePickerDialog=new DatePickerDialog(this, myToDateListener, toyear, tomonth-1, today);
			    mToDatePickerDialog.getDatePicker().setBackgroundColor(Color.parseColor("#FFFFFF"));
			    return mToDatePickerDialog; 
			}
			// Any other id yields no dialog.
			return null;
		}

		private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int startYear, int startMonth, int startDay) {
				// The picker reports a 0-based month, so +1 restores the 1-based form.
				showDate(startYear, startMonth + 1, startDay);

			}
		};

		private DatePickerDialog.OnDateSetListener myToDateListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				showToDate(year, month + 1, day);

			}

		};
		// Picking a new from date also moves the to-date fields to that day and clears the to-date
		// and its label, so it must be picked again. The to-date picker then opens on the new from
		// date.
		private void showDate(int year, int month, int day) {
			dateString = day+"-"+month+ "-" + year;
			date= day+"-"+month+ "-" + year;
			this.day = day;
			this.month = month;
			this.year = year;
	    	today = day;
			tomonth = month;
			toyear = year;
			btnDate.setText(dateString);
			btnToDate.setText("To Date");
			toDate = null;
			
		}
		private void showToDate(int year, int month, int day) {
			// Unlike showDate, this leaves the from date and its fields as they are.
			dateString = day+"-"+month+ "-" + year;
			toDate= day+"-"+month+ "-" + year;
	    	today = day;
			tomonth = month;
			toyear = year;
			btnToDate.setText(dateString);
			
		}


		/**
		 *  submit calendar entry to server using asynctask
		 */
	void SubmitCalendarEntry(){
		// A fresh entry is built on each submit, so fields from a fetched entry do not carry over.
		calendarEntry = new CalendarEntry();
		// Checks run in order title, description, from date, then to-date only while the to-date
		// button is visible; the first failure shows its toast and stops the submit.
		if(etTitle.getText().toString().trim().length()>0){
		if(etDescription.getText().toString().trim().length()>0){
		// date is filled only by the from-date picker or a loaded entry, so a new entry needs a
		// date picked first.
		if(!TextUtils.isEmpty(date)){
			if(btnToDate.getVisibility()==View.VISIBLE && TextUtils.isEmpty(toDate)){
		      Toast.makeText(getApplicationContext(), "Please enter to Date", Toast.LENGTH_LONG).show();
		      return;
			}
		    else{
		calendarEntry.setTitle(etTitle.getText().toString().trim());
		calendarEntry.setText(etDescription.getText().toString().trim());
		calendarEntry.setD(String.valueOf(day));
		calendarEntry.setM(String.valueOf(month));
		calendarEntry.setY(String.valueOf(year));
		// Without a visible to-date, the to fields repeat the from date, so a single-day entry
		// sends the same date twice.
		if( btnToDate.getVisibility()==View.VISIBLE){
		calendarEntry.setToday(String.valueOf(today));
		calendarEntry.setTomonth(String.valueOf(tomonth));
		calendarEntry.setToyear(String.valueOf(toyear));
		}
		else{
		calendarEntry.setToday(String.valueOf(day));
		calendarEntry.setTomonth(String.valueOf(month));
		calendarEntry.setToyear(String.valueOf(year));	
		}
		if(calendarUser==1)
		calendarEntry.setC_cat(String.valueOf(displayType));
		// Missing times are sent as "00:00:00", the same value the display code treats as no time.
		if(TextUtils.isEmpty(startTime))
		startTime = "00:00:00";
		if(TextUtils.isEmpty(endTime))
		endTime = "00:00:00";
		calendarEntry.setStart_time(startTime);
		calendarEntry.setEnd_time(endTime);
		calendarEntry.setOccurence(String.valueOf(occurancesType));
		// An edit sends cal_id and, below, parent_id; a new entry sends days instead, from
		// occurance.
		if(edit)
		calendarEntry.setCal_id(String.valueOf(cal_id));
		else
		calendarEntry.setDays(String.valueOf(occurance));
		calendarEntry.setUser_name(parishId);
		if(edit)
		calendarEntry.setParent_id(parent_id);
		 // The progress dialog is dismissed in onPostExecute.
		 pDialog.show();
		 if(calendarEntry!=null)
	        {
			 // Parish or non-parish, combined with edit or add, gives four possible target URLs.
			 if(calendarUser==1)
			 new HttpAsyncTask().execute(edit?AppConfig.PARISH_EDIT_CALENDAR_ENTRY_URL:AppConfig.PARISH_ADD_CALENDAR_ENTRY_URL);
			 else
			 new HttpAsyncTask().execute(edit?AppConfig.EDIT_CALENDAR_ENTRY_URL:AppConfig.ADD_CALENDAR_ENTRY_URL);
	       }
		    }
		}else
			Toast.makeText(getApplicationContext(), "Please enter Date", Toast.LENGTH_LONG).show();
		    }else
		    	Toast.makeText(getApplicationContext(), "Please enter Description", Toast.LENGTH_LONG).show();
		  }else
		         Toast.makeText(getApplicationContext(), "Please enter Title", Toast.LENGTH_LONG).show();
		}
			
		// Initialised to 1 and sent as the entry's days value for new entries.
		private int occurance = 1;
		ArrayList<String> occurancesTypeArray;
		private ArrayList<String> displayTypeArray;
		
		/**
		 * @param urlCalendarEntry
		 * @param calendarEntry
		 * @return
		 * calendar data posting using apache http client
		 */
		public String POST(String urlCalendarEntry, CalendarEntry calendarEntry) {
			InputStream inputStream = null;
			String result = "";
			try {
				// 1. create HttpClient
				HttpClient httpclient = new DefaultHttpClient();

				// Spaces in the URL are encoded as %20 before the request is built.
				urlCalendarEntry = urlCalendarEntry.replace(" ", "%20");
				// 2. make POST request to the given URL
				HttpPost httpPost = new HttpPost(urlCalendarEntry);

				String json = "";

				// 3. build json
				json = new Gson().toJson(calendarEntry);
			

				StringEntity se = new StringEntity(json, "UTF-8");
				se.setContentType("application/json");
				httpPost.setEntity(se);

				// 4. set httpPost Header
				httpPost.setHeader("Content-type", "application/json");

				// 5. Execute POST request to the given URL
				HttpResponse httpResponse = httpclient.execute(httpPost);

				// 6. receive response as inputStream
				inputStream = httpResponse.getEntity().getContent();

				// 7. convert inputstream to string
				String str = "";
				// A response with no content stream returns the text "Did not work!", which is
				// non-empty and so counts as a reply in onPostExecute.
				if (inputStream != null)
					str = convertInputStreamToString(inputStream);
				else
					str = "Did not work!";
				result = str;

			} catch (Exception e) {
				// Any exception is only logged, leaving result as "", which onPostExecute reads as
				// a failed save.
				Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
			}

			// 8. return result
			return result;
		}

		private static String convertInputStreamToString(InputStream inputStream)
				throws IOException {
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String line = "";
			String result = "";
			// Lines are joined without separators, so a multi-line body comes back as one line.
			while ((line = bufferedReader.readLine()) != null)
				result += line;

			// The caller passes the stream in, but this method closes it after reading.
			inputStream.close();
			return result;

		}

		public boolean isConnected() {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			// True only when an active network exists and reports itself connected.
			if (networkInfo != null && networkInfo.isConnected())
				return true;
			else
				return false;
		}
		
		private class HttpAsyncTask extends AsyncTask<String, Void, String> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected String doInBackground(String... urls) {

				// The body sent is the activity's calendarEntry field, built by
				// SubmitCalendarEntry just before execute is called.
				return POST(urls[0], calendarEntry);
			}
			// onPostExecute displays the results of the AsyncTask.
			@Override
			protected void onPostExecute(String result) {
				// An empty result (the POST failed) keeps the form open. Otherwise the activity
				// finishes with RESULT_OK and the from date as "d-m-y", whatever the server
				// answered. calendarEntry is read here before it is cleared.
				Toast.makeText(getApplicationContext(), TextUtils.isEmpty(result) ? "Calendar entry not saved"
						: Utils.formattedResponseStatus(result), Toast.LENGTH_LONG).show();
				pDialog.dismiss();
				if (TextUtils.isEmpty(result))
					return;
		      	  
				Intent intent = new Intent();
				intent.putExtra("extra_string",calendarEntry.getD() + "-" +calendarEntry.getM() + "-" + calendarEntry.getY());
				setResult(RESULT_OK, intent);
				calendarEntry = null;
				finish();
				
			}
		}

		@Override
		public void onBackPressed() {

			finish();
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu, menu);
			
			// The menu is inflated, but the action bar holding it is hidden right after.
			getSupportActionBar().hide();
			
			return true;
		}

}
