package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;

/**
 * An expandable list over one list of groups, with ids by position; a subclass gives the children
 * and the views.
 */
public abstract class GroupListAdapter<G> extends BaseExpandableListAdapter {

    protected final Context context;
    /** Not final: a filter may put a narrowed list in its place. */
    protected ArrayList<G> groups;

    protected GroupListAdapter(Context context, ArrayList<G> groups) {
        this.context = context;
        this.groups = groups;
    }

    /** The recycled view, or the layout inflated for the parent. */
    protected View inflate(View convertView, int layout, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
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
