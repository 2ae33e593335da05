/*
 * Lists an account summary for one tab, with tabPosition fixed at construction choosing which
 * columns and labels each row shows. Tab 0 shows total, paid and balance, relabelled for deposit
 * accounts. Tab 1 shows subscription and pending amounts. Tabs 2 and 3 show a single amount.
 * Unused columns are hidden by making their parent LinearLayout GONE. Because the tab never
 * changes for an adapter, every row hides the same columns, so recycled rows stay consistent.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.model.LoanAcount;

import java.util.ArrayList;

public class LoanAccountFamilyAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<LoanAcount> list;
    private AdapterCommunication delegation;

    /**
     * Fixed at construction; getView switches on it for every row.
     */
    private final int tabPosition;

    public LoanAccountFamilyAdapter(Context c, Fragment f, ArrayList accounts, int tabPos) {
        this.mContext=c;
        // The fragment must implement AdapterCommunication or this cast throws ClassCastException.
        delegation=(AdapterCommunication)f;
        this.list = accounts;
        this.tabPosition = tabPos;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        MyViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_loan_account_family, parent, false);
            mViewHolder=new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder=(MyViewHolder)convertView.getTag();
        }

        LoanAcount loanAcount = list.get(position);
        // A tabPosition other than 0 to 3 sets no text, so rows keep whatever the layout or a
        // recycled row already shows.
        switch (tabPosition){
            case 0:
                // ac_cat must not be null here; it matches "Deposit" in any letter case.
                if(loanAcount.getAc_cat().equalsIgnoreCase("Deposit")){
                    // For deposits the total column shows receipts and the paid column shows
                    // withdrawals, while loans below show the amount and receipts; the balance
                    // column shows the closing value in both.
                    mViewHolder.tvLabelTotal.setText(R.string.deposit);
                    mViewHolder.tvLabelPaid.setText(R.string.withdrawal);
                    mViewHolder.tvName.setText(loanAcount.getAc_title());
                    mViewHolder.tvTotal.setText(loanAcount.getTotal_receipt());
                    mViewHolder.tvPaid.setText(loanAcount.getTot_wamount());
                    mViewHolder.tvBalance.setText(loanAcount.getClosing());
                }else {
                    mViewHolder.tvLabelTotal.setText(R.string.total);
                    mViewHolder.tvLabelPaid.setText(R.string.paid);
                    mViewHolder.tvName.setText(loanAcount.getAc_title());
                    mViewHolder.tvTotal.setText(loanAcount.getAc_amount());
                    mViewHolder.tvPaid.setText(loanAcount.getTotal_receipt());
                    mViewHolder.tvBalance.setText(loanAcount.getClosing());
                }
                break;
            case 1 :

                // Tab 1 shows the amount as the subscription and the EMI as the pending amount,
                // and it hides the paid column.
                mViewHolder.tvTotal.setText(loanAcount.getAc_amount());
                mViewHolder.tvBalance.setText(loanAcount.getAc_emi());
                mViewHolder.tvName.setText(loanAcount.getAc_title());
                mViewHolder.tvLabelTotal.setText(R.string.subscription_amount);
                mViewHolder.tvLabelBalance.setText(R.string.pending_amount);
                ((LinearLayout)mViewHolder.tvPaid.getParent()).setVisibility(View.GONE);

                break;
            case 2 :
                mViewHolder.tvName.setText(loanAcount.getAc_title());
                // An empty or null amount shows "0.00"; the total and balance columns are hidden,
                // leaving the name and this one value.
                mViewHolder.tvPaid.setText(!TextUtils.isEmpty(loanAcount.getAc_amount())? loanAcount.getAc_amount():"0.00");
                mViewHolder.tvLabelPaid.setText(R.string.amont_paid);
                ((LinearLayout)mViewHolder.tvTotal.getParent()).setVisibility(View.GONE);
                ((LinearLayout)mViewHolder.tvBalance.getParent()).setVisibility(View.GONE);
                break;
            case 3 :
                mViewHolder.tvName.setText(loanAcount.getAc_title());
                // Like tab 2, but the one value shown is the EMI, labelled as pending, with "0.00"
                // when it is empty.
                mViewHolder.tvPaid.setText(!TextUtils.isEmpty(loanAcount.getAc_emi())? loanAcount.getAc_emi():"0.00");
                mViewHolder.tvLabelPaid.setText(R.string.pending_amount);
                ((LinearLayout)mViewHolder.tvTotal.getParent()).setVisibility(View.GONE);
                ((LinearLayout)mViewHolder.tvBalance.getParent()).setVisibility(View.GONE);
                break;
        }


        return convertView;

    }


    private class MyViewHolder{

        /**
         * Each of these views must sit directly inside a LinearLayout wherever the switch hides
         * its parent, or the cast throws ClassCastException.
         */
        TextView tvName,tvTotal,tvPaid,tvBalance,tvLabelTotal,tvLabelPaid,tvLabelBalance;

        public MyViewHolder(View item) {

            tvName = item.findViewById(R.id.tv_name);
            tvTotal = item.findViewById(R.id.tv_total);
            tvPaid = item.findViewById(R.id.tv_paid);
            tvBalance = item.findViewById(R.id.tv_balance);
            tvLabelTotal = item.findViewById(R.id.tv_label_total);
            tvLabelPaid = item.findViewById(R.id.tv_label_paid);
            tvLabelBalance = item.findViewById(R.id.tv_label_balance);
        }

    }

}
