package com.norvodex.delhicni.adapters;

import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;

/**
 * Expandable list over a list of groups; ids are positions. Subclasses give the children and the
 * views.
 */
public abstract class ExpandableGroupsAdapter<G> extends BaseExpandableListAdapter {

    protected ArrayList<G> groups;

    protected ExpandableGroupsAdapter(ArrayList<G> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
