/*
 * Shows recurring payment schedules in an expandable list. Its groups are
 * RecurringPaymentCategoryModel entries and its children are the RecurringPaymentModel entries in
 * each group's item list. Group rows show the title with due and paid dates. Child rows list the
 * payment, registration and login details as labelled lines and offer a login button wired to an
 * ACTION_VIEW intent for the entry's login URL. Views are reused through GroupListAdapter.inflate,
 * so each bind resets all text and the button state.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.model.RecurringPaymentCategoryModel;
import com.norvodex.delhicni.model.RecurringPaymentModel;

import java.util.ArrayList;

/**
 * Payment schedules: the group shows the title and "Due: ... / Paid: ...", its child the payment
 * and registration details and a button that opens the login URL.
 */
public class RecurringPaymentAdapter extends GroupListAdapter<RecurringPaymentCategoryModel> {

    public RecurringPaymentAdapter(Context context, ArrayList<RecurringPaymentCategoryModel> group) {
        super(context, group);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group expands into as many rows as its item list holds; an empty list gives none.
        return groups.get(groupPosition).getItemDetail().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItemDetail().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.list_group_daybook, parent);
        RecurringPaymentCategoryModel item = groups.get(groupPosition);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        // The title colour is set in code on each bind.
        tvTitle.setTextColor(Color.WHITE);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText("Due: " + item.getDue_date() + " / Paid: " + item.getPaid_dt());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.item_recurring_payment, parent);
        // The cast matches getChild, which returns an entry from the group's item list.
        final RecurringPaymentModel item = (RecurringPaymentModel) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText("Amount paid: " + item.getPaid_amt()
                + "\nReceipt: " + item.getReceipt()
                + "\nRegistered name: " + item.getReg_name()
                + "\nMobile: " + item.getReg_mobile()
                + "\nEmail: " + item.getReg_email()
                + "\nLogin id: " + item.getLogin_id()
                + "\nPassword: " + item.getPass_word());
        Button btnLogin = convertView.findViewById(R.id.btn_login);
        // The button is hidden when the login URL is empty or null and shown otherwise, which also
        // resets a recycled row.
        btnLogin.setVisibility(TextUtils.isEmpty(item.getLogin_url()) ? View.GONE : View.VISIBLE);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the URL of the item captured when this row was bound.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLogin_url())));
            }
        });
        return convertView;
    }
}
