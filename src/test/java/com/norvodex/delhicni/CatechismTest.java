/*
 * Robolectric tests that drive the catechism screens as a teacher or parent would: class lists,
 * downloads, lessons, the attendance roll, contact buttons, the teacher directory, the teacher
 * attendance page and the quiz. Each test opens a screen through AppDriver with an account,
 * password and menu label. It waits for the screen's adapter to appear, builds rows straight from
 * that adapter, clicks controls and follows the next started intent into the next screen. Some
 * screens read teacher fields from the "mypref" preferences, so teacherPrefs must run before they
 * open. Tests that change portal data in place put it back in a finally block.
 */
package com.norvodex.delhicni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.norvodex.delhicni.activity.CatechismActivity;
import com.norvodex.delhicni.activity.ClassListActivity;
import com.norvodex.delhicni.activity.LessonDetailsActivity;
import com.norvodex.delhicni.activity.QuizInstructionActivity;
import com.norvodex.delhicni.activity.TeacherCatechismDownloadsActivity;
import com.norvodex.delhicni.activity.TeacherCatechismFamilyActivity;
import com.norvodex.delhicni.activity.TeacherCatechismLessionActivity;
import com.norvodex.delhicni.activity.TeacherCatechismRollActivity;
import com.norvodex.delhicni.activity.TeacherListActivity;
import com.norvodex.delhicni.activity.TeachersAttendanceActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.fragment.LessonsFragment;
import com.norvodex.delhicni.model.StudentLession;
import com.norvodex.delhicni.model.TeacherClass;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CatechismTest {
    /**
     * The rule comes from AppDriver and is applied around every test method in the class.
     */
    @Rule
    public final TestRule settle = AppDriver.settle();


    /** The row view that a list's adapter makes for a position, as the list would show it. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row on each call, so a row taken
        // before a click does not show later adapter changes; call this again after any click that
        // changes a row's state.
        return list.getAdapter().getView(position, null, list);
    }

    private static View child(ExpandableListView list, int group) {
        // Builds only the first child of the group, with isLastChild set to true and no view to
        // reuse, so each call inflates a new child view.
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // parent has no view with that id.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListView waitForList(Activity activity, int id) {
        // Lists are filled after the screen loads its data, so the adapter may still be null right
        // after launch.
        ListView list = activity.findViewById(id);
        // If the id is missing the lambda dereferences null and throws, rather than waiting until
        // it times out.
        AppDriver.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static ExpandableListView waitForGroups(Activity activity, int id) {
        ExpandableListView list = activity.findViewById(id);
        // Same wait as waitForList, but on the expandable adapter used by the grouped screens.
        AppDriver.idleUntil(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole body at a URL as UTF-8 so a test can check that a link handed to an
        // outside app really serves the expected content; try-with-resources closes the stream
        // even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Sets the teacher fields that the home screen keeps from the login reply of T3001. */
    private static void teacherPrefs() {
        // Mode 0 is MODE_PRIVATE, and commit writes synchronously, so the values are already
        // stored when the next screen opens and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit()
                .putString("teacher_class", "5").putString("teacher_section", "A")
                .putString("teacher_medium", "English").putString("teacher_parish_id", "11").commit();
    }

    @Test
    public void teacherOpensAClassDownloadsAndFetchesOne() throws Exception {
        teacherPrefs();
        // The class screen lists classes for the teacher fields set by teacherPrefs, giving two
        // rows; the first shows class 5, section A and English medium.
        TeacherCatechismFamilyActivity classes = AppDriver.openMenu(TeacherCatechismFamilyActivity.class, "T3001", "teacher#3", "TeacherCatechism");
        ListView list = waitForList(classes, R.id.lv_lessions);
        assertEquals(2, list.getCount());
        View first = row(list, 0);
        assertEquals("5", text(first, R.id.tv_class));
        assertEquals("A", text(first, R.id.tv_division));
        assertEquals("English", text(first, R.id.tv_medium));

        first.findViewById(R.id.tv_download).performClick();
        // Clicking Download on a class row starts the downloads screen, which is launched from
        // that intent so it gets the class's extras.
        TeacherCatechismDownloadsActivity downloads = AppDriver.launch(AppDriver.nextStarted(classes));
        ListView docs = waitForList(downloads, R.id.lv_lessions);
        assertEquals(2, docs.getCount());
        // The screen title joins class and medium with a comma and a space, so class "5" and
        // medium "English" give "5, English".
        assertEquals("5, English", text(downloads.findViewById(android.R.id.content), R.id.tv_title));
        View doc = row(docs, 0);
        assertEquals("Class 5 Syllabus", text(doc, R.id.tv_title));
        assertEquals("5, English", text(doc, R.id.tv_details));
        doc.findViewById(R.id.ll_outer).performClick();
        // The row is built again because the click changed the adapter's state; the old view would
        // still show the row collapsed.
        doc = row(docs, 0);
        assertEquals(View.VISIBLE, doc.findViewById(R.id.ll_child).getVisibility());
        // The second document's Download control is hidden even though only the first row was
        // expanded.
        assertEquals(View.GONE, row(docs, 1).findViewById(R.id.tv_download).getVisibility());
        doc.findViewById(R.id.tv_download).performClick();
        Intent view = AppDriver.nextStarted(downloads);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The Download button starts an ACTION_VIEW intent whose data is the document URL;
        // fetching it proves the link points at the real file.
        assertTrue(fetch(view.getDataString()).startsWith("Class 5 syllabus"));
    }

    @Test
    public void teacherOpensLessonsAndTheirDetails() {
        teacherPrefs();
        TeacherCatechismFamilyActivity classes = AppDriver.openMenu(TeacherCatechismFamilyActivity.class, "T3001", "teacher#3", "TeacherCatechism");
        row(waitForList(classes, R.id.lv_lessions), 0).findViewById(R.id.tv_lession).performClick();
        TeacherCatechismLessionActivity lessons = AppDriver.launch(AppDriver.nextStarted(classes));
        ListView list = waitForList(lessons, R.id.lv_lessions);
        assertEquals(2, list.getCount());
        View first = row(list, 0);
        assertEquals("No. 1", text(first, R.id.tv_title));
        assertEquals("By: Mary Anne George", text(first, R.id.tv_author));

        // a YouTube lesson is cued in the player
        first.findViewById(R.id.ll_outer).performClick();
        // The first lesson row opens the details screen, whose subtitle joins number, class and
        // medium, then adds the author on a new line.
        LessonDetailsActivity video = AppDriver.launch(AppDriver.nextStarted(lessons));
        assertEquals("The Creation", text(video.findViewById(android.R.id.content), R.id.newsDetailTitle));
        assertEquals("No.:1, 5, English\nBy: Mary Anne George", text(video.findViewById(android.R.id.content), R.id.newsDetailDate));
        assertEquals(View.VISIBLE, video.findViewById(R.id.fl_youtube).getVisibility());
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) video.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        assertEquals("cR8f0Lw3Jk4", player.getVideoId());
        // A YouTube lesson plays in place, so opening it starts no outside activity.
        assertNull(AppDriver.nextStarted(video));

        // the lesson fragment cues the lesson's own video too
        LessonsFragment fragment = new LessonsFragment();
        Bundle args = new Bundle();
        // The fragment takes its lesson as a parcelable under the "lesson" key, here the adapter's
        // first StudentLession.
        args.putParcelable("lesson", (StudentLession) list.getAdapter().getItem(0));
        fragment.setArguments(args);
        // commitNow runs the transaction at once, so the fragment's child player exists when the
        // next line looks it up.
        video.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("cR8f0Lw3Jk4", ((YouTubePlayerSupportFragment) fragment.getChildFragmentManager().findFragmentById(R.id.youtube_fragment)).getVideoId());

        // without a lesson list there is nothing to show, and the screen closes
        assertTrue(AppDriver.launch(new Intent(lessons, LessonDetailsActivity.class)).isFinishing());

        // any other link opens outside at once, and the play button opens it again
        row(list, 1).findViewById(R.id.ll_outer).performClick();
        // The second lesson has a plain web link: the details screen starts a view intent for it
        // as soon as it opens and hides the player frame.
        LessonDetailsActivity other = AppDriver.launch(AppDriver.nextStarted(lessons));
        String url = AppConfig.WEB_URL + "/docs/lesson2.html";
        assertEquals(url, AppDriver.nextStarted(other).getDataString());
        assertEquals(View.GONE, other.findViewById(R.id.fl_youtube).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.play).getVisibility());
        other.findViewById(R.id.play).performClick();
        // The play button starts the same URL a second time, so the link can be reopened after
        // returning from the outside app.
        assertEquals(url, AppDriver.nextStarted(other).getDataString());
    }

    @Test
    public void homeDownloadsAndLessonsUseTheTeachersClass() {
        teacherPrefs();
        // Reached from the home menu instead of a class row, the downloads and lessons screens
        // fall back to the teacher's class from the stored preferences, giving the same two items.
        TeacherCatechismDownloadsActivity downloads = AppDriver.openMenu(TeacherCatechismDownloadsActivity.class, "T3001", "teacher#3", "Catechism Downloads");
        assertEquals(2, waitForList(downloads, R.id.lv_lessions).getCount());
        TeacherCatechismLessionActivity lessons = AppDriver.openMenu(TeacherCatechismLessionActivity.class, "T3001", "teacher#3", "Catechism Lessons");
        assertEquals(2, waitForList(lessons, R.id.lv_lessions).getCount());
        // The empty-list notice stays hidden because lessons were found.
        assertEquals(View.GONE, lessons.findViewById(R.id.view_no_entry).getVisibility());
    }

    @Test
    public void downloadsLessonsAndRollTakeAPasswordWithSpacesAndSigns() {
        AppDriver.startPortal();
        // The user record is changed in place so the portal expects this password; spaces, "&",
        // "+" and "#" all carry meaning in URL and form encoding, so each screen that sends the
        // password must encode it to still get its data.
        JsonObject teacher = AppDriver.portal().user("T3001");
        teacher.addProperty("password", "teach & pray+3#");
        try {
            teacherPrefs();
            TeacherCatechismDownloadsActivity downloads = AppDriver.openMenu(TeacherCatechismDownloadsActivity.class, "T3001", "teach & pray+3#", "Catechism Downloads");
            assertEquals(2, waitForList(downloads, R.id.lv_lessions).getCount());
            TeacherCatechismLessionActivity lessons = AppDriver.openMenu(TeacherCatechismLessionActivity.class, "T3001", "teach & pray+3#", "Catechism Lessons");
            assertEquals(2, waitForList(lessons, R.id.lv_lessions).getCount());
            ClassListActivity classes = AppDriver.openMenu(ClassListActivity.class, "T3001", "teach & pray+3#", "Attendance");
            row(waitForList(classes, R.id.lv_classes), 0).findViewById(R.id.ll_main).performClick();
            TeacherCatechismRollActivity roll = AppDriver.launch(AppDriver.nextStarted(classes));
            assertEquals(2, waitForList(roll, R.id.lv_detail).getCount());
            roll.findViewById(R.id.saveBtn).performClick();
            // The save button asks for confirmation first; only the dialog's positive button sends
            // the roll.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppDriver.idleUntil(roll::isFinishing);
            assertEquals("Attendance saved", ShadowToast.getTextOfLatestToast());
            QuizInstructionActivity quiz = AppDriver.openMenu(QuizInstructionActivity.class, "T3001", "teach & pray+3#", "Quiz");
            // The quiz screen is included because it also sends the password, and its winners list
            // loads only if the request succeeds.
            assertEquals(2, waitForGroups(quiz, R.id.lv_winners).getExpandableListAdapter().getGroupCount());
        } finally {
            // Restores the usual password even when an assertion fails, so later tests that log in
            // with it are unaffected.
            teacher.addProperty("password", "teacher#3");
        }
    }

    @Test
    public void rollIsTakenSavedAndShownAgain() {
        ClassListActivity classes = AppDriver.openMenu(ClassListActivity.class, "T3001", "teacher#3", "Attendance");
        ListView list = waitForList(classes, R.id.lv_classes);
        assertEquals("5 A", text(row(list, 0), R.id.tv_title));
        row(list, 0).findViewById(R.id.ll_main).performClick();
        ShadowActivity.IntentForResult started = shadowOf(classes).getNextStartedActivityForResult();
        // The class list starts the roll for a result with request code 105, so it can react when
        // the roll closes after saving.
        assertEquals(105, started.requestCode);
        Intent open = started.intent;
        TeacherCatechismRollActivity roll = AppDriver.launch(open);
        ListView students = waitForList(roll, R.id.lv_detail);
        assertEquals(2, students.getCount());
        assertEquals("Anna Mathew", text(row(students, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, roll.findViewById(R.id.saveBtn).getVisibility());

        ((CheckBox) row(students, 0).findViewById(R.id.cb_mark)).setChecked(true);
        // a server error saves nothing: the roll stays open to send again
        AppDriver.portal().list("catechismAttendance").add(JsonNull.INSTANCE);
        try {
            roll.findViewById(R.id.saveBtn).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits for either outcome, the failure toast or the roll closing, so the wait ends in
            // both cases and the assertions after it decide which happened.
            AppDriver.idleUntil(() -> "Attendance not saved".equals(ShadowToast.getTextOfLatestToast()) || roll.isFinishing());
            assertEquals("Attendance not saved", ShadowToast.getTextOfLatestToast());
            assertFalse(roll.isFinishing());
        } finally {
            // Takes the queued error reply back out in case the save never used it, so the next
            // save and other tests get normal replies.
            AppDriver.portal().list("catechismAttendance").remove(JsonNull.INSTANCE);
        }
        roll.findViewById(R.id.saveBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation warns that crossed students will be marked absent, so the checkbox
        // marks absence rather than presence.
        assertEquals("Cross checked Students will be marked Absent", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil(roll::isFinishing);
        assertEquals("Attendance saved", ShadowToast.getTextOfLatestToast());

        // Launching the same intent again loads the roll from the portal, showing that the saved
        // marks came back: the first student checked, the second not.
        ListView again = waitForList(AppDriver.launch(open), R.id.lv_detail);
        assertTrue(((CheckBox) row(again, 0).findViewById(R.id.cb_mark)).isChecked());
        assertFalse(((CheckBox) row(again, 1).findViewById(R.id.cb_mark)).isChecked());
    }

    @Test
    public void rollWithoutASessionIsReadOnly() {
        // A class 6, section B, Malayalam class, which is not the class in the teacher's
        // preferences.
        TeacherClass sixth = new TeacherClass();
        sixth.setTeacherClass("6");
        sixth.setSection("B");
        sixth.setLang("Malayalam");
        teacherPrefs();
        // The class screen is opened first, as on the way a teacher reaches a Roll link; the
        // activity it returns is not used.
        AppDriver.openMenu(TeacherCatechismFamilyActivity.class, "T3001", "teacher#3", "TeacherCatechism");
        // the Roll link of a teacher's class
        TeacherCatechismRollActivity roll = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(),
                TeacherCatechismRollActivity.class).putExtra("extra_object", sixth));
        ListView students = waitForList(roll, R.id.lv_detail);
        assertEquals("Jacob Mathew", text(row(students, 0), R.id.tv_name));
        // With no attendance session for this class the roll only shows students: saving is hidden
        // and the marks cannot be changed.
        assertEquals(View.GONE, roll.findViewById(R.id.saveBtn).getVisibility());
        assertFalse(row(students, 0).findViewById(R.id.cb_mark).isEnabled());
    }

    @Test
    public void parentsAreContactedFromTheRoll() {
        ClassListActivity classes = AppDriver.openMenu(ClassListActivity.class, "T3001", "teacher#3", "Attendance");
        row(waitForList(classes, R.id.lv_classes), 0).findViewById(R.id.ll_main).performClick();
        TeacherCatechismRollActivity roll = AppDriver.launch(AppDriver.nextStarted(classes));
        ListView students = waitForList(roll, R.id.lv_detail);
        View anna = row(students, 0);

        // Each contact button uses the phone or email stored with the student's row.
        anna.findViewById(R.id.phoneBtn).performClick();
        Intent dial = AppDriver.nextStarted(roll);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+91 98470 11111", dial.getDataString());

        Intent smsApp = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+91 98470 11111"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "sms.app";
        info.activityInfo.name = "Sms";
        // Registers an app for the smsto intent so the SMS button finds a handler and starts it;
        // the number is the same one the dial intent used.
        shadowOf(roll.getPackageManager()).addResolveInfoForIntent(smsApp, info);
        anna.findViewById(R.id.smsBtn).performClick();
        // The message body names the student and says the student is absent.
        assertTrue(AppDriver.nextStarted(roll).getStringExtra("sms_body").startsWith("Dear Parents,\nAnna Mathew is absent today.\nWith Prayers"));

        anna.findViewById(R.id.emailBtn).performClick();
        // The email button starts a chooser, so the mail intent itself is read from the chooser's
        // EXTRA_INTENT extra.
        Intent mail = AppDriver.nextStarted(roll).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Catechism", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("joseph.mathew@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        anna.findViewById(R.id.btnWhatsapp).performClick();
        // The chat link keeps only the digits of the number: "+91 98470 11111" becomes
        // "919847011111", and the message text is URL-encoded, so spaces become %20.
        assertTrue(AppDriver.nextStarted(roll).getDataString().startsWith("https://api.whatsapp.com/send?phone=919847011111&text=Dear%20Parents"));

        // without a phone the buttons are dimmed and do nothing
        View rosy = row(students, 1);
        // An alpha of 0.2 is how the screen shows that a contact button has no number behind it.
        assertEquals(0.2f, rosy.findViewById(R.id.phoneBtn).getAlpha(), 0.001);
        rosy.findViewById(R.id.phoneBtn).performClick();
        rosy.findViewById(R.id.emailBtn).performClick();
        // Neither the dimmed phone button nor the email button starts anything for a student
        // without contact details.
        assertNull(AppDriver.nextStarted(roll));
    }

    @Test
    public void parentSeesChildrenClassesAndContactsTheTeacher() {
        CatechismActivity catechism = AppDriver.openMenu(CatechismActivity.class, "F1001", "family#1", "Catechism");
        // A parent's screen groups by child, one group for each of the two children in the family.
        ExpandableListView list = waitForGroups(catechism, R.id.detaillistview);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Anna Mathew", text(list.getExpandableListAdapter().getGroupView(0, false, null, list), R.id.listTitle));
        // Anna's row reused for Jacob, who has no picture, hides Anna's
        View jacobRow = list.getExpandableListAdapter().getGroupView(1, false, list.getExpandableListAdapter().getGroupView(0, false, null, list), list);
        assertEquals(View.GONE, jacobRow.findViewById(R.id.iv_profile).getVisibility());
        View anna = child(list, 0);
        assertEquals("Mary Anne George", text(anna, R.id.tv_teachername));
        assertEquals("88", text(anna, R.id.tv_totalmarks));
        // The lessons link sits inside its own container, and the container's visibility is what
        // shows or hides it.
        assertEquals(View.VISIBLE, ((View) anna.findViewById(R.id.tv_lession).getParent()).getVisibility());

        anna.findViewById(R.id.phoneBtn).performClick();
        assertEquals("tel:+91 94470 33001", AppDriver.nextStarted(catechism).getDataString());

        // Jacob's class has downloads but no lessons
        View jacob = child(list, 1);
        // For the second child's class the container is hidden, while its Download link still
        // works.
        assertEquals(View.GONE, ((View) jacob.findViewById(R.id.tv_lession).getParent()).getVisibility());
        jacob.findViewById(R.id.tv_download).performClick();
        TeacherCatechismDownloadsActivity downloads = AppDriver.launch(AppDriver.nextStarted(catechism));
        ListView docs = waitForList(downloads, R.id.lv_lessions);
        assertEquals(1, docs.getCount());
        assertEquals("Class 6 Syllabus", text(row(docs, 0), R.id.tv_title));

        // The first child's view is still used after going to the downloads screen; its click
        // handler still starts that class's lessons.
        anna.findViewById(R.id.tv_lession).performClick();
        TeacherCatechismLessionActivity lessons = AppDriver.launch(AppDriver.nextStarted(catechism));
        assertEquals(2, waitForList(lessons, R.id.lv_lessions).getCount());
    }

    @Test
    public void teacherDirectorySearchesAndContacts() {
        TeacherListActivity teachers = AppDriver.openMenu(TeacherListActivity.class, "T3001", "teacher#3", "Teachers");
        ExpandableListView list = waitForGroups(teachers, R.id.detaillistview);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View mary = child(list, 0);
        // The designation shows in the child view, below the group row.
        assertEquals("Class Teacher", text(mary, R.id.tv_desig));
        // Mary's row reused for George, who has no photo, shows the default picture instead
        View george = list.getExpandableListAdapter().getGroupView(1, false, list.getExpandableListAdapter().getGroupView(0, false, null, list), list);
        // When a reused row belongs to a teacher with no photo, the profile image is hidden and a
        // default picture is shown in its place.
        assertEquals(View.GONE, george.findViewById(R.id.iv_profile).getVisibility());
        assertEquals(View.VISIBLE, george.findViewById(R.id.iv_profile_female).getVisibility());
        mary.findViewById(R.id.phoneBtn).performClick();
        assertEquals("tel:+91 94470 33001", AppDriver.nextStarted(teachers).getDataString());

        ((EditText) teachers.findViewById(R.id.et_search)).setText("paul");
        AppDriver.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("Headmaster", text(child(list, 0), R.id.tv_desig));
    }

    @Test
    public void teacherAttendancePageIsShown() throws Exception {
        TeachersAttendanceActivity page = AppDriver.openMenu(TeachersAttendanceActivity.class, "T3001", "teacher#3", "Teacher Attendance");
        // The page is a WebView that loads the URL held by AppConfig.homeEventModel, not a native
        // list.
        String url = shadowOf((WebView) page.findViewById(R.id.wv_attendance)).getLastLoadedUrl();
        assertEquals(AppConfig.homeEventModel.getURL(), url);
        // The fetched page must hold a table row marking an absence, which shows that the URL
        // serves the attendance table.
        assertTrue(fetch(url).contains("<td>08-12-2026</td><td>Absent</td>"));
    }

    @Test
    public void quizIsStartedAnsweredAndScored() {
        QuizInstructionActivity quiz = AppDriver.openMenu(QuizInstructionActivity.class, "T3001", "teacher#3", "Quiz");
        // The start button is shown only after the quiz data loads.
        AppDriver.idleUntil(() -> quiz.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        assertTrue(AppConfig.QUIZ_INSTRUCTION.contains("Answer all questions"));
        ExpandableListView winners = waitForGroups(quiz, R.id.lv_winners);
        assertEquals(2, winners.getExpandableListAdapter().getGroupCount());
        child(winners, 0).findViewById(R.id.phoneBtn).performClick();
        // Winners carry phone numbers, and tapping one dials it like the other contact buttons.
        assertEquals("tel:+91 484 2400011", AppDriver.nextStarted(quiz).getDataString());

        quiz.findViewById(R.id.btn_start).performClick();
        LinearLayout questions = quiz.findViewById(R.id.ll_questions);
        // The four children are read here as two question and answer pairs, with radio groups at
        // indexes 1 and 3, which fits the score's total of 2.
        AppDriver.idleUntil(() -> questions.getChildCount() == 4);
        quiz.findViewById(R.id.btn_submit).performClick();
        // Checks run in order: the class is checked before the answers, so an empty form first
        // reports the missing class.
        assertEquals("Please enter your class", ShadowToast.getTextOfLatestToast());
        ((EditText) quiz.findViewById(R.id.et_grade)).setText("5");
        ((RadioButton) ((RadioGroup) questions.getChildAt(1)).getChildAt(1)).setChecked(true);
        quiz.findViewById(R.id.btn_submit).performClick();
        // With only one of the two questions answered, submitting is still refused.
        assertEquals("Please answer every question", ShadowToast.getTextOfLatestToast());
        ((RadioButton) ((RadioGroup) questions.getChildAt(3)).getChildAt(2)).setChecked(true);
        quiz.findViewById(R.id.btn_submit).performClick();
        AppDriver.idleUntil(() -> quiz.findViewById(R.id.tv_answered).getVisibility() == View.VISIBLE);
        // One of the two chosen answers is right, so the score is 1/2, shown in a dialog with the
        // thank-you message.
        assertEquals("Thank you, your answers are submitted\nScore: 1/2",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After submitting, the start button is hidden and the answered notice is shown, so the
        // quiz cannot be started again on this screen.
        assertEquals(View.GONE, quiz.findViewById(R.id.btn_start).getVisibility());
    }
}
