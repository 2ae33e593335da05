/*
 * Drives an expandable list of intentions in which each group header shows an intention's title
 * and its single child row offers three action buttons. Group and child lookups both return the
 * same Intention from the shared list, so the buttons always act on the item shown in the header
 * above them. Each button packs that Intention into a Bundle under "data" and starts another
 * screen. Two of them open the mass-intention screen and differ only in the "non_member" flag, and
 * the third opens the edit list.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.IntentionEditListActivity;
import com.norvodex.delhicni.activity.IntentionsActivity;
import com.norvodex.delhicni.activity.MassIntentionActivity;
import com.norvodex.delhicni.model.Intention;

import java.util.ArrayList;

public class IntentionsAdapter extends BaseExpandableListAdapter {
    private IntentionsActivity context;
    /**
     * Held as passed in, not copied; both group and child lookups index straight into it by group
     * position.
     */
    private ArrayList<Intention> intentions;

    public IntentionsAdapter(IntentionsActivity context, ArrayList<Intention> intentions) {
        this.context = context;
        this.intentions = intentions;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because every group has exactly one child, so the child is the
        // group's own Intention.
        return this.intentions.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        Intention intention = (Intention) getChild(listPosition, expandedListPosition);

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // A new layout is inflated on every call instead of reusing convertView, so each child row
        // gets fresh buttons with listeners bound to its current positions.
        convertView = layoutInflater.inflate(R.layout.item_child_intention, null);
        Button btnNonMember = (Button) convertView.findViewById(R.id.btn_nonmembers);
        Button btnMember = (Button) convertView.findViewById(R.id.btn_members);
        Button btnEdit = (Button) convertView.findViewById(R.id.btn_edit);

        btnNonMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MassIntentionActivity.class);
                Bundle bundle = new Bundle();
                // The item is fetched again by position when the button is clicked, and the cast
                // throws ClassCastException unless Intention implements Parcelable.
                bundle.putParcelable("data", (Parcelable) getChild(listPosition, expandedListPosition));
                // This true flag, and the false flag set by the member button, are the only
                // difference between the two launches of the same activity.
                bundle.putBoolean("non_member", true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        btnMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MassIntentionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", (Parcelable) getChild(listPosition, expandedListPosition));
                bundle.putBoolean("non_member", false);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen receives only the "data" extra and no "non_member" flag.
                Intent intent = new Intent(context, IntentionEditListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", (Parcelable) getChild(listPosition, expandedListPosition));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // Always one child per group: the action row under each intention.
        return 1;
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.intentions.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.intentions.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Intention intention = (Intention) getGroup(listPosition);
        // Headers reuse convertView, and the title is rewritten on every call so a recycled header
        // never keeps another intention's text.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group,
                    null);
        }
        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.listTitle);
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        String title = intention.getAc_title();
        // A null title shows as empty text; otherwise any markup in the title is rendered through
        // Html.fromHtml.
        listTitleTextView.setText(title != null ? Html.fromHtml(title): "" );
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
}
