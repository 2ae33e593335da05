/*
 * Backs an expandable list in GroupsActivity where each group is a MyGroup and its children are
 * its functions followed by its circulars. getChild maps a flat child index onto those two lists.
 * getChildView then picks one of four layouts in item_group_child by the child's type: a
 * representative with contact buttons, a circular with a date and link, a button opening
 * GroupMembersActivity, or a plain text line. For a login starting with "F", a group with no
 * children reports one "No Entries" child. setOtherData must supply the login before the list asks
 * for child counts.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.GroupMembersActivity;
import com.norvodex.delhicni.activity.GroupsActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.GroupCircular;
import com.norvodex.delhicni.model.GroupFunction;
import com.norvodex.delhicni.model.MyGroup;

import java.util.ArrayList;

public class GroupsAdapter extends BaseExpandableListAdapter {
    private GroupsActivity context;
    private ArrayList<MyGroup> groups;
    /**
     * Set only through setOtherData, then read by getChildrenCount and passed to
     * GroupMembersActivity.
     */
    private String login;

    public GroupsAdapter(GroupsActivity context, ArrayList<MyGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * Indices below the function count return a function, and higher ones are shifted down by that
     * count into the circulars. For example, with 2 functions and 3 circulars, child 3 is circular
     * 1. With no circulars the "No Entries" string is returned.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groups.get(groupPosition).getFunctions() != null && groups.get(groupPosition).getFunctions().size() > childPosition)
            return groups.get(groupPosition).getFunctions().get(childPosition);
        else if (groups.get(groupPosition).getCirculars() != null
                && groups.get(groupPosition).getCirculars().size() > 0) {
            ArrayList<GroupFunction> functions = groups.get(groupPosition).getFunctions();
            return groups.get(groupPosition).getCirculars().get(childPosition - (functions != null ? functions.size() : 0));

        } else
            return "No Entries";
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the child index only, which repeats across groups, and hasStableIds returns
        // false so the list does not rely on them.
        return childPosition;
    }

    @Override
    public View getChildView(final int listPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A fresh view is inflated for every child, so visibility and listeners set below start
        // from the layout's defaults each time.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_group_child, null);

        final LinearLayout repLayout = (LinearLayout) convertView.findViewById(R.id.ll_rep);
        final LinearLayout memberLayout = (LinearLayout) convertView.findViewById(R.id.ll_member);
        final LinearLayout circularLayout = (LinearLayout) convertView.findViewById(R.id.ll_circulars);

        final CardView membersCard = (CardView) convertView.findViewById(R.id.cv_members);
        Button membersButton = (Button) convertView.findViewById(R.id.btn_members);


        // getChild is called again in each branch, and its result depends only on the two
        // positions, so the repeated calls agree.
        if (getChild(listPosition, childPosition) instanceof GroupFunction) {
            memberLayout.setVisibility(View.GONE);
            circularLayout.setVisibility(View.GONE);
            repLayout.setVisibility(View.VISIBLE);
            membersCard.setVisibility(View.GONE);

            final GroupFunction rep = (GroupFunction) getChild(listPosition, childPosition);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            final ImageButton btnCall = (ImageButton) convertView.findViewById(R.id.phoneBtn);
            ImageButton btnSms = (ImageButton) convertView.findViewById(R.id.smsBtn);
            ImageButton btnEmail = (ImageButton) convertView.findViewById(R.id.emailBtn);
            ImageButton btnWhatsapp = (ImageButton) convertView.findViewById(R.id.btnWhatsapp);

            ImageView ivProfile = (ImageView) convertView.findViewById(R.id.iv_profile);

            // The photo loads only when a URL is present. Spaces are encoded as %20, NO_CACHE
            // makes Picasso skip its disk cache and fetch again, and the default profile drawable
            // shows meanwhile.
            if (!TextUtils.isEmpty(rep.getRep_photo())) {
                ivProfile.setVisibility(View.VISIBLE);
                Picasso.with(context).load(rep.getRep_photo().replaceAll(" ", "%20"))
                        .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.default_profile).into(ivProfile);
            }

            // The regex matches a single backslash, so every backslash is removed before the HTML
            // is rendered; for example, it\'s becomes it's.
            String name = rep.getRep_name().replaceAll("\\\\", "");
            tvName.setText(Html.fromHtml(name));
            tvName.setMovementMethod(LinkMovementMethod.getInstance());

            final String phone = rep.getRep_phone();

            if (!TextUtils.isEmpty(rep.getRep_desig())) {
                TextView tvDesignation = (TextView) convertView.findViewById(R.id.tv_desig);
                tvDesignation.setVisibility(View.VISIBLE);
                // The designation gets the same backslash stripping and is wrapped in brackets, so
                // Secretary shows as [Secretary].
                tvDesignation.setText("[" + rep.getRep_desig().replaceAll("\\\\", "") + "]");
            }

            // Call, SMS and WhatsApp buttons are shown and wired only when the phone matches
            // Android's phone pattern, and the actions themselves run in GroupsActivity and Utils.
            if (Patterns.PHONE.matcher(phone).matches()) {
                btnCall.setVisibility(View.VISIBLE);
                btnSms.setVisibility(View.VISIBLE);
                btnWhatsapp.setVisibility(View.VISIBLE);
                btnCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.makeCall(rep);
                    }
                });


                btnSms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.sendSMS(rep);
                    }
                });

                btnWhatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The app-wide signature from AppController is passed along with the
                        // representative's number.
                        String signature =AppController.getInstance().getSignature();
                        String rep_phone = rep.getRep_phone();
                        Utils.shareToWhatsapp(context,rep_phone,signature);
                    }
                });

            }

            // The null check comes first so a missing email skips the button, and the address is
            // trimmed before matching.
            if (rep.getRep_email() != null && Patterns.EMAIL_ADDRESS.matcher(rep.getRep_email().trim()).matches()) {
                btnEmail.setVisibility(View.VISIBLE);
                btnEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.SendMail(rep);
                    }
                });

            }

            // Each button is dimmed to 0.2 alpha when its field is empty and drawn at full alpha
            // otherwise, independent of the pattern checks above.
            btnEmail.setAlpha(TextUtils.isEmpty(rep.getRep_email()) ? .2f : 1f);
            btnCall.setAlpha(TextUtils.isEmpty(rep.getRep_phone()) ? .2f : 1f);
            btnSms.setAlpha(TextUtils.isEmpty(rep.getRep_phone()) ? .2f : 1f);
            btnWhatsapp.setAlpha(!TextUtils.isEmpty(rep.getRep_phone()) ? 1f : .2f);
        } else if (getChild(listPosition, childPosition) instanceof GroupCircular) {

            final GroupCircular groupCircular = (GroupCircular) getChild(listPosition, childPosition);

            // A circular titled "NOT_REAL", in any letter case, is not shown as a circular; its
            // row becomes the members card, whose button opens GroupMembersActivity for this
            // group.
            if (groupCircular.getTitle().equalsIgnoreCase("NOT_REAL")) {
                memberLayout.setVisibility(View.GONE);
                circularLayout.setVisibility(View.GONE);
                repLayout.setVisibility(View.GONE);
                membersCard.setVisibility(View.VISIBLE);

                membersButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GroupMembersActivity.class);
                        // Passes the login from setOtherData and the parent MyGroup, and the cast
                        // picks the putExtra overload for MyGroup.
                        intent.putExtra("login", login);
                        intent.putExtra("group", (MyGroup) getGroup(listPosition));
                        context.startActivity(intent);
                    }
                });

            } else {
                memberLayout.setVisibility(View.GONE);
                circularLayout.setVisibility(View.VISIBLE);
                repLayout.setVisibility(View.GONE);
                membersCard.setVisibility(View.GONE);

                TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                TextView tvUrl = (TextView) convertView.findViewById(R.id.tv_url);

                tvTitle.setText(groupCircular.getTitle().replaceAll("\\\\", ""));
                tvDate.setText(groupCircular.getCircular_date());

                tvUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The attachment string is parsed as a URI and opened with ACTION_VIEW in
                        // whatever app handles it.
                        Uri uri = Uri.parse(groupCircular.getAttach());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            // The "No Entries" string from getChild lands here and is shown as a member line.
            final String member = (String) getChild(listPosition, childPosition);
            memberLayout.setVisibility(View.VISIBLE);
            circularLayout.setVisibility(View.GONE);
            repLayout.setVisibility(View.GONE);
            membersCard.setVisibility(View.GONE);
            TextView tvName = (TextView) memberLayout.findViewById(R.id.tv_member_name);
            tvName.setText(member);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Counts functions plus circulars, treating a null list as empty.
        ArrayList<GroupFunction> functions = groups.get(groupPosition).getFunctions();
        if (functions != null)
            count += groups.get(groupPosition).getFunctions().size();

        if (groups.get(groupPosition).getCirculars() != null)
            count += groups.get(groupPosition).getCirculars().size();


        // For a login starting with "F", an empty group reports one child, the placeholder, while
        // other logins see none. login must already be set, since a null login throws here.
        return login.startsWith("F") && count == 0 ? 1 : count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MyGroup group = (MyGroup) getGroup(groupPosition);
        // Group headers reuse convertView when one is given, unlike child rows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, null);
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.listTitle);
        textView.setTypeface(null, Typeface.BOLD);
        String name = group.getSub_cat_name();
        // A null sub-category name shows as empty text instead of being parsed.
        textView.setText(name != null ? Html.fromHtml(name) : "");
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so the list can report child clicks.
        return true;
    }

    /**
     * Must be called before the list is shown, because getChildrenCount reads login.
     */
    public void setOtherData(String login) {
        this.login = login;
    }


}
