package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.DailyCalendarAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.DailyCalendarChild;
import com.norvodex.delhicni.model.DailyCalendarGroup;
import com.norvodex.delhicni.model.HomeEventModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Daily Events: the day's personal, church, bishop's, curia and pastoral entries, grouped, with a
 * date bar. A group's icon opens its own calendar through the menu's arrayOtherMenus
 * [Parish Calendar, Personal Calendar, Bishops Programmes, Pastoral Calendar].
 */
public class DailyCalendarActivity extends DayListActivity {

    /** Group titles in the order of arrayOtherMenus, as DailyCalendarAdapter opens them. */
    private static final List<String> MENU_TITLES = Arrays.asList("Church Calendar", "Personal Calendar", "Bishops Programmes", "Pastoral Calendar");

    private HomeEventModel dailyMenu;
    private ExpandableListView eventList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_calendar);
        setUpHeader();
        dailyMenu = AppConfig.homeEventModel;
        ((TextView) findViewById(R.id.tv_menu_name)).setText(dailyMenu.getDisplay_menu());
        eventList = (ExpandableListView) findViewById(R.id.eventListView);
        eventList.setGroupIndicator(null);
        setUpDateBar();
        reload();
    }

    /** A group icon leaves a sub-menu in AppConfig.homeEventModel; the adapter needs this menu. */
    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.homeEventModel = dailyMenu;
    }

    @Override
    public void reload() {
        String date = shownDate();
        load(dailyMenu.getURL() + "&date=" + date, new Response.Listener<String>() {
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
                shown(filtered.isEmpty());
            }
        });
    }

    public void sendSMS(DailyCalendarChild child) {
        ContactRow.signatureSms(this, child.getContact_person_phone());
    }

    public void makeCall(DailyCalendarChild child) {
        ContactRow.dial(this, child.getContact_person_phone());
    }

    public void SendMail(DailyCalendarChild child) {
        ContactRow.signatureMailIfValid(this, child.getContact_person_email());
    }
}
