/*
 * Shows contributions in an expandable list where each contribution is a group with exactly one
 * child. The group row shows the title. The child row shows the description, the date and up to
 * three links: document, payment and donation. Each link is hidden when its value is empty, and a
 * tap opens it with an ACTION_VIEW intent through ContributionsActivity. Link listeners look the
 * contribution up by position when tapped.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.ContributionsActivity;
import com.norvodex.delhicni.model.Contribution;

import java.util.ArrayList;

public class ContributionAdapter extends BaseExpandableListAdapter {

    private ContributionsActivity context;
    private ArrayList<Contribution> group;

    public ContributionAdapter(ContributionsActivity context, ArrayList<Contribution> group) {
        this.context = context;
        this.group = group;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every contribution has exactly one detail row, whether or not it has any links.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child is the group's own Contribution, so the detail row reads the same object as
        // the title row.
        return group.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, since each group has only one child.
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
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.item_group_contribution, parent,
                    false);
        }

        Contribution contribution = (Contribution) getGroup(groupPosition);
        TextView title = (TextView) convertView.findViewById(R.id.listTitle);
        // The HTML title is reduced to a plain String, so its markup styling is not kept.
        title.setText(Html.fromHtml(contribution.getTitle()).toString());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.item_child_contribution, parent,
                    false);
        }

        Contribution contribution = (Contribution) getChild(groupPosition, childPosition);

        TextView tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
        TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date);
        TextView tvLink = (TextView) convertView.findViewById(R.id.tv_link);
        TextView tvPay = (TextView) convertView.findViewById(R.id.tv_pay);
        Button btnLink = (Button) convertView.findViewById(R.id.btn_donations);

        // The document, payment and donation blocks are each hidden when their value is empty. The
        // casts require tv_link and tv_pay to sit directly in a LinearLayout, and btn_donations
        // directly in a CardView.
        tvDesc.setText(Html.fromHtml(contribution.getDesc()));
        tvDate.setText(Html.fromHtml(contribution.getDate()));
        ((LinearLayout) tvLink.getParent()).setVisibility(!TextUtils.isEmpty(contribution.getDocument()) ? View.VISIBLE : View
                .GONE);
        ((LinearLayout) tvPay.getParent()).setVisibility(!TextUtils.isEmpty(contribution.getPayment_link()) ? View.VISIBLE : View
                .GONE);
        ((CardView) btnLink.getParent()).setVisibility(TextUtils.isEmpty(contribution.getUrl()) ? View.GONE : View
                .VISIBLE);

        tvLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any failure is swallowed, for example a malformed link or no app able to view
                // it. The tap then does nothing.
                try {
                    Uri uri = Uri.parse(((Contribution) getChild(groupPosition, childPosition)).getDocument());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }

            }
        });

        tvPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Re-reads the contribution by position when tapped, so it opens the link of
                    // whatever item is at that position then.
                    Uri uri = Uri.parse(((Contribution) getChild(groupPosition, childPosition)).getPayment_link());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }

            }
        });
        btnLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Same pattern as the other two links, using the donation URL that decides the
                    // button's visibility.
                    Uri uri = Uri.parse(((Contribution) getChild(groupPosition, childPosition)).getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception ignored) {

                }

            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
