/*
 * Covers the login screen, per-user home menus, home search and sync, update and logout dialogs,
 * push notifications, and the slide timer threads, all against a portal that AppDriver starts
 * before each test. Tests that edit the portal's JSON for one user restore it in a finally block.
 * The menu routing test checks every home entry for four users against a table from screen names
 * to menu titles. The timer test counts live "Timer-" threads across activity lifecycles to show
 * that each screen's slide timer stops when the screen is destroyed.
 */
package com.norvodex.delhicni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvodex.delhicni.activity.DayBookActivity;
import com.norvodex.delhicni.activity.HomeActivitiy;
import com.norvodex.delhicni.activity.LoginActivity;
import com.norvodex.delhicni.adapters.HomePageAdapter;
import com.norvodex.delhicni.firebase.FireBaseInstanceIDService;
import com.norvodex.delhicni.firebase.FireBaseMessagingService;
import com.norvodex.delhicni.model.HomeEventModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestRule settle = AppDriver.settle();


    /**
     * Starts the portal fresh before each test, so every login here talks to a running portal.
     */
    @Before
    public void setUp() {
        AppDriver.startPortal();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the adapter's final list, the one left after search filtering, and collects the
     * display names, so counts here follow the search box.
     */
    private static List<String> menuTitles(HomeActivitiy home) {
        List<String> titles = new ArrayList<>();
        for (HomeEventModel item : ((HomePageAdapter) ((GridView) home.findViewById(R.id.homelistview)).getAdapter()).getFinalNavigationList())
            titles.add(item.getDisplay_menu());
        return titles;
    }

    @Test
    public void loginScreenShowsHeaderSlidesAndFooterLink() {
        LoginActivity login = AppDriver.openLogin();
        assertEquals("Archdiocese Parish Portal", text(login, R.id.title_lbl));
        assertEquals("Welcome", text(login, R.id.title_lbla));
        assertEquals("Serving our parishes", text(login, R.id.title_lbl2));
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_profile_first).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_profile_second).getVisibility());
        assertEquals(3, ((ViewPager) login.findViewById(R.id.slider)).getAdapter().getCount());
        assertEquals("Parish office help desk", text(login, R.id.copyrightslbl));
        login.findViewById(R.id.copyrightslbl).performClick();
        Intent open = AppDriver.nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().endsWith("/portal.html"));
    }

    @Test
    public void eachUserSeesTheirOwnMenu() {
        // The first tile is built fresh with no parent; its count badge reads "3" for this family.
        // The teacher's menu also proves that menus differ by user.
        HomeActivitiy family = AppDriver.login("F1001", "family#1", false);
        assertTrue(menuTitles(family).contains("Family Groups"));
        assertEquals("3", ((TextView) ((GridView) family.findViewById(R.id.homelistview)).getAdapter()
                .getView(0, null, null).findViewById(R.id.tv_count)).getText().toString());
        HomeActivitiy priest = AppDriver.login("P2001", "priest#2", false);
        assertTrue(menuTitles(priest).contains("Priest List"));
        HomeActivitiy teacher = AppDriver.login("T3001", "teacher#3", false);
        assertTrue(menuTitles(teacher).contains("Attendance"));
        assertTrue(!menuTitles(teacher).contains("Priest List"));
    }

    /**
     * An empty form is checked locally and toasts at once. Wrong credentials need the portal's
     * answer, so that toast is awaited, and no screen may start.
     */
    @Test
    public void loginIsRefusedWithTheReason() {
        LoginActivity login = AppDriver.openLogin();
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter the credentials!", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.email)).setText("F1001");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        AppDriver.idleUntil(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, AppDriver.nextStarted(login));
    }

    /**
     * After a login with remember me, a new login screen shows the saved user name with the switch
     * still on.
     */
    @Test
    public void rememberMeFillsTheFieldsNextTime() {
        AppDriver.login("F1001", "family#1", true);
        LoginActivity again = AppDriver.openLogin();
        assertEquals("F1001", ((EditText) again.findViewById(R.id.email)).getText().toString());
        assertTrue(((Switch) again.findViewById(R.id.rememberMe)).isChecked());
    }

    /**
     * An invalid address is rejected locally without a request. A valid one waits for the portal's
     * message, after which the dialog must be closed.
     */
    @Test
    public void recoverPasswordAnswersWithThePortalStatus() {
        LoginActivity login = AppDriver.openLogin();
        login.findViewById(R.id.tv_recover).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText address = dialog.findViewById(R.id.et_email);
        address.setText("not-an-address");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter valid email id", ShadowToast.getTextOfLatestToast());
        address.setText("joseph.mathew@example.org");
        dialog.findViewById(R.id.btnSubmit).performClick();
        AppDriver.idleUntil(() -> "Password sent to joseph.mathew@example.org".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!dialog.isShowing());
    }

    /**
     * Filtering by "book" leaves only Day Book, and the back button clears the filter back to
     * seven entries. The test then edits this user's navigation on the portal so that a sync must
     * add an entry and rename and count the first one; the finally block restores the original
     * title and count.
     */
    @Test
    public void homeSearchFiltersAndSyncReloadsTheMenu() {
        HomeActivitiy home = AppDriver.login("S6001", "staff6", false);
        assertEquals("Archdiocese Parish Portal", ((TextView) home.findViewById(R.id.header).findViewById(R.id.title_lbl)).getText().toString());
        ((EditText) home.findViewById(R.id.et_search)).setText("book");
        AppDriver.idleUntil(() -> menuTitles(home).size() == 1);
        assertEquals("Day Book", menuTitles(home).get(0));
        home.findViewById(R.id.backbtn).performClick();
        AppDriver.idleUntil(() -> menuTitles(home).size() == 7);

        JsonObject added = new JsonObject();
        added.addProperty("title", "Guidelines");
        added.addProperty("image", "");
        added.addProperty("url", AppDriver.portal().baseUrl() + "/mapps/json.php?action=Guidelines&username=");
        AppDriver.portal().user("S6001").getAsJsonArray("navigation").add(added);
        JsonObject notices = AppDriver.portal().user("S6001").getAsJsonArray("navigation").get(0).getAsJsonObject();
        // A count of zero hides the badge but keeps its space (INVISIBLE); after the count becomes
        // 3 it must become visible.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tv_count).getVisibility());
        notices.addProperty("count", 3);
        notices.addProperty("display_menu", "Parish Notices");
        try {
            home.findViewById(R.id.reloadData).performClick();
            AppDriver.idleUntil(() -> menuTitles(home).contains("Guidelines"));
            // The activity-wide lookup returns the first title_lbl and tv_count in the window, and
            // after the sync these show the renamed first entry.
            assertEquals("Parish Notices", text(home, R.id.title_lbl));
            assertEquals("3", text(home, R.id.tv_count));
            assertEquals(View.VISIBLE, home.findViewById(R.id.tv_count).getVisibility());
        } finally {
            AppDriver.portal().user("S6001").getAsJsonArray("navigation").remove(added);
            notices.addProperty("count", 0);
            notices.addProperty("display_menu", "Notifications");
        }
    }

    /**
     * Both entries start view intents with page URLs and not screens. The update entry first asks
     * the portal for its page, so the test waits for the intent.
     */
    @Test
    public void webPortalAndUpdateOpenTheirPages() {
        HomeActivitiy home = AppDriver.login("T3001", "teacher#3", false);
        AppDriver.tapMenu(home, "Login to your Web Portal");
        Intent portal = AppDriver.nextStarted(home);
        assertTrue(portal.getDataString().contains("/portal.html?username=T3001"));
        AppDriver.tapMenu(home, "Update Available");
        AppDriver.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(AppDriver.nextStarted(home).getDataString().endsWith("/update.html"));
    }

    /**
     * This user's login shows the update alert, and its positive button opens the update page
     * asynchronously.
     */
    @Test
    public void theUpdateAlertOpensTheUpdatePage() {
        HomeActivitiy home = AppDriver.login("R4001", "religious4", false);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We have added new features. Please update", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(AppDriver.nextStarted(home).getDataString().endsWith("/update.html"));
    }

    /**
     * Back press and the logout button show the same confirmation, and each positive answer starts
     * the login screen.
     */
    @Test
    public void backAndLogoutAskBeforeReturningToLogin() {
        HomeActivitiy home = AppDriver.login("F1001", "family#1", false);
        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.logoutbtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(home).getComponent().getClassName());
    }

    /** The screen each menu title opens; "Parish Timings & Locations" differs for R logins. */
    private static final String[][] SCREENS = {
            {"MainActivity", "Liturgical Calendar", "Daily Prayers", "Parish Calendar", "Pastoral Calendar", "Personal Calendar",
                    "List of Functionaries", "Help and Advice", "Parish Functionaries", "Diocese Functionaries"},
            {"ClassifiedNbizActivity", "Classifieds", "New Business"}, {"AssociatesActivity", "Associates"},
            {"GuideLinesActivity", "Guidelines"}, {"IntentionsActivity", "Intentions"}, {"MarriageBannsActivity", "Marriage Banns"},
            {"ContributionsActivity", "Contributions"}, {"CollectionActivity", "Daily Collection"}, {"HomiliesActivity", "Homilies"},
            {"ParishAnnouncementsActivity", "Parish Announcements"}, {"LiturgyActivity", "Liturgy Services"},
            {"BishopAppointmentPublicActivity", "Bishops Programmes"}, {"HolyMassActivity", "Holy Mass"},
            {"NotificationsActivity", "Notifications"}, {"DayBookActivity", "Day Book"}, {"EventsRegitrationActivity", "Event Registration"},
            {"GroupsActivity", "Diocese Groups", "Parish Groups"}, {"LiveVideosActivity", "LiveStream"}, {"CatechismActivity", "Catechism"},
            {"TeacherCatechismFamilyActivity", "TeacherCatechism"}, {"JobsScholarSchemeActivity", "Jobs-Scholarships-Schemes"},
            {"DownloadActivity", "Useful Downloads"}, {"ParishListActivity", "Parish List", "Diocesan Institutions"},
            {"DailyCalendarActivity", "Daily Events"}, {"CongregationListActivity", "Congregations"}, {"FamilyGroupActivity", "Family Groups"},
            {"NewsPageActivity", "News"}, {"ObituaryActivity", "Obituary Announcements"}, {"RecurringPaymentActivity", "Recurring Payments"},
            {"TodoListActivity", "To-Do List"}, {"DepartedBelovedActivity", "Departed Beloveds"}, {"CongratulationsActivity", "Congratulations"},
            {"QuizInstructionActivity", "Quiz"}, {"WeddingAnniversaryActivity", "Member Birthday", "Member Wedding Anniversary",
                    "Member Death Anniversary", "Priest Birthday", "Priest Ordination", "Priest Feastday", "Priest Death Anniversary"},
            {"ReligiousBirthdayActivity", "Religious Birthday", "Religious Feast"},
            {"ServicesAndScheduleActivity", "Services and Schedules", "My Family Service Schedules"},
            {"PresentFormerActivity", "Present-Former Parish Priests"}, {"PriestListActivity", "Priest List"}, {"DepartedActivity", "Departed"},
            {"FamilyDirectoryActivity", "Family Directory"}, {"ClassListActivity", "Attendance"},
            {"TeacherCatechismDownloadsActivity", "Catechism Downloads"}, {"TeacherCatechismLessionActivity", "Catechism Lessons"},
            {"TeachersAttendanceActivity", "Teacher Attendance"}, {"TeacherListActivity", "Teachers"},
            {"MyProfileActivity", "QR Code", "Priest QR", "QR Code Reader"}, {"LogRegisterActivity", "Log Register"},
            {"DetailPageActivity", "Parish History"}};

    /**
     * Loops over every home entry of four users, skips the two entries that open web pages, and
     * checks the started screen's class. Entries are tapped by internal name, not display name,
     * because display names can be changed by the portal. Two titles depend on the user: Opinion
     * Poll opens the family poll screen only for F logins, and Parish Timings & Locations opens
     * the category screen only for R logins.
     */
    @Test
    public void eachMenuTitleOpensItsScreen() {
        String[][] users = {{"F1001", "family#1"}, {"P2001", "priest#2"}, {"T3001", "teacher#3"}, {"R4001", "religious4"}};
        for (String[] user : users) {
            HomeActivitiy home = AppDriver.login(user[0], user[1], false);
            // Iterates a copy, so changes the adapter makes to its list while entries are tapped
            // cannot disturb the loop.
            for (HomeEventModel item : new ArrayList<>(((HomePageAdapter) ((GridView) home.findViewById(R.id.homelistview)).getAdapter()).getFinalNavigationList())) {
                String title = item.getName();
                if (title.equals("Update Available") || title.equals("Login to your Web Portal"))
                    continue;
                String expected = title.equals("Opinion Poll") ? (user[0].startsWith("F") ? "FamilyPollsActivity" : "OpinionPollActivity")
                        : title.equals("Parish Timings & Locations") ? (user[0].startsWith("R") ? "ParishCategoryActivity" : "MainActivity")
                        : screenOf(title);
                AppDriver.tapMenu(home, title);
                Intent started = AppDriver.nextStarted(home);
                // The message names the user and title, so a failure shows which entry was routed
                // wrongly.
                assertEquals(user[0] + " " + title, "com.norvodex.delhicni.activity." + expected, started.getComponent().getClassName());
            }
        }
    }

    /**
     * Scans each row from index 1, because index 0 is the screen name. The first row listing the
     * title wins, and a title listed nowhere fails with an AssertionError, so a new menu entry
     * needs a row in SCREENS.
     */
    private static String screenOf(String title) {
        for (String[] row : SCREENS)
            for (int i = 1; i < row.length; i++)
                if (row[i].equals(title))
                    return row[0];
        throw new AssertionError("no screen listed for " + title);
    }

    /**
     * A data-only message still has to produce a notification titled from its data. Its tap target
     * is the login screen with push set to true. Token refresh is only run to show that it
     * completes without throwing.
     */
    @Test
    public void pushShowsANotificationThatOpensLogin() {
        RemoteMessage message = new RemoteMessage.Builder("parish@fcm").addData("title", "Mass at 7").build();
        Robolectric.setupService(FireBaseMessagingService.class).onMessageReceived(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Mass at 7", shadowOf(shown).getContentTitle().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("push", false));
        Robolectric.setupService(FireBaseInstanceIDService.class).onTokenRefresh();
        assertNotNull(manager);
    }

    /** Lets the portal's last answers reach the screens. */
    private static void quiet() {
        // Polls until the portal reports 300 ms without traffic, so late answers, such as the
        // banner reloaded after login, are handled before thread counts are read.
        AppDriver.idleUntil(() -> AppDriver.portal().quietFor(300));
    }

    /** The timer threads started since {@code before} that still run, waiting up to two seconds for at most {@code expected}. */
    private static Set<Thread> timersSince(Set<Thread> before, int expected) throws InterruptedException {
        // Polls up to 100 times with 20 ms sleeps, about two seconds, and stops as soon as the
        // count is at most expected. If it never drops, the last larger set is returned so the
        // assertion shows the extra threads. Passing Integer.MAX_VALUE stops on the first pass,
        // which takes a snapshot of all current timer threads.
        Set<Thread> started = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            started.clear();
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (t.isAlive() && t.getName().startsWith("Timer-") && !before.contains(t))
                    started.add(t);
            if (started.size() <= expected)
                break;
            Thread.sleep(20);
        }
        return started;
    }

    @Test
    public void slideTimersStopWithTheirScreens() throws Exception {
        // Activity controllers are used instead of AppDriver so each screen's pause, stop and
        // destroy can be driven separately. The login and home screens each add one timer, and
        // destroying each removes one, ending at zero.
        Set<Thread> before = timersSince(new HashSet<>(), Integer.MAX_VALUE);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.email)).setText("F1001");
        ((EditText) login.get().findViewById(R.id.password)).setText("family#1");
        login.get().findViewById(R.id.btnLogin).performClick();
        AppDriver.idleUntil(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        quiet(); // the login answer loads the banner again
        assertEquals(1, timersSince(before, 1).size());
        Intent started = AppDriver.nextStarted(login.get());
        ActivityController<HomeActivitiy> home = Robolectric.buildActivity(HomeActivitiy.class, started).setup();
        quiet();
        assertEquals(2, timersSince(before, 2).size());
        home.pause().stop().destroy();
        assertEquals(1, timersSince(before, 1).size());
        login.pause().stop().destroy();
        assertEquals(0, timersSince(before, 0).size());
    }

    @Test
    public void syncFillsAHomeThatOpenedWithoutMenu() {
        // Swaps in an empty navigation array before login so the home screen opens with no menu.
        // The real array is put back before the sync, so the sync alone must fill the seven
        // entries and make search and taps work. The finally block puts it back again in case the
        // login step failed.
        JsonObject staff = AppDriver.portal().user("S6001");
        JsonArray menu = staff.getAsJsonArray("navigation");
        staff.add("navigation", new JsonArray());
        try {
            HomeActivitiy home = AppDriver.login("S6001", "staff6", false);
            staff.add("navigation", menu);
            home.findViewById(R.id.reloadData).performClick();
            AppDriver.idleUntil(() -> menuTitles(home).size() == 7);
            ((EditText) home.findViewById(R.id.et_search)).setText("book");
            AppDriver.idleUntil(() -> menuTitles(home).size() == 1);
            AppDriver.tapMenu(home, "Day Book");
            assertEquals(DayBookActivity.class.getName(), AppDriver.nextStarted(home).getComponent().getClassName());
        } finally {
            staff.add("navigation", menu);
        }
    }

    @Test
    public void anUpdateAnswerWithoutAPageKeepsHomeOpen() {
        // Takes the url field out of the first update answer so that tapping Update Available gets
        // no page. The home screen must start nothing and close its dialog, and the field is
        // restored afterwards.
        JsonObject update = AppDriver.portal().list("updateAvailable").get(0).getAsJsonObject();
        JsonElement page = update.remove("url");
        try {
            HomeActivitiy home = AppDriver.login("T3001", "teacher#3", false);
            AppDriver.tapMenu(home, "Update Available");
            quiet();
            assertEquals(null, AppDriver.nextStarted(home));
            assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        } finally {
            update.add("url", page);
        }
    }
}
