package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.WEventsListAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.listeners.ReloadData;
import com.norvodex.delhicni.model.WEvent;
import com.norvodex.delhicni.model.WEventDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list screen of AppConfig.homeEventModel. With eventType "sevent" it shows a calendar or
 * prayer list for one day, with a date bar; with "wevent" a contact list or the parish timings.
 * Personal calendar entries (and parish ones for priests) can be added here, and edited or
 * deleted from their rows.
 */
public class MainActivity extends DayListActivity implements AdapterCommunication, ReloadData {
    public static String eventType;

    private ExpandableListView eventList;
    private WEventsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpHeader();
        ((TextView) findViewById(R.id.tv_menu_name)).setText(AppConfig.homeEventModel.getDisplay_menu());
        setUpDateBar();
        findViewById(R.id.eventsBtn).setVisibility("sevent".equals(eventType) ? View.VISIBLE : View.GONE);

        // The same rule as the rows' edit and delete (WEventsListAdapter).
        String name = AppConfig.homeEventModel.getName();
        Button btnAdd = (Button) findViewById(R.id.btn_add);
        btnAdd.setVisibility(name.contains("Personal Calendar") || (email.startsWith("P") && name.contains("Parish Calendar"))
                ? View.VISIBLE : View.GONE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras at all: any Bundle puts AddCalendarEntryActivity in edit mode.
                startActivityForResult(new Intent(MainActivity.this, AddCalendarEntryActivity.class),
                        AppConfig.RequestCode.ADD_CALENDAR_ENTRY);
            }
        });

        eventList = (ExpandableListView) findViewById(R.id.eventListView);
        eventList.setGroupIndicator(null);
        eventList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                WEvent group = (WEvent) adapter.getGroup(groupPosition);
                if (group.getTitle().contains("Other Parish Timings")) {
                    Intent intent = new Intent(MainActivity.this, ParishCategoryActivity.class);
                    intent.putExtra("parishtiming", "parishtiming");
                    startActivity(intent);
                    return true;
                }
                // Runs before the list toggles, so an expanded group gets the down arrow.
                ((ImageView) view.findViewById(R.id.dropDownImage)).setImageResource(
                        parent.isGroupExpanded(groupPosition) ? R.drawable.down : R.drawable.up);
                return false;
            }
        });
        reload();
    }

    /** Repeats the current request: the menu's URL, for "sevent" lists with the shown date. */
    @Override
    public void reload() {
        String date = shownDate();
        String url = AppConfig.homeEventModel.getURL() + ("sevent".equals(eventType) ? "&date=" + date : "");
        load(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<WEvent> list = new Gson().fromJson(response, new TypeToken<ArrayList<WEvent>>() {
                }.getType());
                if (list == null)
                    list = new ArrayList<>();
                // Contacts already called, texted or mailed are marked by their phone number.
                HashMap<String, Boolean> contacted = new DatabaseHandler(getApplicationContext()).getAllRecords();
                for (WEvent group : list) {
                    if (group.getEventDetails() != null)
                        for (WEventDetails details : group.getEventDetails())
                            details.setSelected(details.getPhone() != null && contacted.containsKey(details.getPhone()));
                }
                adapter = new WEventsListAdapter(MainActivity.this, list);
                eventList.setAdapter(adapter);
                shown(list.isEmpty());
            }
        });
    }

    /** After an add or edit, shows the day of the entry ("d-m-y" in "extra_string"). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConfig.RequestCode.ADD_CALENDAR_ENTRY && resultCode == RESULT_OK && data != null) {
            try {
                dateValue.setTime(new SimpleDateFormat("d-M-yyyy").parse(data.getStringExtra("extra_string")));
            } catch (ParseException | NullPointerException e) {
                // keeps the shown date
            }
            reload();
        }
    }

    @Override
    public void onItemDelete(int pos) {
        try {
            eventList.collapseGroup(pos);
        } catch (Exception e) {
            // the group is already gone
        }
        if (adapter.getGroupCount() == 0)
            shown(true);
    }

    @Override
    public void onViewClicked(View v, Object obj, int action) {
    }

    public void makeCall(WEventDetails details) {
        new DatabaseHandler(getApplicationContext()).addContacted(details);
        ContactRow.dial(this, details.getPhone());
    }

    public void sendSMS(WEventDetails details) {
        new DatabaseHandler(getApplicationContext()).addContacted(details);
        ContactRow.signatureSms(this, details.getPhone());
    }

    public void SendMail(WEventDetails details) {
        new DatabaseHandler(getApplicationContext()).addContacted(details);
        ContactRow.signatureMailIfValid(this, details.getEmail());
    }
}
