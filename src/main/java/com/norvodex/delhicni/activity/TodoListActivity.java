package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.adapters.TodoAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.TodoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * "To-Do List": this login's to-dos (title, date), each expanding to its remarks with Edit and
 * Delete; Add opens an empty to-do. A saved add or edit (request code 108) reloads the list.
 */
public class TodoListActivity extends MenuScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAddButton(new Intent(this, AddDayBookItemActivity.class).putExtra("item", new TodoModel()),
                AppConfig.RequestCode.TODO_MODIFY);
    }

    @Override
    protected String getUrl() {
        return AppConfig.TODO_URL + email;
    }

    @Override
    protected int show(String response) {
        ArrayList<TodoModel> list = parse(response, new TypeToken<List<TodoModel>>() {
        }.getType());
        ((ExpandableListView) detailList).setAdapter(new TodoAdapter(this, list));
        return list.size();
    }
}
