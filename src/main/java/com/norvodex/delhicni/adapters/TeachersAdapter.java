/*
 * Shows teachers grouped by category in an expandable list that can be narrowed with a text
 * filter. originalGroup keeps the full category list and filteredGroup the one on screen; both
 * start as the same list. ItemFilter replaces filteredGroup with the categories whose text
 * contains the query and leaves originalGroup alone, so every later search runs over the full
 * list. Each category's teachers appear as child rows whose buttons call TeacherListActivity for
 * SMS, call and email, or open WhatsApp.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.TeacherListActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.TeacherCategoryModel;
import com.norvodex.delhicni.model.TeacherModel;

import java.util.ArrayList;
import java.util.List;

public class TeachersAdapter extends BaseExpandableListAdapter implements Filterable {

    private TeacherListActivity context;
    /**
     * Every count and lookup below reads filteredGroup, so group positions are positions in the
     * filtered list.
     */
    private ArrayList<TeacherCategoryModel> originalGroup, filteredGroup;
    private ItemFilter itemFilter = new ItemFilter();

    public TeachersAdapter(TeacherListActivity context, ArrayList<TeacherCategoryModel> teacherLists) {
        this.context = context;
        this.originalGroup = teacherLists;
        this.filteredGroup = teacherLists;
    }

    @Override
    public int getGroupCount() {
        return filteredGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Filtering works on categories only; a category that matches keeps all its teachers as
        // children.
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
        // Ids are the positions in the full list, so a filter keeps each category's id.
        return originalGroup.indexOf(filteredGroup.get(groupPosition));
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflates only when there is no view to recycle; the widgets below are looked up
            // again on each bind.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_group_priest, viewGroup, false);
        }

        TeacherCategoryModel model = (TeacherCategoryModel) getGroup(groupPosition);
        TextView textView = (TextView) view.findViewById(R.id.listTitle);
        // fromHtml followed by toString strips markup from the name, so the title is plain text.
        textView.setText(Html.fromHtml(model.getName()).toString());

        ImageView iv_profile = (ImageView) view.findViewById(R.id.iv_profile);
        ImageView iv_profile_female = (ImageView) view.findViewById(R.id.iv_profile_female);
        // Group views are recycled, so each branch shows its own image view and hides the other:
        // the photo, or the default picture.
        if (!TextUtils.isEmpty(model.getPhoto())) {
            iv_profile.setVisibility(View.VISIBLE);
            iv_profile_female.setVisibility(View.GONE);
            // Spaces in the URL become %20, e.g. "a b.jpg" becomes "a%20b.jpg"; NO_CACHE makes
            // Picasso skip its disk cache for this load.
            Picasso.with(context).load(model.getPhoto().replaceAll(" ", "%20"))
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.default_profile).into(iv_profile);
        } else {
            iv_profile.setVisibility(View.GONE);
            iv_profile_female.setVisibility(View.VISIBLE);
            iv_profile_female.setImageResource(R.drawable.default_profile);
        }


        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_teacher_child, parent, false);
        }

        // A recycled child view gets every text field and button alpha set again, so nothing from
        // the previous teacher stays.
        TeacherModel model = (TeacherModel) getChild(groupPosition, childPosition);
        ImageButton btnSms = (ImageButton) view.findViewById(R.id.smsBtn);
        ImageButton btnPhone = (ImageButton) view.findViewById(R.id.phoneBtn);
        ImageButton btnEmail = (ImageButton) view.findViewById(R.id.emailBtn);
        ImageButton btnWhatsapp = (ImageButton) view.findViewById(R.id.btnWhatsapp);

        TextView tv_division = (TextView) view.findViewById(R.id.tv_division);
        TextView tv_class = (TextView) view.findViewById(R.id.tv_class);
        TextView tv_medium = (TextView) view.findViewById(R.id.tv_medium);
        TextView tv_desig = (TextView) view.findViewById(R.id.tv_desig);
        TextView tv_join = (TextView) view.findViewById(R.id.tv_join);

        tv_division.setText(model.getDivision());
        tv_class.setText(model.getPclass());
        tv_medium.setText(model.getMedium());
        tv_desig.setText(model.getDesingation());
        tv_join.setText(model.getJoin());

        // Buttons for a missing email or phone are dimmed to 20% opacity, and the checks in the
        // handlers make taps on them do nothing.
        btnEmail.setAlpha((TextUtils.isEmpty(model.getEmail())) ? 0.2f : 1f);
        btnPhone.setAlpha((TextUtils.isEmpty(model.getPhone())) ? 0.2f : 1f);
        btnSms.setAlpha((TextUtils.isEmpty(model.getPhone())) ? 0.2f : 1f);
        btnWhatsapp.setAlpha((TextUtils.isEmpty(model.getPhone()) ? 0.2f : 1f));

        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handlers look the teacher up again by group and child position when tapped, so
                // they act on whoever is at those positions in the filtered list at that moment.
                if (!TextUtils.isEmpty(((TeacherModel) getChild(groupPosition, childPosition)).getPhone())) {
                    context.sendSMS((TeacherModel) getChild(groupPosition, childPosition));
                }
            }
        });

        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(((TeacherModel) getChild(groupPosition, childPosition)).getPhone())) {
                    context.makeCall((TeacherModel) getChild(groupPosition, childPosition));
                }
            }
        });

        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(((TeacherModel) getChild(groupPosition, childPosition)).getEmail())) {
                    context.SendMail((TeacherModel) getChild(groupPosition, childPosition));
                }
            }
        });

        btnWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(((TeacherModel) getChild(groupPosition, childPosition)).getPhone())) {
                    // Only the app's signature is sent as the message text, to the teacher's
                    // phone.
                    Utils.shareToWhatsapp(context, ((TeacherModel) getChild(groupPosition, childPosition)).getPhone(), AppController.getInstance().getSignature());
                }
            }
        });


        return view;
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

            // Both sides are lower-cased, so matching ignores case; an empty query is contained in
            // every string, so every category matches and the full list comes back as a new list.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Filter runs this on a worker thread and reads originalGroup, not filteredGroup, so a
            // new query is not limited by the last one's results.
            List<TeacherCategoryModel> list = originalGroup;
            int count = list.size();
            final ArrayList<TeacherCategoryModel> matches = new ArrayList<TeacherCategoryModel>(count);
            TeacherCategoryModel category;
            for (int i = 0; i < count; i++) {
                category = list.get(i);
                // Matches on whatever the category's toString returns; e.g. the query "ma" keeps a
                // category whose text is "Mathematics".
                if (category.toString().toLowerCase().contains(filterString.toLowerCase())) {
                    matches.add(category);
                }

            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread; swapping filteredGroup and calling
            // notifyDataSetChanged redraws the list with only the matching categories.
            filteredGroup = (ArrayList<TeacherCategoryModel>) results.values;
            notifyDataSetChanged();
        }

    }

}
