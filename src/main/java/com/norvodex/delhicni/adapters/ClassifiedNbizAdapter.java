/*
 * Feeds an expandable list of classified and business listings: each ClassifiedNbizParent group
 * shows a title and holds ClassifiedNbiz children read through getData. Child rows render an HTML
 * title, description and name, show a link row only when a URL exists, and offer SMS, call, email
 * and WhatsApp buttons. Contact actions are delegated to the owning ClassifiedNbizActivity, so the
 * adapter must be built with that activity. The group list it receives is read directly rather
 * than copied.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.ClassifiedNbizActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.ClassifiedNbiz;
import com.norvodex.delhicni.model.ClassifiedNbizParent;

import java.util.ArrayList;

public class ClassifiedNbizAdapter extends BaseExpandableListAdapter {
    private ArrayList<ClassifiedNbizParent> group;
    /**
     * Typed as ClassifiedNbizActivity because the contact buttons call its sendSMS, makeCall and
     * SendMail methods.
     */
    private ClassifiedNbizActivity context;

    public ClassifiedNbizAdapter(ClassifiedNbizActivity context, ArrayList<ClassifiedNbizParent> group) {
        this.context = context;
        this.group = group;
    }

    public int getGroupCount() {
        return this.group.size();
    }

    public int getChildrenCount(int groupPosition) {
        return this.group.get(groupPosition).getData().size();
    }

    public Object getGroup(int groupPosition) {
        return this.group.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.group.get(groupPosition).getData().get(childPosition);
    }

    /**
     * Group and child ids are their positions, with a child's id counted only within its own
     * group.
     */
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_group_classifiednbiz, parent, false);
        }
        // The title is parsed as HTML and then reduced to plain text with toString, so tags are
        // removed and no styling or links remain.
        ClassifiedNbizParent item = (ClassifiedNbizParent) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.listTitle)).setText(Html.fromHtml(item.getTitle()).toString());
        return convertView;
    }

    /**
     * groupPosition and childPosition are final so the link listener can look up the child again
     * when it is tapped.
     */
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_child_classifiedbiz, parent, false);
        }
        final ClassifiedNbiz  model = (ClassifiedNbiz) getChild(groupPosition, childPosition);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvLink = (TextView) convertView.findViewById(R.id.tv_link);

        // Title, description and name are parsed as HTML with their formatting kept. The link's
        // parent row is hidden when the URL is null or an empty string, both of which
        // TextUtils.isEmpty treats as empty.
        tvTitle.setText(Html.fromHtml(model.getTitle()));
        tvDesc.setText(Html.fromHtml(model.getDesc()));
        tvName.setText(Html.fromHtml(model.getName()));
        ((LinearLayout) tvLink.getParent()).setVisibility(TextUtils.isEmpty(model.getUrl())?View.GONE:View.VISIBLE);

        // Opens the URL with ACTION_VIEW so the system picks an app; the listener reads the child
        // again by position instead of using the captured model.
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClassifiedNbiz m = (ClassifiedNbiz) getChild(groupPosition, childPosition);
                Uri uri = Uri.parse(m.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

        //set buttons
        ImageView smsBtn = (ImageView) convertView.findViewById(R.id.smsBtn);
        ImageView phoneBtn = (ImageView) convertView.findViewById(R.id.phoneBtn);
        ImageView emailBtn = (ImageView) convertView.findViewById(R.id.emailBtn);
        ImageView whatsappBtn = (ImageView) convertView.findViewById(R.id.btnWhatsapp);

        // As in the catechism rows, missing contact data dims a button to 0.2 alpha, and each
        // click handler checks its field again so a dimmed button does nothing.
        emailBtn.setAlpha(TextUtils.isEmpty(model.getEmail())?0.2f: 1.0f);
        phoneBtn.setAlpha(TextUtils.isEmpty(model.getPhone())?0.2f: 1.0f);
        smsBtn.setAlpha(TextUtils.isEmpty(model.getPhone())?0.2f: 1.0f);
        whatsappBtn.setAlpha(!TextUtils.isEmpty(model.getPhone())?1.0f: 0.2f);

        smsBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!TextUtils.isEmpty(model.getPhone()))
                    context.sendSMS(model);
            }
        });

        phoneBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!TextUtils.isEmpty(model.getPhone()))
                    context.makeCall(model);
            }
        });

        emailBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!TextUtils.isEmpty(model.getEmail()))
                    context.SendMail(model);
            }
        });

        // WhatsApp receives the phone number and the AppController signature through
        // Utils.shareToWhatsapp.
        whatsappBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!TextUtils.isEmpty(model.getPhone()))
                    Utils.shareToWhatsapp(context, model.getPhone(), AppController.getInstance().getSignature());
            }
        });


        return convertView;
    }

    /**
     * Returning true lets the list treat every child row as selectable.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
