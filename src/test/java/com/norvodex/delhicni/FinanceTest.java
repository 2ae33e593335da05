/*
 * Robolectric tests that drive the app's collection, payment, notice, day book, intention,
 * congratulation and classified screens as different logged-in users, chiefly a staff member, a
 * priest and a family. Each test opens a screen through AppDriver.openMenu with a login and a menu
 * title, then builds rows straight from the list adapters and clicks their views. Because the
 * screens load and save asynchronously, each step waits with idleUntil for a visible result: a
 * toast text, a finishing form, a changed count or a replaced adapter. The private helpers at the
 * end hold the shared waits; save, sync and deleteLast treat a new adapter instance as proof that
 * the screen reloaded from the portal.
 */
package com.norvodex.delhicni;

import static com.norvodex.delhicni.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.norvodex.delhicni.activity.AddDayBookItemActivity;
import com.norvodex.delhicni.activity.ClassifiedNbizActivity;
import com.norvodex.delhicni.activity.CollectionActivity;
import com.norvodex.delhicni.activity.CongratulationEditActivity;
import com.norvodex.delhicni.activity.CongratulationsActivity;
import com.norvodex.delhicni.activity.ContributionsActivity;
import com.norvodex.delhicni.activity.DayBookActivity;
import com.norvodex.delhicni.activity.DepartedActivity;
import com.norvodex.delhicni.activity.DepartedBelovedActivity;
import com.norvodex.delhicni.activity.IntentionEditListActivity;
import com.norvodex.delhicni.activity.IntentionsActivity;
import com.norvodex.delhicni.activity.JobsScholarSchemeActivity;
import com.norvodex.delhicni.activity.MarriageBannsActivity;
import com.norvodex.delhicni.activity.MassIntentionActivity;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.activity.ObituaryActivity;
import com.norvodex.delhicni.activity.RecurringPaymentActivity;
import com.norvodex.delhicni.activity.TodoListActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.QRProfile;
import com.norvodex.scanner.ScannerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric gives each test its own application, so shared preferences written in openCollection
 * and the portal data changed by one test do not carry into another.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
    /**
     * Applied around every test in this class, so whatever AppDriver.settle sets up or checks runs
     * for each test below.
     */
    @Rule
    public final TestRule settle = AppDriver.settle();


    // ---- Daily Collection ----

    @Test
    public void staffScansFamilyRecordsAndCorrectsCollection() {
        // The login starts with S, so openCollection stores the staff display name; the screen
        // then starts the scanner for a result, which scan consumes.
        CollectionActivity screen = openCollection("S6001", "staff6");
        // The QR code carries the family's name, family name and ids; the screen loads that
        // family's accounts once the scanner result arrives.
        ListView accounts = scan(screen, familyCode());
        View fragment = fragmentView(screen);
        assertEquals("Joseph Mathew", text(fragment, R.id.tv_name));
        assertEquals("Mathew Family", text(fragment, R.id.tv_trade));
        // The scanned family has exactly two accounts, so indexes 0 and 1 used in these tests are
        // both valid.
        assertEquals(2, accounts.getAdapter().getCount());

        // Each row is inflated fresh from the adapter (null convertView), so it reflects the
        // item's current state, including any dc_id set by an earlier save.
        View row = row(accounts, 0);
        assertEquals("Parish Subscription", text(row, R.id.tv_name));
        ((EditText) row.findViewById(R.id.et_amount)).setText("500");
        row.findViewById(R.id.iv_save).performClick();
        // String.valueOf turns a missing toast into the text "null", so the wait keeps polling
        // instead of throwing before the save reply arrives.
        idleUntil(() -> "Collection saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        String dcId = account(accounts, 0).getDc_id();
        // A first save on an account with no collection yet gives the item a non-empty dc_id,
        // which the later steps use as the record's identity.
        assertFalse(dcId.isEmpty());

        // The row is rebuilt after each save so the next edit goes through a view bound to the
        // item as it stands now.
        row = row(accounts, 0);
        ((EditText) row.findViewById(R.id.et_amount)).setText("."); // refused: the collection keeps its dc_id
        row.findViewById(R.id.iv_save).performClick();
        idleUntil(() -> "Invalid amount".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // An equal dc_id after the refusal shows that invalid input leaves the saved record
        // attached to the account.
        assertEquals(dcId, account(accounts, 0).getDc_id());

        row = row(accounts, 0);
        ((EditText) row.findViewById(R.id.et_amount)).setText("450");
        row.findViewById(R.id.iv_save).performClick();
        // A save on an item that already has a dc_id is reported as an update rather than a new
        // save.
        idleUntil(() -> "Collection updated".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The id is still the first one, so the correction changed the existing record instead of
        // creating a second one.
        assertEquals(dcId, account(accounts, 0).getDc_id());

        screen.onSync(); // reloads the tab from the portal
        // accountList returns the list inside the current fragment; a different ListView instance
        // means the tab was rebuilt from the reload.
        idleUntil(() -> accountList(screen) != accounts);
        ListView reloaded = accountList(screen);
        // The reloaded row shows the corrected amount and the same dc_id, so the update reached
        // the portal and was read back.
        assertEquals("450", text(row(reloaded, 0), R.id.et_amount));
        assertEquals(dcId, account(reloaded, 0).getDc_id());
    }

    @Test
    public void collectionRules() {
        CollectionActivity screen = openCollection("P2001", "priest#2");
        ListView accounts = scan(screen, familyCode());
        // Index 1 is the second of the family's two accounts.
        View row = row(accounts, 1);
        ((EditText) row.findViewById(R.id.et_amount)).setText("");
        row.findViewById(R.id.iv_save).performClick();
        // Checked straight after the click with no wait, so an empty amount is refused on the
        // spot, before any portal call.
        assertEquals(screen.getString(R.string.enter_valid_amount), ShadowToast.getTextOfLatestToast());

        fragmentView(screen).findViewById(R.id.btn_close).performClick(); // next family
        // Closing the fragment starts the scanner again for a result with the SCANNER request
        // code, as on first opening.
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AppConfig.RequestCode.SCANNER, next.requestCode);
        // The scanner now returns a code that is not a family profile.
        ScannerActivity.pointAt("WIFI:S:parish;;");
        Activity scanner = AppDriver.launch(next.intent);
        shadowOf(screen).receiveResult(next.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("Not a family QR code", ShadowToast.getTextOfLatestToast());
        // A code that is not a family QR ends the collection screen rather than leaving it on the
        // previous family.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void familySeesOwnStatement() {
        // A family login opens straight on its own statement; no scanner result is handed in
        // before the list is read.
        CollectionActivity screen = openCollection("F1001", "family#1");
        ListView accounts = accountList(screen);
        View fragment = fragmentView(screen);
        // The person's name is hidden for a family, and the second header line shows when the
        // figures were last updated.
        assertEquals(View.GONE, fragment.findViewById(R.id.tv_name).getVisibility());
        assertEquals("Updated as on : 01-06-2024", text(fragment, R.id.tv_trade));
        View row = row(accounts, 0);
        assertEquals("Subscription Amount", text(row, R.id.tv_label_total));
        // In the statement row the total is labelled as the subscription amount.
        assertEquals("2400", text(row, R.id.tv_total));

        fragment.findViewById(R.id.btn_close).performClick();
        Intent details = AppDriver.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, details.getAction());
        // The details page opens in a browser with the family's own username and password as query
        // parameters; only the suffix is checked because the base address comes from
        // configuration.
        assertTrue(details.getDataString().endsWith("/portal.html?username=F1001&password=family#1"));

        screen.findViewById(R.id.btn_donation).performClick();
        // The donation tab replaces the list, so the wait compares against the statement's
        // ListView instance.
        idleUntil(() -> accountList(screen) != accounts);
        row = row(accountList(screen), 0);
        // Donation rows carry a paid label and the fund's name instead of the subscription fields.
        assertEquals("Amount Paid", text(row, R.id.tv_label_paid));
        assertEquals("Church Renovation", text(row, R.id.tv_name));
    }

    // ---- Notices with links ----

    @Test
    public void contributionsOpenTheirLinks() {
        // openMenu takes the screen class, login, password and the menu title that picks the
        // content.
        ContributionsActivity screen = AppDriver.openMenu(ContributionsActivity.class, "F1001", "family#1", "Contributions");
        ExpandableListView list = expandableList(screen);
        assertEquals("Church Renovation Fund", text(group(list, 0), R.id.listTitle));
        // child expands group 0 and inflates its first child, which holds the pay and details
        // buttons.
        View child = child(list, 0);
        child.findViewById(R.id.tv_pay).performClick();
        // The pay button and the donations button open two different links for the same fund.
        assertTrue(AppDriver.nextStarted(screen).getDataString().endsWith("?pay=renovation"));
        child.findViewById(R.id.btn_donations).performClick();
        assertTrue(AppDriver.nextStarted(screen).getDataString().endsWith("?about=renovation"));
        // The second fund has no link, so the container holding the link text is hidden.
        assertEquals(View.GONE, ((View) child(list, 1).findViewById(R.id.tv_link).getParent()).getVisibility());
    }

    @Test
    public void recurringPaymentsShowScheduleAndPayment() {
        RecurringPaymentActivity screen = AppDriver.openMenu(RecurringPaymentActivity.class, "F1001", "family#1", "Recurring Payments");
        ExpandableListView list = expandableList(screen);
        // Exactly one recurring payment is listed for this family.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // The group date line joins the due date and the paid date with a slash.
        assertEquals("Due: 30-06-2024 / Paid: 25-06-2024", text(group(list, 0), R.id.tv_date));
        View child = child(list, 0);
        // The payment's receipt number appears inside the child's description text.
        assertTrue(text(child, R.id.tv_desc).contains("Receipt: R-2024-118"));
        child.findViewById(R.id.btn_login).performClick();
        // The child's login button opens the fees link for this payment.
        assertTrue(AppDriver.nextStarted(screen).getDataString().endsWith("?fees=1"));
    }

    // ---- Day Book and To-Do ----

    @Test
    public void dayBookAddEditDelete() {
        DayBookActivity screen = AppDriver.openMenu(DayBookActivity.class, "F1001", "family#1", "Day Book");
        ExpandableListView list = expandableList(screen);
        // Test data may already hold entries, so the count is recorded; a new entry is appended at
        // index before.
        int before = list.getExpandableListAdapter().getGroupCount();
        assertEquals("Expense - Rs.250", text(group(list, 0), R.id.tv_title));

        screen.findViewById(R.id.btn_add).performClick();
        AddDayBookItemActivity form = AppDriver.launch(AppDriver.nextStarted(screen));
        ((Spinner) form.findViewById(R.id.sp_type)).setSelection(1);
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(form.getString(R.string.enter_valid_amount), ShadowToast.getTextOfLatestToast());
        fill(form, R.id.et_amount, "75");
        fill(form, R.id.et_date, "04-06-2024");
        fill(form, R.id.et_remarks, "Milk");
        // save waits for the form to finish with RESULT_OK, then delivers the result to the list
        // screen and waits for its reload.
        save(screen, form, AppConfig.RequestCode.DAYBOOK_MODIFY);
        list = expandableList(screen);
        assertEquals(before + 1, list.getExpandableListAdapter().getGroupCount());
        // Group titles have the form type, a dash, then "Rs." and the amount.
        assertEquals("Expense - Rs.75", text(group(list, before), R.id.tv_title));

        // Editing the new entry opens the same form with its stored fields filled in.
        child(list, before).findViewById(R.id.tv_edit_entry).performClick();
        form = AppDriver.launch(AppDriver.nextStarted(screen));
        assertEquals("Milk", text(form.getWindow().getDecorView(), R.id.et_remarks));
        fill(form, R.id.et_amount, "80");
        save(screen, form, AppConfig.RequestCode.DAYBOOK_MODIFY);
        // The edited entry keeps its index, so editing updates in place instead of appending.
        assertEquals("Expense - Rs.80", text(group(expandableList(screen), before), R.id.tv_title));

        // deleteLast removes the entry at index before and checks that a portal reload also lacks
        // it.
        deleteLast(screen, before);
    }

    @Test
    public void todoAddEditDelete() {
        TodoListActivity screen = AppDriver.openMenu(TodoListActivity.class, "F1001", "family#1", "To-Do List");
        ExpandableListView list = expandableList(screen);
        int before = list.getExpandableListAdapter().getGroupCount();
        assertEquals("Book baptism date", text(group(list, 0), R.id.tv_title));

        screen.findViewById(R.id.btn_add).performClick();
        AddDayBookItemActivity form = AppDriver.launch(AppDriver.nextStarted(screen));
        // To-do entries use the same form as the day book, with the amount field hidden.
        assertEquals(View.GONE, form.findViewById(R.id.et_amount).getVisibility());
        fill(form, R.id.et_title, "Pay school fees");
        fill(form, R.id.et_date, "28-06-2024");
        // The to-do list uses its own request code for both adding and editing.
        save(screen, form, AppConfig.RequestCode.TODO_MODIFY);
        list = expandableList(screen);
        assertEquals("Pay school fees", text(group(list, before), R.id.tv_title));

        child(list, before).findViewById(R.id.tv_edit_entry).performClick();
        form = AppDriver.launch(AppDriver.nextStarted(screen));
        fill(form, R.id.et_title, "Pay term fees");
        save(screen, form, AppConfig.RequestCode.TODO_MODIFY);
        // After the edit the renamed task sits at the same index as before.
        assertEquals("Pay term fees", text(group(expandableList(screen), before), R.id.tv_title));

        deleteLast(screen, before);
    }

    // ---- Intentions ----

    @Test
    public void intentionsBookEditAndDelete() {
        IntentionsActivity screen = AppDriver.openMenu(IntentionsActivity.class, "F1001", "family#1", "Intentions");
        ExpandableListView list = expandableList(screen);
        assertEquals("Holy Mass Intention", text(group(list, 0), R.id.listTitle));

        // The non-members button opens the booking form with the offering amount already filled
        // in.
        child(list, 0).findViewById(R.id.btn_nonmembers).performClick();
        MassIntentionActivity form = AppDriver.launch(AppDriver.nextStarted(screen));
        assertEquals("300", text(form.getWindow().getDecorView(), R.id.et_amount));
        fill(form, R.id.et_mass_date, "30-06-2024");
        fill(form, R.id.et_donor_name, "Elsy Joseph");
        fill(form, R.id.et_non_member, "Late Paul Varghese");
        // null as the list screen: the intentions screen is not reloaded, so only the form's
        // RESULT_OK is checked.
        save(null, form, 0);

        child(list, 0).findViewById(R.id.btn_members).performClick();
        form = AppDriver.launch(AppDriver.nextStarted(screen));
        // For members the non-member name field is hidden and a family id is entered instead.
        assertEquals(View.GONE, form.findViewById(R.id.et_non_member).getVisibility());
        fill(form, R.id.et_mass_date, "01-07-2024");
        fill(form, R.id.et_donor_name, "Joseph Mathew");
        fill(form, R.id.et_family_id, "F1001");
        save(null, form, 0);

        child(list, 0).findViewById(R.id.btn_edit).performClick();
        IntentionEditListActivity booked = AppDriver.launch(AppDriver.nextStarted(screen));
        // The edit list shows the bookings in order, so the two just made are the last two rows.
        ListView rows = plainList(booked);
        int count = rows.getAdapter().getCount();
        assertEquals("Intended for : Late Paul Varghese", text(row(rows, count - 2), R.id.tv_non_member));
        // A member booking shows the family name found from the family id rather than a typed
        // name.
        assertEquals("Intended for : Mathew Family", text(row(rows, count - 1), R.id.tv_non_member));

        // Editing the non-member booking opens the form with the donor already filled in.
        row(rows, count - 2).findViewById(R.id.tv_edit).performClick();
        form = AppDriver.launch(AppDriver.nextStarted(booked));
        assertEquals("Elsy Joseph", text(form.getWindow().getDecorView(), R.id.et_donor_name));
        fill(form, R.id.et_donor_name, "Elsy Mathew");
        save(booked, form, AppConfig.RequestCode.EDIT_INTENTION);
        rows = plainList(booked);
        // Row count - 2 is the same booking, now showing the new donor name.
        assertEquals("Donor : Elsy Mathew", text(row(rows, count - 2), R.id.tv_donor_name));

        row(rows, count - 1).findViewById(R.id.tv_delete).performClick();
        confirm();
        // Deletion shrinks the current adapter in place, so its count is polled; sync then proves
        // that a fresh load from the portal agrees.
        ListAdapter adapter = rows.getAdapter();
        idleUntil(() -> adapter.getCount() == count - 1);
        sync(booked);
        assertEquals(count - 1, plainList(booked).getAdapter().getCount());
    }

    // ---- Departed, obituary, banns ----

    @Test
    public void departedListsShowTheDeparted() {
        DepartedBelovedActivity beloveds = AppDriver.openMenu(DepartedBelovedActivity.class, "F1001", "family#1", "Departed Beloveds");
        ExpandableListView list = expandableList(beloveds);
        assertEquals("Mary Mathew", text(group(list, 0), R.id.listTitle));
        // Each departed person's child text includes the father's name.
        assertTrue(text(child(list, 0), R.id.tv_desc).contains("Father: Paul Varghese"));
        // withEmpty runs the block while the named portal response is empty.
        AppDriver.withEmpty("finDepartedBeloveds", () -> {
            beloveds.onSync(); // none left: the portal answers null
            // With nothing returned the screen shows its no-entry view.
            idleUntil(() -> beloveds.findViewById(R.id.view_no_entry).getVisibility() == View.VISIBLE);
            // The latest dialog, shown while loading, is dismissed even though the reply was
            // empty.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, list.getExpandableListAdapter()); // Mary Mathew's row goes
        });

        // A priest's Departed menu opens a different screen class and shows the menu name in the
        // header.
        DepartedActivity departed = AppDriver.openMenu(DepartedActivity.class, "P2001", "priest#2", "Departed");
        assertEquals("Departed", text(departed.getWindow().getDecorView(), R.id.tv_menu_name));
        assertEquals("Fr. George Antony", text(group(expandableList(departed), 0), R.id.listTitle));
    }

    @Test
    public void obituaryOpensLinkAndContactsTheBereaved() {
        ObituaryActivity screen = AppDriver.openMenu(ObituaryActivity.class, "F1001", "family#1", "Obituary Announcements");
        ExpandableListView list = expandableList(screen);
        View group = group(list, 0);
        assertEquals("Thomas Chacko", text(group, R.id.listTitle));
        // Clicking the name in the group row opens that notice's link.
        group.findViewById(R.id.listTitle).performClick();
        assertTrue(AppDriver.nextStarted(screen).getDataString().endsWith("?obituary=thomas"));
        assertEquals(View.VISIBLE, group.findViewById(R.id.iv_profile).getVisibility());
        // a person without a photo drawn in that row shows none
        View reused = list.getExpandableListAdapter().getGroupView(1, false, group, list);
        assertEquals("Rosa Paul", text(reused, R.id.listTitle));
        assertEquals(View.GONE, reused.findViewById(R.id.iv_profile).getVisibility());

        View child = child(list, 0);
        assertEquals("Anna Thomas", text(child, R.id.gr_name));
        // CALL_PHONE is granted before the click; the test then expects the dial intent as the
        // next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        child.findViewById(R.id.phoneBtn).performClick();
        Intent call = AppDriver.nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9847000022", call.getDataString());
        child.findViewById(R.id.emailBtn).performClick();
        // The email button starts a chooser; the mail intent it wraps is read from EXTRA_INTENT.
        Intent mail = AppDriver.nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("anna.thomas@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body opens with a condolence greeting and the recipient is the bereaved person's
        // address.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Heartfelt Condolences"));
    }

    @Test
    public void marriageBannsNameBothParties() {
        MarriageBannsActivity screen = AppDriver.openMenu(MarriageBannsActivity.class, "F1001", "family#1", "Marriage Banns");
        ExpandableListView list = expandableList(screen);
        // The group title names both parties joined by "with".
        assertEquals("Jacob with Teresa", text(group(list, 0), R.id.listTitle));
        // The child shows the family of a party.
        assertEquals("Kurian Family", text(child(list, 0), R.id.sp_fam_na));
    }

    // ---- Congratulations ----

    @Test
    public void familySeesLiveCardsPlaysAndSends() {
        // The media info supplies a duration of 2000 ms and no preparation delay, so the shadow
        // player can prepare and play the source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0)); // the device plays it
        CongratulationsActivity screen = AppDriver.openMenu(CongratulationsActivity.class, "F1001", "family#1", "Congratulations");
        ListView cards = plainList(screen);
        // A family sees only live cards, here exactly one.
        assertEquals(1, cards.getAdapter().getCount());
        View card = row(cards, 0);
        assertEquals("Happy Birthday Anna!", text(card, R.id.tv_title));
        // Edit and delete controls share a hidden container for a family, and the add button is
        // hidden too.
        assertEquals(View.GONE, ((View) card.findViewById(R.id.tv_edit).getParent()).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_add).getVisibility());
        card.findViewById(R.id.ivAudio).performClick();
        // The audio button toggles playback: the first click starts it and the second stops it.
        assertTrue(screen.isPlaying());
        card.findViewById(R.id.ivAudio).performClick();
        assertFalse(screen.isPlaying());
        card.findViewById(R.id.emailBtn).performClick();
        Intent mail = AppDriver.nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        // The card's email button wraps a congratulation mail in a chooser, as for obituaries.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Congratulations"));
    }

    @Test
    public void recycledCardLoadsItsOwnBanner() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A priest sees more than one card, so the first row can be rebound to the second card.
        CongratulationsActivity screen = AppDriver.openMenu(CongratulationsActivity.class, "P2001", "priest#2", "Congratulations");
        ListView cards = plainList(screen);
        View card = row(cards, 0);
        ImageView banner = card.findViewById(R.id.ivBanner);
        // The banner loads asynchronously, so the test waits until a drawable is set.
        idleUntil(() -> banner.getDrawable() != null);
        Drawable first = banner.getDrawable();
        card.findViewById(R.id.ivAudio).performClick();
        // Passing the first card's view as convertView rebinds it to card 1, as when a list row is
        // scrolled onto another item.
        cards.getAdapter().getView(1, card, cards); // the row scrolled on to the next card
        // The rebound row must not keep the first card's banner drawable.
        assertNotSame(first, banner.getDrawable());
        // The audio button on the rebound row is clicked again after playback was started from it.
        card.findViewById(R.id.ivAudio).performClick();
    }

    @Test
    public void priestAddsEditsSwitchesAndDeletesCard() {
        CongratulationsActivity screen = AppDriver.openMenu(CongratulationsActivity.class, "P2001", "priest#2", "Congratulations");
        int before = plainList(screen).getAdapter().getCount();
        screen.findViewById(R.id.btn_add).performClick();
        CongratulationEditActivity form = AppDriver.launch(AppDriver.nextStarted(screen));
        Spinner templates = form.findViewById(R.id.sp_template);
        // Templates load asynchronously; the wait ends once both templates are in the spinner so
        // selecting position 1 is valid.
        idleUntil(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 2);
        templates.setSelection(1);
        fill(form, R.id.et_title, "Happy Wedding Day");
        fill(form, R.id.et_desc, "God bless you both");
        save(screen, form, AppConfig.RequestCode.ADD_CONGRATS);
        ListView cards = plainList(screen);
        // The new card is appended, so it sits at index before.
        assertEquals(before + 1, cards.getAdapter().getCount());
        View card = row(cards, before);
        assertEquals("Happy Wedding Day", text(card, R.id.tv_title));
        // A newly added card starts switched off, so it is not live.
        assertFalse(((SwitchCompat) card.findViewById(R.id.switchStatus)).isChecked());

        card.findViewById(R.id.tv_edit).performClick();
        form = AppDriver.launch(AppDriver.nextStarted(screen));
        assertEquals("Happy Wedding Day", text(form.getWindow().getDecorView(), R.id.et_title));
        fill(form, R.id.et_title, "Happy Wedding Anniversary");
        // Editing uses its own request code, and the card keeps its position in the list.
        save(screen, form, AppConfig.RequestCode.EDIT_CONGRATS);
        card = row(plainList(screen), before);
        assertEquals("Happy Wedding Anniversary", text(card, R.id.tv_title));

        ShadowToast.reset(); // the edit's "Congratulation saved" must not stand for this one
        ((SwitchCompat) card.findViewById(R.id.switchStatus)).setChecked(true);
        confirm(); // "Go Live?"
        idleUntil(() -> "Congratulation saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The switch stays on after a fresh load from the portal, so the live status was stored.
        sync(screen);
        card = row(plainList(screen), before);
        assertTrue(((SwitchCompat) card.findViewById(R.id.switchStatus)).isChecked());

        card.findViewById(R.id.tv_delete).performClick();
        confirm();
        ListAdapter adapter = plainList(screen).getAdapter();
        // Deletion first shrinks the current adapter; the following sync shows that the portal no
        // longer returns the card.
        idleUntil(() -> adapter.getCount() == before);
        sync(screen);
        assertEquals(before, plainList(screen).getAdapter().getCount());
    }

    // ---- Jobs and classifieds ----

    @Test
    public void jobsCategoryListsItsItems() {
        JobsScholarSchemeActivity screen = AppDriver.openMenu(JobsScholarSchemeActivity.class, "F1001", "family#1", "Jobs-Scholarships-Schemes");
        ListView list = screen.findViewById(R.id.detaillistview);
        // The screen first lists three categories in a plain list.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Scholarships", text(row(list, 1), R.id.data));
        // Clicking a category replaces the adapter with that category's items, so the wait needs
        // both a new adapter and the expected count of one.
        list.performItemClick(row(list, 1), 1, 0);
        ListAdapter categories = list.getAdapter();
        idleUntil(() -> list.getAdapter() != categories && list.getAdapter().getCount() == 1);
        assertEquals("Merit Scholarship 2024", text(row(list, 0), R.id.title));
        // Going back restores the three categories at once; the count is checked with no wait.
        screen.onAppBack();
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void classifiedsAndNewBusinessContactAdvertiser() {
        // The same screen class serves both the classifieds and the new business menus; the menu
        // title passed to openMenu picks the content.
        ClassifiedNbizActivity screen = AppDriver.openMenu(ClassifiedNbizActivity.class, "F1001", "family#1", "Classifieds");
        ExpandableListView list = expandableList(screen);
        assertEquals("For Sale", text(group(list, 0), R.id.listTitle));
        View child = child(list, 0);
        assertEquals("Used bicycle", text(child, R.id.tv_title));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        child.findViewById(R.id.phoneBtn).performClick();
        assertEquals("tel:9847000001", AppDriver.nextStarted(screen).getDataString());
        // child(list, 1) is the first child of group 1, an ad that has a link instead of a phone
        // number.
        child(list, 1).findViewById(R.id.tv_link).performClick();
        assertTrue(AppDriver.nextStarted(screen).getDataString().endsWith("?tuition=1"));

        ClassifiedNbizActivity business = AppDriver.openMenu(ClassifiedNbizActivity.class, "P2001", "priest#2", "New Business");
        // A priest opening the New Business menu sees business categories instead of classified
        // headings.
        assertEquals("Bakeries", text(group(expandableList(business), 0), R.id.listTitle));
    }

    // ---- helpers ----

    private static CollectionActivity openCollection(String user, String password) {
        // The portal must be running before any screen is opened, because every screen loads its
        // data from it.
        AppDriver.startPortal();
        // as HomeActivitiy sets it from the login reply
        RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit()
                .putString("loginName", user.startsWith("S") ? "Anil" : "Thomas").putString("diocese_id", "1")
                .putString("family_parish_id", "11").putString("teacher_parish_id", "").commit();
        // commit writes the preferences synchronously, so they exist before the collection screen
        // starts and reads them.
        return AppDriver.openMenu(CollectionActivity.class, user, password, "Daily Collection");
    }

    /** The code the family's QR screen shows: its profile written by QRProfile. */
    private static String familyCode() {
        // The code comes from the app's own QRProfile, so the test sends exactly what the family's
        // QR screen would encode for this family login.
        return new QRProfile().setName("Joseph Mathew").setFamilyName("Mathew Family").setLoginId("F1001")
                .setParishId("11").setDioceseId("1").generateString();
    }

    /** Points the scanner stand-in at the code and hands its result to the collection screen. */
    private static ListView scan(CollectionActivity screen, String code) {
        // Takes the scanner start that the collection screen made on opening; this must be the
        // next activity it started for a result.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AppConfig.RequestCode.SCANNER, started.requestCode);
        // Sets what the scanner will read when launched next.
        ScannerActivity.pointAt(code);
        Activity scanner = AppDriver.launch(started.intent);
        // Delivers the scanner's result code and data to the screen as if the scanner had
        // returned.
        shadowOf(screen).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return accountList(screen);
    }

    private static View fragmentView(CollectionActivity screen) {
        Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.collection_container);
        // Null while the fragment is not yet attached; accountList keeps waiting in that case.
        return f == null ? null : f.getView();
    }

    private static ListView accountList(CollectionActivity screen) {
        // Waits for both a fragment view and an adapter on its list, because a reload can replace
        // the fragment and its ListView.
        idleUntil(() -> fragmentView(screen) != null
                && ((ListView) fragmentView(screen).findViewById(R.id.lv_accounts)).getAdapter() != null);
        return fragmentView(screen).findViewById(R.id.lv_accounts);
    }

    private static com.norvodex.delhicni.model.LoanAcount account(ListView list, int i) {
        // The collection adapter's items are LoanAcount records, which carry the dc_id checked by
        // the tests.
        return (com.norvodex.delhicni.model.LoanAcount) list.getAdapter().getItem(i);
    }

    private static ExpandableListView expandableList(Activity screen) {
        ExpandableListView list = screen.findViewById(R.id.detaillistview);
        // Waits until the async load sets an expandable adapter, so callers never see an empty
        // list.
        idleUntil(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    private static ListView plainList(Activity screen) {
        // Some screens use the same view id for a plain ListView; the wait is the same.
        ListView list = screen.findViewById(R.id.detaillistview);
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter inflate a new view each call, bound to the item's
        // current data and not attached to the list.
        return list.getAdapter().getView(i, null, list);
    }

    private static View group(ExpandableListView list, int g) {
        // Builds the collapsed view for group g, fresh each time.
        return list.getExpandableListAdapter().getGroupView(g, false, null, list);
    }

    private static View child(ExpandableListView list, int g) {
        // The group is expanded first, then only its first child is built, marked as the last
        // child.
        list.expandGroup(g);
        return list.getExpandableListAdapter().getChildView(g, 0, true, null, list);
    }

    private static String text(View parent, int id) {
        // Works for EditText too, since it extends TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void fill(Activity form, int id, String value) {
        ((TextView) form.findViewById(id)).setText(value);
    }

    /** Saves the form, waits until it closes with RESULT_OK and hands that to the list screen. */
    private static void save(Activity list, Activity form, int requestCode) {
        // Clicks save, waits until the form finishes itself, and requires RESULT_OK, so a save
        // refused by validation fails here.
        form.findViewById(R.id.btn_save).performClick();
        idleUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // With a list screen given, the result is delivered to it and the wait lasts until its
        // list adapter is replaced by the reload.
        if (list != null)
            reloads(list, () -> shadowOf(list).receiveResult(form.getIntent(), Activity.RESULT_OK, null));
    }

    /** Deletes the entry at index count (the one added), then checks that a reload lacks it too. */
    private static void deleteLast(MenuScreenActivity screen, int count) {
        // The new entry was appended after count earlier ones, so count is its index.
        child(expandableList(screen), count).findViewById(R.id.tv_delete_entry).performClick();
        confirm();
        ExpandableListAdapter adapter = expandableList(screen).getExpandableListAdapter();
        // Deletion shrinks the current adapter in place, so its group count is polled until it
        // drops back to count.
        idleUntil(() -> adapter.getGroupCount() == count);
        sync(screen);
        assertEquals(count, expandableList(screen).getExpandableListAdapter().getGroupCount());
    }

    private static void sync(MenuScreenActivity screen) {
        // Runs the screen's onSync and waits for the reload to install a new adapter.
        reloads(screen, screen::onSync);
    }

    /** Runs the action and waits until the screen's list has a new adapter. */
    private static void reloads(Activity screen, Runnable action) {
        // ExpandableListView extends ListView, so one lookup serves both kinds of list screen.
        ListView list = screen.findViewById(R.id.detaillistview);
        Object old = adapterOf(list);
        action.run();
        // Only a new adapter instance ends the wait; data changed inside the old adapter does not
        // count as a reload.
        idleUntil(() -> adapterOf(list) != old);
    }

    private static Object adapterOf(ListView list) {
        // ExpandableListView.getAdapter returns a wrapper, so the screen's own expandable adapter
        // is read for expandable lists.
        return list instanceof ExpandableListView ? ((ExpandableListView) list).getExpandableListAdapter() : list.getAdapter();
    }

    private static void confirm() {
        // Expects that the last alert shown is the confirmation for the action just taken, and
        // clicks its positive button.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
