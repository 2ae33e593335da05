/*
 * Drives an expandable list in which each group is a FamilyGroup and its children are that group's
 * reps, followed by one extra child that carries the group's action cards. getChildrenCount adds
 * one slot to the rep count. getChild fills that slot with a placeholder FamilyRep whose photo
 * holds a marker value, and getChildView branches on that marker to draw either the cards or a
 * contact row. Contact buttons call back into the hosting FamilyGroupActivity, and the card
 * buttons start the detail, circular and meeting screens with the group's fields as extras. Group
 * headers show the group name in bold.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.FamilyGroupActivity;
import com.norvodex.delhicni.activity.FamilyGroupCircularActivity;
import com.norvodex.delhicni.activity.FamilyGroupDetailActivity;
import com.norvodex.delhicni.activity.FamilyGroupMeetingActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.FamilyGroup;
import com.norvodex.delhicni.model.FamilyRep;

import java.util.ArrayList;

public class FamilyGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Typed as the concrete activity because the rep buttons call its makeCall, sendSMS and
     * SendMail methods.
     */
    private FamilyGroupActivity context;
    /**
     * Group positions index this list directly, so every position passed by the list view must be
     * below its size.
     */
    private ArrayList<FamilyGroup> familyGroups;

    public FamilyGroupAdapter(FamilyGroupActivity context, ArrayList<FamilyGroup> familyGroups) {
        this.context = context;
        this.familyGroups = familyGroups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Any child index at or past the rep count is the trailing action row.
        ArrayList<FamilyRep> childs = familyGroups.get(groupPosition).getRep();

        // For example, a group with 3 reps reports 4 children: positions 0 to 2 return reps and
        // position 3 takes the else branch.
        if (childs.size() > childPosititon) {
            return familyGroups.get(groupPosition).getRep().get(childPosititon);
        } else {
            // extra last child that holds the group's action buttons
            FamilyRep rep = new FamilyRep();
            // getChildView compares the photo against this marker, ignoring case, to choose the
            // action-row layout.
            rep.setPhoto("NOT_REAL");
            // The group's own flag is copied so the action row can decide whether to show the
            // circular and meeting cards.
            rep.setOwn(familyGroups.get(groupPosition).getOwn());
            return rep;
        }

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions within the group, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int listPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // This may be the placeholder built in getChild rather than a real rep.
        final FamilyRep familyRep = (FamilyRep) getChild(listPosition, childPosition);

        // A new row is inflated on every call and convertView is discarded, so each call starts
        // from the layout defaults and never inherits visibility or listeners from another child.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_rep, null);
        final TextView timeTitle = (TextView) convertView.findViewById(R.id.time_title);
        final TextView attachment = (TextView) convertView.findViewById(R.id.attachment);
        // Time title and attachment are hidden on both kinds of row.
        timeTitle.setVisibility(View.GONE);
        attachment.setVisibility(View.GONE);

        final TextView textViewTitle = (TextView) convertView.findViewById(R.id.title);
        final TextView descView = (TextView) convertView.findViewById(R.id.descEvent);

        final TextView emailView = (TextView) convertView.findViewById(R.id.email);
        final TextView phoneView = (TextView) convertView.findViewById(R.id.time);

        final CardView membersView = (CardView) convertView.findViewById(R.id.cv_members);
        final CardView circularView = (CardView) convertView.findViewById(R.id.cv_circulars);
        final CardView meetingsView = (CardView) convertView.findViewById(R.id.cv_meetings);
        final CardView hideLeft = (CardView) convertView.findViewById(R.id.hide_left);
        final CardView hideRight = (CardView) convertView.findViewById(R.id.hide_right);

        final Button btn_members = (Button) convertView.findViewById(R.id.see_members);
        final Button btn_circulars = (Button) convertView.findViewById(R.id.see_circulars);
        final Button btn_meetings = (Button) convertView.findViewById(R.id.see_meetings);

        ImageButton btn_call = (ImageButton) convertView.findViewById(R.id.phoneBtn);
        ImageButton btn_sms = (ImageButton) convertView.findViewById(R.id.smsBtn);
        ImageButton btnMail = (ImageButton) convertView.findViewById(R.id.emailBtn);
        ImageButton btnShare = (ImageButton) convertView.findViewById(R.id.btnWhatsapp);

        final ImageView profilePhoto = (ImageView) convertView.findViewById(R.id.iv_profile);

        // All three card buttons get listeners on every row, but only the action row makes their
        // cards visible. Each listener looks up the group at click time and passes its
        // sub-category id, username, login and patron photo, with the photo under the key
        // "family_group".
        btn_members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FamilyGroupDetailActivity.class);
                intent.putExtra("id", ((FamilyGroup) getGroup(listPosition)).getSub_cat_id());
                intent.putExtra("username", ((FamilyGroup) getGroup(listPosition)).getUsername());
                intent.putExtra("login", ((FamilyGroup) getGroup(listPosition)).getLogin());
                intent.putExtra("family_group", ((FamilyGroup) getGroup(listPosition)).getPatron_photo());
                context.startActivity(intent);
            }
        });
        btn_circulars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FamilyGroupCircularActivity.class);
                intent.putExtra("id", ((FamilyGroup) getGroup(listPosition)).getSub_cat_id());
                intent.putExtra("username", ((FamilyGroup) getGroup(listPosition)).getUsername());
                intent.putExtra("login", ((FamilyGroup) getGroup(listPosition)).getLogin());
                intent.putExtra("family_group", ((FamilyGroup) getGroup(listPosition)).getPatron_photo());
                context.startActivity(intent);
            }
        });
        btn_meetings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FamilyGroupMeetingActivity.class);
                intent.putExtra("id", ((FamilyGroup) getGroup(listPosition)).getSub_cat_id());
                intent.putExtra("username", ((FamilyGroup) getGroup(listPosition)).getUsername());
                intent.putExtra("login", ((FamilyGroup) getGroup(listPosition)).getLogin());
                intent.putExtra("family_group", ((FamilyGroup) getGroup(listPosition)).getPatron_photo());
                // Only the meeting screen also gets the group name.
                intent.putExtra("sub_cat_name", ((FamilyGroup) getGroup(listPosition)).getName());
                context.startActivity(intent);
            }
        });

        // getPhoto must be non-null for every child, because it is dereferenced here before the
        // empty-photo check further down.
        if (familyRep.getPhoto().equalsIgnoreCase("NOT_REAL")) {
            membersView.setVisibility(View.VISIBLE);

            // An own flag of "1" shows all three cards and removes both spacer cards. Any other
            // value, or an empty one, shows only the members card and keeps the spacers invisible,
            // so they still take up layout space.
            if (!TextUtils.isEmpty(familyRep.getOwn()) && familyRep.getOwn().equalsIgnoreCase("1")) {
                circularView.setVisibility(View.VISIBLE);
                meetingsView.setVisibility(View.VISIBLE);

                hideLeft.setVisibility(View.GONE);
                hideRight.setVisibility(View.GONE);

            } else {
                circularView.setVisibility(View.GONE);
                meetingsView.setVisibility(View.GONE);

                hideLeft.setVisibility(View.INVISIBLE);
                hideRight.setVisibility(View.INVISIBLE);

            }

            // On the action row every rep field is removed, so only the cards remain.
            textViewTitle.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            emailView.setVisibility(View.GONE);
            phoneView.setVisibility(View.GONE);
            btn_call.setVisibility(View.GONE);
            btn_sms.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);
            btnMail.setVisibility(View.GONE);
            profilePhoto.setVisibility(View.GONE);
            convertView.setBackgroundColor(Color.TRANSPARENT);

        } else {

            // On a rep row the cards are removed.
            membersView.setVisibility(View.GONE);
            circularView.setVisibility(View.GONE);
            meetingsView.setVisibility(View.GONE);

            // An empty photo loads the default drawable. Otherwise spaces in the URL are encoded
            // as %20, and NO_CACHE makes Picasso skip its disk cache and fetch from the network.
            // The default drawable shows while the image loads.
            if (!TextUtils.isEmpty(familyRep.getPhoto())) {

                profilePhoto.setVisibility(View.VISIBLE);
                Picasso.with(context).load(familyRep.getPhoto().replaceAll(" ", "%20")).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.default_profile).into(profilePhoto);
            } else {
                Picasso.with(context).load(R.drawable.default_profile).placeholder(R.drawable.default_profile).into(profilePhoto);
            }
            // The name is parsed as HTML, and the link movement method makes any links in it
            // clickable.
            textViewTitle.setText(Html.fromHtml(familyRep.getName()));
            textViewTitle.setMovementMethod(LinkMovementMethod.getInstance());

            String phoneString = familyRep.getPhone();

            // The designation is shown in brackets only when it is non-empty. For example,
            // "Secretary" is shown as "[Secretary]".
            if (!TextUtils.isEmpty(familyRep.getDesignation())) {
                TextView tv_desig = (TextView) convertView.findViewById(R.id.tv_desig);
                tv_desig.setVisibility(View.VISIBLE);
                tv_desig.setText("[" + familyRep.getDesignation() + "]");
            }

            // Call, SMS and WhatsApp buttons are made visible and wired only when the phone
            // matches the platform phone pattern. Otherwise they keep the visibility set in the
            // layout and get no listener.
            if (Patterns.PHONE.matcher(phoneString).matches()) {

                btn_call.setVisibility(View.VISIBLE);
                btn_sms.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.VISIBLE);
                btn_call.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // After the activity handles the call, the title is recolored to a fixed
                        // color. The SMS and mail listeners do the same.
                        context.makeCall(familyRep);
                        textViewTitle.setTextColor(Color.parseColor("#E14508"));

                    }
                });

                btn_sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.sendSMS(familyRep);
                        textViewTitle.setTextColor(Color.parseColor("#E14508"));
                    }
                });

                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The WhatsApp share sends the app-wide signature text to the rep's phone
                        // number.
                        String signature = AppController.getInstance().getSignature();
                        String phone = familyRep.getPhone();
                        Utils.shareToWhatsapp(context, phone, signature);
                    }
                });
            }

            if (familyRep.getEmail() != null) {
                // The email is trimmed before it is matched, and only a matching address shows and
                // wires the mail button.
                if (Patterns.EMAIL_ADDRESS.matcher(familyRep.getEmail().trim()).matches()) {
                    btnMail.setVisibility(View.VISIBLE);
                    btnMail.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            context.SendMail(familyRep);
                            textViewTitle.setTextColor(Color.parseColor("#E14508"));
                        }
                    });

                    descView.setVisibility(View.GONE);
                }
            }
            textViewTitle.setBackgroundColor(Color.TRANSPARENT);
            phoneView.setBackgroundColor(Color.TRANSPARENT);
            descView.setBackgroundColor(Color.TRANSPARENT);
            // The description is hidden on every rep row, whatever the email check decided.
            descView.setVisibility(View.GONE);

            // Any button whose field is empty is dimmed to 0.2 alpha. Filled fields keep full
            // alpha.
            btnMail.setAlpha(TextUtils.isEmpty(familyRep.getEmail()) ? 0.2f : 1);
            phoneView.setAlpha(TextUtils.isEmpty(familyRep.getPhone()) ? 0.2f : 1);
            btn_sms.setAlpha(TextUtils.isEmpty(familyRep.getPhone()) ? 0.2f : 1);
            btnShare.setAlpha(TextUtils.isEmpty(familyRep.getPhone()) ? 0.2f : 1f);

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One slot is added for the action row, so a group with no reps still has exactly one
        // child.
        return this.familyGroups.get(groupPosition).getRep().size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.familyGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.familyGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = null;

        // A null name is handled below, where the header text falls back to an empty string.
        headerTitle = ((FamilyGroup) getGroup(groupPosition)).getName();

        // Unlike child rows, header rows reuse convertView. This works because the typeface and
        // text are set again on every call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.listTitle);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText((headerTitle != null) ? Html.fromHtml(headerTitle) : "");

        return convertView;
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
