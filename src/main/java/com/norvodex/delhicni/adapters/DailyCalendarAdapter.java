/*
 * Backs an expandable list of calendar groups, each holding calendar entries, for the hosting
 * DailyCalendarActivity. Group rows show an icon chosen by the group's exact title. Tapping the
 * icon resets the static AppConfig.homeEventModel to the value captured at construction, replaces
 * it with one of its arrayOtherMenus, and starts MainActivity or BishopAppointmentPublicActivity.
 * Child rows use one of three layouts: a no-entry placeholder when the entry has no title, a
 * bishop-programme block for groups whose title contains "Bishops Programmes", or a title,
 * description and time block for the rest. Contact buttons in the bishop block hand the entry to
 * the activity's sendSMS, makeCall and SendMail, or to Utils.shareToWhatsapp.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.BishopAppointmentPublicActivity;
import com.norvodex.delhicni.activity.DailyCalendarActivity;
import com.norvodex.delhicni.activity.MainActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.DailyCalendarChild;
import com.norvodex.delhicni.model.DailyCalendarGroup;
import com.norvodex.delhicni.model.HomeEventModel;

import java.util.ArrayList;

public class DailyCalendarAdapter extends BaseExpandableListAdapter{


    private DailyCalendarActivity context;
    /**
     * Only the reference is stored, so changes the activity makes to this list show up once the
     * adapter is told the data changed.
     */
    private ArrayList<DailyCalendarGroup> filteredGroup;
    /**
     * Snapshot of the global home-event model taken at construction. The icon click handler
     * restores the global from it before indexing into arrayOtherMenus, so a second tap indexes
     * from the same root rather than from the sub-menu chosen by the first tap.
     */
    private HomeEventModel originalHomeMenuModel;

    public DailyCalendarAdapter(DailyCalendarActivity context, ArrayList<DailyCalendarGroup> filteredGroup){
        this.context = context;
        this.filteredGroup = filteredGroup;
        originalHomeMenuModel = AppConfig.homeEventModel;
    }
    @Override
    public int getGroupCount() {
        return this.filteredGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's entry list must be non-null, since its size is read directly.
        return this.filteredGroup.get(groupPosition).getCalendarEntry().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.filteredGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.filteredGroup.get(groupPosition).getCalendarEntry().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they follow the slot, not the item, when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; the first entry of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        // Rows are recycled, so every visibility and text below is set again on each bind rather
        // than assumed from the inflated layout.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_daily_calendar, parent, false);
        }
        final DailyCalendarGroup eventGroup = (DailyCalendarGroup) getGroup(groupPosition);
        TextView item = (TextView) convertView.findViewById(R.id.listTitle);
        ImageView mainPage = (ImageView) convertView.findViewById(R.id.main_page);
        // Converting the parsed HTML back to a String keeps the plain text and drops any styling
        // spans.
        item.setText(Html.fromHtml(eventGroup.getTitle()).toString());

        // Matches the raw, unparsed title exactly and case-sensitively. Each known case sets
        // VISIBLE explicitly because a recycled row may arrive with the icon GONE from an earlier
        // unknown title. Curia Meeting and Pastoral Calendar share the same drawable.
        switch (eventGroup.getTitle()){
            case "Personal Calendar":{
                mainPage.setVisibility(View.VISIBLE);
                mainPage.setImageResource(R.drawable.cal_personal);
            }
            break;
            case "Church Calendar":{
                mainPage.setVisibility(View.VISIBLE);
                mainPage.setImageResource(R.drawable.calendar_daily);
            }
            break;
            case "Bishops Programmes":{
                mainPage.setVisibility(View.VISIBLE);
                mainPage.setImageResource(R.drawable.bishop);
            }
            break;
            case "Curia Meeting":{
                mainPage.setVisibility(View.VISIBLE);
                mainPage.setImageResource(R.drawable.cal3);
            }
            break;
            case "Pastoral Calendar":{
                mainPage.setVisibility(View.VISIBLE);
                mainPage.setImageResource(R.drawable.cal3);
            }
            break;
            default:{
                mainPage.setVisibility(View.GONE);
            }
            break;
        }
        // The handler reads the group again through getGroup at click time, using the position
        // captured when the row was bound.
        mainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restoring first makes each index below relative to the captured root model,
                // whatever an earlier tap left in the global.
                AppConfig.homeEventModel = originalHomeMenuModel;
                switch (((DailyCalendarGroup) getGroup(groupPosition)).getTitle()){
                    case "Personal Calendar":{
                        // Personal uses menu index 1, Church 0, Bishops 2 and Pastoral 3, so
                        // arrayOtherMenus needs at least four entries for a Pastoral tap.
                        AppConfig.homeEventModel = AppConfig.homeEventModel.arrayOtherMenus.get(1);
                        // The static event type is set before the activity starts so MainActivity
                        // can read it; the Bishops branch leaves it as it was.
                        MainActivity.eventType = "sevent";
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                    case "Church Calendar":{
                        AppConfig.homeEventModel = AppConfig.homeEventModel.arrayOtherMenus.get(0);
                        MainActivity.eventType = "sevent";
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                    case "Bishops Programmes":{
                        AppConfig.homeEventModel = AppConfig.homeEventModel.arrayOtherMenus.get(2);
                        Intent intent = new Intent(context, BishopAppointmentPublicActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                    case "Curia Meeting":{

                    }
                    break;
                    case "Pastoral Calendar":{
                        AppConfig.homeEventModel = AppConfig.homeEventModel.arrayOtherMenus.get(3);
                        MainActivity.eventType = "sevent";
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                    default:{
                    }
                    break;
                }
            }
        });
        return convertView;    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same recycling as the group rows: the block visibilities below are reset on every bind
        // because a reused row may come from another layout branch.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_calendar_entry, parent, false);
        }
        final DailyCalendarChild child = (DailyCalendarChild) getChild(groupPosition, childPosition);
        LinearLayout llFirst = (LinearLayout)convertView.findViewById(R.id.ll_first);
        LinearLayout llSecond = (LinearLayout)convertView.findViewById(R.id.ll_second);
        LinearLayout llNotEngaged = (LinearLayout)convertView.findViewById(R.id.ll_not_engaged);
        View viewNoEntry = convertView.findViewById(R.id.view_no_entry);

        // A child with a null title shows only the no-entry view; both content blocks are hidden
        // in the final else.
        if (child.getTitle() != null){
            viewNoEntry.setVisibility(View.GONE);
            llFirst.setVisibility(View.VISIBLE);
            llSecond.setVisibility(View.VISIBLE);
            TextView tvTitle_f = (TextView) convertView.findViewById(R.id.title_first);
            TextView tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time_first);
            TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date_first);


            final TextView tvBishopName = (TextView) convertView.findViewById(R.id.tv_bishop_name);
            final TextView tvType = (TextView) convertView.findViewById(R.id.type);
            final TextView tvTitle = (TextView) convertView.findViewById(R.id.title);
            final TextView tvStatus = (TextView) convertView.findViewById(R.id.status);
            final TextView tvLocation = (TextView) convertView.findViewById(R.id.location);
            final TextView tvDate_1 = (TextView) convertView.findViewById(R.id.date);
            final TextView tvTime_1 = (TextView) convertView.findViewById(R.id.time);
            final TextView tvContact_person_name = (TextView) convertView.findViewById(R.id.conatact_person_name);
            final TextView tvNotes = (TextView) convertView.findViewById(R.id.tv_notes);
            final TextView tvNotesLabel = (TextView) convertView.findViewById(R.id.tv_label_notes);
            final TextView tvRemarks = (TextView) convertView.findViewById(R.id.tv_remarks);
            final TextView tvRemarksLabel = (TextView) convertView.findViewById(R.id.tv_label_remarks);
            final TextView tvContactLabel = (TextView) convertView.findViewById(R.id.tv_label_contact);
            final TextView tvTypeLabel = (TextView) convertView.findViewById(R.id.tv_type_label);
            final View sepOne = convertView.findViewById(R.id.sep_one);
            final View sepTwo = convertView.findViewById(R.id.sep_two);
            final ImageButton smsBtn = (ImageButton) convertView.findViewById(R.id.smsBtn);
            final ImageButton phoneCall = (ImageButton) convertView.findViewById(R.id.phoneBtn);
            final ImageButton sendMail = (ImageButton) convertView.findViewById(R.id.emailBtn);
            final ImageButton whatsapp = (ImageButton) convertView.findViewById(R.id.btnWhatsapp);

            // Uses contains rather than equals, so any group title that includes this phrase gets
            // the bishop layout.
            if(((DailyCalendarGroup) getGroup(groupPosition)).getTitle().contains("Bishops Programmes")){
                llFirst.setVisibility(View.GONE);
                llSecond.setVisibility(View.VISIBLE);
                // The type is compared without case, so "engaged" and "ENGAGED" both take this
                // branch; getType must be non-null here. The title, status and location rows are
                // hidden through their parents, which the casts require to be LinearLayouts.
                if (child.getType().equalsIgnoreCase("Engaged")){
                    ((LinearLayout)tvTitle.getParent()).setVisibility(View.GONE);
                    ((LinearLayout)tvStatus.getParent()).setVisibility(View.GONE);
                    ((LinearLayout)tvLocation.getParent()).setVisibility(View.GONE);
                    llNotEngaged.setVisibility(View.GONE);
                    ((LinearLayout)tvType.getParent()).setVisibility(View.VISIBLE);
                    tvBishopName.setText(Html.fromHtml(child.getBishop()));
                    tvType.setText(child.getType());
                    // In this block the date field shows the entry's from value and the time field
                    // its to value.
                    tvDate_1.setText(child.getFrom());
                    tvTime_1.setText(child.getTo());
                    // For engaged entries the type row is relabelled, so the type text reads as a
                    // status.
                    tvTypeLabel.setText("Status ");
                }
                else {
                    // Shows every row first, because a recycled row may come from an Engaged entry
                    // that hid them, then hides the ones whose data is missing.
                    tvTypeLabel.setText("Type ");
                    ((LinearLayout)tvTitle.getParent()).setVisibility(View.VISIBLE);
                    ((LinearLayout)tvType.getParent()).setVisibility(View.VISIBLE);
                    ((LinearLayout)tvLocation.getParent()).setVisibility(View.VISIBLE);
                    llNotEngaged.setVisibility(View.VISIBLE);

                    tvNotesLabel.setVisibility(View.VISIBLE);
                    tvNotes.setVisibility(View.VISIBLE);
                    tvRemarks.setVisibility(View.VISIBLE);
                    tvContactLabel.setVisibility(View.VISIBLE);

                    sepOne.setVisibility(View.VISIBLE);
                    sepTwo.setVisibility(View.VISIBLE);

                    tvRemarksLabel.setGravity(Gravity.LEFT);
                    tvRemarksLabel.setText("Remarks for self:");
                    ((LinearLayout)tvType.getParent()).setVisibility(TextUtils.isEmpty(child.getType())?View.GONE:View.VISIBLE);
                    ((LinearLayout)tvStatus.getParent()).setVisibility(TextUtils.isEmpty(child.getStatus())?View.GONE:View.VISIBLE);
                    // The literal text "null" is treated as empty in any case, so remarks of
                    // "NULL" hide both the remarks text and its label.
                    if (!TextUtils.isEmpty(child.getRemarks()) && !child.getRemarks().equalsIgnoreCase("null")){
                        tvRemarks.setVisibility(View.VISIBLE);
                        tvRemarksLabel.setVisibility(View.VISIBLE);
                    }
                    else {
                        tvRemarks.setVisibility(View.GONE);
                        tvRemarksLabel.setVisibility(View.GONE);
                    }
                    // Notes follow the same rule: empty or "null" text hides both the value and
                    // its label.
                    if (!TextUtils.isEmpty(child.getNotes()) && !child.getNotes().equalsIgnoreCase("null")){
                        tvNotes.setVisibility(View.VISIBLE);
                        tvNotesLabel.setVisibility(View.VISIBLE);
                    }
                    else {
                        tvNotes.setVisibility(View.GONE);
                        tvNotesLabel.setVisibility(View.GONE);
                    }
                    tvBishopName.setText(Html.fromHtml(child.getBishop()));
                    tvType.setText(child.getType());
                    tvTitle.setText(Html.fromHtml(child.getTitle()));
                    tvStatus.setText(child.getStatus());
                    tvLocation.setText(Html.fromHtml(child.getLocation()));
                    tvDate_1.setText(child.getFrom());
                    tvTime_1.setText(child.getTo());
                    tvContact_person_name.setText(Html.fromHtml(child.getContact_person()));
                    // A null value becomes empty text, which also clears a recycled row; a literal
                    // "null" string is still set but is hidden by the checks above.
                    tvNotes.setText(child.getNotes() != null ? Html.fromHtml(child.getNotes()) : "");
                    tvRemarks.setText(child.getRemarks() != null ? Html.fromHtml(child.getRemarks()) : "");


                    // Buttons without a matching contact value are dimmed to 0.2 alpha. Email
                    // governs the mail button, and the phone number governs call, SMS and
                    // WhatsApp.
                    sendMail.setAlpha(TextUtils.isEmpty(child.getContact_person_email())?.2f:1);
                    phoneCall.setAlpha(TextUtils.isEmpty(child.getContact_person_phone())?.2f:1);
                    smsBtn.setAlpha(TextUtils.isEmpty(child.getContact_person_phone())?.2f:1);
                    whatsapp.setAlpha(TextUtils.isEmpty(child.getContact_person_phone())?.2f:1);


                    // Each listener fetches the entry again by its captured positions and checks
                    // for an empty phone or email at click time, so a dimmed button does nothing
                    // when tapped.
                    smsBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(((DailyCalendarChild) getChild(groupPosition, childPosition)).getContact_person_phone()))
                                context.sendSMS((DailyCalendarChild) getChild(groupPosition, childPosition));

                        }
                    });

                    phoneCall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!TextUtils.isEmpty(((DailyCalendarChild) getChild(groupPosition, childPosition)).getContact_person_phone())) {

                                context.makeCall((DailyCalendarChild) getChild(groupPosition, childPosition));
                            }
                        }
                    });
                    sendMail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!TextUtils.isEmpty(((DailyCalendarChild) getChild(groupPosition, childPosition)).getContact_person_email())) {
                                context.SendMail((DailyCalendarChild) getChild(groupPosition, childPosition));
                            }
                        }
                    });
                    whatsapp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Opens WhatsApp for the contact's phone number with empty message
                            // text.
                            if (!TextUtils.isEmpty(((DailyCalendarChild) getChild(groupPosition, childPosition)).getContact_person_phone()))
                                Utils.shareToWhatsapp(context, ((DailyCalendarChild) getChild(groupPosition, childPosition)).getContact_person_phone(), "");
                        }
                    });
                }

            }
            else {
                // The plain calendar layout, used by every group whose title does not contain
                // "Bishops Programmes".
                llFirst.setVisibility(View.VISIBLE);
                llSecond.setVisibility(View.GONE);
                // LinkMovementMethod makes links in the HTML title respond to taps.
                tvTitle_f.setMovementMethod(LinkMovementMethod.getInstance());
                tvTitle_f.setText(Html.fromHtml(child.getTitle()));
                // A null description is set as empty text, so a recycled row never keeps the
                // previous entry's text.
                if (child.getDesc() != null) {
                    tvDesc.setText(Html.fromHtml(child.getDesc()));
                } else {
                    tvDesc.setText("");
                }
                TextView tvLabelTitle = (TextView) convertView.findViewById(R.id.tv_lbl_title);
                TextView tvLabelFrom = (TextView) convertView.findViewById(R.id.tv_lbl_from);
                TextView tvLableTo = (TextView) convertView.findViewById(R.id.tv_lbl_to);
                // Curia groups relabel the fields as Agenda, Date and Time and show one value in
                // each. Other groups show the f_date and the start time together in the first
                // field, and the date and the end time together in the second, each pair joined by
                // a space.
                if(((DailyCalendarGroup) getGroup(groupPosition)).getTitle().contains("Curia Meeting")){
                    tvLabelTitle.setText("Agenda");
                    tvLabelFrom.setText("Date");
                    tvLableTo.setText("Time");
                    tvTime.setText(child.getStart_time());
                    tvDate.setText(child.getF_date());
                }
                else {
                    tvLabelTitle.setText("Title");
                    tvLabelFrom.setText("From");
                    tvLableTo.setText("To");
                    tvTime.setText(child.getDate() + " " + child.getEnd_time());
                    tvDate.setText(child.getF_date() + " " + child.getStart_time());
                }
            }

        }
        else {
            // Placeholder state: both content blocks are hidden so a recycled row shows only the
            // no-entry view.
            viewNoEntry.setVisibility(View.VISIBLE);
            llFirst.setVisibility(View.GONE);
            llSecond.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
