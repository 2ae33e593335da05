/*
 * Fetches the menu URL's body through loadText and reads it as a JSON object with one key per
 * child, each holding an array of class records. Each key becomes a CatechismCategoryModel whose
 * records are parsed with parseList, and the groups go to CatechismAdapter. The adapter's rows
 * call back the public SMS, call and mail methods with the record they belong to.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.CatechismAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.CatechismCategoryModel;
import com.norvodex.delhicni.model.CatechismModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A parent's children in catechism: one group per child (the portal's keys), with the child's
 * class records (teacher, marks, absences, lessons and downloads) as its children.
 */
public class CatechismActivity extends CatechismBaseActivity {
    private ExpandableListView detailList;
    private View viewNoEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catechism);
        setUpHeader();
        detailList = findViewById(R.id.detaillistview);
        viewNoEntry = findViewById(R.id.view_no_entry);
        onSync();
    }

    @Override
    public void onSync() {
        // onCreate uses the same method for the first load; each sync reads the URL of whatever
        // menu is current in AppConfig.homeEventModel.
        loadText(AppConfig.homeEventModel.getURL(), this::showChildren);
    }

    private void showChildren(String response) {
        ArrayList<CatechismCategoryModel> children = new ArrayList<>();
        try {
            JSONObject students = new JSONObject(response);
            Iterator<String> names = students.keys();
            while (names.hasNext()) {
                String name = names.next();
                CatechismCategoryModel child = new CatechismCategoryModel();
                child.setName(name);
                // getJSONArray throws if a child's value is not an array; the catch below then
                // ends the loop.
                child.setItemDetail(parseList(students.getJSONArray(name).toString(),
                        new TypeToken<ArrayList<CatechismModel>>() {
                        }.getType()));
                // The group's photo comes from the child's first record; a child with no records
                // is still listed, just without a photo.
                if (!child.getItemDetail().isEmpty())
                    child.setStudentImageUrl(child.getItemDetail().get(0).getStudentImageUrl());
                children.add(child);
            }
        } catch (JSONException e) {
            // an empty body, "null" or no object: no children to show
        }
        // The adapter is set even for an empty list, so a reload that finds nothing clears the
        // groups shown before.
        viewNoEntry.setVisibility(children.isEmpty() ? View.VISIBLE : View.GONE);
        detailList.setAdapter(new CatechismAdapter(this, children));
    }

    public void sendSMS(CatechismModel model) {
        ContactRow.sms(this, model.getPhone(), AppController.getInstance().getSignature());
    }

    public void makeCall(CatechismModel model) {
        ContactRow.dial(this, model.getPhone());
    }

    public void SendMail(CatechismModel model) {
        ContactRow.mail(this, model.getEmail(), "Catechism", AppController.getInstance().getSignature());
    }
}
