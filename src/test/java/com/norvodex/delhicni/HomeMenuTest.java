package com.norvodex.delhicni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvodex.delhicni.activity.NotificationCircularActivity;
import com.norvodex.delhicni.activity.NotificationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home menu pages against the portal stand-in: notifications, news, QR profiles, parish lists, other pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static ListAdapter listOf(android.app.Activity screen) {
        ListView list = screen.findViewById(R.id.lv_list);
        AppDriver.idleUntil(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    @Test
    public void notificationsShowTheParishAlertsAndOpenTheirDocuments() {
        NotificationsActivity screen = AppDriver.openMenu(NotificationsActivity.class, "F1001", "family#1", "Notifications");
        ExpandableListView list = screen.findViewById(R.id.lv_notifications);
        AppDriver.idleUntil(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter alerts = list.getExpandableListAdapter();
        assertEquals(2, alerts.getGroupCount()); // the other parish's alert is not sent
        View group = alerts.getGroupView(0, false, null, list);
        assertEquals("Parish Feast", text(group, R.id.listTitle));
        assertEquals("2026-12-20", text(group, R.id.listDate));
        assertEquals(2, alerts.getChildrenCount(0));
        View second = alerts.getChildView(0, 1, true, null, list);
        assertEquals(View.GONE, second.findViewById(R.id.btn_document).getVisibility());
        View first = alerts.getChildView(0, 0, false, null, list);
        assertTrue(text(first, R.id.tv_description).startsWith("The feast of St. Mary is on Sunday."));

        first.findViewById(R.id.btn_document).performClick();
        NotificationCircularActivity docs = AppDriver.launch(AppDriver.nextStarted(screen));
        assertEquals("Parish Feast", text(docs.getWindow().getDecorView(), R.id.tv_menu_name));
        ListAdapter rows = listOf(docs);
        assertEquals(2, rows.getCount());
        View row = rows.getView(0, null, null);
        assertEquals("Feast programme", text(row, R.id.title));
        row.findViewById(R.id.url).performClick();
        Intent open = AppDriver.nextStarted(docs);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(System.getProperty("portal.url") + "/docs/feast-programme.pdf", open.getDataString());
    }
}
