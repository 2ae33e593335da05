package com.norvodex.delhicni.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.DailyCalendarAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.helper.ContactIntents;
import com.norvodex.delhicni.model.DailyCalendarChild;
import com.norvodex.delhicni.model.DailyCalendarGroup;
import com.norvodex.delhicni.model.HomeEventModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Daily Events: the day's personal, church, bishop's, curia and pastoral entries, grouped, with a
 * date bar. A group's icon opens its own calendar through the menu's arrayOtherMenus
 * [Parish Calendar, Personal Calendar, Bishops Programmes, Pastoral Calendar].
 */
public class DailyCalendarActivity extends BaseLoginActivity {

    private static final int DATE_DIALOG = 999;
    /** Group titles in the order of arrayOtherMenus, as DailyCalendarAdapter opens them. */
    private static final List<String> MENU_TITLES = Arrays.asList("Church Calendar", "Personal Calendar", "Bishops Programmes", "Pastoral Calendar");

    private HomeEventModel dailyMenu;
    private ExpandableListView eventList;
    private View cvNoEntry;
    private TextView dateView;
    private Calendar dateValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_calendar);
        setUpHeader();
        dailyMenu = AppConfig.homeEventModel;
        ((TextView) findViewById(R.id.tv_menu_name)).setText(dailyMenu.getDisplay_menu());
        cvNoEntry = findViewById(R.id.view_no_entry);
        eventList = (ExpandableListView) findViewById(R.id.eventListView);
        eventList.setGroupIndicator(null);
        dateValue = Calendar.getInstance();
        dateView = (TextView) findViewById(R.id.dateLbl);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG);
            }
        });
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateValue.add(Calendar.DAY_OF_MONTH, -1);
                loadData();
            }
        });
        findViewById(R.id.rightBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateValue.add(Calendar.DAY_OF_MONTH, 1);
                loadData();
            }
        });
        loadData();
    }

    /** A group icon leaves a sub-menu in AppConfig.homeEventModel; the adapter needs this menu. */
    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.homeEventModel = dailyMenu;
    }

    private void loadData() {
        String date = new SimpleDateFormat("dd-MM-yyyy").format(dateValue.getTime());
        dateView.setText(date);
        cvNoEntry.setVisibility(View.GONE);
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, dailyMenu.getURL() + "&date=" + date, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<DailyCalendarGroup> groups = new Gson().fromJson(response, new TypeToken<ArrayList<DailyCalendarGroup>>() {
                }.getType());
                ArrayList<DailyCalendarGroup> filtered = new ArrayList<>();
                if (groups != null)
                    for (DailyCalendarGroup group : groups) {
                        // A group whose calendar the user's menu lacks is left out: its icon
                        // would open nothing.
                        int menu = MENU_TITLES.indexOf(group.getTitle());
                        if (menu >= 0 && (dailyMenu.arrayOtherMenus.size() <= menu || dailyMenu.arrayOtherMenus.get(menu) == null))
                            continue;
                        // An entry without a title is drawn as the "no entry" row.
                        if (group.getCalendarEntry().isEmpty())
                            group.getCalendarEntry().add(new DailyCalendarChild());
                        filtered.add(group);
                    }
                AppConfig.homeEventModel = dailyMenu;
                eventList.setAdapter(new DailyCalendarAdapter(DailyCalendarActivity.this, filtered));
                for (int i = 0; i < filtered.size(); i++)
                    eventList.expandGroup(i);
                cvNoEntry.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
                pDialog.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), volleyError.getMessage(), Toast.LENGTH_LONG).show();
                pDialog.hide();
                cvNoEntry.setVisibility(View.VISIBLE);
            }
        });
        AppController.getInstance().addToRequestQueue(request, "req_daily_calendar");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DATE_DIALOG) {
            DatePickerDialog dateDlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    dateValue.set(year, month, day);
                    loadData();
                }
            }, dateValue.get(Calendar.YEAR), dateValue.get(Calendar.MONTH), dateValue.get(Calendar.DAY_OF_MONTH));
            dateDlg.getDatePicker().setBackgroundColor(Color.parseColor("#FFFFFF"));
            return dateDlg;
        }
        return null;
    }

    public void sendSMS(DailyCalendarChild child) {
        ContactIntents.sms(this, child.getContact_person_phone());
    }

    public void makeCall(DailyCalendarChild child) {
        ContactIntents.dial(this, child.getContact_person_phone());
    }

    public void SendMail(DailyCalendarChild child) {
        ContactIntents.mail(this, child.getContact_person_email());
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
        Intent i = new Intent(getApplicationContext(), HomeActivitiy.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
