/*
 * Loads the teacher's classes from the current menu's URL, parses the JSON array into MyClass
 * objects with parseList and shows them through ClassListAdapter. A return from an activity
 * started with request code 105 runs the same load again.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.ClassListAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.MyClass;

import java.util.ArrayList;

/**
 * The teacher's classes for attendance. A tap opens the class's roll; coming back reloads.
 */
public class ClassListActivity extends CatechismBaseActivity {
    private ListView mListView;
    private View viewNoEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_list);
        setUpHeader();
        mListView = findViewById(R.id.lv_classes);
        viewNoEntry = findViewById(R.id.view_no_entry);
        onSync();
    }

    @Override
    public void onSync() {
        loadText(AppConfig.homeEventModel.getURL(), response -> {
            // An empty body or "null" gives an empty list, so the no-entry view shows instead of a
            // parse failure.
            ArrayList<MyClass> classes = parseList(response, new TypeToken<ArrayList<MyClass>>() {
            }.getType());
            viewNoEntry.setVisibility(classes.isEmpty() ? View.VISIBLE : View.GONE);
            mListView.setAdapter(new ClassListAdapter(this, classes));
        });
    }

    /** The roll screen returns without a result code, so any return from it reloads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 105 triggers the reload, and the result code is ignored; whatever
        // opens the roll must use the same number.
        if (requestCode == 105)
            onSync();
    }
}
