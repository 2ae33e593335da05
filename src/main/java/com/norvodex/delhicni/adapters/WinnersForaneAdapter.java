/*
 * Drives an expandable list in which each group row is a QuizWinnerMonthly record and each child
 * row is one entry from that record's getWinners() list. Group rows show the winner, the parish
 * name and the parish location as HTML-rendered text, plus a priest photo when one is given. Child
 * rows show a congratulations line and four contact buttons: email, call, SMS and WhatsApp. Each
 * button is dimmed when the parish email or phone it needs is empty, and taps go back to the
 * owning QuizInstructionActivity or to Utils.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.QuizInstructionActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.Family;
import com.norvodex.delhicni.model.QuizWinnerMonthly;

import java.util.ArrayList;

/**
 * Data is two levels deep. The outer list holds QuizWinnerMonthly records, and each record's
 * getWinners() list supplies that group's children, which are cast back to QuizWinnerMonthly.
 */
public class WinnersForaneAdapter extends BaseExpandableListAdapter {

    /**
     * Typed as QuizInstructionActivity rather than Context because the child buttons call its
     * sendSMS, makeCall and SendMail methods.
     */
    private QuizInstructionActivity context;
    /**
     * The caller's list is stored by reference, so counts and positions follow whatever that list
     * holds when the view asks.
     */
    private ArrayList<QuizWinnerMonthly> group;

    public WinnersForaneAdapter(QuizInstructionActivity context, ArrayList<QuizWinnerMonthly> group) {
        this.context = context;
        this.group = group;

    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty winners list gives a group with no children. A null one fails here because
        // size() is called directly.
        return group.get(groupPosition).getWinners().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group.get(groupPosition).getWinners().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a child id is unique only within its own group.
        return groupPosition;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A recycled convertView is reused as is. Otherwise the row is inflated with attachToRoot
        // false, so the parent's layout params apply without adding the view twice.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_winner_family, parent, false);
        }
        QuizWinnerMonthly winner = (QuizWinnerMonthly) getGroup(groupPosition);
        TextView tvWinner = (TextView) convertView.findViewById(R.id.tv_winner);
        TextView tvParishName = (TextView) convertView.findViewById(R.id.tv_parish_name);
        TextView tvListTitle = (TextView) convertView.findViewById(R.id.listTitle);
        // Html.fromHtml turns any markup in the record's text into styled spans rather than
        // showing the tags.
        tvWinner.setText(Html.fromHtml(winner.getWinner()));
        tvParishName.setText(Html.fromHtml(winner.getParish_name()));
        tvListTitle.setText(Html.fromHtml(winner.getParish_location()));
        ImageView ivProfile = (ImageView) convertView.findViewById(R.id.iv_profile);
        // Both branches set visibility because rows are recycled; without the GONE branch, a row
        // with no photo could keep an earlier row's image. Spaces become %20 so Picasso gets a
        // loadable URL, e.g. "a b.jpg" becomes "a%20b.jpg". The placeholder shows until the image
        // loads.
        if(!TextUtils.isEmpty(winner.getPriest_image())){
            ivProfile.setVisibility(View.VISIBLE);
            Picasso.with(context).load(winner.getPriest_image().replaceAll(" ","%20"))
                    .placeholder(R.drawable.default_profile).into(ivProfile);
        } else {
            ivProfile.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_child_winner_family_forane, parent, false);
        }
        final QuizWinnerMonthly child = (QuizWinnerMonthly) getChild(groupPosition, childPosition);
        TextView tvCongrats = (TextView) convertView.findViewById(R.id.tv_congrats);
        ImageButton phoneBtn = (ImageButton) convertView.findViewById(R.id.phoneBtn);
        ImageButton smsBtn = (ImageButton) convertView.findViewById(R.id.smsBtn);
        ImageButton emailBtn = (ImageButton) convertView.findViewById(R.id.emailBtn);
        ImageButton whatsappBtn = (ImageButton) convertView.findViewById(R.id.btnWhatsapp);
        // Alpha 0.2 marks a button whose email or phone is empty, and 1.0 marks one that can act.
        // Dimmed buttons stay clickable, so each listener checks for emptiness again.
        emailBtn.setAlpha(TextUtils.isEmpty(child.getParish_email()) ? 0.2f : 1.0f);
        phoneBtn.setAlpha(TextUtils.isEmpty(child.getParish_phone()) ? 0.2f : 1.0f);
        smsBtn.setAlpha(TextUtils.isEmpty(child.getParish_phone()) ? 0.2f : 1.0f);
        whatsappBtn.setAlpha(TextUtils.isEmpty(child.getParish_phone()) ? 0.2f : 1.0f);
        tvCongrats.setText(Html.fromHtml(child.getTitle1()));
        tvCongrats.setVisibility(View.VISIBLE);
        // Listeners are set again on every bind, which replaces any handler left on a recycled
        // view. They fetch the child afresh from the captured positions.
        smsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty((((QuizWinnerMonthly) getChild(groupPosition, childPosition)).getParish_phone()))) {
                    // A throwaway Family carries only the phone number because the activity's
                    // sendSMS takes a Family.
                    Family family = new Family();
                    family.setPhone((((QuizWinnerMonthly) getChild(groupPosition, childPosition)).getParish_phone()));
                    context.sendSMS(family);
                }
            }
        });
        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty((((QuizWinnerMonthly) getChild(groupPosition, childPosition)).getParish_phone()))) {
                    Family family = new Family();
                    family.setPhone((((QuizWinnerMonthly) getChild(groupPosition, childPosition)).getParish_phone()));
                    context.makeCall(family);
                }
            }
        });
        emailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty((((QuizWinnerMonthly) getChild(groupPosition, childPosition)).getParish_email()))) {
                    Family family = new Family();
                    family.setEmail((((QuizWinnerMonthly) getChild(groupPosition, childPosition)).getParish_email()));
                    context.SendMail(family);
                }
            }
        });
        whatsappBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message is the fixed word "Congratulations" followed by the app signature.
                // Building that signature reads AppConfig.homeModel, which must already be set.
                QuizWinnerMonthly child = (QuizWinnerMonthly) getChild(groupPosition, childPosition);
                if (!TextUtils.isEmpty((child.getParish_phone()))) {
                    String sign = AppController.getInstance().getSignature();
                    Utils.shareToWhatsapp(context, child.getParish_phone(),
                            "Congratulations" + sign);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Reporting every child as selectable lets taps on child rows reach the list's click
        // handling.
        return true;
    }
}
