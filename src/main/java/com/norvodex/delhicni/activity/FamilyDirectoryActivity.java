package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.FamilyDirectoryAdapter;
import com.norvodex.delhicni.app.AppConfig;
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

    private ExpandableListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = openList(R.layout.activity_search_list, R.id.detaillistview, R.id.tv_menu_name,
                AppConfig.homeEventModel.getDisplay_menu(), AppConfig.homeEventModel.getURL());
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<FamilyCategoryModel>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<FamilyCategoryModel> list) {
        FamilyDirectoryAdapter adapter = new FamilyDirectoryAdapter(this, list);
        searchable = adapter;
        mListView.setAdapter(adapter);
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
