/*
 * A login starting with S or P opens the scanner first; any other login gets the Subscription tab
 * at once. A scan result is kept in qrText only if it starts with BEGIN:QRPROFILE, and every tab
 * fragment then gets it in its arguments along with its position. Each tab button swaps in a fresh
 * CollectionFragment. The fragment's interaction callback starts the next scan.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.scanner.ScannerActivity;

/**
 * "Daily Collection" with the tabs Subscription and Donation, each a CollectionFragment. Staff and
 * priests first scan a family's QR code and then record its collections; Close scans the next
 * family. A family sees its own statement.
 */
public class CollectionActivity extends PlainHeaderActivity implements CollectionFragment.OnFragmentInteractionListener {

    /** The scanned family's QR text (BEGIN:QRPROFILE...), null for a family login. */
    private String qrText;
    /**
     * The last tab shown is kept so that onSync redraws the same tab.
     */
    private int position;
    private Button btnSubscription, btnDonation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setUpHeader();
        ((TextView) findViewById(R.id.tv_menu_name)).setText(AppConfig.homeEventModel.getDisplay_menu());
        btnSubscription = findViewById(R.id.btn_subscription);
        btnDonation = findViewById(R.id.btn_donation);
        btnSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        btnDonation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        if (isCollector())
            scan();
        else
            showTab(0);
    }

    private boolean isCollector() {
        // For example, a login of "P1" or "S7" counts as a collector, while any other first letter
        // opens the family's own statement.
        return email.startsWith("S") || email.startsWith("P");
    }

    private void scan() {
        startActivityForResult(new Intent(this, ScannerActivity.class), AppConfig.RequestCode.SCANNER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != AppConfig.RequestCode.SCANNER)
            return;
        // A cancelled scan or a missing intent gives null, which finishes the screen without a
        // toast; only a text of the wrong kind shows the toast.
        String text = resultCode == RESULT_OK && data != null ? data.getStringExtra(ScannerActivity.SCAN_RESULT) : null;
        if (text == null || !text.startsWith("BEGIN:QRPROFILE")) {
            if (text != null)
                Toast.makeText(this, "Not a family QR code", Toast.LENGTH_LONG).show();
            // This also runs after Close, so cancelling the next scan leaves the screen rather
            // than showing the previous family again.
            finish();
            return;
        }
        qrText = text;
        showTab(0);
    }

    private void showTab(int tab) {
        position = tab;
        // The button of the tab being shown is disabled and the other enabled; for example, tab 1
        // disables Donation and enables Subscription.
        btnSubscription.setEnabled(tab != 0);
        btnDonation.setEnabled(tab != 1);
        Bundle args = new Bundle();
        args.putInt("position", tab);
        if (qrText != null)
            args.putString("data", qrText);
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(args);
        // A new fragment replaces the old one on every call, so each tab switch or sync reloads
        // from the arguments set here.
        getSupportFragmentManager().beginTransaction().replace(R.id.collection_container, fragment).commit();
    }

    /** Close of a collector's tab: scan the next family. */
    @Override
    public void onFragmentInteraction(Uri uri) {
        scan();
    }

    @Override
    public void onSync() {
        // A collector who has not scanned yet has no family to show, so the sync does nothing
        // until a code is read.
        if (qrText != null || !isCollector())
            showTab(position);
    }
}
