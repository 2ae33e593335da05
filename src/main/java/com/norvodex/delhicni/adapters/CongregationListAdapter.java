/*
 * Shows congregations grouped by category in an expandable list whose category titles can be
 * filtered. Each child row shows a person's name, designation and photo, plus SMS, call, email and
 * WhatsApp buttons that call CongregationListActivity. The full list stays in originalGroup.
 * ItemFilter builds a new list of matching categories and makes it the shown group, so filtering
 * always starts from the full data.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.CongregationListActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.Religious;
import com.norvodex.delhicni.model.ReligiousCategory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CongregationListAdapter extends BaseExpandableListAdapter implements
        Filterable {

    private CongregationListActivity context;

    /**
     * group is what the list shows. originalGroup is the list passed to the constructor and is
     * never replaced, so clearing a filter restores every category.
     */
    private ArrayList<ReligiousCategory> group, originalGroup;
    private ItemFilter itemFilter = new ItemFilter();

    public CongregationListAdapter(CongregationListActivity context,
                                   ArrayList<ReligiousCategory> congregations) {
        this.context = context;
        this.group = congregations;
        originalGroup = group;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children come from each category's own list of Religious entries, counted in the
        // currently shown (possibly filtered) groups.
        return group.get(groupPosition).getReligious().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group.get(groupPosition).getReligious().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions in the full list, so filtering does not change a group's id.
        return originalGroup.indexOf(group.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within their group, so children of different groups share
        // ids even though hasStableIds returns true.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.list_group_parish, parent,
                    false);
        }

        ReligiousCategory congregation = (ReligiousCategory) getGroup(groupPosition);
        TextView title = (TextView) convertView.findViewById(R.id.listTitle);
        // The HTML title is turned into a plain String, so any markup styling is dropped and only
        // the text is shown.
        title.setText(Html.fromHtml(congregation.getC_home()).toString());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.list_child_congregation, parent,
                    false);
        }

        final Religious religious = (Religious) getChild(groupPosition,
                childPosition);
        // Fills the card before the buttons are wired. The listeners below capture this row's
        // religious object directly rather than a position.
        preparingChild(convertView, religious);
        ImageView btnSms = (ImageView) convertView
                .findViewById(R.id.smsBtn);
        ImageView btnPhone = (ImageView) convertView
                .findViewById(R.id.phoneBtn);
        ImageView btnEmail = (ImageView) convertView
                .findViewById(R.id.emailBtn);
        ImageView btnWhatsapp = (ImageView) convertView
                .findViewById(R.id.btnWhatsapp);
        // Buttons for a missing email or phone are dimmed to 0.2 alpha, and their clicks do
        // nothing.
        btnEmail.setAlpha(TextUtils.isEmpty(religious.getM_email()) ? 0.2f : 1f);
        btnPhone.setAlpha(TextUtils.isEmpty(religious.getM_phone()) ? 0.2f : 1f);
        btnSms.setAlpha(TextUtils.isEmpty(religious.getM_phone()) ? 0.2f : 1f);
        btnWhatsapp.setAlpha(TextUtils.isEmpty(religious.getM_phone()) ? 0.2f : 1f);
        btnSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(religious.getM_phone()))
                    context.sendSMS(religious);

            }
        });
        btnPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(religious.getM_phone()))
                    context.makeCall(religious);

            }
        });
        btnEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(religious.getM_email()))
                    context.SendMail(religious);
            }

        });
        btnWhatsapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(religious.getM_phone())) {
                    String signature = AppController.getInstance().getSignature();
                    // The WhatsApp message is just the app-wide signature, sent to the person's
                    // phone.
                    Utils.shareToWhatsapp(context, religious.getM_phone(), signature);
                }
            }
        });
        return convertView;
    }

    /**
     * The child layout has a header card and a child card. This view always hides the header and
     * shows the child. Names and designations are HTML and keep their styling.
     */
    private void preparingChild(View convertView, final Religious religious) {

        CardView cvHeader = (CardView) convertView.findViewById(R.id.cv_header);
        CardView cvChild = (CardView) convertView.findViewById(R.id.cv_child);
        cvHeader.setVisibility(View.GONE);
        cvChild.setVisibility(View.VISIBLE);

        ImageView ivProfile = (ImageView) convertView.findViewById(R.id.iv_profile);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvDesignation = (TextView) convertView.findViewById(R.id.tv_designation);

        tvName.setText(Html.fromHtml(religious.getM_name()));
        tvDesignation.setText(Html.fromHtml(religious.getM_desig()));
        // Spaces in the photo URL are sent as %20. The default profile image shows while the photo
        // loads.
        if (!TextUtils.isEmpty(religious.getC_photo())) {
            ivProfile.setVisibility(View.VISIBLE);
            Picasso.with(context).load(religious.getC_photo().replaceAll(" ", "%20"))
                    .placeholder(R.drawable.default_profile).into(ivProfile);
        } else {
            // A reused row may still be loading the previous religious' photo.
            Picasso.with(context).cancelRequest(ivProfile);
            ivProfile.setImageResource(R.drawable.default_profile);
        }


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

        /**
         * Android runs this off the main thread. It reads only originalGroup and writes only the
         * new list it returns.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();

            FilterResults filterResults = new FilterResults();
            // For example, with the filter "st" and categories whose toString gives "Sisters" and
            // "Brothers", the lowercased texts "sisters" and "brothers" both contain "st", so both
            // stay. An empty filter keeps every category because every string contains "".
            List<ReligiousCategory> list = originalGroup;

            int count = list.size();
            final ArrayList<ReligiousCategory> nlist = new ArrayList<ReligiousCategory>(
                    count);

            ReligiousCategory category;

            for (int i = 0; i < count; i++) {
                category = list.get(i);
                if (category.toString().toLowerCase()
                        .contains(filterString.toLowerCase())) {
                    nlist.add(category);
                }
            }

            filterResults.values = nlist;
            filterResults.count = nlist.size();

            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the main thread. It swaps in the filtered list, and the refresh after it
            // redraws the groups.
            group = (ArrayList<ReligiousCategory>) results.values;
            notifyDataSetChanged();
        }

    }
}
