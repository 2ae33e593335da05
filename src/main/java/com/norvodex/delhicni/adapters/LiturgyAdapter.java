/*
 * Drives an expandable list of liturgy entries, where each group header shows an entry's title and
 * its one child shows the entry's prayer. Both header and child read the same LiturgyModel from
 * the list by group position. Both title and prayer are parsed as HTML, and the child turns on
 * link handling only when the parsed prayer contains links. The constructor reads the signed-in
 * email from shared preferences and keeps the activity as its AdapterCommunication listener.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.LiturgyActivity;
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.model.LiturgyModel;

import java.util.ArrayList;

public class LiturgyAdapter extends BaseExpandableListAdapter {
    private LiturgyActivity context;
    private ArrayList<LiturgyModel> list;
    private final SharedPreferences settings;
    private final String username;
    private AdapterCommunication listener;

    public LiturgyAdapter(LiturgyActivity context, ArrayList<LiturgyModel> list) {
        this.context = context;
        this.list = list;
        // Preferences are read once, at construction, from the private "mypref" file.
        settings = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The "email" key falls back to an empty string when it is absent.
        username = settings.getString("email", "");
        // This assignment compiles only because LiturgyActivity implements AdapterCommunication.
        listener = context;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // The child is the group's own entry, since each group has a single child.
        return this.list.get(listPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        LiturgyModel liturgy = (LiturgyModel) getChild(listPosition, expandedListPosition);
        // convertView is reused, so both the text and the movement method below are set on every
        // call; otherwise a recycled row would keep the previous prayer's link handling.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            convertView = layoutInflater.inflate(R.layout.item_liturgy, null);
        }
        TextView mTextView = (TextView) convertView.findViewById(R.id.tv_description);
        // getPrayer() must return the prayer's HTML; the parsed Spanned is kept so its link spans
        // can be counted.
        Spanned prayer = Html.fromHtml(liturgy.getPrayer());
        mTextView.setText(prayer);
        // The prayer is HTML; LinkMovementMethod makes its links tappable. It also makes the text
        // take the row's taps, so a prayer without links (an address) gets none.
        mTextView.setMovementMethod(prayer.getSpans(0, prayer.length(), URLSpan.class).length > 0 ? LinkMovementMethod.getInstance() : null);

        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // One child per group, holding the full prayer.
        return 1;
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.list.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.list.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        LiturgyModel liturgy = (LiturgyModel) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_group_liturgy,
                    null);
        }
        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.listTitle);
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        String title = liturgy.getTitle();
        // A null title shows empty text; otherwise its markup is rendered.
        listTitleTextView.setText(title != null ? Html.fromHtml(title) : "");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable across changes to the list.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
}
