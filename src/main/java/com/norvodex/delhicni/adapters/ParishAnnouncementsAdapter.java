/*
 * Drives an expandable list of parish announcements in which each group has exactly one child, and
 * that child is the announcement itself. Group rows show the HTML title in bold with the date and
 * time. The child row shows the HTML description with tappable links. It then passes the
 * attachment and the calendar link through show(), which hides or shows each button and wires its
 * tap to an ACTION_VIEW intent.
 */
package com.norvodex.delhicni.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.model.ParishAnnouncement;

import java.util.ArrayList;

/**
 * One group per announcement (title, date and time); its single child holds the text, a Download
 * button for the attachment and a button for the link, each shown only when there is one.
 */
public class ParishAnnouncementsAdapter extends GroupListAdapter<ParishAnnouncement> {


    public ParishAnnouncementsAdapter(Activity context, ArrayList<ParishAnnouncement> list) {
        super(context, list);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every announcement expands into one detail row.
        return 1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the same object as the group, and getChildView reads the group directly.
        return groups.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_group_homilies, parent, false);
        ParishAnnouncement item = groups.get(groupPosition);
        TextView title = (TextView) view.findViewById(R.id.listTitle);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(item.getTitle() == null ? "" : Html.fromHtml(item.getTitle()));
        ((TextView) view.findViewById(R.id.tv_date)).setText(item.getEvent_date() + " " + item.getCal_time());
        // The layout's tv_by view is hidden because nothing here fills it.
        view.findViewById(R.id.tv_by).setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_announcement_child, parent, false);
        ParishAnnouncement item = groups.get(groupPosition);
        TextView description = (TextView) view.findViewById(R.id.tv_description);
        description.setText(item.getDesc() == null ? "" : Html.fromHtml(item.getDesc()));
        // Makes links inside the description HTML tappable.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        String attachment = item.getAttachment();
        // An attachment path that ends in "/" names a folder, not a file.
        show(view.findViewById(R.id.btn_download), TextUtils.isEmpty(attachment) || attachment.endsWith("/") ? null : attachment);
        show(view.findViewById(R.id.btn_link), item.getCal_url());
        return view;
    }

    /** Shows the button when the link is non-empty; a tap opens the link. */
    private void show(View button, final String link) {
        // Visibility and listener are both set on each bind, so a recycled row never keeps the
        // button state or link of an earlier announcement.
        button.setVisibility(TextUtils.isEmpty(link) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden button cannot be tapped, so this runs with a non-empty link.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }
}
