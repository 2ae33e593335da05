/*
 * Turns the reply's recurring payments into expandable groups and binds them to the detail list.
 * Each payment gets its own group, whose title, due date and paid date are copied from the
 * payment; the payment itself is the group's only child. The count returned is the number of
 * groups shown.
 */
package com.norvodex.delhicni.activity;

import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.adapters.RecurringPaymentAdapter;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.RecurringPaymentCategoryModel;
import com.norvodex.delhicni.model.RecurringPaymentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * "Recurring Payments": one group per payment schedule (title, due and paid dates) whose single
 * child holds the payment, the registration and the login link.
 */
public class RecurringPaymentActivity extends MenuScreenActivity {

    @Override
    protected int show(String response) {
        ArrayList<RecurringPaymentModel> payments = parse(response, new TypeToken<List<RecurringPaymentModel>>() {
        }.getType());
        ArrayList<RecurringPaymentCategoryModel> list = new ArrayList<>();
        // One group per payment, never merged: three payments with the same title still give three
        // groups of one child each.
        for (RecurringPaymentModel payment : payments) {
            RecurringPaymentCategoryModel group = new RecurringPaymentCategoryModel();
            group.setTitle(payment.getTitle());
            group.setDue_date(payment.getDue_date());
            group.setPaid_dt(payment.getPaid_dt());
            group.getItemDetail().add(payment);
            list.add(group);
        }
        ((ExpandableListView) detailList).setAdapter(new RecurringPaymentAdapter(this, list));
        // Equals the number of payments in the reply, so 0 when it holds none.
        return list.size();
    }
}
