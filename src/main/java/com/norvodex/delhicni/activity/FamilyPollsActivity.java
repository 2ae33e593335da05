package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.FamilyPollsAdapter;
import com.norvodex.delhicni.model.PollModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The family's opinion polls from the menu's URL; a tap opens an unanswered poll in
 * OpinionPollActivity, and the list reloads after an answer.
 */
public class FamilyPollsActivity extends PortalListActivity<PollModel> {

    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getMenuTitle());
        mListView = findViewById(R.id.lv_detail);
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<PollModel>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<PollModel> list) {
        mListView.setAdapter(new FamilyPollsAdapter(this, list));
    }
}
