/*
 * Drives the calendar, contact, timing, programme and event-registration screens end to end under
 * Robolectric against the portal server that AppDriver starts: each test logs in, opens a menu and
 * reads what the screens' adapters draw. The helpers build group and child rows straight from each
 * ExpandableListView's adapter, so assertions see the views the adapter fills in rather than what
 * happens to be on screen. Screens that the system would start are launched by hand from the
 * recorded intents, and results are handed back with receiveResult. Some tests change the portal's
 * lists in place and restore them in finally blocks or through withEmpty, because the server and
 * its data are shared by every test in the JVM; refused swaps a URL constant to a closed port to
 * force a network failure.
 */
package com.norvodex.delhicni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvodex.delhicni.activity.AddCalendarEntryActivity;
import com.norvodex.delhicni.activity.BishopAppointmentPublicActivity;
import com.norvodex.delhicni.activity.DailyCalendarActivity;
import com.norvodex.delhicni.activity.EventMemberRegistrationActivity;
import com.norvodex.delhicni.activity.EventsRegitrationActivity;
import com.norvodex.delhicni.activity.MainActivity;
import com.norvodex.delhicni.activity.ParishCategoryActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.HomeEventModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import portal.PortalServer;
import sun.misc.Unsafe;

/**
 * Robolectric gives each test its own Android environment, but the portal server and its lists
 * persist across tests.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    @Rule
    public final TestRule settle = AppDriver.settle();


    /** Opens a MainActivity menu as HomeActivitiy does, and waits for its list. */
    private static MainActivity openList(String eventType, String user, String password, String title) {
        // A static, so it must be set before openMenu launches the screen; the tests pass "sevent"
        // for calendar menus and "wevent" for contact and timing menus.
        MainActivity.eventType = eventType; // as HomeActivitiy sets it
        // commit rather than apply writes synchronously, so the value is already stored when
        // openMenu starts the new screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit()
                .putString("parish_id", "11").commit(); // as HomeActivitiy sets it from the login
        MainActivity a = AppDriver.openMenu(MainActivity.class, user, password, title);
        // openMenu returns as soon as the activity is set up, but the adapter appears only after
        // the portal's answer is handled on the main looper, so every list read must wait for it.
        AppDriver.idleUntil(() -> list(a).getExpandableListAdapter() != null);
        return a;
    }

    private static ExpandableListView list(Activity a) {
        return a.findViewById(R.id.eventListView);
    }

    private static String groupTitle(Activity a, int group) {
        // Builds the group's view afresh with no convertView, so the title read is what
        // getGroupView fills in, whether or not the group is on screen.
        return text(list(a).getExpandableListAdapter().getGroupView(group, false, null, list(a)), R.id.listTitle);
    }

    private static View child(Activity a, int group, int child) {
        // Child rows are also built on demand with isLastChild false and no recycled view; tests
        // that need a recycled view call the adapter themselves.
        return list(a).getExpandableListAdapter().getChildView(group, child, false, null, list(a));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String alertMessage() {
        // Null when no alert has been shown yet; String.valueOf turns a null message into the text
        // "null" rather than throwing.
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest == null ? null : String.valueOf(shadowOf(latest).getMessage());
    }

    /** Waits for a reload that replaces the list's adapter. */
    private static void reloaded(Activity a, ExpandableListAdapter old) {
        // Compares by identity, so a reload that keeps the same adapter instance never ends the
        // wait and fails after AppDriver's ten-second limit.
        AppDriver.idleUntil(() -> list(a).getExpandableListAdapter() != old);
    }

    private static void clickDialog(int button) {
        // Acts on the most recently shown alert, so it must be called right after the dialog it
        // targets has appeared.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    private static void pickDate(View button, int year, int month, int day) {
        button.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so callers pass the calendar month and it is lowered by
        // one: month 1 becomes 0, January.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date-set callback and anything it posts run before the caller reads the
        // form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the entry form and hands its result back to the list, as the system would. */
    private static void saveEntry(MainActivity list, AddCalendarEntryActivity form) {
        // Taken before saving so the final wait can tell the reloaded list from this one.
        ExpandableListAdapter old = list(list).getExpandableListAdapter();
        form.findViewById(R.id.saveBtn).performClick();
        // The form finishes only once the portal accepts the entry, so waiting on isFinishing also
        // waits for the save request.
        AppDriver.idleUntil(form::isFinishing);
        // Robolectric does not pass the form's result to the list by itself, so the code and
        // intent the form set are delivered by hand; the request intent only has to name the form.
        shadowOf(list).receiveResult(new Intent(list, AddCalendarEntryActivity.class),
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The list reloads on this result, which replaces its adapter.
        reloaded(list, old);
    }

    private static int indexOf(Activity a, String title) {
        // Linear search over the group titles; -1 when no group matches, which the tests use to
        // check that an entry is hidden or gone.
        for (int g = 0; g < list(a).getExpandableListAdapter().getGroupCount(); g++)
            if (groupTitle(a, g).equals(title)) return g;
        return -1;
    }

    @Test
    public void calendarsAndPrayersShowTheDaysGroupsWithLinksAndDocuments() {
        // As a family login; the date label starts at today's date in dd-MM-yyyy form.
        MainActivity a = openList("sevent", "F1001", "family#1", "Liturgical Calendar");
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(a.getWindow().getDecorView(), R.id.dateLbl));
        assertEquals("Weekday of the Season", groupTitle(a, 0));
        View readings = child(a, 0, 0);
        assertTrue(text(readings, R.id.descEvent).startsWith("First reading"));
        assertEquals("Download", text(readings, R.id.attachment));
        View saint = child(a, 1, 0);
        assertTrue(shown(saint, R.id.video_view));
        assertTrue(!shown(saint, R.id.attachment)); // a bare folder is no document
        saint.findViewById(R.id.video_view).performClick();
        // Only the end of the link is checked, since the portal's address carries the port it
        // picked at start.
        assertTrue(AppDriver.nextStarted(a).getDataString().endsWith("/video/saint.html"));

        // Each pair is a menu title and the first group that menu must show.
        String[][] menus = {{"Daily Prayers", "Morning Prayer"}, {"Pastoral Calendar", "Year of the Family"}, {"Parish Calendar", "Parish Feast Novena"}};
        for (String[] m : menus)
            assertEquals(m[1], groupTitle(openList("sevent", "F1001", "family#1", m[0]), 0));
        // an undated group drawn in a dated group's row shows no time
        MainActivity pastoral = openList("sevent", "F1001", "family#1", "Pastoral Calendar");
        View dated = list(pastoral).getExpandableListAdapter().getGroupView(0, false, null, list(pastoral));
        assertTrue(shown(dated, R.id.listTime) && shown(dated, R.id.tv_to));
        // Passing the dated row as convertView makes the adapter reuse it, so a time view left
        // VISIBLE from the dated group would show up here.
        View undated = list(pastoral).getExpandableListAdapter().getGroupView(1, false, dated, list(pastoral));
        assertTrue(!shown(undated, R.id.listTime) && !shown(undated, R.id.tv_to));
    }

    /** Runs step with AppConfig's URL field pointed at a closed loopback port, as on a network failure. */
    private static void refused(String field, Runnable step) throws Exception {
        // getField finds only public fields, so the named URL constant must be public and static.
        Field f = AppConfig.class.getField(field), u = Unsafe.class.getDeclaredField("theUnsafe");
        u.setAccessible(true); // the field is final, so reflection alone cannot set it
        Unsafe unsafe = (Unsafe) u.get(null);
        String url = (String) f.get(null);
        // Binding port 0 picks a free loopback port, and closing it leaves a port that refuses
        // connections, so requests fail at once rather than hang.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        // Only the base address is replaced; the path and query after AppConfig.WEB_URL stay the
        // same.
        String dead = url.replace(AppConfig.WEB_URL, "http://127.0.0.1:" + closed.getLocalPort());
        // staticFieldBase and staticFieldOffset locate the static slot so putObject can write over
        // the final value; the finally block puts the original string back even when step throws.
        unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), dead);
        try {
            step.run();
        } finally {
            unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), url);
        }
    }

    @Test
    public void personalEntryIsRefusedUntilCompleteThenAddedEditedAndDeleted() throws Exception {
        MainActivity list = openList("sevent", "F1001", "family#1", "Personal Calendar");
        // The add button's intent carries no extras, unlike the edit intent used further down.
        list.findViewById(R.id.btn_add).performClick();
        Intent intent = AppDriver.nextStarted(list);
        assertEquals(null, intent.getExtras());
        AddCalendarEntryActivity form = AppDriver.launch(intent);
        // Each save attempt toasts the first missing field, in the order title, description, date,
        // then to-date.
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please enter Title", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_title)).setText("Choir practice");
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please enter Description", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_description)).setText("Carols for the feast");
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please enter Date", ShadowToast.getTextOfLatestToast());
        pickDate(form.findViewById(R.id.btn_date), 2027, 1, 4);
        ((Spinner) form.findViewById(R.id.spinner_occurances_type)).setSelection(1); // From-To
        AppDriver.idleUntil(() -> form.findViewById(R.id.btn_to_date).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please enter to Date", ShadowToast.getTextOfLatestToast());
        pickDate(form.findViewById(R.id.btn_to_date), 2027, 1, 8);
        pickDate(form.findViewById(R.id.btn_date), 2027, 1, 4); // a new from date asks for the to-date again
        // Counting toasts proves this save shows a new toast rather than leaving the earlier
        // identical one as the latest.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Please enter to Date", ShadowToast.getTextOfLatestToast());
        pickDate(form.findViewById(R.id.btn_to_date), 2027, 1, 8);
        // With the add URL pointing at a closed port, the save fails with a toast and leaves the
        // form open for another try.
        refused("ADD_CALENDAR_ENTRY_URL", () -> {
            form.findViewById(R.id.saveBtn).performClick();
            AppDriver.idleUntil(() -> "Calendar entry not saved".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertTrue(!form.isFinishing());
        // This save goes to the real URL again.
        saveEntry(list, form);
        assertEquals("Calendar entry added", ShadowToast.getTextOfLatestToast());
        // After the save the list moves to the entry's from date.
        assertEquals("04-01-2027", text(list.getWindow().getDecorView(), R.id.dateLbl));
        int g = indexOf(list, "Choir practice");
        View row = child(list, g, 0);
        // Visibility is set on the edit control's parent, so the check reads the parent rather
        // than the control.
        assertTrue(((View) row.findViewById(R.id.tv_edit_calendar_entry).getParent()).getVisibility() == View.VISIBLE);

        for (JsonElement e : AppDriver.portal().list("calEntries")) // ten o'clock, as the portal keeps a time
            if ("Choir practice".equals(PortalServer.str(e.getAsJsonObject(), "title")))
                e.getAsJsonObject().addProperty("start_time", "10:00:00");
        row.findViewById(R.id.tv_edit_calendar_entry).performClick();
        AddCalendarEntryActivity edit = AppDriver.launch(AppDriver.nextStarted(list));
        AppDriver.idleUntil(() -> text(edit.getWindow().getDecorView(), R.id.et_title).equals("Choir practice"));
        // The portal's 24-hour "10:00:00" is shown on the form as "10:00 AM".
        assertEquals("10:00 AM", text(edit.getWindow().getDecorView(), R.id.btn_start_time));
        assertEquals("Edit Calendar Entry", text(edit.getWindow().getDecorView(), R.id.tv_entry));
        // The to-date button shows day and month without leading zeros, unlike the list's
        // dd-MM-yyyy label.
        assertEquals("8-1-2027", text(edit.getWindow().getDecorView(), R.id.btn_to_date));
        ((EditText) edit.findViewById(R.id.et_title)).setText("Choir practice (new time)");
        saveEntry(list, edit);
        g = indexOf(list, "Choir practice (new time)");
        assertTrue(g >= 0);

        // Deleting removes the group from the current adapter in place, so the wait watches its
        // group count drop by one instead of waiting for a new adapter.
        ExpandableListAdapter old = list(list).getExpandableListAdapter();
        int groups = old.getGroupCount();
        child(list, g, 0).findViewById(R.id.tv_delete_calendar_entry).performClick();
        assertEquals("Delete?", alertMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.idleUntil(() -> old.getGroupCount() == groups - 1);
        assertEquals("Calendar entry deleted", ShadowToast.getTextOfLatestToast());
        // A manual reload then confirms that the portal no longer returns the entry.
        list.findViewById(R.id.reloadData).performClick();
        reloaded(list, old);
        assertEquals(-1, indexOf(list, "Choir practice (new time)"));
    }

    @Test
    public void parishEntriesForClergyAndTheirEditingAreForPriestsOnly() {
        // A priest's login sees the clergy-only entry and the add button; the family login further
        // down sees neither.
        MainActivity priest = openList("sevent", "P2001", "priest#2", "Parish Calendar");
        assertTrue(indexOf(priest, "Clergy recollection") >= 0);
        assertTrue(shown(priest, R.id.btn_add));
        int g = indexOf(priest, "Parish Feast Novena");
        assertTrue(((View) child(priest, g, 0).findViewById(R.id.tv_edit_calendar_entry).getParent()).getVisibility() == View.VISIBLE);
        child(priest, g, 0).findViewById(R.id.tv_edit_calendar_entry).performClick();
        AddCalendarEntryActivity form = AppDriver.launch(AppDriver.nextStarted(priest));
        AppDriver.idleUntil(() -> text(form.getWindow().getDecorView(), R.id.et_title).equals("Parish Feast Novena"));
        // The display-type label appears on a priest's form, and the spinner starts at the entry's
        // stored choice.
        assertTrue(shown(form, R.id.tv_label_display));
        assertEquals("Everyone", ((Spinner) form.findViewById(R.id.spinner_display_type)).getSelectedItem());

        MainActivity family = openList("sevent", "F1001", "family#1", "Parish Calendar");
        assertEquals(-1, indexOf(family, "Clergy recollection"));
        assertTrue(!shown(family, R.id.btn_add));
        // For a family, the first row's edit area stays hidden.
        assertTrue(((View) child(family, 0, 0).findViewById(R.id.tv_edit_calendar_entry).getParent()).getVisibility() != View.VISIBLE);
    }

    @Test
    public void contactListsOfferCallSmsMailAndWhatsappForValidNumbersAndAddresses() {
        MainActivity a = openList("wevent", "P2001", "priest#2", "List of Functionaries");
        View john = child(a, 0, 0);
        assertEquals("John Varghese", text(john, R.id.title));
        // The designation is drawn inside square brackets.
        assertEquals("[Secretary]", text(john, R.id.tv_desig));
        assertTrue(shown(john, R.id.iv_profile));
        john.findViewById(R.id.phoneBtn).performClick();
        // The call button starts a tel: intent for the contact's number.
        assertEquals("tel:+919876543210", AppDriver.nextStarted(a).getDataString());
        // Once a contact has been reached, its title takes the marked colour.
        assertEquals(Color.parseColor("#E14508"), ((TextView) john.findViewById(R.id.title)).getCurrentTextColor());
        john.findViewById(R.id.emailBtn).performClick();
        // Mail goes through a chooser rather than straight to one app.
        assertEquals(Intent.ACTION_CHOOSER, AppDriver.nextStarted(a).getAction());
        john.findViewById(R.id.btnWhatsapp).performClick();
        // The chat link carries the number without the leading plus sign that the tel: link has.
        assertTrue(AppDriver.nextStarted(a).getDataString().startsWith("https://api.whatsapp.com/send?phone=919876543210"));
        assertTrue(shown(john, R.id.smsBtn));

        // The second contact has no usable number or address, so none of the four actions is
        // shown.
        View anna = child(a, 0, 1);
        for (int button : new int[]{R.id.phoneBtn, R.id.smsBtn, R.id.btnWhatsapp, R.id.emailBtn})
            assertTrue(!shown(anna, button));

        // Reached contacts stay marked on the next visit.
        MainActivity again = openList("wevent", "P2001", "priest#2", "List of Functionaries");
        assertEquals(Color.parseColor("#E14508"), ((TextView) child(again, 0, 0).findViewById(R.id.title)).getCurrentTextColor());
        // In these three lists the first child's card view is hidden.
        for (String menu : new String[]{"Help and Advice", "Parish Functionaries", "Diocese Functionaries"})
            assertTrue(!shown(child(openList("wevent", "P2001", "priest#2", menu), 0, 0), R.id.cv_Event));
    }

    @Test
    public void familyBooksSeatsAndCancelsWhilePriestsSeeTotals() throws Exception {
        MainActivity a = openList("wevent", "F1001", "family#1", "Parish Timings & Locations");
        assertEquals("St. Mary's Church, Riverside", groupTitle(a, 0));
        assertTrue(shown(child(a, 0, 1), R.id.ll_chair)); // the Mass of its own unit (7)
        // Tapping the first timing's chair area opens the booking popup with the free seat count.
        child(a, 0, 0).findViewById(R.id.ll_chair).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("95", ((TextView) popup.findViewById(R.id.tv_seat_available)).getText().toString());
        assertTrue(popup.findViewById(R.id.btn_cancle_booking).getVisibility() != View.VISIBLE);
        popup.findViewById(R.id.btn_submit).performClick();
        // Submitting with no seat count is refused by an alert; the popup stays open and is used
        // again once the alert is dismissed.
        assertEquals("Please Enter Seat", alertMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // after the refusal the same popup takes the seats
        ((EditText) popup.findViewById(R.id.et_seat_required)).setText("3");
        // Typing 3 lowers the free count shown from 95 to 92 before anything is sent.
        assertEquals("92", ((TextView) popup.findViewById(R.id.tv_seat_available)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_seat_required)).setText("500");
        // 500 is more than the 95 free seats, so the field is cleared instead of keeping it.
        assertEquals("", ((TextView) popup.findViewById(R.id.et_seat_required)).getText().toString());
        ((EditText) popup.findViewById(R.id.et_seat_required)).setText("3");
        ((EditText) popup.findViewById(R.id.et_t_wheelers_required)).setText("1");
        ExpandableListAdapter old = list(a).getExpandableListAdapter();
        popup.findViewById(R.id.btn_submit).performClick();
        // A successful booking shows a confirmation alert, and dismissing it reloads the list.
        AppDriver.idleUntil(() -> "Booked 3 seats".equals(alertMessage()));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        reloaded(a, old);

        child(a, 0, 0).findViewById(R.id.ll_chair).performClick();
        Dialog booked = ShadowDialog.getLatestDialog();
        // Reopening shows the 3 seats now held and 92 free.
        assertEquals("3", ((TextView) booked.findViewById(R.id.et_seat_required)).getText().toString());
        assertEquals("92", ((TextView) booked.findViewById(R.id.tv_seat_available)).getText().toString());
        // A separate local is needed because the lambda passed to refused can only capture
        // effectively final variables.
        Dialog first = booked;
        // A cancel sent to the closed delete URL fails with an alert; once that alert is dismissed
        // the list still reloads and the booking stays.
        refused("DELETE_SEAT_DETAILS", () -> {
            first.findViewById(R.id.btn_cancle_booking).performClick();
            clickDialog(DialogInterface.BUTTON_POSITIVE);
            AppDriver.idleUntil(() -> "Booking not cancelled".equals(alertMessage()));
        });
        ExpandableListAdapter failed = list(a).getExpandableListAdapter();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        reloaded(a, failed);
        child(a, 0, 0).findViewById(R.id.ll_chair).performClick();
        booked = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) booked.findViewById(R.id.et_seat_required)).getText().toString());
        booked.findViewById(R.id.btn_cancle_booking).performClick();
        // A real cancel asks for confirmation first.
        assertEquals("Cancel Booking?", alertMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.idleUntil(() -> "Booking Cancelled".equals(alertMessage()));
        ExpandableListAdapter before = list(a).getExpandableListAdapter();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        reloaded(a, before);
        child(a, 0, 0).findViewById(R.id.ll_chair).performClick();
        // After cancelling, the free count is back to 95.
        assertEquals("95", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_seat_available)).getText().toString());

        int other = indexOf(a, "Other Parish Timings");
        // performItemClick works on flat list positions, so the group's packed position is turned
        // into its flat one first.
        list(a).performItemClick(null, list(a).getFlatListPosition(ExpandableListView.getPackedPositionForGroup(other)), 0);
        ParishCategoryActivity parishes = AppDriver.launch(AppDriver.nextStarted(a));
        ListView rows = parishes.findViewById(R.id.lv_list);
        AppDriver.idleUntil(() -> rows.getAdapter() != null);
        // The expected parish is in row 1, not row 0.
        assertEquals("St. Mary's Church", text(rows.getAdapter().getView(1, null, rows), R.id.tv_parish_name));
        parishes.findViewById(R.id.backbtn).performClick();
        assertTrue(parishes.isFinishing());

        MainActivity priest = openList("wevent", "P2001", "priest#2", "Parish Timings & Locations");
        assertTrue(!shown(child(priest, 0, 1), R.id.ll_chair)); // a unit Mass of a unit not the login's
        child(priest, 0, 0).findViewById(R.id.ll_chair).performClick();
        Dialog totals = ShadowDialog.getLatestDialog();
        // A priest sees the seat total and neither the seat field nor the submit button.
        assertEquals("100", ((TextView) totals.findViewById(R.id.tv_seat_total)).getText().toString());
        assertTrue(totals.findViewById(R.id.et_seat_required).getVisibility() != View.VISIBLE);
        assertTrue(totals.findViewById(R.id.btn_submit).getVisibility() != View.VISIBLE);
    }

    /**
     * Builds an other-menu entry like those HomeActivitiy supplies, whose URL asks the portal's
     * JSON endpoint for that action as the family login.
     */
    private static HomeEventModel menu(String title, String action) {
        HomeEventModel m = new HomeEventModel();
        m.setName(title);
        m.setDisplay_menu(title);
        m.setURL(AppConfig.WEB_URL + "/mapps/json.php?action=" + action + "&username=F1001");
        return m;
    }

    @Test
    public void dailyEventsShowTheDaysGroupsAnotherDateAndOpenEachCalendar() {
        DailyCalendarActivity a = AppDriver.openMenu(DailyCalendarActivity.class, "F1001", "family#1", "Daily Events");
        ArrayList<HomeEventModel> others = new ArrayList<>(); // as HomeActivitiy sets it
        others.add(menu("Parish Calendar", "ParishCalendar"));
        others.add(menu("Personal Calendar", "PersonalCalendar"));
        others.add(menu("Bishops Programmes", "BishopsProgrammes"));
        others.add(menu("Pastoral Calendar", "PastoralCalendar"));
        // The menus are set only after the screen has opened, so a reload is needed before the
        // groups can use them.
        AppConfig.homeEventModel.setArrayOtherMenus(others);
        ExpandableListAdapter first = list(a).getExpandableListAdapter();
        a.findViewById(R.id.reloadData).performClick(); // the first answer may have come before the menus
        reloaded(a, first);
        // The group order differs from the menu list's order, and the Parish Calendar menu's group
        // is titled Church Calendar.
        String[] groups = {"Personal Calendar", "Church Calendar", "Bishops Programmes", "Pastoral Calendar"};
        assertEquals(groups.length, list(a).getExpandableListAdapter().getGroupCount());
        for (int g = 0; g < groups.length; g++)
            assertEquals(groups[g], groupTitle(a, g));
        // Today's personal calendar has no entry, so its only child shows the no-entry view.
        assertTrue(shown(child(a, 0, 0), R.id.view_no_entry));
        assertEquals("Parish Feast Novena", text(child(a, 1, 0), R.id.title_first));
        View programme = child(a, 2, 0);
        assertEquals("Most Rev. Mathew Thomas", text(programme, R.id.tv_bishop_name));
        assertEquals("Confirmation at St. Mary's", text(programme, R.id.title));
        assertEquals(View.GONE, ((View) programme.findViewById(R.id.type).getParent()).getVisibility()); // no type
        View engaged = list(a).getExpandableListAdapter().getChildView(2, 1, false, programme, list(a)); // its row reused
        // Reusing the first programme's row for the second checks that the type row is made
        // visible again and labelled "Status ".
        assertEquals("Status ", text(engaged, R.id.tv_type_label));
        assertEquals(View.VISIBLE, ((View) engaged.findViewById(R.id.type).getParent()).getVisibility());
        assertEquals("Year of the Family", text(child(a, 3, 0), R.id.title_first));

        ExpandableListAdapter old = list(a).getExpandableListAdapter();
        JsonObject confirmation = AppDriver.portal().list("calBishop").get(0).getAsJsonObject();
        // Removing the notes key lets the next load check that a missing key is drawn as empty
        // text; finally puts it back because the portal's list is shared.
        JsonElement notes = confirmation.remove("notes"); // a programme without notes
        try {
            // Picking another date on the date label reloads every group for that day.
            pickDate(a.findViewById(R.id.dateLbl), 2026, 12, 25);
            reloaded(a, old);
        } finally {
            confirmation.add("notes", notes);
        }
        assertEquals("", text(child(a, 2, 0), R.id.tv_notes));
        assertEquals("Family prayer meeting", text(child(a, 0, 0), R.id.title_first));
        // The personal entry shows its date and time as dd-MM-yyyy HH:mm.
        assertEquals("25-12-2026 18:30", text(child(a, 0, 0), R.id.tv_date_first));

        View group = list(a).getExpandableListAdapter().getGroupView(0, true, null, list(a));
        // Clicking a group's main_page view opens that group's own screen and sets
        // AppConfig.homeEventModel and MainActivity.eventType to match.
        group.findViewById(R.id.main_page).performClick();
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(a).getComponent().getClassName());
        assertEquals("Personal Calendar", AppConfig.homeEventModel.getName());
        assertEquals("sevent", MainActivity.eventType);
        list(a).getExpandableListAdapter().getGroupView(2, true, null, list(a)).findViewById(R.id.main_page).performClick();
        assertEquals(BishopAppointmentPublicActivity.class.getName(), AppDriver.nextStarted(a).getComponent().getClassName());
        assertEquals("Bishops Programmes", AppConfig.homeEventModel.getName());
    }

    @Test
    public void bishopsProgrammesListTheDaysProgrammesWithTheirContact() {
        BishopAppointmentPublicActivity a = AppDriver.openMenu(BishopAppointmentPublicActivity.class, "F1001", "family#1", "Bishops Programmes");
        AppDriver.idleUntil(() -> list(a).getExpandableListAdapter() != null);
        assertTrue(groupTitle(a, 0).startsWith("Bishops Programmes on "));
        // The day holds two programmes.
        assertEquals(2, list(a).getExpandableListAdapter().getChildrenCount(0));
        View programme = child(a, 0, 0);
        assertEquals("St. Mary's Church, Riverside", text(programme, R.id.location));
        assertEquals("Fr. Thomas Kurian", text(programme, R.id.conatact_person_name));
        programme.findViewById(R.id.phoneBtn).performClick();
        assertEquals("tel:+919812345670", AppDriver.nextStarted(a).getDataString());
    }

    @Test
    public void familyRegistersMembersForAnEventAndTheListKeepsTheTicks() {
        EventsRegitrationActivity events = AppDriver.openMenu(EventsRegitrationActivity.class, "F1001", "family#1", "Event Registration");
        AppDriver.idleUntil(() -> list(events).getExpandableListAdapter() != null);
        assertEquals("Parish Retreat 2026", groupTitle(events, 0));
        View retreat = child(events, 0, 0);
        assertEquals("20-12-2026", text(retreat, R.id.tv_date));
        ListView docs = retreat.findViewById(R.id.lv_documents);
        assertEquals(2, docs.getAdapter().getCount());
        // Tapping a document row opens that document's link.
        docs.getAdapter().getView(0, null, docs).performClick();
        assertTrue(AppDriver.nextStarted(events).getDataString().endsWith("/docs/retreat.pdf"));
        assertTrue(((View) retreat.findViewById(R.id.btn_register).getParent()).getVisibility() == View.VISIBLE);

        retreat.findViewById(R.id.btn_register).performClick();
        Intent register = AppDriver.nextStarted(events);
        // Registration is started for a result under this request code, so its result returns to
        // the events list.
        assertEquals(AppConfig.RequestCode.UPADTE_EVENT_MEMBER, shadowOf(events).getNextStartedActivityForResult().requestCode);
        EventMemberRegistrationActivity members = AppDriver.launch(register);
        assertEquals("Parish Retreat 2026", text(members.findViewById(android.R.id.content), R.id.tv_title));
        ListView rows = members.findViewById(R.id.lv_detail);
        AppDriver.idleUntil(() -> rows.getAdapter() != null);
        ListAdapter adapter = rows.getAdapter();
        // Three member rows come back, and the second is ticked as the portal returns it.
        assertEquals(3, adapter.getCount());
        View mary = adapter.getView(1, null, rows);
        assertEquals("Mary Joseph", text(mary, R.id.tv_name));
        assertTrue(((CheckBox) mary.findViewById(R.id.cb_attendance)).isChecked());
        mary.findViewById(R.id.cb_attendance).performClick(); // unticked, then drawn again
        // A freshly built row shows the untick, so the tick state is kept outside the view.
        assertTrue(!((CheckBox) adapter.getView(1, null, rows).findViewById(R.id.cb_attendance)).isChecked());
        adapter.getView(2, null, rows).findViewById(R.id.cb_attendance).performClick();
        members.findViewById(R.id.btn_submit).performClick();
        // Submitting sends the ticks and shows a toast on success.
        AppDriver.idleUntil(() -> "Registration saved".equals(ShadowToast.getTextOfLatestToast()));

        ExpandableListAdapter old = list(events).getExpandableListAdapter();
        // Even a cancelled result makes the events list reload and replace its adapter.
        shadowOf(events).receiveResult(register, Activity.RESULT_CANCELED, null);
        reloaded(events, old);
        child(events, 0, 0).findViewById(R.id.btn_register).performClick();
        EventMemberRegistrationActivity again = AppDriver.launch(AppDriver.nextStarted(events));
        ListView rows2 = again.findViewById(R.id.lv_detail);
        AppDriver.idleUntil(() -> rows2.getAdapter() != null);
        // The reopened form shows the saved ticks: the third on, the second off.
        assertTrue(((CheckBox) rows2.getAdapter().getView(2, null, rows2).findViewById(R.id.cb_attendance)).isChecked());
        assertTrue(!((CheckBox) rows2.getAdapter().getView(1, null, rows2).findViewById(R.id.cb_attendance)).isChecked());

        AppDriver.withEmpty("calEventMembers", () -> { // a family without members
            child(events, 0, 0).findViewById(R.id.btn_register).performClick();
            EventMemberRegistrationActivity none = AppDriver.launch(AppDriver.nextStarted(events));
            // With no members the form shows its no-entry view.
            AppDriver.idleUntil(() -> shown(none, R.id.view_no_entry));
            none.findViewById(R.id.btn_submit).performClick();
            // Submitting with nothing to register leaves the form open.
            assertTrue(!none.isFinishing());
        });
    }
}
