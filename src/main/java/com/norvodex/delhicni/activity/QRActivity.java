/*
 * Shows the signed-in user's profile as a QR code and lets it be shared as a PNG image. onCreate
 * reads an optional member passed under extra_profile along with several stored settings, then
 * generateQRCodeForP builds the code image file. Picasso displays that file, and onClick later
 * shares it through FileProvider. The file is written before the share listener is attached, so a
 * click always has one to send.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.model.MemberModel;
import com.norvodex.delhicni.model.QRProfile;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.glxn.qrgen.android.QRCode;

public class QRActivity extends BaseLoginActivity implements View.OnClickListener{

    private ImageView ivQRCode;
    private ImageView ivShare;
    private MemberModel memberProfile;
    private String userEmail;
    private String name;
    private String tradeName;
    private String phone;
    private String location;
    private String parishId;
    private String distId;
    private File file;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        setUpHeader();

        Bundle bundle = getIntent().getExtras();
        // Without this extra, memberProfile stays null and the code carries only the stored
        // profile.
        if(bundle != null && bundle.containsKey("extra_profile")){
            memberProfile = bundle.getParcelable("extra_profile");
        }

        name = settings.getString("loginName", "");
        tradeName = settings.getString("user_trade", "");
        userEmail = settings.getString("user_email", "");
        phone = settings.getString("user_phone", "");
        location = settings.getString("user_location", "");
        parishId = settings.getString("family_parish_id", "");
        distId = settings.getString("dist_id", "");

        ivQRCode = findViewById(R.id.iv_qr_code);
        ivShare = findViewById(R.id.iv_share);

        generateQRCodeForP();
        ivShare.setOnClickListener(this);
    }

    @Override
    public void onSync() {

    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        // CLEAR_TOP removes the activities above an existing home screen in the task, this one
        // included.
        Intent intent = new Intent(getApplicationContext(), HomeActivitiy.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;
    }
    private void generateQRCodeForP() {

        // A missing profile_data falls back to "{}", which Gson turns into an empty QRProfile
        // rather than null.
        String p = settings.getString("profile_data", "{}");
        Gson gson = new Gson();
        QRProfile qrProfile = gson.fromJson(p, QRProfile.class);

        // Fields of the passed member replace the stored ones. The photo is percent-encoded first,
        // and since UTF-8 is always supported the catch is not reached in practice.
        if(memberProfile != null) {
            try {
                qrProfile.setPhoto(URLEncoder.encode(memberProfile.getPhoto(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            qrProfile.setFamilyName(memberProfile.getFamily_name());
            qrProfile.setName(memberProfile.getName());
            qrProfile.setParishId(memberProfile.getParish_id());
            qrProfile.setDioceseId(memberProfile.getDiocese_id());
            qrProfile.setMemberId(memberProfile.getMember_id());
            qrProfile.setUnit(memberProfile.getUnit());
            qrProfile.setUid(memberProfile.getUid());
        }


        // QRGen encodes qrProfile into a 200 by 200 pixel image written to a file; Picasso loads
        // that file and shows default_profile if loading fails.
        file = QRCode.from(qrProfile).withSize(200, 200).file();
        Picasso.with(this).load(file)
                .error(R.drawable.default_profile)
                .into(ivQRCode);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_share){
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws; the read-grant flag lets the chosen app open the content URI.
            Uri imageUri = FileProvider.getUriForFile(QRActivity.this, getPackageName() + ".provider", file);
            Intent intent=new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_SUBJECT, "QR Code");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share Deal"));

        }
    }
}
