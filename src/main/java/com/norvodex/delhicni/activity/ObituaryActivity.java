/*
 * Turns each parsed obituary into its own expandable group for ObituaryAdapter. The group copies
 * the person's name and photo and holds the obituary itself as its single child. The adapter calls
 * the public sendSMS, makeCall and SendMail methods with a child model, and they reach the
 * bereaved family's phone or email through ContactRow.
 */
package com.norvodex.delhicni.activity;

import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.adapters.ObituaryAdapter;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.ObituaryCategoryModel;
import com.norvodex.delhicni.model.ObituaryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * "Obituary Announcements": one group per departed person (name, photo), expanding to the
 * announcement with the bereaved family's contact and SMS, call, mail and WhatsApp buttons.
 */
public class ObituaryActivity extends MenuScreenActivity {

    /**
     * SMS and mail both start with this text, followed by the app signature.
     */
    private static final String CONDOLENCES = "Heartfelt Condolences";

    @Override
    protected int show(String response) {
        ArrayList<ObituaryModel> obituaries = parse(response, new TypeToken<List<ObituaryModel>>() {
        }.getType());
        ArrayList<ObituaryCategoryModel> list = new ArrayList<>();
        // Two obituaries for the same name still make two separate groups, since nothing merges
        // them.
        for (ObituaryModel obituary : obituaries) {
            ObituaryCategoryModel group = new ObituaryCategoryModel();
            group.setName(obituary.getName());
            group.setImage(obituary.getMember_photo());
            group.getItemDetail().add(obituary);
            list.add(group);
        }
        ((ExpandableListView) detailList).setAdapter(new ObituaryAdapter(this, list));
        // The count returned is the number of groups, which equals the number of obituaries
        // parsed.
        return list.size();
    }

    public void sendSMS(ObituaryModel model) {
        ContactRow.sms(this, model.getGr_phone(), CONDOLENCES + AppController.getInstance().getSignature());
    }

    public void makeCall(ObituaryModel model) {
        // Uses ContactRow.call, unlike MainActivity, which dials and also records the contact.
        ContactRow.call(this, model.getGr_phone());
    }

    public void SendMail(ObituaryModel model) {
        // The subject is a single space; only the body carries the condolence text.
        ContactRow.mail(this, model.getGr_email(), " ", CONDOLENCES + AppController.getInstance().getSignature());
    }
}
