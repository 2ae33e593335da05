/*
 * Backs an expandable list of day-book entries in which each DayBookModel is a group with exactly
 * one child, that same model. Group rows show the type, amount and date; the child row shows the
 * remarks with Delete and Edit actions. Delete asks for confirmation, then sends a Volley GET for
 * the entry's id behind a shared progress dialog. On success it collapses the group, removes the
 * entry from the list and refreshes the view. Edit starts AddDayBookItemActivity for a result and
 * passes the entry along, so the hosting DayBookActivity handles the update.
 */
package com.norvodex.delhicni.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.AddDayBookItemActivity;
import com.norvodex.delhicni.activity.DayBookActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.model.DayBookModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DayBookAdapter extends BaseExpandableListAdapter {

    private DayBookActivity context;
    private ArrayList<DayBookModel> dayBookList;
    /**
     * Needed so a deleted entry's group can be collapsed by position after the delete succeeds.
     */
    private final ExpandableListView detailList;
    /**
     * One non-cancelable dialog serves every delete request; showDialog and hideDialog check
     * isShowing, so repeated calls neither stack dialogs nor dismiss one that is not shown.
     */
    private final ProgressDialog pDialog;

    public DayBookAdapter(DayBookActivity context, ArrayList<DayBookModel> dayBookList, ExpandableListView detailList) {
        this.context = context;
        this.dayBookList = dayBookList;
        this.detailList = detailList;
        pDialog = new ProgressDialog(this.context);
        pDialog.setCancelable(false);
        pDialog.setMessage("Loading...");
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    @Override
    public int getGroupCount() {
        return this.dayBookList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.dayBookList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's own model, which matches the single child per group that
        // getChildrenCount reports.
        return this.dayBookList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The entry's own hash, so an expanded group follows its entry when one before it goes.
        return this.dayBookList.get(groupPosition).hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0 here, since each group has only one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_daybook, parent, false);
        }
        final DayBookModel item = (DayBookModel) getGroup(groupPosition);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        // For example, an amount of 250 shows as the normalised type followed by " - Rs.250".
        tv_title.setText(item.getNormalisedType() + " - Rs." + item.getAmount());
        tv_title.setTextColor(Color.WHITE);
        tv_date.setText("Date: " + item.getDate());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_daybook_child, parent, false);
        }
        final DayBookModel item = (DayBookModel) getChild(groupPosition, childPosition);
        TextView tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
        TextView tvDeleteEntry = (TextView) convertView.findViewById(R.id.tv_delete_entry);
        TextView tvEditEntry = (TextView) convertView.findViewById(R.id.tv_edit_entry);
        tvDesc.setText(item.getRemarks());
        tvDeleteEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("")
                        .setMessage("Delete?")
                        .setCancelable(false)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The entry is read again when YES is pressed, and the group
                                // position captured at bind time is passed on as the index to
                                // remove.
                                deleteItem(((DayBookModel) getChild(groupPosition, childPosition)), groupPosition);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        tvEditEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddDayBookItemActivity.class);
                // putExtra needs the model to be Serializable or Parcelable.
                intent.putExtra("item", (DayBookModel) getChild(groupPosition, childPosition));
                // The edited result comes back to DayBookActivity under the DAYBOOK_MODIFY request
                // code, not to this adapter.
                context.startActivityForResult(intent, AppConfig.RequestCode.DAYBOOK_MODIFY);
            }
        });
        return convertView;
    }

    private void deleteItem(final DayBookModel item, final int position) {
        showDialog();
        // The entry id is appended directly to the base delete URL.
        String url = AppConfig.DAYBOOK_DELETE_URL + item.getId();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The group is collapsed while its position still points at the deleted entry,
                // before removal shifts later entries down.
                detailList.collapseGroup(position);
                // Any successful response counts as a delete; the body is not inspected. Removal
                // uses the position captured when the row was bound.
                dayBookList.remove(position);
                notifyDataSetChanged();
                hideDialog();
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog is closed, the list is left unchanged, and
                        // Volley's error message is shown.
                        hideDialog();
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", "ffg");
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_delete_item");
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every entry has exactly one detail row.
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
