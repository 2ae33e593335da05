/*
 * Expandable list adapter for obituaries. Groups are ObituaryCategoryModel entries with an HTML
 * name and an optional image, and children are ObituaryModel records holding dates, a note and a
 * grieving contact. Group and child views are both reused through convertView. Tapping a group
 * title opens the link taken from the name's anchor tag. In a child row, contact icons are dimmed
 * when their data is missing and, when tapped, call the activity's sendSMS, makeCall or SendMail,
 * or Utils.shareToWhatsapp.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.ObituaryActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.ObituaryCategoryModel;
import com.norvodex.delhicni.model.ObituaryModel;

import java.util.ArrayList;

public class ObituaryAdapter extends BaseExpandableListAdapter {

    private ObituaryActivity context;
    private ArrayList<ObituaryCategoryModel> group;

    public ObituaryAdapter(ObituaryActivity context, ArrayList<ObituaryCategoryModel> group) {
        this.context = context;
        this.group = group;
    }
    @Override
    public int getGroupCount() {
        return group.size();
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's item detail list must not be null.
        return group.get(groupPosition).getItemDetail().size();
    }
    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group.get(groupPosition).getItemDetail().get(childPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions inside the group and child lists.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent but without attaching keeps the row's layout params.
            convertView = inflater.inflate(
                    R.layout.list_group_obituary, parent, false);
        }

        // This local shadows the group list field inside the method.
        final ObituaryCategoryModel group = (ObituaryCategoryModel) getGroup(groupPosition);

        TextView txtTitle = (TextView) convertView
                .findViewById(R.id.listTitle);
        txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Takes the text between the first href=" and the first "> marker, where the
                    // +6 skips the six characters of href=": the name <a href="page1">A</a> gives
                    // "page1". If "> is missing the end index is -1 and substring throws. The
                    // catch logs this and the tap does nothing.
                    String url = group.getName().substring(group.getName().indexOf("href=\"") + 6, group.getName().indexOf("\">"));
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // toString removes the HTML spans, so the title shows as plain white text, and the link
        // works only through the click listener above.
        txtTitle.setText(Html.fromHtml(group.getName()).toString());
        txtTitle.setTextColor(Color.WHITE);

        ImageView img = (ImageView) convertView.findViewById(R.id.iv_profile);
        // Without an image URL the image is hidden. A placeholder shows while loading, and
        // spaces are encoded as %20.
        if (!TextUtils.isEmpty(group.getImage())) {
            img.setVisibility(View.VISIBLE);
            Picasso.with(context).load(group.getImage().replaceAll(" ", "%20")).placeholder(R.drawable.default_profile).into(img);
        } else {
            img.setVisibility(View.GONE);
        }

        return convertView;
    }
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.item_obituary_child, parent, false);

        }

        final ObituaryModel model = (ObituaryModel) getChild(groupPosition, childPosition);

        TextView tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);

        TextView tv_label_note = (TextView) convertView.findViewById(R.id.tv_label_note);
        TextView tv_label_name = (TextView) convertView.findViewById(R.id.tv_label_name);
        TextView tv_label_relation = (TextView) convertView.findViewById(R.id.tv_label_relation);
        TextView tv_label_grief = (TextView) convertView.findViewById(R.id.tv_label_grief);
        TextView tv_label_contact = (TextView) convertView.findViewById(R.id.tv_label_contact);

        TextView grName = (TextView) convertView.findViewById(R.id.gr_name);
        TextView grRelation = (TextView) convertView.findViewById(R.id.gr_relation);

        TextView tv_demise_info = (TextView) convertView.findViewById(R.id.tv_demise_info);
        TextView tv_name_desc = (TextView) convertView.findViewById(R.id.tv_name_desc);

        TextView tv_burial_date = (TextView) convertView.findViewById(R.id.tv_burial_date);

        TextView tv_birth = (TextView) convertView.findViewById(R.id.tv_birth);
        TextView tv_death = (TextView) convertView.findViewById(R.id.tv_death);

        // Birth, death and burial dates are shown as given, without formatting.
        tv_burial_date.setText(model.getBurial_date());

        // The profile is HTML with tappable links.
        tv_name_desc.setText(Html.fromHtml(model.getProfile()));
        tv_name_desc.setMovementMethod(LinkMovementMethod.getInstance());

        tv_birth.setText(model.getDob());
        tv_death.setText(model.getExp_date());

        tv_desc.setText(Html.fromHtml(model.getApp_rip_note()));

        grName.setText(Html.fromHtml(!TextUtils.isEmpty(model.getGr_name()) ? model.getGr_name() : ""));
        grRelation.setText(Html.fromHtml(!TextUtils.isEmpty(model.getGr_relation()) ? model.getGr_relation() : ""));

        // The HTML name is flattened to plain text by string concatenation. Parish and location
        // are appended as they are, so a null value there shows as "null".
        tv_demise_info.setText("With profound grief, we inform the sad demise of our beloved " + Html.fromHtml(!TextUtils.isEmpty(model.getName()) ? model.getName() : "") + " who is a member of " + model.getParish_name() + ", " + model.getLocation());

        // The note label is shown only when there is a note to follow it.
        if (TextUtils.isEmpty(model.getApp_rip_note())) {
            tv_label_note.setVisibility(View.GONE);
        } else {
            tv_label_note.setVisibility(View.VISIBLE);
        }

        // Whole rows are hidden by hiding the label's parent. That parent must be a LinearLayout,
        // or the cast throws.
        if (TextUtils.isEmpty(model.getGr_name())) {
            ((LinearLayout) tv_label_name.getParent()).setVisibility(View.GONE);
        } else {
            ((LinearLayout) tv_label_name.getParent()).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(model.getGr_relation())) {
            ((LinearLayout) tv_label_relation.getParent()).setVisibility(View.GONE);
        } else {
            ((LinearLayout) tv_label_relation.getParent()).setVisibility(View.VISIBLE);
        }



        // The contact row shows when there is either a phone number or an email.
        if (TextUtils.isEmpty(model.getGr_phone()) && TextUtils.isEmpty(model.getGr_email())) {
            ((LinearLayout) tv_label_contact.getParent()).setVisibility(View.GONE);
        } else {
            ((LinearLayout) tv_label_contact.getParent()).setVisibility(View.VISIBLE);
        }

        // The grief heading is hidden only when all four contact fields are empty.
        if (TextUtils.isEmpty(model.getGr_name()) && TextUtils.isEmpty(model.getGr_relation()) &&
                TextUtils.isEmpty(model.getGr_phone()) && TextUtils.isEmpty(model.getGr_email())) {
            tv_label_grief.setVisibility(View.GONE);
        } else {
            tv_label_grief.setVisibility(View.VISIBLE);
        }

        ImageView smsIcon =  (ImageView) convertView.findViewById(R.id.smsBtn);
        ImageView phoneIcon =  (ImageView) convertView.findViewById(R.id.phoneBtn);
        ImageView emailIcon =  (ImageView) convertView.findViewById(R.id.emailBtn);
        ImageView whatsappIcon = (ImageView)  convertView.findViewById(R.id.btnWhatsapp);

        // Icons with no data are dimmed to 0.2 alpha. SMS, call and WhatsApp all depend on the
        // phone number.
        emailIcon.setAlpha(TextUtils.isEmpty(model.getGr_email()) ? 0.2f : 1f);
        phoneIcon.setAlpha(TextUtils.isEmpty(model.getGr_phone()) ? 0.2f : 1f);
        smsIcon.setAlpha(TextUtils.isEmpty(model.getGr_phone()) ? 0.2f : 1f);
        whatsappIcon.setAlpha(TextUtils.isEmpty(model.getGr_phone()) ? 0.2f : 1f);

        smsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener checks the field again, so taps on dimmed icons do nothing.
                if (!TextUtils.isEmpty(model.getGr_phone())) {
                    context.sendSMS(model);
                }
               }
        });

        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(model.getGr_phone())) {
                    context.makeCall(model);
                }
            }
        });

        emailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(model.getGr_email())) {
                    context.SendMail(model);
                }
            }
        });

        whatsappIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(model.getGr_phone())) {
                    // The WhatsApp message is "Heartfelt Condolences" followed by the app
                    // signature from AppController.
                    Utils.shareToWhatsapp(context, model.getGr_phone(), "Heartfelt Condolences" + AppController.getInstance().getSignature());
                }
            }
        });

        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
