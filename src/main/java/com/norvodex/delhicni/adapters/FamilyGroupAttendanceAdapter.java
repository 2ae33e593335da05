/*
 * Shows one row per member, with a checkbox for attendance. The checked state lives on each Member
 * object, not on the row views. The constructor seeds that state from the given member ids, each
 * checkbox writes its changes back to its member, and getMemberIds collects the checked ids for
 * the activity.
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
import com.norvodex.delhicni.activity.FamilyGroupAttendanceActivity;
import com.norvodex.delhicni.model.Member;

import java.util.ArrayList;
import java.util.List;

public class FamilyGroupAttendanceAdapter extends BaseAdapter {

    private final List<String> selectedMemberIds;
    private ArrayList<Member> members;
    FamilyGroupAttendanceActivity mContext;

    /**
     * The raw list must hold Member instances, because the constructor loop and getView read its
     * elements as Member.
     */
    public FamilyGroupAttendanceAdapter(FamilyGroupAttendanceActivity context, ArrayList members, List<String> selectedMembers) {
        mContext = context;
        this.members = members;
        this.selectedMemberIds = selectedMembers;
        // Seeded once, so a tick survives a row scrolling off and back. A null list means no
        // member starts checked.
        for (Member m : this.members) {
            m.setChecked(selectedMembers != null && selectedMembers.contains(m.getMember_id()));
        }
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot rely on item ids.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final Member member = members.get(position);

        // Rows are inflated fresh each time and never reuse the recycled view.
        view = mInflater.inflate(R.layout.item_member_attendance, null);

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_attendance);

        tv_name.setText(member.getName());
        // detach the listener so the initial setChecked is not reported
        checkBox.setOnCheckedChangeListener(null);

        checkBox.setChecked(member.isChecked());

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The change is written to the model so it survives re-inflation and is seen by
                // getMemberIds.
                members.get(position).setChecked(isChecked);
            }
        });

        return view;
    }

    /**
     * Joins the ids of checked members in list order, with a comma after each one. For example, if
     * members 4, 7 and 9 are listed and 4 and 9 are checked, the result is "4,9,". With none
     * checked the result is an empty string.
     */
    public String getMemberIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int x = 0; x<members.size(); x++) {
            if (members.get(x).isChecked) {
                stringBuilder.append(members.get(x).getMember_id());
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }
}
