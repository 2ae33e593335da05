/*
 * Fills MenuScreenActivity's show hook: the response is parsed into category groups, which go to
 * ClassifiedNbizAdapter on the expandable list, and show returns their count. Each row calls back
 * sendSMS, makeCall or SendMail with its ad's model.
 */
package com.norvodex.delhicni.activity;

import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.adapters.ClassifiedNbizAdapter;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.ClassifiedNbiz;
import com.norvodex.delhicni.model.ClassifiedNbizParent;

import java.util.ArrayList;
import java.util.List;

/**
 * "Classifieds" / "New Business": ads grouped by category, each with its link and SMS, call, mail
 * and WhatsApp buttons to the advertiser.
 */
public class ClassifiedNbizActivity extends MenuScreenActivity {

    @Override
    protected int show(String response) {
        ArrayList<ClassifiedNbizParent> list = parse(response, new TypeToken<List<ClassifiedNbizParent>>() {
        }.getType());
        ((ExpandableListView) detailList).setAdapter(new ClassifiedNbizAdapter(this, list));
        // The count is of categories, not of ads, so a single category holding many ads returns 1.
        return list.size();
    }

    public void sendSMS(ClassifiedNbiz model) {
        ContactRow.sms(this, model.getPhone(), AppController.getInstance().getSignature());
    }

    public void makeCall(ClassifiedNbiz model) {
        ContactRow.call(this, model.getPhone());
    }

    public void SendMail(ClassifiedNbiz model) {
        // The mail subject is a single space, and the body is the app signature alone.
        ContactRow.mail(this, model.getEmail(), " ", AppController.getInstance().getSignature());
    }
}
