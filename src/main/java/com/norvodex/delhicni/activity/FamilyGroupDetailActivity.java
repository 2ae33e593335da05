/*
 * Shows one family group's members. onCreate sets the title, finds the list and shows the patron
 * image when the intent carries a photo URL. getUrl and listType describe the member list, and
 * showList binds it to FamilyDetailAdapter. The three contact methods each act on one
 * FamilyDetailModel.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.FamilyDetailAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.FamilyDetailModel;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Members of one family group, with their contact buttons. Extras "id", "username", "login" and
 * "family_group" (the patron photo URL, shown above the list) come from FamilyGroupAdapter.
 */
public class FamilyGroupDetailActivity extends PortalListActivity<FamilyDetailModel> {

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.groups_members);
        mListView = findViewById(R.id.lv_detail);
        String photo = getIntent().getStringExtra("family_group");
        // With no photo extra, or an empty one, iv_patron keeps the visibility the layout gives
        // it.
        if (!TextUtils.isEmpty(photo)) {
            ImageView ivPatron = (ImageView) findViewById(R.id.iv_patron);
            ivPatron.setVisibility(View.VISIBLE);
            // Spaces are encoded as %20 before loading, and default_profile shows while Picasso
            // fetches the photo.
            Picasso.with(this).load(photo.replaceAll(" ", "%20")).placeholder(R.drawable.default_profile).into(ivPatron);
        }
    }

    @Override
    protected String getUrl() {
        return groupUrl(AppConfig.FAMILY_URL);
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<FamilyDetailModel>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<FamilyDetailModel> list) {
        mListView.setAdapter(new FamilyDetailAdapter(this, list));
    }

    /**
     * Contact goes to the member's mobile number through ContactRow; sendSMS uses the same number
     * with the signature variant.
     */
    public void makeCall(FamilyDetailModel model) {
        ContactRow.call(this, model.getMobile());
    }

    public void sendSMS(FamilyDetailModel model) {
        ContactRow.signatureSms(this, model.getMobile());
    }

    public void SendMail(FamilyDetailModel model) {
        // Mail uses the email field and passes the signature from AppController.
        ContactRow.mail(this, model.getEmail(), " ", AppController.getInstance().getSignature());
    }
}
