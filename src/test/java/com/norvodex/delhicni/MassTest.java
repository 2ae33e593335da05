package com.norvodex.delhicni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.norvodex.delhicni.activity.GuideLinesActivity;
import com.norvodex.delhicni.activity.HolyMassActivity;
import com.norvodex.delhicni.activity.HolyMassDetailsActivity;
import com.norvodex.delhicni.activity.HomiliesActivity;
import com.norvodex.delhicni.activity.LiturgyActivity;
import com.norvodex.delhicni.activity.LiveVideosActivity;
import com.norvodex.delhicni.activity.ParishAnnouncementsActivity;
import com.norvodex.delhicni.activity.PresentFormerActivity;
import com.norvodex.delhicni.activity.PriestListActivity;
import com.norvodex.delhicni.activity.ReligiousBirthdayActivity;
import com.norvodex.delhicni.activity.ServicesAndScheduleActivity;
import com.norvodex.delhicni.activity.WeddingAnniversaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MassTest {

    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The expandable list's adapter once the portal's answer is shown. */
    private static ExpandableListAdapter groups(Activity a, int id) {
        ExpandableListView list = a.findViewById(id);
        AppDriver.idleUntil(() -> list.getExpandableListAdapter() != null);
        return list.getExpandableListAdapter();
    }

    private static View child(Activity a, int id, int group, int child) {
        ExpandableListView list = a.findViewById(id);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private static ListView rows(Activity a, int id) {
        ListView list = a.findViewById(id);
        AppDriver.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static Intent clicked(Activity a, View row, int button) {
        row.findViewById(button).performClick();
        return AppDriver.nextStarted(a);
    }

    private static Intent clicked(Activity a, int button) {
        return clicked(a, a.getWindow().getDecorView(), button);
    }

    /** The intent inside a chooser. */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void holyMassDateAndTypeOpenTheContentAndTheReading() {
        HolyMassActivity a = AppDriver.openMenu(HolyMassActivity.class, "P2001", "priest#2", "Holy Mass");
        Spinner types = a.findViewById(R.id.typeSpinner);
        AppDriver.idleUntil(() -> types.getAdapter() != null);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("Holy Qurbana", types.getSelectedItem().toString());
        assertEquals(day(0, "dd-MM-yyyy"), text(a, R.id.dateLblDetail));
        a.findViewById(R.id.leftdetailsBtn).performClick();
        assertEquals(day(-1, "dd-MM-yyyy"), text(a, R.id.dateLblDetail));
        a.findViewById(R.id.rightdetailsBtn).performClick();
        a.findViewById(R.id.rightdetailsBtn).performClick();

        Intent matter = clicked(a, R.id.btn_go);
        assertEquals(HolyMassDetailsActivity.class.getName(), matter.getComponent().getClassName());
        assertEquals("1", matter.getStringExtra("type"));
        assertEquals(day(1, "yyyy-MM-dd"), matter.getStringExtra("date"));
        assertEquals("matter", matter.getStringExtra("mode"));
        HolyMassDetailsActivity details = AppDriver.launch(matter);
        AppDriver.idleUntil(() -> text(details, R.id.tv_content).contains("Opening Prayer"));
        assertEquals("Holy Qurbana", text(details, R.id.tv_menu_name));
        assertEquals(day(1, "dd-MM-yyyy"), text(details, R.id.tv_date));

        Intent reading = clicked(a, R.id.btn_today_reading);
        assertEquals("daily_reading", reading.getStringExtra("mode"));
        HolyMassDetailsActivity readingScreen = AppDriver.launch(reading);
        AppDriver.idleUntil(() -> text(readingScreen, R.id.tv_content).contains("Gospel: John 6"));
    }

    @Test
    public void holyMassPickerSetsTheDateAndAnEmptyContentShowsTheEmptyView() {
        HolyMassActivity a = AppDriver.openMenu(HolyMassActivity.class, "P2001", "priest#2", "Holy Mass");
        Spinner types = a.findViewById(R.id.typeSpinner);
        AppDriver.idleUntil(() -> types.getAdapter() != null);
        a.findViewById(R.id.dateLblDetail).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> text(a, R.id.dateLblDetail).equals("05-03-2024"));

        // Sunday Mass has no daily reading today.
        a.findViewById(R.id.rightdetailsBtn).performClick();
        types.setSelection(1);
        Intent reading = clicked(a, R.id.btn_today_reading);
        assertEquals("2024-03-06", reading.getStringExtra("date"));
        reading.putExtra("date", day(0, "yyyy-MM-dd"));
        HolyMassDetailsActivity details = AppDriver.launch(reading);
        AppDriver.idleUntil(() -> text(details, R.id.tv_menu_name).equals("Sunday Mass"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.view_no_entry).getVisibility());
    }
}
