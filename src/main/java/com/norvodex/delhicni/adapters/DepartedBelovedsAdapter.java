/*
 * Feeds an expandable list of departed persons from a list of parent models, each holding its own
 * list of detail entries. Group rows show the name as plain text and an optional photo loaded by
 * Picasso. Child rows build a labelled plain-text summary with line() and render the obituary and
 * profile as HTML, passing them through nonNull() first. Group counts, ids and view reuse come
 * from GroupListAdapter; this class supplies the children and the views.
 */
package com.norvodex.delhicni.adapters;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.DepartedBelovedActivity;
import com.norvodex.delhicni.model.DepartedBelovedChildModel;
import com.norvodex.delhicni.model.DepartedBelovedParentModel;

import java.util.ArrayList;

/**
 * Departed persons: the group shows the name and photo, its child the family, father, dates,
 * burial place, the obituary (HTML) and the profile (HTML with tappable links).
 */
public class DepartedBelovedsAdapter extends GroupListAdapter<DepartedBelovedParentModel> {

    public DepartedBelovedsAdapter(DepartedBelovedActivity context, ArrayList<DepartedBelovedParentModel> group) {
        super(context, group);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's detail list, so a group with an empty list
        // has no rows to expand into.
        return groups.get(groupPosition).getDeparted_beloved_details().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDeparted_beloved_details().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every view below has to be set again on each bind.
        convertView = inflate(convertView, R.layout.list_group_obituary, parent);
        DepartedBelovedParentModel item = groups.get(groupPosition);
        TextView title = convertView.findViewById(R.id.listTitle);
        // fromHtml(...).toString() drops the markup and keeps plain text; a null name shows as
        // empty.
        title.setText(item.getName() == null ? "" : Html.fromHtml(item.getName()).toString());
        title.setTextColor(Color.WHITE);
        ImageView img = convertView.findViewById(R.id.iv_profile);
        // The other branch sets VISIBLE because a recycled row may still be GONE from a person
        // without a photo.
        if (TextUtils.isEmpty(item.getMember_photo())) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            // Spaces become %20 so the URL parses, e.g. "my photo.jpg" becomes "my%20photo.jpg";
            // the default picture shows until the load finishes.
            Picasso.with(context).load(item.getMember_photo().replaceAll(" ", "%20")).placeholder(R.drawable.default_profile).into(img);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = inflate(convertView, R.layout.item_departed_child, parent);
        // The cast matches getChild, which returns an entry from the group's detail list.
        DepartedBelovedChildModel item = (DepartedBelovedChildModel) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(line("Family", item.getFamily_name())
                + line("Father", item.getF_name()) + line("Born", item.getDob()) + line("Died", item.getExp_date())
                + line("Burial", item.getBurial_date()) + line("Buried at", item.getBurial_location()));
        ((TextView) convertView.findViewById(R.id.tv_obituary)).setText(Html.fromHtml(nonNull(item.getObituary())));
        // Only the profile gets LinkMovementMethod, so its links respond to taps while links in
        // the obituary do not.
        TextView tvProfile = convertView.findViewById(R.id.tv_name_desc);
        tvProfile.setText(Html.fromHtml(nonNull(item.getProfile())));
        tvProfile.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }

    /** "Label: value" and a line break, or nothing for an empty value. */
    private static String line(String label, String value) {
        // For example line("Born", "1950") gives "Born: 1950\n" and line("Born", null) gives "".
        // Missing fields leave no blank line, and the summary ends with a line break after its
        // last field.
        return TextUtils.isEmpty(value) ? "" : label + ": " + value + "\n";
    }

    /**
     * Lets Html.fromHtml receive "" instead of null when the obituary or profile is missing.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
