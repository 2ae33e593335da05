package com.norvodex.delhicni.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.AddDayBookItemActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.model.TodoModel;

import java.util.ArrayList;

/**
 * To-dos: the group shows the title and date, its one child the remarks with Edit (the edit
 * screen for request code 108) and Delete (asks, then removes the to-do on the portal and here).
 */
public class TodoAdapter extends GroupListAdapter<TodoModel> {

    /**
     * Held with its Activity type because startActivityForResult and the dialog need an activity.
     */
    private final Activity activity;

    public TodoAdapter(Activity activity, ArrayList<TodoModel> todos) {
        super(activity, todos);
        this.activity = activity;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every to-do expands into exactly one detail row.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group object itself.
        return groups.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.list_group_daybook, parent);
        TodoModel todo = groups.get(groupPosition);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        tvTitle.setText(todo.getTitle());
        // The title colour is set in code on each bind.
        tvTitle.setTextColor(Color.WHITE);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText("Date: " + todo.getDate());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.item_daybook_child, parent);
        final TodoModel todo = groups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(todo.getRemarks());
        convertView.findViewById(R.id.tv_edit_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult(new Intent(activity, AddDayBookItemActivity.class).putExtra("item", todo),
                        AppConfig.RequestCode.TODO_MODIFY);
            }
        });
        convertView.findViewById(R.id.tv_delete_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back presses and outside taps cannot dismiss the dialog; NO has no listener and
                // only closes it.
                new AlertDialog.Builder(activity).setMessage("Delete?").setCancelable(false)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                delete(todo);
                            }
                        }).setNegativeButton("NO", null).show();
            }
        });
        return convertView;
    }

    /** Removes the to-do here once the portal answers; an error only shows its message. */
    private void delete(final TodoModel todo) {
        StringRequest req = new StringRequest(Request.Method.GET, AppConfig.TODO_DELETE_URL + todo.getId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers the response on the main thread. remove(Object) matches
                        // by equals in the current groups list.
                        groups.remove(todo);
                        notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error's message is shown as a long toast, and the list is left as it was.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // The tag "req_delete_item" marks the request in the shared queue.
        AppController.getInstance().addToRequestQueue(req, "req_delete_item");
    }
}
