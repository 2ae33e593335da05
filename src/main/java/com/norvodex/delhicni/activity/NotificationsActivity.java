package com.norvodex.delhicni.activity;

import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.NotificationsAdapter;
import com.norvodex.delhicni.model.Notification;

import java.util.ArrayList;

/**
 * The user's alerts: each group an alert (title, date), each child a message whose documents
 * button opens NotificationCircularActivity. Opened from the home menu, the home notification
 * card, or after a login that came from a push (extra "push"; the URL is then NOTIFICATIONS_URL).
 */
public class NotificationsActivity extends MenuListActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_notifications;
    }

    @Override
    protected void showData(String response) {
        ArrayList<Notification> notifications = parseList(response, new TypeToken<ArrayList<Notification>>() {
        }.getType());
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.lv_notifications);
        listView.setAdapter(new NotificationsAdapter(this, notifications));
    }
}
