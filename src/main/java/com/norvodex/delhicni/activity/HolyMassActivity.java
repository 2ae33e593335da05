/*
 * Lets the user pick a date and a Mass type, then opens HolyMassDetailsActivity for that choice.
 * dateValue is the working Calendar and date its yyyy-MM-dd text; the arrow buttons, the date
 * picker and onActivityResult change both, and the label shows the same day as dd-MM-yyyy.
 * loadData fetches the type list from AppConfig.MASS_DATA and fills the type spinner. The Go and
 * today's readings buttons send the selected type id, date and a mode string to the details
 * screen.
 */
package com.norvodex.delhicni.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.HolyMassModel;
import com.norvodex.delhicni.model.HolyMassTitle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class HolyMassActivity extends BaseLoginActivity implements View.OnClickListener{

    private  Spinner spinnerType, spinnerLanguage;
    private Calendar dateValue;
    private ImageView rightBtn,leftBtn;
    private TextView dateView;
    private String date;
    private Button btnGo, btnTodayReadings;

    /**
     * Last successfully parsed type data; a failed or empty load keeps the previous value.
     */
    private HolyMassModel holyMassSpinnerData;

    /**
     * DatePicker months are zero-based; picking March gives 2, showDate receives 3 and sets MONTH
     * back to 2.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            showDate(year, month + 1, day);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holy_mass);
        setUpHeader();
        rightBtn=(ImageView) findViewById(R.id.rightdetailsBtn);
        leftBtn=(ImageView) findViewById(R.id.leftdetailsBtn);
        dateView=(TextView) findViewById(R.id.dateLblDetail);
        spinnerType=(Spinner) findViewById(R.id.typeSpinner);
        spinnerLanguage=(Spinner) findViewById(R.id.typeLanguage);
        btnGo = (Button) findViewById(R.id.btn_go);
        btnTodayReadings = (Button) findViewById(R.id.btn_today_reading);
        dateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDate(v);
            }
        });

        // onClick reads tag 1 as "next day" and tag 0 as "previous day".
        rightBtn.setTag(1);
        leftBtn.setTag(0);
        // Starts on the current day in the device's default time zone.
        dateValue = Calendar.getInstance();
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode strings "matter" and "daily_reading" go to the details screen
                // unchanged.
                readHolyMassContent("matter");
            }
        });
        btnTodayReadings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readHolyMassContent("daily_reading");
            }
        });
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        // The initial date string and label are set before the type list loads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(dateValue.getTime());
        dateView.setText(Utils.convertToFormat(date, "yyyy-MM-dd", "dd-MM-yyyy"));
        loadData();
    }

    private void readHolyMassContent(String mode) {
        // Until a type list has loaded there is no type to open.
        if (spinnerType.getSelectedItem() == null)
            return;
        Bundle extras = new Bundle();
        // The spinner holds HolyMassTitle items from fillSpinner, so the cast holds; the title's
        // id is sent as the type.
        extras.putString("type", ((HolyMassTitle)spinnerType.getSelectedItem()).getId());
        // The date sent is the yyyy-MM-dd form, not the dd-MM-yyyy label.
        extras.putString("date", date);
        extras.putString("mode", mode);

        Intent intent = new Intent(getApplicationContext(), HolyMassDetailsActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        // setTag boxed the tags as Integer, whose hashCode is its value, so tag 1 moves forward
        // and any other tag, here 0, moves back.
        if (v.getTag().hashCode() == 1) {
            int day=dateValue.get(Calendar.DAY_OF_MONTH);
            // Calendar is lenient by default, so the day rolls into the next month: 31 January
            // plus one becomes 1 February.
            dateValue.set(Calendar.DAY_OF_MONTH, day+1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.format(dateValue.getTime());
            dateView.setText(Utils.convertToFormat(date, "yyyy-MM-dd", "dd-MM-yyyy"));
        } else {

            int day=dateValue.get(Calendar.DAY_OF_MONTH);
            // Day zero rolls back likewise: 1 March minus one becomes the last day of February.
            dateValue.set(Calendar.DAY_OF_MONTH, day-1);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.format(dateValue.getTime());
            dateView.setText(Utils.convertToFormat(date, "yyyy-MM-dd", "dd-MM-yyyy"));

        }
    }

    @Override
    public void onSync() {
        loadData();
    }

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

    // set the date method
    public void setDate(View view) {
        // The activity builds the dialog through onCreateDialog the first time id 999 is shown and
        // reuses it on later calls.
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 999) {
            // The picker opens on dateValue's current day; Calendar.MONTH is zero-based, as
            // DatePickerDialog expects.
            DatePickerDialog dp=new DatePickerDialog(this, myDateListener, dateValue
                    .get(Calendar.YEAR), dateValue.get(Calendar.MONTH),
                    dateValue.get(Calendar.DAY_OF_MONTH));
            dp.getDatePicker().setBackgroundColor(Color.parseColor("#FFFFFF"));


            return dp;
        }
        // Any other id produces no dialog.
        return null;
    }

    private void showDate(int year, int month, int day) {

        dateValue.set(Calendar.DAY_OF_MONTH, day);
        // showDate gets a 1-based month, so one is subtracted for Calendar.
        dateValue.set(Calendar.MONTH,month-1);
        dateValue.set(Calendar.YEAR, year);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(dateValue.getTime());
        dateView.setText(Utils.convertToFormat(date, "yyyy-MM-dd", "dd-MM-yyyy"));
    }

    private void loadData() {

        pDialog.show();
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, AppConfig.MASS_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Hidden before parsing, so the early return below still clears the dialog.
                pDialog.hide();
                // An empty body or the text "null" leaves the spinner as it was; a body that is no
                // JSON is told as an error, as a failed call is.
                if(!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("null")){
                    try {
                        holyMassSpinnerData = new Gson().fromJson(response, HolyMassModel.class);
                    } catch (JsonSyntaxException e) {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The spinner is refilled only after a successful parse.
                    fillSpinner(holyMassSpinnerData);
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.hide();
                // The toast shows Volley's error message; the spinner keeps its previous items.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {

            /**
             * Passing some request parameters
             * */
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("password", "ffg");

                return params;

            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "req");

    }

    private void fillSpinner(HolyMassModel data) {
        // ArrayAdapter shows each HolyMassTitle through its toString.
        ArrayAdapter<HolyMassTitle> adapter = new ArrayAdapter<HolyMassTitle>(getApplicationContext(), R.layout.spinner_text, data.getTitle());
        spinnerType.setAdapter(adapter);

    }
    /**
     * Back closes the screen the same way as onAppBack.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The shared menu is inflated but the action bar is hidden; returning true still lets the menu
     * be created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 109 resets dateValue and date to today whatever the resultCode.
        if(requestCode==109){
         dateValue= Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            date = sdf.format(dateValue.getTime());
        }
    }
}
