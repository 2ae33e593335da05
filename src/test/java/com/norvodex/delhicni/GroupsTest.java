/*
 * Drives the group, family-group, poll, family-directory and congregation screens under
 * Robolectric. Each test opens a screen through AppDriver.openMenu with a login and a menu name,
 * waits for the list adapter to appear, then builds rows with the adapter's getView or
 * getChildView and taps buttons inside them. Taps that start another activity are captured with
 * AppDriver.nextStarted or getNextStartedActivityForResult, and the captured Intent is passed to
 * AppDriver.launch to follow the flow into the next screen. Result round trips are closed by hand
 * with receiveResult, and a reload is detected when the list holds a different adapter instance.
 * The settle rule wraps every test, and allowCallsAndSms runs before each one.
 */
package com.norvodex.delhicni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvodex.delhicni.activity.CongregationListActivity;
import com.norvodex.delhicni.activity.FamilyDirectoryActivity;
import com.norvodex.delhicni.activity.FamilyGroupActivity;
import com.norvodex.delhicni.activity.FamilyGroupAttendanceActivity;
import com.norvodex.delhicni.activity.FamilyGroupCircularActivity;
import com.norvodex.delhicni.activity.FamilyGroupDetailActivity;
import com.norvodex.delhicni.activity.FamilyGroupMeetingActivity;
import com.norvodex.delhicni.activity.FamilyPollsActivity;
import com.norvodex.delhicni.activity.GroupMembersActivity;
import com.norvodex.delhicni.activity.GroupsActivity;
import com.norvodex.delhicni.activity.OpinionPollActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.FamilyMeeting;
import com.norvodex.delhicni.model.MyGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Groups, family groups, polls, family directory and congregations against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    /**
     * AppDriver.settle supplies the rule that JUnit runs around each test in this class.
     */
    @Rule
    public final TestRule settle = AppDriver.settle();


    /**
     * Runs before each test so call and SMS taps have somewhere to go: it grants the call
     * permission and registers a compose activity that can resolve an ACTION_SENDTO intent with
     * the smsto scheme.
     */
    @Before
    public void allowCallsAndSms() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ComponentName sms = new ComponentName("org.sms", "org.sms.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        // Implicit intents passed to startActivity carry CATEGORY_DEFAULT, so a filter without
        // this category would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("smsto");
        // The activity has to be known to the package manager before a filter can be attached to
        // it, so this call must come before addIntentFilterForActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sms);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sms, filter);
        } catch (Exception e) {
            // addIntentFilterForActivity declares a checked exception; rethrowing it as an
            // AssertionError fails setup at once instead of letting a test run without an SMS
            // handler.
            throw new AssertionError(e);
        }
    }

    /**
     * The adapter is set only once the screen's data has arrived, so this polls with
     * AppDriver.idleUntil until the ExpandableListView has one. The view id differs between
     * screens, which is why it is a parameter.
     */
    private static ExpandableListAdapter expandable(Activity a, int id) {
        ExpandableListView list = a.findViewById(id);
        AppDriver.idleUntil(() -> list.getExpandableListAdapter() != null);
        return list.getExpandableListAdapter();
    }

    /**
     * Does the same wait as expandable, but for the lv_detail list that the member, circular,
     * meeting, attendance and poll screens all use.
     */
    private static ListAdapter listed(Activity a) {
        ListView list = a.findViewById(R.id.lv_detail);
        AppDriver.idleUntil(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a button inside an adapter row and returns the next Intent that the activity started.
     * If nothing was started, the caller gets whatever nextStarted returns, and the directory test
     * expects that to be null.
     */
    private static Intent click(Activity a, View row, int id) {
        row.findViewById(id).performClick();
        return AppDriver.nextStarted(a);
    }

    /**
     * For a family login, the first group has four children: representatives at indexes 0 and 1,
     * the circular at 2 and the members card at 3. The getChildView calls below rely on this
     * order.
     */
    @Test
    public void parishGroupsShowRepsCircularsAndMembersForFamilies() {
        GroupsActivity a = AppDriver.openMenu(GroupsActivity.class, "F1001", "family#1", "Parish Groups");
        ExpandableListAdapter groups = expandable(a, R.id.eventListView);
        assertEquals(2, groups.getGroupCount());
        assertEquals("Youth Movement", text(groups.getGroupView(0, false, null, null), R.id.listTitle));
        // two representatives, one circular, the members card
        assertEquals(4, groups.getChildrenCount(0));

        // The phone, SMS, email and chat buttons all build their intents from this one
        // representative's contact data.
        View rep = groups.getChildView(0, 0, false, null, null);
        assertEquals("Anna Joseph", text(rep, R.id.tv_name));
        assertEquals("[President]", text(rep, R.id.tv_desig));
        assertEquals("tel:+919876500011", click(a, rep, R.id.phoneBtn).getDataString());
        // the dialer needs no permission: without the call permission a tap opens it all the same
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("tel:+919876500011", click(a, rep, R.id.phoneBtn).getDataString());
        // This SMS intent resolves only because allowCallsAndSms registered an smsto handler
        // before the test.
        Intent sms = click(a, rep, R.id.smsBtn);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+919876500011", sms.getDataString());
        // The email button wraps the mail intent inside another intent, so the addresses are read
        // from the inner Intent held in EXTRA_INTENT.
        Intent mail = click(a, rep, R.id.emailBtn).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("anna.joseph@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Only the prefix is checked: the number appears without its leading plus sign, and the
        // rest of the query is not asserted.
        assertTrue(click(a, rep, R.id.btnWhatsapp).getDataString().startsWith("https://api.whatsapp.com/send?phone=919876500011"));
        // no phone: no call button
        assertEquals(View.GONE, groups.getChildView(0, 1, false, null, null).findViewById(R.id.phoneBtn).getVisibility());

        View circular = groups.getChildView(0, 2, false, null, null);
        assertEquals("Youth camp 2024", text(circular, R.id.tv_title));
        Intent doc = click(a, circular, R.id.tv_url);
        assertEquals(Intent.ACTION_VIEW, doc.getAction());
        // The expected link is built on AppConfig.WEB_URL, so this assertion follows whatever that
        // constant is set to.
        assertEquals(AppConfig.WEB_URL + "/groups/doc?name=youth-camp", doc.getDataString());

        // The members card passes the login on, so the members screen queries as the same user.
        Intent members = click(a, groups.getChildView(0, 3, false, null, null), R.id.btn_members);
        assertEquals("F1001", members.getStringExtra("login"));
        GroupMembersActivity m = AppDriver.launch(members);
        // android.R.id.content is the screen's content root; it is used here to find the title,
        // which lies outside the list.
        assertEquals("Youth Movement", text(m.findViewById(android.R.id.content), R.id.tv_title));
        ListAdapter names = listed(m);
        assertEquals(2, names.getCount());
        assertEquals("Joseph Mathew (Mathew Family)", text(names.getView(0, null, null), R.id.tv_name));
    }

    /**
     * With a priest login there is a single group with two children, against four for the family
     * group above, which had a members card.
     */
    @Test
    public void dioceseGroupsForPriestHaveNoMembersCard() {
        GroupsActivity a = AppDriver.openMenu(GroupsActivity.class, "P2001", "priest#2", "Diocese Groups");
        ExpandableListAdapter groups = expandable(a, R.id.eventListView);
        assertEquals(1, groups.getGroupCount());
        assertEquals("Diocesan Catholic Council", text(groups.getGroupView(0, false, null, null), R.id.listTitle));
        assertEquals(2, groups.getChildrenCount(0));
    }

    /**
     * Launches GroupMembersActivity directly with a hand-built MyGroup whose id has no members on
     * the portal. The screen is expected to show an empty list and the no-entry view.
     */
    @Test
    public void groupWithoutMembersShowsNoEntry() {
        MyGroup group = new MyGroup();
        group.setSub_cat_id("99");
        group.setSub_cat_name("Empty");
        AppDriver.startPortal();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMembersActivity.class)
                .putExtra("login", "F1001").putExtra("group", group);
        GroupMembersActivity m = AppDriver.launch(intent);
        assertEquals(0, listed(m).getCount());
        assertEquals(View.VISIBLE, m.findViewById(R.id.view_no_entry).getVisibility());
        // an empty answer and one that is not JSON show the same, and the loading dialog goes
        for (String reply : new String[]{"/news.html?id=0", "/groups/doc?name=x"}) {
            m.getGroupMembers(AppConfig.WEB_URL + reply);
            // The dialog is taken right after the call, so the wait depends on this dialog being
            // dismissed and not on whichever dialog is shown later.
            Dialog loading = ShadowDialog.getLatestDialog();
            AppDriver.idleUntil(() -> !loading.isShowing());
            assertEquals(View.VISIBLE, m.findViewById(R.id.view_no_entry).getVisibility());
        }
    }

    /**
     * Follows the user's own family group (group 0, three children, with the button row at child
     * 2) through its members, circulars, meetings and attendance.
     */
    @Test
    public void familyGroupMembersCircularsAndMeetingAttendance() {
        FamilyGroupActivity a = AppDriver.openMenu(FamilyGroupActivity.class, "F1001", "family#1", "Family Groups");
        ExpandableListAdapter groups = expandable(a, R.id.eventListView);
        assertEquals(2, groups.getGroupCount());
        assertEquals(3, groups.getChildrenCount(0));
        View rep = groups.getChildView(0, 0, false, null, null);
        assertEquals("Thomas Antony", text(rep, R.id.title));
        assertEquals("tel:+919876500051", click(a, rep, R.id.phoneBtn).getDataString());
        // the own group's button row has circulars and meetings; another group's has members only
        View buttons = groups.getChildView(0, 2, false, null, null);
        assertEquals(View.VISIBLE, buttons.findViewById(R.id.cv_meetings).getVisibility());
        assertEquals(View.GONE, groups.getChildView(1, 1, false, null, null).findViewById(R.id.cv_meetings).getVisibility());

        // All three detail screens are started from the same button-row view.
        FamilyGroupDetailActivity detail = AppDriver.launch(click(a, buttons, R.id.see_members));
        ListAdapter members = listed(detail);
        assertEquals(3, members.getCount());
        assertTrue(text(members.getView(0, null, null), R.id.title).startsWith("Joseph Mathew"));

        FamilyGroupCircularActivity circulars = AppDriver.launch(click(a, buttons, R.id.see_circulars));
        View circular = listed(circulars).getView(0, null, null);
        assertEquals("Christmas carol rounds", text(circular, R.id.title));
        assertEquals(AppConfig.WEB_URL + "/groups/doc?name=carol-rounds", click(circulars, circular, R.id.url).getDataString());

        FamilyGroupMeetingActivity meetings = AppDriver.launch(click(a, buttons, R.id.see_meetings));
        assertEquals("St. Joseph Unit", text(meetings.findViewById(android.R.id.content), R.id.tv_title));
        View meeting = listed(meetings).getView(0, null, null);
        assertEquals("12-05-2024 18:00", text(meeting, R.id.date_time));
        // Attendance opens for a result so that the meeting list can reload when the screen
        // returns; the request code identifies that round trip.
        meeting.findViewById(R.id.btn_attendance).performClick();
        ShadowActivity.IntentForResult started = shadowOf(meetings).getNextStartedActivityForResult();
        assertEquals(AppConfig.RequestCode.UPDATE_MEETING_MEMBER, started.requestCode);

        FamilyGroupAttendanceActivity attendance = AppDriver.launch(started.intent);
        ListAdapter ticks = listed(attendance);
        assertEquals(3, ticks.getCount());
        // Member 0 arrives already ticked from the meeting data, and member 2 is ticked here.
        assertTrue(((CheckBox) ticks.getView(0, null, null).findViewById(R.id.cb_attendance)).isChecked());
        ((CheckBox) ticks.getView(2, null, null).findViewById(R.id.cb_attendance)).setChecked(true);
        // the row scrolls off and back: the tick stays
        assertTrue(((CheckBox) ticks.getView(2, null, null).findViewById(R.id.cb_attendance)).isChecked());
        // Submitting saves the ticks, then sets RESULT_OK and shows a toast. The wait is on the
        // result code because the save finishes asynchronously.
        attendance.findViewById(R.id.btn_submit).performClick();
        AppDriver.idleUntil(() -> shadowOf(attendance).getResultCode() == Activity.RESULT_OK);
        assertEquals("Attendance saved", ShadowToast.getTextOfLatestToast());

        // the meeting list reloads and the meeting now carries both members
        ListAdapter before = listed(meetings);
        // Robolectric does not pass results between activities by itself, so the result is given
        // to the meeting screen by hand. The adapter captured just before lets the wait notice the
        // reload by identity.
        shadowOf(meetings).receiveResult(started.intent, Activity.RESULT_OK, null);
        AppDriver.idleUntil(() -> ((ListView) meetings.findViewById(R.id.lv_detail)).getAdapter() != before);
        listed(meetings).getView(0, null, null).findViewById(R.id.btn_attendance).performClick();
        FamilyMeeting reloaded = AppDriver.nextStarted(meetings).getParcelableExtra("family");
        // The reloaded meeting now holds the member who was already ticked and the one ticked
        // here, which shows that the submit reached the portal.
        assertEquals(java.util.Arrays.asList("M1001-1", "M1005-1"), reloaded.getMemberIds());
    }

    /**
     * For a priest, the attendance button gets a different label and opens the portal's attendance
     * page with ACTION_VIEW instead of the attendance screen.
     */
    @Test
    public void priestOpensThePortalAttendancePage() {
        FamilyGroupActivity a = AppDriver.openMenu(FamilyGroupActivity.class, "P2001", "priest#2", "Family Groups");
        ExpandableListAdapter groups = expandable(a, R.id.eventListView);
        FamilyGroupMeetingActivity meetings = AppDriver.launch(click(a, groups.getChildView(1, 1, false, null, null), R.id.see_meetings));
        View meeting = listed(meetings).getView(0, null, null);
        assertEquals("Meetings & Attendance", text(meeting, R.id.btn_attendance));
        Intent page = click(meetings, meeting, R.id.btn_attendance);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(AppConfig.WEB_URL + "/groups/attendance?m_id=62", page.getDataString());
    }

    /**
     * Poll 1 is already answered and only shows an alert. Poll 0 is answered here, and after the
     * list reloads it shows the same alert.
     */
    @Test
    public void familyAnswersAPollAndAnAnsweredPollSaysSo() {
        FamilyPollsActivity a = AppDriver.openMenu(FamilyPollsActivity.class, "F1001", "family#1", "Opinion Poll");
        ListAdapter polls = listed(a);
        assertEquals(2, polls.getCount());
        assertEquals("Hall renovation", text(polls.getView(1, null, null), R.id.tv_title));
        polls.getView(1, null, null).findViewById(R.id.ll_main).performClick();
        assertEquals("Your Poll Completed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        polls.getView(0, null, null).findViewById(R.id.ll_main).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AppConfig.RequestCode.GIVE_POLL, started.requestCode);
        OpinionPollActivity poll = AppDriver.launch(started.intent);
        assertEquals("Parish feast date", text(poll.findViewById(android.R.id.content), R.id.tv_title));
        RadioGroup options = poll.findViewById(R.id.rg_options);
        assertEquals("Last Sunday", ((RadioButton) options.getChildAt(1)).getText().toString());
        // Clicking the RadioButton checks it inside the RadioGroup, so option index 1 becomes the
        // chosen answer.
        options.getChildAt(1).performClick();
        poll.findViewById(R.id.btn_submit).performClick();
        AppDriver.idleUntil(poll::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(poll).getResultCode());

        // As with the meetings, the result is delivered by hand, and the reload shows up as a new
        // adapter instance.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
        AppDriver.idleUntil(() -> ((ListView) a.findViewById(R.id.lv_detail)).getAdapter() != polls);
        listed(a).getView(0, null, null).findViewById(R.id.ll_main).performClick();
        assertEquals("Your Poll Completed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void priestAnswersThePollOfTheMenuOnce() {
        OpinionPollActivity poll = AppDriver.openMenu(OpinionPollActivity.class, "P2001", "priest#2", "Opinion Poll");
        RadioGroup options = poll.findViewById(R.id.rg_options);
        // The options are added to the RadioGroup once the poll arrives, so the wait is on its
        // child count rather than on an adapter.
        AppDriver.idleUntil(() -> options.getChildCount() > 0);
        assertEquals("Retreat theme", text(poll.findViewById(android.R.id.content), R.id.tv_title));
        // no option chosen: nothing is sent
        poll.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please choose an option", ShadowToast.getTextOfLatestToast());
        // The screen stays open, so the user can choose an option and submit again.
        assertFalse(poll.isFinishing());

        options.getChildAt(0).performClick();
        poll.findViewById(R.id.btn_submit).performClick();
        AppDriver.idleUntil(poll::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(poll).getResultCode());
        assertEquals("Thank you for your opinion", ShadowToast.getTextOfLatestToast());

        // Opening the same menu again after answering finds no poll left, so the no-entry view
        // becomes visible.
        OpinionPollActivity again = AppDriver.openMenu(OpinionPollActivity.class, "P2001", "priest#2", "Opinion Poll");
        View noPoll = again.findViewById(R.id.view_no_entry);
        AppDriver.idleUntil(() -> noPoll.getVisibility() == View.VISIBLE);
    }

    @Test
    public void familyDirectoryListsFamiliesAndSearchFilters() {
        FamilyDirectoryActivity a = AppDriver.openMenu(FamilyDirectoryActivity.class, "F1001", "family#1", "Family Directory");
        ExpandableListAdapter families = expandable(a, R.id.detaillistview);
        assertEquals(2, families.getGroupCount());
        View member = families.getChildView(0, 0, false, null, null);
        // The name and the role share one TextView, joined by a newline.
        assertEquals("Joseph Mathew\nHead", text(member, R.id.tv_name));
        assertEquals("tel:+919876501001", click(a, member, R.id.phoneBtn).getDataString());
        // a member without a phone: dimmed, and a tap does nothing
        View silent = families.getChildView(0, 1, false, null, null);
        // An alpha of 0.2 is the dimmed state; the delta only absorbs float rounding.
        assertEquals(0.2f, silent.findViewById(R.id.phoneBtn).getAlpha(), 0.001);
        // The phone button starts nothing for this member, so click returns null.
        assertEquals(null, click(a, silent, R.id.phoneBtn));

        ((TextView) a.findViewById(R.id.et_search)).setText("PAUL");
        // Filtering follows the search text asynchronously. The upper-case text still matches the
        // one family, so the match ignores case.
        AppDriver.idleUntil(() -> families.getGroupCount() == 1);
        assertEquals("Paul Family", text(families.getGroupView(0, false, null, null), R.id.listTitle));
    }

    @Test
    public void congregationsListHousesAndSearchFilters() {
        CongregationListActivity a = AppDriver.openMenu(CongregationListActivity.class, "P2001", "priest#2", "Congregations");
        ExpandableListAdapter houses = expandable(a, R.id.detaillistview);
        assertEquals(2, houses.getGroupCount());
        // a row whose photo is still loading, reused for a sister without one, keeps the default picture
        View reused = houses.getChildView(0, 0, false, null, null);
        // Passing reused as the convertView makes the adapter rebind that view to the second
        // sister, who has no photo.
        houses.getChildView(0, 1, false, reused, null);
        View sister = houses.getChildView(0, 0, false, null, null);
        assertEquals("Sr. Lucy Paul", text(sister, R.id.tv_name));
        assertEquals("Superior", text(sister, R.id.tv_designation));
        Intent mail = click(a, sister, R.id.emailBtn).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("lucy.paul@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ImageView photo = sister.findViewById(R.id.iv_profile);
        // Each poll advances the main looper by 100 ms so queued image callbacks run. The loop
        // stops only once the portal has been quiet for 500 ms and the fresh row shows its loaded
        // photo, so any late load meant for the reused row would already have landed.
        AppDriver.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return AppDriver.portal().quietFor(500) && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.default_profile;
        });
        ImageView reusedPhoto = reused.findViewById(R.id.iv_profile);
        // The reused row keeps the default picture: the photo requested for child 0 was not
        // applied to a view that is now bound to child 1.
        assertEquals(R.drawable.default_profile, shadowOf(reusedPhoto.getDrawable()).getCreatedFromResId());

        ((TextView) a.findViewById(R.id.et_search)).setText("cross");
        // Lower-case text matching one house again shows that the search ignores case.
        AppDriver.idleUntil(() -> houses.getGroupCount() == 1);
        assertEquals("Holy Cross Convent", text(houses.getGroupView(0, false, null, null), R.id.listTitle));
        // The remaining house still has its first child after filtering.
        assertNotNull(houses.getChild(0, 0));
    }
}
