package com.norvodex.delhicni.activity;

import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.FamilyGroupAdapter;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.FamilyGroup;
import com.norvodex.delhicni.model.FamilyRep;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Family groups of the menu's URL, each with its representatives and a row of members, circulars
 * and meetings buttons. URL and title come from AppConfig.homeEventModel.
 */
public class FamilyGroupActivity extends PortalListActivity<FamilyGroup> {

    @Override
    protected int getLayout() {
        return R.layout.activity_groups;
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<FamilyGroup>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<FamilyGroup> list) {
        // The adapter counts every group's reps, so a group without them gets an empty list.
        for (FamilyGroup group : list) {
            if (group.getRep() == null) {
                group.setRep(new ArrayList<FamilyRep>());
            }
        }
        ((ExpandableListView) findViewById(R.id.eventListView)).setAdapter(new FamilyGroupAdapter(this, list));
    }

    public void makeCall(FamilyRep rep) {
        ContactRow.call(this, rep.getPhone());
    }

    public void sendSMS(FamilyRep rep) {
        ContactRow.signatureSms(this, rep.getPhone());
    }

    public void SendMail(FamilyRep rep) {
        ContactRow.mail(this, rep.getEmail(), " ", AppController.getInstance().getSignature());
    }
}
