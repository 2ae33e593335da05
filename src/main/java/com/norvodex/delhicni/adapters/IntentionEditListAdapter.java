/*
 * Shows mass intentions with date, donor and beneficiary, each row offering edit and delete
 * actions. Edit opens `MassIntentionActivity` for a result from the hosting activity, passing the
 * tapped intention. Delete asks for confirmation, then sends a GET request built from the username
 * and the intention's `dc_id` through the shared Volley queue. A single non-cancellable progress
 * dialog covers each request. On success the row is removed locally by its index and the list is
 * redrawn. On error a toast shows the message and the list is left unchanged.
 */
package com.norvodex.delhicni.adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.IntentionEditListActivity;
import com.norvodex.delhicni.activity.MassIntentionActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.model.Intention;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IntentionEditListAdapter extends BaseAdapter {

    private IntentionEditListActivity mContext;
    private ArrayList<Intention> intentions;
    /**
     * One progress dialog is built up front and shared by every delete request. Because it is not
     * cancellable, the user cannot dismiss it while a request is pending.
     */
    private final ProgressDialog pDialog;
    private final String username;

    public IntentionEditListAdapter(IntentionEditListActivity activity, ArrayList<Intention> intentions, String username) {
        this.mContext = activity;
        this.intentions = intentions;
        this.username = username;

        pDialog = new ProgressDialog(activity);
        pDialog.setCancelable(false);
        pDialog.setMessage("Loading...");
    }

    /**
     * The `isShowing` checks let `show` and `dismiss` be called without stacking a second show or
     * dismissing an already hidden dialog.
     */
    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public int getCount() {
        return intentions.size();
    }

    @Override
    public Object getItem(int position) {
        return intentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the id 0.
        return 0;
    }

    private class MyViewHolder {
        TextView tvDonorName, tvNonMember, tvDate, tvEdit, tvDelete;

        public MyViewHolder(View convertView) {
            tvDonorName = (TextView) convertView.findViewById(R.id.tv_donor_name);
            tvNonMember = (TextView) convertView.findViewById(R.id.tv_non_member);
            tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        MyViewHolder mViewHolder;
        // Rows are inflated only when no recycled view is offered, and their holder is cached as
        // the tag for later binds.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.item_intention_member, parent, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }
        final Intention item = (Intention) getItem(position);

        // All three labels are rewritten on every bind, so a recycled row never shows the previous
        // intention's text.
        mViewHolder.tvDate.setText("Date : " + item.getMass_date());
        mViewHolder.tvDonorName.setText("Donor : " + item.getDonor_name());
        mViewHolder.tvNonMember.setText("Intended for : " + item.getNon_member());
        mViewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MassIntentionActivity.class);
                Bundle bundle = new Bundle();
                // The activity is started for a result with `EDIT_INTENTION`, so its result goes
                // to the hosting activity, not to this adapter. The two flags mark the screen as
                // editing a non-member intention.
                bundle.putParcelable("data", (Intention) getItem(position));
                bundle.putBoolean("non_member", true);
                bundle.putBoolean("is_edit", true);
                intent.putExtras(bundle);
                mContext.startActivityForResult(intent, AppConfig.RequestCode.EDIT_INTENTION);
            }
        });

        mViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only YES calls `deleteItem`. NO just closes the dialog, and the empty title
                // leaves only the "Delete?" prompt.
                new AlertDialog.Builder(mContext).setTitle("").setMessage("Delete?").setCancelable(false)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position captured when the row was bound selects both the
                                // intention sent to the server and the row removed on success.
                                deleteItem((Intention) getItem(position), position);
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

        return view;
    }


    private void deleteItem(final Intention intention, final int position) {
        showDialog();
        // The URL is filled by `String.format` with the username first and `dc_id` second, so
        // `INTENTION_DELETE` must hold its placeholders in that order.
        StringRequest strReq = new StringRequest(Request.Method.GET, String.format(AppConfig.INTENTION_DELETE, username, intention.getDc_id()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is hidden before the list changes. The response body is not
                // inspected: any successful response removes the row.
                hideDialog();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The row is removed by index and `notifyDataSetChanged` redraws the list.
                        // Both run on the UI thread, where the list view reads this data.
                        intentions.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog is hidden and the error message is shown. The
                // intention stays in the list.
                hideDialog();
                Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("password", "ffg");
                return params;
            }
        };
        // The request is queued under the tag "req_delete_item", which identifies it in the shared
        // request queue.
        AppController.getInstance().addToRequestQueue(strReq, "req_delete_item");
    }

}
