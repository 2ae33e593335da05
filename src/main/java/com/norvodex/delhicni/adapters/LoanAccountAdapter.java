/*
 * Lists loan accounts, each row showing a title, an editable EMI amount and a save icon. Typing in
 * a row writes the text straight into that row's LoanAcount, records the row as the current one
 * and asks the list to redraw. Each row's text watcher is kept in the EditText's tag so that
 * rebinding a recycled row can detach the old watcher before the row shows a different account.
 * Clicks on the save icon go to the owning fragment through AdapterCommunication, along with the
 * account and its position.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.listeners.SimpleTextWatcher;
import com.norvodex.delhicni.model.LoanAcount;

import java.util.ArrayList;

public class LoanAccountAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<LoanAcount> list;
    private AdapterCommunication delegation;
    /**
     * Row whose amount was edited last; it starts at 0 and lets a redraw place the cursor at the
     * end of that row's text.
     */
    private int currentPosition;

    public LoanAccountAdapter(Context c,Fragment f,ArrayList accounts) {
        this.mContext=c;
        // The fragment must implement AdapterCommunication or this cast throws ClassCastException.
        delegation=(AdapterCommunication)f;
        this.list=accounts;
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
            convertView = mInflater.inflate(R.layout.item_loan_account, parent, false);
            mViewHolder=new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder=(MyViewHolder)convertView.getTag();
        }

        // The old watcher is detached before setText, so filling in a recycled row neither writes
        // this account's amount into the previous account nor triggers another redraw.
        CustomTextWatcher watcher = (CustomTextWatcher) mViewHolder.etAmount.getTag();
        if(watcher != null){
            mViewHolder.etAmount.removeTextChangedListener(watcher);
        }
        LoanAcount loanAcount = list.get(position);
        String dc_id = loanAcount.getDc_id();
        // An empty or null dc_id shows the cross icon; any other value shows the tick.
        mViewHolder.ivSave.setImageResource( TextUtils.isEmpty(dc_id)?R.drawable.loan_cross:R.drawable.loan_tick);
        mViewHolder.tvTitle.setText(loanAcount.getAc_title());

        String emi = loanAcount.getAc_emi();

        mViewHolder.etAmount.setText(!TextUtils.isEmpty(emi)? emi:"");

        // Only the row being edited has its cursor moved to the end; for example, after typing
        // "12" into row 3, currentPosition is 3 and the cursor lands at 2.
        if (position == currentPosition) {
            mViewHolder.etAmount.setSelection(!TextUtils.isEmpty(emi)? emi.length():0);
        }

        mViewHolder.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The account is looked up by position at click time and handed to the fragment
                // together with the clicked view.
                delegation.onViewClicked(v,list.get(position),position);
            }
        });

        // The new watcher is bound to this row's account and position, and it is stored in the tag
        // so the next bind of this view can remove it.
        CustomTextWatcher customTextWatcher = new CustomTextWatcher(list.get(position), position);

        mViewHolder.etAmount.setTag(customTextWatcher);
        mViewHolder.etAmount.addTextChangedListener(customTextWatcher);


        return convertView;

    }

    private class MyViewHolder{

        EditText etAmount;
        TextView tvTitle;
        ImageView ivSave;

        public MyViewHolder(View item) {

            tvTitle = item.findViewById(R.id.tv_name);
            etAmount =  item.findViewById(R.id.et_amount);
            ivSave =  item.findViewById(R.id.iv_save);
        }
    }

    private class CustomTextWatcher extends SimpleTextWatcher {
        LoanAcount loanAccount;

        private int position;

        public CustomTextWatcher(LoanAcount loanAccount, int position) {
            this.loanAccount = loanAccount;
            this.position = position;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            loanAccount.setAc_emi(s.toString());
            // Every keystroke stores the text as the EMI and has the list rebind its rows; getView
            // then restores the text and cursor for this row.
            notifyDataSetChanged();
            currentPosition=position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public LoanAcount getLoanAccount() {
            return loanAccount;
        }

        public void setLoanAccount(LoanAcount loanAccount) {
            this.loanAccount = loanAccount;
        }
    }
}
