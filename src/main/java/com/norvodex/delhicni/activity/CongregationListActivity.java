package com.norvodex.delhicni.activity;

import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.CongregationListAdapter;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.Religious;
import com.norvodex.delhicni.model.ReligiousCategory;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Congregation houses of the menu's URL with their religious and contact buttons; the search box
 * filters the houses by name.
 */
public class CongregationListActivity extends PortalListActivity<ReligiousCategory> {

    @Override
    protected int getLayout() {
        return R.layout.activity_search_list;
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<ReligiousCategory>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<ReligiousCategory> list) {
        CongregationListAdapter adapter = new CongregationListAdapter(this, list);
        searchable = adapter;
        ((ExpandableListView) detailList).setAdapter(adapter);
    }

    public void makeCall(Religious religious) {
        ContactRow.call(this, religious.getM_phone());
    }

    public void sendSMS(Religious religious) {
        ContactRow.signatureSms(this, religious.getM_phone());
    }

    public void SendMail(Religious religious) {
        ContactRow.mail(this, religious.getM_email(), " ", AppController.getInstance().getSignature());
    }
}
