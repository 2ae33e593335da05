/*
 * Backs an expandable people list whose groups are PriestCategoryModel entries with their
 * PriestModel children. The group row shows a loaded photo, a default picture or no picture. Each
 * child row is drawn by ContactRow.bind with a merged profile and obituary. Its call, SMS and mail
 * actions come from ContactRow.intents, or from PriestListActivity's methods when that activity is
 * the host. getFilter narrows the shown groups by replacing the inherited groups list while
 * originalGroup keeps the full one, so each search starts again from all groups.
 */
package com.norvodex.delhicni.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.PriestListActivity;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.PriestCategoryModel;
import com.norvodex.delhicni.model.PriestModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Expandable list of people: a group shows a name and photo, its children the persons' details
 * with contact buttons. On the priest list each priest is a group with one child, and the buttons
 * go through PriestListActivity; other screens group people under a heading and use plain intents.
 * The filter keeps the groups whose name contains the text, ignoring case.
 */
public class PriestAdapter extends GroupListAdapter<PriestCategoryModel> implements Filterable {

    /**
     * The unfiltered list; the filter reads it, and only groups is ever replaced.
     */
    private ArrayList<PriestCategoryModel> originalGroup;

    public PriestAdapter(Activity context, ArrayList<PriestCategoryModel> priests) {
        super(context, priests);
        // At first both fields refer to the same list.
        this.originalGroup = priests;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItemDetail().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItemDetail().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.list_group_priest, parent, false);
        PriestCategoryModel model = (PriestCategoryModel) getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.listTitle)).setText(model.getName());
        // A photo shows in iv_profile, an empty one as the default picture, and a heading (null)
        // shows none.
        String photo = model.getPriest_photo();
        ImageView ivProfile = (ImageView) view.findViewById(R.id.iv_profile);
        ImageView ivDefault = (ImageView) view.findViewById(R.id.iv_profile_female);
        // Both image views are set on every bind, so a recycled row drops the previous group's
        // state.
        ivProfile.setVisibility(TextUtils.isEmpty(photo) ? View.GONE : View.VISIBLE);
        ivDefault.setVisibility("".equals(photo) ? View.VISIBLE : View.GONE);
        ivDefault.setImageResource(R.drawable.default_profile);
        if (!TextUtils.isEmpty(photo))
            Picasso.with(context).load(photo.replaceAll(" ", "%20")).placeholder(R.drawable.default_profile).into(ivProfile);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_contact_row, parent, false);
        final PriestModel model = (PriestModel) getChild(groupPosition, childPosition);
        // Profile and obituary are joined with a line break when both exist, e.g. "A" and "B" give
        // "A<br/>B". Without an obituary only the profile is used, and without a profile only the
        // obituary.
        String detail = TextUtils.isEmpty(model.getObituary()) ? model.getProfile()
                : (TextUtils.isEmpty(model.getProfile()) ? "" : model.getProfile() + "<br/>") + model.getObituary();
        // The group already shows the name when it is the person's own.
        String name = TextUtils.equals(model.getName(), ((PriestCategoryModel) getGroup(groupPosition)).getName()) ? null : model.getName();
        // Plain intents for the phone and email are the default, replaced below when the host is
        // PriestListActivity.
        ContactRow.Actions actions = ContactRow.intents(context, model.getPhone(), model.getEmail());
        // On the priest list the activity handles the taps and receives the whole model instead of
        // just the number or address.
        if (context instanceof PriestListActivity) {
            final PriestListActivity priestList = (PriestListActivity) context;
            actions = new ContactRow.Actions() {
                @Override
                public void call() {
                    priestList.makeCall(model);
                }

                @Override
                public void sms() {
                    priestList.sendSMS(model);
                }

                @Override
                public void mail() {
                    priestList.SendMail(model);
                }
            };
        }
        ContactRow.bind(context, view, model.getPriest_photo(), name, detail, model.getPhone(), model.getEmail(), actions);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching ignores case because both the text and each group's toString() are
                // lowercased.
                String text = constraint.toString().toLowerCase();
                ArrayList<PriestCategoryModel> kept = new ArrayList<>();
                // The search runs over originalGroup, not the current groups, so filters never
                // compound. An empty text keeps every group, since any string contains "".
                for (PriestCategoryModel group : originalGroup)
                    if (String.valueOf(group).toLowerCase().contains(text))
                        kept.add(group);
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread after performFiltering has run on a worker
                // thread. originalGroup stays untouched, so a later filter can widen the list
                // again.
                groups = (ArrayList<PriestCategoryModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
