package com.norvodex.delhicni.activity;

import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.FamilyDirectoryAdapter;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.FamilyCategoryModel;
import com.norvodex.delhicni.model.FamilyDirectoryModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Families of the menu's URL with their members and contact buttons; the search box filters the
 * families by name.
 */
public class FamilyDirectoryActivity extends PortalListActivity<FamilyCategoryModel> {

    @Override
    protected int getLayout() {
        return R.layout.activity_search_list;
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<FamilyCategoryModel>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<FamilyCategoryModel> list) {
        FamilyDirectoryAdapter adapter = new FamilyDirectoryAdapter(this, list);
        searchable = adapter;
        ((ExpandableListView) detailList).setAdapter(adapter);
    }

    public void makeCall(FamilyDirectoryModel model) {
        ContactRow.call(this, model.getPres_phone());
    }

    public void sendSMS(FamilyDirectoryModel model) {
        ContactRow.signatureSms(this, model.getPres_phone());
    }

    public void SendMail(FamilyDirectoryModel model) {
        ContactRow.mail(this, model.getPres_email(), " ", AppController.getInstance().getSignature());
    }
}
