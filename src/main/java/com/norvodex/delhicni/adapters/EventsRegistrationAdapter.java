package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.EventMemberRegistrationActivity;
import com.norvodex.delhicni.activity.EventsRegitrationActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.customviews.NonScrollListView;
import com.norvodex.delhicni.model.MyEvent;
import com.norvodex.delhicni.model.MyEventDetails;

import java.util.ArrayList;

/**
 * This is the adapter to display the expandable list of events for registration
 */
public class EventsRegistrationAdapter extends BaseExpandableListAdapter {

    /**
     * Two-level data: each MyEvent is a group, and the entries of its getEventDetails() list are
     * that group's children.
     */
    private ArrayList<MyEvent> event;

    private EventsRegitrationActivity context;


    private String login;
    private String password;

    /**
     * Constructor
     *
     * @param context : current context
     * @param event   : array list of the group items, each containing its event details
     * @param login   : login of the current user
     */
    public EventsRegistrationAdapter(EventsRegitrationActivity context, ArrayList<MyEvent> event, String login) {
        this.context = context;
        this.event = event;
        this.login = login;


    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return event.get(groupPosition).getEventDetails().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are plain positions. hasStableIds returns false, so no row identity
        // is kept across data changes.
        return childPosition;
    }

    /**
     * Returns the view for the child item
     *
     * @param groupPosition : position of the group which contain this item
     * @param childPosition : position of the child in this group
     * @param isLastChild
     * @param convertView
     * @param parent        : The view
     * @return view
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final MyEventDetails details = (MyEventDetails) getChild(groupPosition, childPosition);
        // Child rows are inflated fresh on every call. convertView is never reused here, and each
        // row gets new listeners.
        View childView = LayoutInflater.from(this.context).inflate(R.layout.list_item_event, null);
        // The documents list is filled only when the parent group has at least one doc. A null or
        // empty docs list leaves it without an adapter.
        if ((((MyEvent) getGroup(groupPosition)).getDocs() != null) && (((MyEvent) getGroup(groupPosition)).getDocs().size() > 0)) {
            NonScrollListView lv = (NonScrollListView) childView.findViewById(R.id.lv_documents);
            EventDocumentsAdapter adapter = new EventDocumentsAdapter(context, ((MyEvent) getGroup(groupPosition)).getDocs());
            lv.setAdapter(adapter);


        }
        TextView date = (TextView) childView
                .findViewById(R.id.tv_date);
        TextView note = (TextView) childView
                .findViewById(R.id.tv_note);
        date.setText(details.getLast_reg_date());
        // Remarks are rendered as HTML. Null remarks show empty text.
        note.setText(details.getRemarks() != null ? Html.fromHtml(details.getRemarks()) : "");
        Button btnRegister = (Button) childView
                .findViewById(R.id.btn_register);
        // The card holding the register button is shown only for logins beginning with "F" and is
        // hidden otherwise. A null login would throw here.
        if (login.startsWith("F")) {
            ((CardView) btnRegister.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((CardView) btnRegister.getParent()).setVisibility(View.GONE);
        }
        btnRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EventMemberRegistrationActivity.class);
                Bundle b = new Bundle();

                // The whole group (MyEvent) is passed under the key "event", not the clicked
                // detail. It must be Parcelable.
                b.putParcelable("event", (MyEvent) getGroup(groupPosition));
                intent.putExtras(b);
                // The result returns to the activity's onActivityResult with request code 103.
                context.startActivityForResult(intent, AppConfig.RequestCode.UPADTE_EVENT_MEMBER);

            }
        });

        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return event.get(groupPosition).getEventDetails().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return event.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return event.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Returns the view for the group items
     *
     * @param groupPosition : position of the group in the expandable list
     * @param isExpanded    : tells if the group is expanded or not
     * @param convertView
     * @param parent        : The view
     * @return view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        final MyEvent mGroup = (MyEvent) getGroup(groupPosition);
        // Unlike child rows, group rows reuse convertView and only inflate when none is supplied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);

        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.listTitle);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        String temp = mGroup.getSub_cat_name();

        // A null sub-category name shows an empty header instead of failing in fromHtml.
        lblListHeader.setText(temp != null ? Html.fromHtml(temp) : "");
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
