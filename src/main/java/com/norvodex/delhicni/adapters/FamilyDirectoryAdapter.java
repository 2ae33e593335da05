/*
 * Drives a searchable two-level directory. Each group is a family category with a name and a
 * family photo, and its children are members with contact buttons. originalGroup holds the full
 * list given to the constructor, and filteredGroup holds what is currently shown. ItemFilter
 * matches groups against the full list and replaces filteredGroup with the result. Every count,
 * getGroup and getChild call reads filteredGroup, so positions passed in by the list always refer
 * to the filtered view.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.FamilyDirectoryActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.FamilyCategoryModel;
import com.norvodex.delhicni.model.FamilyDirectoryModel;

import java.util.ArrayList;
import java.util.List;

public class FamilyDirectoryAdapter extends BaseExpandableListAdapter implements Filterable {

    private ItemFilter itemFilter = new ItemFilter();
    private FamilyDirectoryActivity context;
    private ArrayList<FamilyCategoryModel> filteredGroup;
    /**
     * Starts as the same list as filteredGroup and is never reassigned here, so every filter pass
     * starts from the full set.
     */
    private ArrayList<FamilyCategoryModel> originalGroup;

    public FamilyDirectoryAdapter(FamilyDirectoryActivity context, ArrayList<FamilyCategoryModel> filteredGroup) {
        this.context = context;
        this.filteredGroup = filteredGroup;
        this.originalGroup = filteredGroup;

    }

    @Override
    public int getGroupCount() {
        return filteredGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group that passes the filter keeps all its children; filtering never drops members
        // inside a group.
        return filteredGroup.get(groupPosition).getItemDetail().size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return filteredGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return filteredGroup.get(groupPosition).getItemDetail().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position in the full list, so filtering does not change a group's id.
        return originalGroup.indexOf(filteredGroup.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Stable ids let the expandable list match groups by id after the data changes. This
        // relies on getGroupId returning positions in the full list rather than the filtered one.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        // Recycled rows arrive through convertView, so each property that varies by group is set
        // again below on every call.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group_family_directory, viewGroup, false);
        }
        final FamilyCategoryModel family = (FamilyCategoryModel) getGroup(groupPosition);

        TextView listTitle = (TextView) convertView
                .findViewById(R.id.listTitle);
        // Turning the Spanned into a String drops the markup, so the header shows plain text.
        listTitle.setText(Html.fromHtml(family.getName()).toString());
        ImageView ivProfile = (ImageView) convertView.findViewById(R.id.iv_profile);
        ImageView ivProfileFemale = (ImageView) convertView.findViewById(R.id.iv_profile_female);
        // With a photo URL, the photo view is made visible and loaded with spaces encoded as %20
        // and with NO_CACHE. Without one, it is hidden and the female profile view gets the
        // default image instead.
        if (!TextUtils.isEmpty(family.getFamily_photo())) {
            ivProfile.setVisibility(View.VISIBLE);
            Picasso.with(context).load(family.getFamily_photo().replaceAll(" ", "%20")).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.default_profile).into(ivProfile);
        } else {
            ivProfile.setVisibility(View.GONE);
            ivProfileFemale.setImageResource(R.drawable.default_profile);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item_family_directory, viewGroup, false);
        }
        final FamilyDirectoryModel member = (FamilyDirectoryModel) getChild(groupPosition, childPosition);

        ImageButton btnSms = (ImageButton) convertView
                .findViewById(R.id.smsBtn);
        ImageButton btnPhone = (ImageButton) convertView
                .findViewById(R.id.phoneBtn);
        ImageButton ivEmail = (ImageButton) convertView.findViewById(R.id.emailBtn);
        ImageButton ivWhatsapp = (ImageButton) convertView.findViewById(R.id.btnWhatsapp);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        // The name keeps the Spanned from Html.fromHtml, and LinkMovementMethod lets its links be
        // tapped. A blank profile renders as empty text.
        tvName.setMovementMethod(LinkMovementMethod.getInstance());
        tvName.setText(Html.fromHtml(!TextUtils.isEmpty(member.getProfile()) ? member.getProfile() : ""));

        // Dimmed buttons mark a blank email or phone. Their handlers check the same field, so taps
        // on them do nothing.
        ivEmail.setAlpha(TextUtils.isEmpty(member.getPres_email()) ? 0.2f : 1.0f);
        btnPhone.setAlpha(TextUtils.isEmpty(member.getPres_phone()) ? 0.2f : 1.0f);
        btnSms.setAlpha(TextUtils.isEmpty(member.getPres_phone()) ? 0.2f : 1.0f);
        ivWhatsapp.setAlpha(TextUtils.isEmpty(member.getPres_phone()) ? 0.2f : 1.0f);

        // Click handlers look the child up again so they act on the current (possibly filtered) data
        btnSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FamilyDirectoryModel item = (FamilyDirectoryModel) getChild(groupPosition, childPosition);
                if (!TextUtils.isEmpty(item.getPres_phone()))
                    context.sendSMS(item);
            }
        });
        btnPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FamilyDirectoryModel item = (FamilyDirectoryModel) getChild(groupPosition, childPosition);
                if (!TextUtils.isEmpty(item.getPres_phone()))
                    context.makeCall(item);
            }
        });

        ivEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FamilyDirectoryModel item = (FamilyDirectoryModel) getChild(groupPosition, childPosition);
                if (!TextUtils.isEmpty(item.getPres_email()))
                    context.SendMail(item);
            }
        });

        ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyDirectoryModel item = (FamilyDirectoryModel) getChild(groupPosition, childPosition);
                if (!TextUtils.isEmpty(item.getPres_phone()))
                    Utils.shareToWhatsapp(context, item.getPres_phone(), AppController.getInstance().getSignature());
            }
        });
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is a case-insensitive substring test. An empty constraint keeps every
            // group, since any string contains the empty string. The constraint must not be null,
            // because toString is called on it.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Filtering always reads originalGroup, so narrowing a search and then widening it
            // brings back groups that an earlier pass removed.
            final List<FamilyCategoryModel> list = originalGroup;

            int count = list.size();
            final ArrayList<FamilyCategoryModel> nlist = new ArrayList<FamilyCategoryModel>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                FamilyCategoryModel f = list.get(i);
                // A group's match text is whatever FamilyCategoryModel.toString returns. For
                // example, the constraint "NORTH" becomes "north" and keeps a group whose text is
                // "North Wing".
                filterableString = f.toString();
                if (filterableString.toLowerCase().contains(filterString.toLowerCase())) {
                    nlist.add(f);
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs publishResults on the UI thread, so filteredGroup is swapped and the
            // list notified on the thread that reads it. The cast holds because performFiltering
            // always stores an ArrayList of groups.
            filteredGroup = (ArrayList<FamilyCategoryModel>) results.values;
            notifyDataSetChanged();
        }

    }
}
