/*
 * Exercises the parish app's liturgy-related screens end to end under Robolectric: Holy Mass,
 * Liturgy Services, Homilies, priest lists, services and schedules, live streams, guidelines,
 * announcements and the birthday and anniversary lists. Each test logs in through AppDriver as one
 * of the portal's users, taps a home menu entry, waits for the screen's list adapter to appear,
 * and then checks rows, date navigation and the intents that taps start. Helpers click a view and
 * return the next started intent, which tests either inspect or launch as a new activity. Some
 * tests empty or edit the portal's JSON lists; the live stream test restores its list in a finally
 * block.
 */
package com.norvodex.delhicni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norvodex.delhicni.activity.GuideLinesActivity;
import com.norvodex.delhicni.activity.HolyMassActivity;
import com.norvodex.delhicni.activity.HolyMassDetailsActivity;
import com.norvodex.delhicni.activity.HomeActivitiy;
import com.norvodex.delhicni.activity.HomiliesActivity;
import com.norvodex.delhicni.activity.LiturgyActivity;
import com.norvodex.delhicni.activity.LiveVideosActivity;
import com.norvodex.delhicni.activity.ParishAnnouncementsActivity;
import com.norvodex.delhicni.activity.PresentFormerActivity;
import com.norvodex.delhicni.activity.PriestListActivity;
import com.norvodex.delhicni.activity.ReligiousBirthdayActivity;
import com.norvodex.delhicni.activity.ServicesAndScheduleActivity;
import com.norvodex.delhicni.activity.WeddingAnniversaryActivity;
import com.norvodex.delhicni.app.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MassTest {
    @Rule
    public final TestRule settle = AppDriver.settle();


    /**
     * Moves today's date by offset days and formats it with the given pattern in the default
     * locale and time zone. Tests use "dd-MM-yyyy" for on-screen labels and "yyyy-MM-dd" for
     * intent extras; for example, offset -1 gives yesterday's label, which the left arrow should
     * produce.
     */
    private static String day(int offset, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /**
     * Throws if the id is missing or the view is not a TextView, so a layout change fails the test
     * at this line instead of comparing wrong text.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so a view outside the activity's content view can also be found.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The expandable list's adapter once the portal's answer is shown. */
    private static ExpandableListAdapter groups(Activity a, int id) {
        // The adapter is set only when the asynchronous answer arrives, so this polls until it is
        // non-null. Callers that change the date fetch the adapter again instead of keeping this
        // reference, because a reload may install a new one.
        ExpandableListView list = a.findViewById(id);
        AppDriver.idleUntil(() -> list.getExpandableListAdapter() != null);
        return list.getExpandableListAdapter();
    }

    /**
     * Builds a fresh child view with no view to recycle, so it reflects the adapter's current data
     * without depending on layout. It does not wait, so groups() must be called first.
     */
    private static View child(Activity a, int id, int group, int child) {
        ExpandableListView list = a.findViewById(id);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /**
     * Same wait as groups(), but for a plain ListView; it returns the list so tests can build rows
     * and perform item clicks.
     */
    private static ListView rows(Activity a, int id) {
        ListView list = a.findViewById(id);
        AppDriver.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Returns whatever the click started, or null when nothing started, which tests assert for
     * screens that must ignore a tap.
     */
    private static Intent clicked(Activity a, View row, int button) {
        row.findViewById(button).performClick();
        return AppDriver.nextStarted(a);
    }

    private static Intent clicked(Activity a, int button) {
        return clicked(a, a.getWindow().getDecorView(), button);
    }

    /** Opens the menu's screen with the portal call's action or path swapped for another. */
    private static <T extends Activity> T openWithUrl(String user, String password, String title, String from, String to) {
        // Order matters here. The menu tap fills AppConfig.homeEventModel, and the launched screen
        // reads its URL, so the rewrite must come between nextStarted and launch. String.replace
        // leaves the URL unchanged if from does not occur, and the static model stays changed for
        // later code in the same test.
        HomeActivitiy home = AppDriver.login(user, password, false);
        AppDriver.tapMenu(home, title);
        Intent started = AppDriver.nextStarted(home);
        AppConfig.homeEventModel.setURL(AppConfig.homeEventModel.getURL().replace(from, to));
        return AppDriver.launch(started);
    }

    /** The intent inside a chooser. */
    private static Intent chosen(Intent chooser) {
        // Mail is sent through a chooser, so the address and subject live in the wrapped
        // EXTRA_INTENT and not on the chooser itself.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * The date label starts at today. One left step and two right steps land on tomorrow (-1 + 2 =
     * +1), and both buttons send that date. The first spinner entry, Holy Qurbana, is sent as type
     * "1".
     */
    @Test
    public void holyMassDateAndTypeOpenTheContentAndTheReading() {
        HolyMassActivity a = AppDriver.openMenu(HolyMassActivity.class, "P2001", "priest#2", "Holy Mass");
        Spinner types = a.findViewById(R.id.typeSpinner);
        AppDriver.idleUntil(() -> types.getAdapter() != null);
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("Holy Qurbana", types.getSelectedItem().toString());
        assertEquals(day(0, "dd-MM-yyyy"), text(a, R.id.dateLblDetail));
        a.findViewById(R.id.leftdetailsBtn).performClick();
        // From here the right arrow is pressed twice, so the date is one day after today and not
        // today.
        assertEquals(day(-1, "dd-MM-yyyy"), text(a, R.id.dateLblDetail));
        a.findViewById(R.id.rightdetailsBtn).performClick();
        a.findViewById(R.id.rightdetailsBtn).performClick();

        Intent matter = clicked(a, R.id.btn_go);
        assertEquals(HolyMassDetailsActivity.class.getName(), matter.getComponent().getClassName());
        assertEquals("1", matter.getStringExtra("type"));
        assertEquals(day(1, "yyyy-MM-dd"), matter.getStringExtra("date"));
        assertEquals("matter", matter.getStringExtra("mode"));
        // The content loads asynchronously after launch, so the test waits for a known phrase
        // instead of asserting at once.
        HolyMassDetailsActivity details = AppDriver.launch(matter);
        AppDriver.idleUntil(() -> text(details, R.id.tv_content).contains("Opening Prayer"));
        assertEquals("Holy Qurbana", text(details, R.id.tv_menu_name));
        assertEquals(day(1, "dd-MM-yyyy"), text(details, R.id.tv_date));

        // Still clicks on the original Holy Mass screen, which keeps its type and date after the
        // details screen was launched.
        Intent reading = clicked(a, R.id.btn_today_reading);
        assertEquals("daily_reading", reading.getStringExtra("mode"));
        HolyMassDetailsActivity readingScreen = AppDriver.launch(reading);
        AppDriver.idleUntil(() -> text(readingScreen, R.id.tv_content).contains("Gospel: John 6"));
    }

    /**
     * DatePickerDialog months are zero-based, so updateDate(2024, 2, 5) selects 5 March 2024 and
     * the label reads "05-03-2024". One right step then sends "2024-03-06".
     */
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
        // Index 1 is the second type; the details screen later shows it as "Sunday Mass".
        types.setSelection(1);
        Intent reading = clicked(a, R.id.btn_today_reading);
        assertEquals("2024-03-06", reading.getStringExtra("date"));
        // The extra is rewritten to today before launch, so the details screen asks for today's
        // Sunday Mass reading, not the picked date's.
        reading.putExtra("date", day(0, "yyyy-MM-dd"));
        HolyMassDetailsActivity details = AppDriver.launch(reading);
        AppDriver.idleUntil(() -> text(details, R.id.tv_menu_name).equals("Sunday Mass"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.view_no_entry).getVisibility());
    }

    /**
     * With the portal's mass_types list emptied, the spinner still gets an adapter, but neither
     * button may start a screen.
     */
    @Test
    public void holyMassButtonsWaitForATypeList() {
        AppDriver.withEmpty("mass_types", () -> {
            HolyMassActivity a = AppDriver.openMenu(HolyMassActivity.class, "P2001", "priest#2", "Holy Mass");
            Spinner spinner = a.findViewById(R.id.typeSpinner);
            AppDriver.idleUntil(() -> spinner.getAdapter() != null);
            a.findViewById(R.id.btn_go).performClick();
            a.findViewById(R.id.btn_today_reading).performClick();
            assertNull(AppDriver.nextStarted(a));
        });
    }

    /**
     * The office address in group 1 is mailed through a real touch on the child row. The baptism
     * entry's description carries a link span that dials its number.
     */
    @Test
    public void liturgyEntriesOpenAndTheirAddressesMailAndCall() {
        LiturgyActivity a = AppDriver.openMenu(LiturgyActivity.class, "F1001", "family#1", "Liturgy Services");
        ExpandableListAdapter services = groups(a, R.id.eventListView);
        assertEquals(3, services.getGroupCount());
        assertEquals("Liturgy Services", text(a, R.id.tv_menu_name));
        ExpandableListView list = a.findViewById(R.id.eventListView);
        // Expanding only schedules the new rows, and the idle lets the list lay them out before
        // getChildAt is used.
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        // getFlatListPosition turns the packed (group 1, child 0) position into a row index across
        // headers and children, and subtracting the first visible position gives the index among
        // attached views. For example, with group 0 collapsed and no scrolling, rows 0 and 1 are
        // the two headers, so the child is view 2.
        View office = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)) - list.getFirstVisiblePosition());
        float x = office.getLeft() + office.getWidth() / 2f, y = office.getTop() + office.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time and are 50 ms apart at the row's centre, so the list
        // treats them as a single tap on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the main looper clock by a second runs delayed callbacks, including any posted
        // click handling, before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent mail = chosen(AppDriver.nextStarted(a));
        assertEquals("office@stmarys.example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Mail from Parish info", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        TextView baptism = child(a, R.id.eventListView, 0, 0).findViewById(R.id.tv_description);
        ((Spanned) baptism.getText()).getSpans(0, baptism.length(), URLSpan.class)[0].onClick(baptism);
        // Calling the first URLSpan's onClick directly avoids needing a laid-out text layout to
        // hit the link. The span's tel: target carries the number without spaces.
        assertEquals("tel:+914842345678", AppDriver.nextStarted(a).getDataString());
    }

    /**
     * Rows 0, 1 and 2 cover the three detail forms: a YouTube video, an image whose header opens
     * the portal page, and an entry whose play button opens an image URL.
     */
    @Test
    public void homiliesListAndDetailWithVideoImageAndLink() {
        HomiliesActivity a = AppDriver.openMenu(HomiliesActivity.class, "P2001", "priest#2", "Homilies");
        ListView list = rows(a, R.id.lv_items);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("The Bread of Life", text(row, R.id.listTitle));
        assertEquals("By : Fr. Thomas Kurian", text(row, R.id.tv_by));

        FragmentActivity video = AppDriver.launch(clicked(a, row, R.id.ll_outer));
        // The detail's date line joins the date and the author with a newline.
        assertEquals("03-03-2024\nBy: Fr. Thomas Kurian", text(video, R.id.newsDetailDate));
        assertTrue(text(video, R.id.newsDetailText).contains("bread that comes down"));
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) video.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("abc123XYZ_9", player.getVideoId());

        FragmentActivity image = AppDriver.launch(clicked(a, list.getAdapter().getView(1, null, list), R.id.ll_outer));
        // Without a video, the YouTube frame is hidden entirely.
        assertEquals(View.GONE, image.findViewById(R.id.fl_youtube).getVisibility());
        assertTrue(clicked(image, R.id.newsheaderImage).getDataString().endsWith("/portal.html"));
        FragmentActivity link = AppDriver.launch(clicked(a, list.getAdapter().getView(2, null, list), R.id.ll_outer));
        assertTrue(clicked(link, R.id.play).getDataString().endsWith("/img/good-shepherd.png"));

        // a sync that brings nothing leaves only the empty view
        AppDriver.withEmpty("mass_homilies", () -> {
            // The reload runs within the emptied mass_homilies list, so the answer brings no rows,
            // and the list itself must be hidden, not just left empty.
            a.findViewById(R.id.reloadData).performClick();
            AppDriver.idleUntil(() -> a.findViewById(R.id.view_no_entry).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.getVisibility());
        });
    }

    /**
     * Covers searching by name, contact buttons with and without the call permission, the date
     * arrows, and how a picked date interacts with later arrow steps.
     */
    @Test
    public void priestListByDateSearchAndContacts() {
        PriestListActivity a = AppDriver.openMenu(PriestListActivity.class, "R4001", "religious4", "Priest List");
        ExpandableListAdapter priests = groups(a, R.id.detaillistview);
        assertEquals(2, priests.getGroupCount());
        assertEquals("Diocese of Riverside", text(a, R.id.tv_diocese_name));
        assertEquals(day(0, "dd-MM-yyyy"), text(a, R.id.dateLblDetail));
        ((TextView) a.findViewById(R.id.et_search)).setText("GEORGE");
        // The search is applied asynchronously, and the same adapter reference is polled until
        // only one group is left.
        AppDriver.idleUntil(() -> priests.getGroupCount() == 1);

        View george = child(a, R.id.detaillistview, 0, 0);
        assertEquals("Assistant Parish Priest", text(george, R.id.tv_detail));
        // Compared with zero tolerance, so the dimmed email button must be exactly 0.2 alpha.
        assertEquals(0.2f, george.findViewById(R.id.emailBtn).getAlpha(), 0);
        // The same dial intent is expected before and after CALL_PHONE is granted, so the call
        // button works in both permission states.
        assertEquals("tel:+91 9847000002", clicked(a, george, R.id.phoneBtn).getDataString());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("tel:+91 9847000002", clicked(a, george, R.id.phoneBtn).getDataString());
        // The WhatsApp link takes the number with the plus sign and space removed, so "+91
        // 9847000002" becomes phone=919847000002.
        assertTrue(clicked(a, george, R.id.btnWhatsapp).getDataString().startsWith("https://api.whatsapp.com/send?phone=919847000002"));

        a.findViewById(R.id.rightdetailsBtn).performClick();
        // The date change installs data for tomorrow, which has three groups, so the adapter is
        // fetched from the list again instead of reusing priests.
        AppDriver.idleUntil(() -> ((ExpandableListView) a.findViewById(R.id.detaillistview)).getExpandableListAdapter().getGroupCount() == 3);
        assertEquals(day(1, "dd-MM-yyyy"), text(a, R.id.dateLblDetail));
        Intent mail = chosen(clicked(a, child(a, R.id.detaillistview, 0, 0), R.id.emailBtn));
        assertEquals("thomas.kurian@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("With Prayers and Regards"));

        // A picked date is where the arrows step on from.
        a.findViewById(R.id.dateLblDetail).performClick();
        // Before picking, the label shows tomorrow. After today is picked, one right step must
        // give tomorrow again; if the arrows stepped from the old date, the label would be two
        // days ahead.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The "yyyy-M-d" pattern gives plain numbers to parse, and the month is reduced by one for
        // the zero-based picker.
        String[] today = day(0, "yyyy-M-d").split("-");
        picker.updateDate(Integer.parseInt(today[0]), Integer.parseInt(today[1]) - 1, Integer.parseInt(today[2]));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> text(a, R.id.dateLblDetail).equals(day(0, "dd-MM-yyyy")));
        a.findViewById(R.id.rightdetailsBtn).performClick();
        assertEquals(day(1, "dd-MM-yyyy"), text(a, R.id.dateLblDetail));
    }

    @Test
    public void priestListAnswerWithoutAListShowsTheEmptyView() {
        AppDriver.withEmpty("mass_parish_priests", () -> {
            // The portal answers {} here.
            PriestListActivity a = openWithUrl("R4001", "religious4", "Priest List", "PriestList", "PresentFormerParishPriests");
            // The screen is pointed at the present-and-former action while its list is emptied. An
            // answer without a list must still produce an adapter with zero groups, not a crash.
            assertEquals(0, groups(a, R.id.detaillistview).getGroupCount());
            assertEquals(View.VISIBLE, a.findViewById(R.id.view_no_entry).getVisibility());
        });
    }

    /**
     * The priest's view of today's schedules lists members with their numbers, joins non-members,
     * notes and remarks on separate lines, and shows a manage link that carries the user's name.
     */
    @Test
    public void servicesForADateWithManageLinkAndMembers() {
        ServicesAndScheduleActivity a = AppDriver.openMenu(ServicesAndScheduleActivity.class, "P2001", "priest#2", "Services and Schedules");
        ExpandableListAdapter schedules = groups(a, R.id.detaillistview);
        assertEquals(2, schedules.getGroupCount());
        assertEquals(3, schedules.getChildrenCount(0));
        assertEquals("Joseph Mathew", text(child(a, R.id.detaillistview, 0, 0), R.id.tv_name));
        assertEquals("Non-members: Two servers from the youth group\nNotes: Bring your cassock\nRemarks: Morning Mass",
                text(child(a, R.id.detaillistview, 0, 2), R.id.tv_notes));
        assertEquals("tel:+91 9847011111", clicked(a, child(a, R.id.detaillistview, 0, 0), R.id.phoneBtn).getDataString());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("tel:+91 9847011111", clicked(a, child(a, R.id.detaillistview, 0, 0), R.id.phoneBtn).getDataString());
        assertTrue(clicked(a, R.id.tv_manage_services_and_schedule).getDataString().endsWith("/portal.html?username=P2001"));

        // Yesterday has no schedules, so after the reload only the empty view is expected.
        a.findViewById(R.id.leftdetailsBtn).performClick();
        AppDriver.idleUntil(() -> text(a, R.id.dateLblDetail).equals(day(-1, "dd-MM-yyyy")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_no_entry).getVisibility());
    }

    /**
     * The same screen opened from the family's menu entry shows one group and hides the manage
     * link.
     */
    @Test
    public void familyServiceSchedulesShowOnlyTheFamilysWithoutManageLink() {
        ServicesAndScheduleActivity a = AppDriver.openMenu(ServicesAndScheduleActivity.class, "F1001", "family#1", "My Family Service Schedules");
        assertEquals(1, groups(a, R.id.detaillistview).getGroupCount());
        assertEquals(View.GONE, a.findViewById(R.id.tv_manage_services_and_schedule).getVisibility());
    }

    /**
     * Row 0 holds a YouTube stream, which opens the in-app player and starts playing. Row 1 opens
     * with a plain view intent.
     */
    @Test
    public void liveStreamOpensThePlayerOrTheLink() {
        LiveVideosActivity a = AppDriver.openMenu(LiveVideosActivity.class, "C5001", "convent5", "LiveStream");
        ListView list = rows(a, R.id.lv_congratulations);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("On Sunday at 07:00AM", text(row, R.id.tv_desc));
        list.performItemClick(row, 0, 0);
        FragmentActivity player = AppDriver.launch(AppDriver.nextStarted(a));
        assertEquals("Holy Qurbana live", text(player, R.id.tv_menu_name));
        YouTubePlayerSupportFragment video = (YouTubePlayerSupportFragment) player.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("LiveMass123", video.getVideoId());
        assertTrue(video.isPlaying());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(Intent.ACTION_VIEW, AppDriver.nextStarted(a).getAction());
    }

    /**
     * Three failure paths must leave the screen open: an answer that is not a JSON array, a link
     * no app can handle, and an entry with no link. A sync that returns nothing must leave zero
     * rows.
     */
    @Test
    public void liveStreamBadAnswersAndLinksKeepTheScreen() {
        // A web page instead of the list is told as an error.
        openWithUrl("C5001", "convent5", "LiveStream", "/mapps/json.php?action=LiveStream&", "/groups/doc?name=Down&");
        // The progress dialog is dismissed once the failing answer is handled. The toast then
        // carries the JSON parser's message, which names the array token it expected.
        AppDriver.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("BEGIN_ARRAY"));

        LiveVideosActivity a = AppDriver.openMenu(LiveVideosActivity.class, "C5001", "convent5", "LiveStream");
        ListView list = rows(a, R.id.lv_congratulations);
        // With activity checking on, Robolectric throws when no app resolves the intent, and that
        // is what triggers the "No app found" toast.
        shadowOf(a.getApplication()).checkActivities(true);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals("No app found to play video", ShadowToast.getTextOfLatestToast());
        // This is the portal's own array, changed in place so that the next reload serves the
        // changes; the deep copy is used to restore it afterwards.
        JsonArray videos = AppDriver.portal().list("mass_live_videos");
        JsonArray kept = videos.deepCopy();
        try {
            // The added entry has a title and times but no link field, so tapping it must give
            // "Url not found.".
            videos.add(JsonParser.parseString("{\"title\": \"Vespers\", \"from_date\": \"Daily\", \"start_time\": \"07:00\", \"start_ampm\": \"PM\"}"));
            a.findViewById(R.id.reloadData).performClick();
            // Three rows means the two earlier entries plus the one just added.
            AppDriver.idleUntil(() -> list.getCount() == 3);
            list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
            assertEquals("Url not found.", ShadowToast.getTextOfLatestToast());
            // A sync that brings nothing leaves no rows to tap.
            while (videos.size() > 0)
                videos.remove(0);
            a.findViewById(R.id.reloadData).performClick();
            AppDriver.idleUntil(() -> a.findViewById(R.id.view_no_entry).getVisibility() == View.VISIBLE);
            assertEquals(0, list.getCount());
        } finally {
            // The array is emptied and refilled in place so the portal keeps serving the same
            // object with its original entries, even when an assertion above failed.
            while (videos.size() > 0)
                videos.remove(0);
            videos.addAll(kept);
        }
    }

    /**
     * A row starts collapsed, and tapping its outer area expands the part with the download
     * button. The second row has no document, so its button stays hidden.
     */
    @Test
    public void guidelinesOpenAndTheirDocumentOpens() {
        GuideLinesActivity a = AppDriver.openMenu(GuideLinesActivity.class, "T3001", "teacher#3", "Guidelines");
        ListView list = rows(a, R.id.lv_downloads);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.ll_child).getVisibility());
        row.findViewById(R.id.ll_outer).performClick();
        // The tapped row is passed back as the recycled view so the adapter redraws it with its
        // new expanded state.
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_child).getVisibility());
        assertTrue(clicked(a, row, R.id.btn_download).getDataString().endsWith("/img/lent-guidelines.png"));
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void announcementsShowTextAttachmentAndLink() {
        ParishAnnouncementsActivity a = AppDriver.openMenu(ParishAnnouncementsActivity.class, "S6001", "staff6", "Parish Announcements");
        assertEquals(2, groups(a, R.id.elv_items).getGroupCount());
        View feast = child(a, R.id.elv_items, 0, 0);
        // Trimmed, because the description may carry surrounding whitespace or line breaks.
        assertEquals("Solemn Mass and procession.", text(feast, R.id.tv_description).trim());
        assertTrue(clicked(a, feast, R.id.btn_download).getDataString().endsWith("/img/feast-notice.png"));
        assertTrue(clicked(a, feast, R.id.btn_link).getDataString().endsWith("/portal.html"));
        // An attachment path ending in "/" is no file.
        assertEquals(View.GONE, child(a, R.id.elv_items, 1, 0).findViewById(R.id.btn_download).getVisibility());
    }

    /**
     * Groups are sections; group 1 holds two former priests, the second with a death note. The
     * call button of the first present priest dials that priest's number.
     */
    @Test
    public void presentAndFormerPriestsBySection() {
        PresentFormerActivity a = AppDriver.openMenu(PresentFormerActivity.class, "P2001", "priest#2", "Present-Former Parish Priests");
        ExpandableListAdapter sections = groups(a, R.id.elv_items);
        assertEquals("Former Parish Priests", sections.getGroup(1).toString());
        assertEquals(2, sections.getChildrenCount(1));
        View paul = child(a, R.id.elv_items, 1, 1);
        assertEquals("Fr. Paul Antony", text(paul, R.id.tv_name));
        assertTrue(text(paul, R.id.tv_detail).contains("Called to eternal rest"));
        assertEquals("tel:+91 9847000001", clicked(a, child(a, R.id.elv_items, 0, 0), R.id.phoneBtn).getDataString());
    }

    /**
     * One screen class serves both the birthday and the feast menu entries, each grouping people
     * by house; the SMS button targets smsto: with the member's number as shown.
     */
    @Test
    public void religiousBirthdaysAndFeastsByHouse() {
        ReligiousBirthdayActivity a = AppDriver.openMenu(ReligiousBirthdayActivity.class, "R4001", "religious4", "Religious Birthday");
        ExpandableListAdapter houses = groups(a, R.id.elv_items);
        assertEquals("Holy Cross Convent", houses.getGroup(0).toString());
        assertEquals(2, houses.getChildrenCount(0));
        Intent sms = clicked(a, child(a, R.id.elv_items, 0, 0), R.id.smsBtn);
        assertEquals("smsto:+91 9847044444", sms.getDataString());
        ReligiousBirthdayActivity feast = AppDriver.openMenu(ReligiousBirthdayActivity.class, "R4001", "religious4", "Religious Feast");
        assertEquals("St. Joseph's Monastery", groups(feast, R.id.elv_items).getGroup(0).toString());
    }

    /**
     * The same screen class lists a priest's feast day and a family's death anniversary, each
     * grouped by person with a call button.
     */
    @Test
    public void birthdayAndAnniversaryMenusListTheirPeople() {
        WeddingAnniversaryActivity a = AppDriver.openMenu(WeddingAnniversaryActivity.class, "P2001", "priest#2", "Priest Feastday");
        assertEquals("Fr. Thomas Kurian", groups(a, R.id.elv_items).getGroup(0).toString());
        assertEquals("03 July, St. Thomas", text(child(a, R.id.elv_items, 0, 0), R.id.tv_detail));
        WeddingAnniversaryActivity deaths = AppDriver.openMenu(WeddingAnniversaryActivity.class, "F1001", "family#1", "Member Death Anniversary");
        assertEquals("Late Mathew Chacko", groups(deaths, R.id.elv_items).getGroup(0).toString());
        assertEquals("tel:+91 9847066666", clicked(deaths, child(deaths, R.id.elv_items, 0, 0), R.id.phoneBtn).getDataString());
    }
}
