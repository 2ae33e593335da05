/*
 * Backs a list of members with one checkbox each, so the user can pick who registers for an event.
 * The constructor seeds each Member's checked flag from the preselected ids. getView binds each
 * row to that flag and writes the user's ticks back to it. getMemberIds later gathers the ticked
 * members into one comma-joined string. The selection lives in the Member objects, not in the
 * views, so it survives rows being rebuilt.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.EventMemberRegistrationActivity;
import com.norvodex.delhicni.model.Member;

import java.util.ArrayList;
import java.util.List;

public class EventMemberRegistrationAdapter extends BaseAdapter {

    private EventMemberRegistrationActivity mContext;
    private ArrayList<Member> members;
    private final List<String> selectedMemberIds;

    public EventMemberRegistrationAdapter(EventMemberRegistrationActivity context, ArrayList members, List<String> selectedMemberIds) {
        this.mContext = context;
        this.members = members;
        this.selectedMemberIds = selectedMemberIds;
        // Each flag starts from selectedMemberIds and then follows the user's ticks. A null list
        // counts as nothing selected.
        for (Member member : this.members)
            member.setChecked(selectedMemberIds != null && selectedMemberIds.contains(member.member_id));
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater li = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Member member = members.get(position);
        View v;

        // A fresh row is inflated on each call and convertView is not reused, so no listener from
        // an earlier row carries over.
        v = li.inflate(R.layout.item_member_attendance, null);

        TextView tvName = (TextView) v.findViewById(R.id.tv_name);
        CheckBox cb = (CheckBox) v.findViewById(R.id.cb_attendance);
        tvName.setText(member.getName());
        // Clearing the listener before setChecked keeps the restored state from being written back
        // as if the user had ticked it.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(member.isChecked());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
                members.get(position).setChecked(flag);

            }
        });


        return v;
    }

    public String getMemberIds() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).isChecked) {
                id.append(members.get(i).getMember_id()).append(",");
            }

        }
        // Each ticked id is followed by a comma. With ids 12 and 30 ticked the result is "12,30,",
        // and with none ticked it is an empty string.
        return id.toString();
    }
}
