/*
 * Exercises the home-menu screens under Robolectric: notifications, news, QR profiles, parish
 * lists, the log register, downloads, associates and detail pages. Each test opens a screen with
 * AppDriver.openMenu or AppDriver.launch for a given login, waits for the adapter, then checks
 * rows and the intents that taps start. alertsAfterPush sets the static AppConfig.homeEventModel,
 * and the news test sets LoginActivity.downloadedImages; both must be in place before the screen
 * starts. The QR test points java.io.tmpdir at the cache folder before launching, then decodes the
 * written PNG with ZXing.
 */
package com.norvodex.delhicni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norvodex.delhicni.activity.AssociatesActivity;
import com.norvodex.delhicni.activity.DetailPageActivity;
import com.norvodex.delhicni.activity.DownloadActivity;
import com.norvodex.delhicni.activity.LogRegisterActivity;
import com.norvodex.delhicni.activity.LoginActivity;
import com.norvodex.delhicni.activity.MyProfileActivity;
import com.norvodex.delhicni.activity.NewsPageActivity;
import com.norvodex.delhicni.activity.NotificationCircularActivity;
import com.norvodex.delhicni.activity.NotificationsActivity;
import com.norvodex.delhicni.activity.ParishCategoryActivity;
import com.norvodex.delhicni.activity.ParishListActivity;
import com.norvodex.delhicni.activity.QRActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.HomeEventModel;
import com.norvodex.delhicni.model.MemberModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;

/** The home menu pages against the portal stand-in: notifications, news, QR profiles, parish lists, other pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * AppDriver.settle supplies the rule that JUnit runs around each test here.
     */
    @Rule
    public final TestRule settle = AppDriver.settle();


    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Waits until lv_list has an adapter. The document, news, profile, parish and log screens all
     * share that list id.
     */
    private static ListAdapter listOf(Activity screen) {
        ListView list = screen.findViewById(R.id.lv_list);
        AppDriver.idleUntil(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

    /**
     * Waits for an ExpandableListView adapter; the list id is passed in because it differs between
     * screens.
     */
    private static ExpandableListAdapter expandableOf(Activity screen, int id) {
        ExpandableListView list = screen.findViewById(id);
        AppDriver.idleUntil(() -> list.getExpandableListAdapter() != null);
        return list.getExpandableListAdapter();
    }

    @Test
    public void notificationsShowTheParishAlertsAndOpenTheirDocuments() {
        NotificationsActivity screen = AppDriver.openMenu(NotificationsActivity.class, "F1001", "family#1", "Notifications");
        ExpandableListAdapter alerts = expandableOf(screen, R.id.lv_notifications);
        ExpandableListView list = screen.findViewById(R.id.lv_notifications);
        assertEquals(2, alerts.getGroupCount()); // the other parish's alert is not sent
        View group = alerts.getGroupView(0, false, null, list);
        assertEquals("Parish Feast", text(group, R.id.listTitle));
        assertEquals("2026-12-20", text(group, R.id.listDate));
        assertEquals(2, alerts.getChildrenCount(0));
        // This child has no document, so its document button is hidden.
        View second = alerts.getChildView(0, 1, true, null, list);
        assertEquals(View.GONE, second.findViewById(R.id.btn_document).getVisibility());
        View first = alerts.getChildView(0, 0, false, null, list);
        assertTrue(text(first, R.id.tv_description).startsWith("The feast of St. Mary is on Sunday."));

        // The document button starts the alert's document list, and the test follows that intent
        // into the next screen.
        first.findViewById(R.id.btn_document).performClick();
        NotificationCircularActivity docs = AppDriver.launch(AppDriver.nextStarted(screen));
        // The title lies outside the list, so it is looked up from the decor view.
        assertEquals("Parish Feast", text(docs.getWindow().getDecorView(), R.id.tv_menu_name));
        ListAdapter rows = listOf(docs);
        assertEquals(2, rows.getCount());
        View row = rows.getView(0, null, null);
        assertEquals("Feast programme", text(row, R.id.title));
        row.findViewById(R.id.url).performClick();
        Intent open = AppDriver.nextStarted(docs);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The document link is built on the portal.url system property.
        assertEquals(System.getProperty("portal.url") + "/docs/feast-programme.pdf", open.getDataString());
    }

    /**
     * Opens notifications the way a push does: the URL is formatted from
     * AppConfig.NOTIFICATIONS_URL with the login and the given password. The no-entry view must be
     * visible exactly when no alert came back.
     */
    private static ExpandableListAdapter alertsAfterPush(String password) {
        AppDriver.startPortal();
        // as LoginActivity sets it when the login was started from a push notification
        AppConfig.homeEventModel = new HomeEventModel();
        AppConfig.homeEventModel.setURL(String.format(AppConfig.NOTIFICATIONS_URL, "F1001", password));
        AppConfig.homeEventModel.setDisplay_menu("Notifications");
        // The launch carries only the push extra, so the URL and menu set above are the only query
        // data given.
        NotificationsActivity screen = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(),
                NotificationsActivity.class).putExtra("push", true));
        ExpandableListAdapter alerts = expandableOf(screen, R.id.lv_notifications);
        // The expected visibility comes from the count: two alerts give GONE, none gives VISIBLE.
        assertEquals(alerts.getGroupCount() == 0 ? View.VISIBLE : View.GONE, screen.findViewById(R.id.view_no_entry).getVisibility());
        return alerts;
    }

    @Test
    public void notificationsAfterAPushAskWithTheUsersPassword() {
        assertEquals(2, alertsAfterPush("family{hash}1").getGroupCount());
        assertEquals(0, alertsAfterPush("family{hash}2").getGroupCount()); // wrong password: "No entries"
    }

    @Test
    public void newsShowsHeadlineBannerAndRowsAndOpensTheDetail() {
        // The news screen reads this static map, so it must be non-null before the screen starts.
        LoginActivity.downloadedImages = new HashMap<>(); // as LoginActivity sets it
        NewsPageActivity screen = AppDriver.openMenu(NewsPageActivity.class, "F1001", "family#1", "News");
        ListAdapter rows = listOf(screen);
        assertEquals(5, rows.getCount()); // headline, banner, header, two more items of the parish
        // Row order: headline at 0, banner at 1, the More News header at 2, then the items from 3
        // on.
        assertEquals("Christmas carol night", text(rows.getView(0, null, null), R.id.newsHeaderTitle));
        assertNotNull(rows.getView(1, null, null).findViewById(R.id.bannerImage));
        assertEquals("More News", text(rows.getView(2, null, null), R.id.newsheader));
        assertEquals("New parish hall blessed", text(rows.getView(3, null, null), R.id.newsTitle));

        ListView list = screen.findViewById(R.id.lv_list);
        // performItemClick at position 3 goes through the list's item click listener, not a button
        // in the row; the opened URL carries that item's id.
        list.performItemClick(null, 3, 0);
        Intent open = AppDriver.nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(System.getProperty("portal.url") + "/news.html?id=2", open.getDataString());
    }

    @Test
    public void qrCodeOfAMemberIsMadeAndSharedAsPng() throws Exception {
        MyProfileActivity screen = AppDriver.openMenu(MyProfileActivity.class, "F1001", "family#1", "QR Code");
        ListAdapter members = listOf(screen);
        assertEquals(2, members.getCount());
        View row = members.getView(1, null, null);
        assertEquals("Anna Joseph (Wife)", text(row, R.id.tv_name));
        row.findViewById(R.id.tv_qrcode).performClick();
        Intent qr = AppDriver.nextStarted(screen);
        assertEquals("U1001-2", ((MemberModel) qr.getParcelableExtra(AppConfig.EXTRA_PROFILE)).getUid());

        // QRGen writes to java.io.tmpdir; the FileProvider shares the cache folder
        System.setProperty("java.io.tmpdir", screen.getCacheDir().getPath());
        QRActivity code = AppDriver.launch(qr);
        // Exactly one PNG in the cache shows that the launch wrote a single QR image there.
        File[] pngs = screen.getCacheDir().listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, pngs.length);
        BufferedImage image = ImageIO.read(pngs[0]);
        // RGBLuminanceSource takes packed ARGB ints, which getRGB returns row by row, with the
        // image width as the scan size.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String payload = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        // The decoded text is used as the assertion message, so a mismatch prints the whole
        // payload.
        assertTrue(payload, payload.contains("N:Anna Joseph\nFN:Mathew Family") && payload.contains("UID:U1001-2"));

        // Sharing wraps the send intent, so the inner intent is read from EXTRA_INTENT. It carries
        // the PNG as a content URI under the provider's cache path, named after the file found
        // above.
        code.findViewById(R.id.iv_share).performClick();
        Intent share = AppDriver.nextStarted(code).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals("content://com.norvodex.delhicni.provider/cache/" + pngs[0].getName(),
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void parishListsShowTheDioceseInSectionsWithContactButtons() {
        ParishListActivity screen = AppDriver.openMenu(ParishListActivity.class, "F1001", "family#1", "Parish List");
        ListAdapter rows = listOf(screen);
        assertEquals(7, rows.getCount()); // three sections, the other diocese's church left out
        // Section headers and parishes are mixed in one list: position 0 is a header and position
        // 1 its first parish, while position 6 is a header row that says No entries.
        assertEquals("North Forane", text(rows.getView(0, null, null), R.id.tv_header));
        View parish = rows.getView(1, null, null);
        assertEquals("St. Mary's Church", text(parish, R.id.tv_parish_name));
        assertEquals("Fr. Thomas Kurian [Vicar]", text(parish, R.id.tv_priest));
        // The call button uses ACTION_DIAL, which needs no call permission.
        parish.findViewById(R.id.btn_call).performClick();
        Intent call = AppDriver.nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+91 484 2000011", call.getDataString());
        // This parish has no email, so its email button is hidden.
        assertEquals(View.GONE, rows.getView(2, null, null).findViewById(R.id.btn_email).getVisibility());
        assertEquals("No entries", text(rows.getView(6, null, null), R.id.tv_header));

        // Parish Timings & Locations for a religious login: HomeActivitiy opens ParishCategoryActivity
        assertEquals(7, listOf(AppDriver.openMenu(ParishCategoryActivity.class, "R4001", "religious4",
                "Parish Timings & Locations")).getCount());
        // Diocesan Institutions reuses ParishListActivity with another menu name and gives four
        // rows.
        ListAdapter institutions = listOf(AppDriver.openMenu(ParishListActivity.class, "P2001", "priest#2", "Diocesan Institutions"));
        assertEquals(4, institutions.getCount());
        assertEquals("Holy Cross Hospital", text(institutions.getView(3, null, null), R.id.tv_parish_name));
    }

    @Test
    public void logRegisterDownloadsAssociatesAndOtherPagesShowThePortalsData() {
        LogRegisterActivity log = AppDriver.openMenu(LogRegisterActivity.class, "P2001", "priest#2", "Log Register");
        ListAdapter entries = listOf(log);
        assertEquals(2, entries.getCount()); // the staff member's entry is not the priest's
        View entry = entries.getView(0, null, null);
        assertEquals("Baptism certificate issued", text(entry, R.id.title));
        // The description sits in a parent container that stays hidden until the row is tapped.
        assertEquals(View.GONE, ((View) entry.findViewById(R.id.description).getParent()).getVisibility());
        // The tap toggles the row's expanded state, and passing the same view back to getView
        // rebinds it with that new state.
        entry.performClick();
        entry = entries.getView(0, entry, null);
        assertEquals(View.VISIBLE, ((View) entry.findViewById(R.id.description).getParent()).getVisibility());
        assertEquals("Issued to the Mathew Family for Anna Joseph.", text(entry, R.id.description));

        DownloadActivity downloads = AppDriver.openMenu(DownloadActivity.class, "F1001", "family#1", "Useful Downloads");
        // Downloads use their own lv_downloads list, so listOf cannot be used and the wait is
        // written out here.
        ListView files = downloads.findViewById(R.id.lv_downloads);
        AppDriver.idleUntil(() -> files.getAdapter() != null);
        assertEquals(2, files.getAdapter().getCount());
        View file = files.getAdapter().getView(0, null, files);
        assertEquals("Baptism application form", text(file, R.id.tv_title));
        file.findViewById(R.id.btn_download).performClick();
        assertEquals(System.getProperty("portal.url") + "/docs/baptism-form.pdf", AppDriver.nextStarted(downloads).getDataString());

        AssociatesActivity associates = AppDriver.openMenu(AssociatesActivity.class, "P2001", "priest#2", "Associates");
        ExpandableListAdapter associations = expandableOf(associates, R.id.eventListView);
        ExpandableListView groups = associates.findViewById(R.id.eventListView);
        assertEquals(2, associations.getGroupCount());
        assertEquals("Priests' Association", text(associations.getGroupView(0, false, null, groups), R.id.listTitle));
        // Child 1 of the first association carries a document link that opens the portal file.
        associations.getChildView(0, 1, true, null, groups).findViewById(R.id.tv_url).performClick();
        assertEquals(System.getProperty("portal.url") + "/docs/retreat.pdf", AppDriver.nextStarted(associates).getDataString());

        DetailPageActivity page = AppDriver.openMenu(DetailPageActivity.class, "F1001", "family#1", "Parish History");
        TextView detail = page.findViewById(R.id.tv_detail);
        // The detail text is filled only after the page loads, so the wait is for non-empty text.
        AppDriver.idleUntil(() -> detail.getText().length() > 0);
        assertEquals("Our Parish History", text(page.getWindow().getDecorView(), R.id.tv_menu_name));
        assertTrue(detail.getText().toString().contains("The parish was founded in 1890."));
    }
}
