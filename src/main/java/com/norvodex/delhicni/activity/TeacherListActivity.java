/*
 * Lists the parish's catechism teachers from the URL of AppConfig.homeEventModel. Each teacher
 * becomes its own group, with the name and photo on the group and the teacher as the only child,
 * and the list is bound to an expandable list. A no-entry view shows when the reply holds no
 * teachers. The search box filters through whichever adapter the latest load made. The contact
 * methods pass a teacher's phone or email to ContactRow with the app signature.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.TeachersAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.listeners.SimpleTextWatcher;
import com.norvodex.delhicni.model.TeacherCategoryModel;
import com.norvodex.delhicni.model.TeacherModel;

import java.util.ArrayList;

/**
 * The parish's catechism teachers: one group per teacher with the teacher's class and contact
 * buttons as its child. The search box filters by name.
 */
public class TeacherListActivity extends CatechismBaseActivity {
    private ExpandableListView detailList;
    private View viewNoEntry;
    /**
     * Replaced on every load. The search box always filters the newest adapter.
     */
    private TeachersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
        setUpHeader();
        detailList = findViewById(R.id.detaillistview);
        viewNoEntry = findViewById(R.id.view_no_entry);
        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Null until the first reply arrives, so typing before then filters nothing.
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }
        });
        onSync();
    }

    @Override
    public void onSync() {
        loadText(AppConfig.homeEventModel.getURL(), response -> {
            ArrayList<TeacherModel> teachers = parseList(response, new TypeToken<ArrayList<TeacherModel>>() {
            }.getType());
            ArrayList<TeacherCategoryModel> groups = new ArrayList<>();
            // An empty reply leaves no groups, which shows the no-entry view below.
            for (TeacherModel teacher : teachers) {
                TeacherCategoryModel group = new TeacherCategoryModel();
                group.setName(teacher.getName());
                group.setPhoto(teacher.getPhoto());
                group.getItemDetail().add(teacher);
                groups.add(group);
            }
            viewNoEntry.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
            // A reload builds a new adapter, so text already in the search box is not applied to
            // it until the text changes again.
            adapter = new TeachersAdapter(this, groups);
            detailList.setAdapter(adapter);
        });
    }

    public void sendSMS(TeacherModel model) {
        ContactRow.sms(this, model.getPhone(), AppController.getInstance().getSignature());
    }

    public void makeCall(TeacherModel model) {
        ContactRow.dial(this, model.getPhone());
    }

    public void SendMail(TeacherModel model) {
        ContactRow.mail(this, model.getEmail(), "Catechism", AppController.getInstance().getSignature());
    }
}
