/*
 * Drives an expandable list of service schedules. Each group is a ServicesScheduleCategoryModel
 * and its children are ServicesScheduleModel entries from its members list. An entry with a member
 * name becomes a contact row drawn by ContactRow.bind, whose call, SMS and mail taps go to
 * ServicesAndScheduleActivity with the whole model. An entry without a member name becomes a notes
 * row that joins whichever non-members, notes and remarks are present. getChildType keeps the two
 * layouts apart, so a recycled view has the layout its entry needs.
 */
package com.norvodex.delhicni.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.ServicesAndScheduleActivity;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.ServicesScheduleCategoryModel;
import com.norvodex.delhicni.model.ServicesScheduleModel;

import java.util.ArrayList;

/**
 * Groups are schedules (title and time span); children are the members who serve, with contact
 * buttons, and last one row of the schedule's non-members, notes and remarks (the entry without a
 * member name).
 */
public class ServicesScheduleAdapter extends GroupListAdapter<ServicesScheduleCategoryModel> {

    /**
     * Keeps the host with its activity type, which the contact callbacks need for makeCall,
     * sendSMS and SendMail.
     */
    private ServicesAndScheduleActivity context;

    public ServicesScheduleAdapter(ServicesAndScheduleActivity context, ArrayList<ServicesScheduleCategoryModel> schedules) {
        super(context, schedules);
        this.context = context;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getMembers_details().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getMembers_details().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.list_group_service_schedule, parent, false);
        ServicesScheduleCategoryModel schedule = (ServicesScheduleCategoryModel) getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.listTitle)).setText(Html.fromHtml(schedule.getTitle()));
        ((TextView) view.findViewById(R.id.tv_time)).setText(schedule.getDt_from() + " - " + schedule.getDt_to());
        return view;
    }

    @Override
    public int getChildTypeCount() {
        // Two child layouts: contact rows and notes rows.
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type 1 is the notes row (no member name) and type 0 the contact row. The list hands back
        // a convertView only of the same type, which lets the null checks below inflate the right
        // layout.
        return ((ServicesScheduleModel) getChild(groupPosition, childPosition)).getMembers() == null ? 1 : 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        final ServicesScheduleModel model = (ServicesScheduleModel) getChild(groupPosition, childPosition);
        // This uses the same null test as getChildType, so the two must stay in step.
        if (model.getMembers() == null) {
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.item_service_schedule_notes, parent, false);
            StringBuilder notes = new StringBuilder();
            String[][] lines = {{"Non-members: ", model.getNonmembers()}, {"Notes: ", model.getNotes()}, {"Remarks: ", model.getRemarks()}};
            // Only non-empty values are added, with a line break between entries, e.g. non-members
            // "X", empty notes and remarks "Y" give "Non-members: X\nRemarks: Y".
            for (String[] line : lines)
                if (!TextUtils.isEmpty(line[1]))
                    notes.append(notes.length() > 0 ? "\n" : "").append(line[0]).append(line[1]);
            ((TextView) view.findViewById(R.id.tv_notes)).setText(notes);
            return view;
        }
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_contact_row, parent, false);
        // The member name fills the name slot and the detail slot is null.
        ContactRow.bind(context, view, model.getMembersphoto(), model.getMembers(), null,
                model.getMembersphone(), model.getMembersemail(), new ContactRow.Actions() {
                    @Override
                    public void call() {
                        context.makeCall(model);
                    }

                    @Override
                    public void sms() {
                        context.sendSMS(model);
                    }

                    @Override
                    public void mail() {
                        context.SendMail(model);
                    }
                });
        return view;
    }
}
