/*
 * Drives an expandable list of marriage banns, where each group header names the couple and its
 * single child shows both parties' family and parish details. Header and child read the same
 * MarriageBann from the list by group position. Most fields are parsed as HTML before display. The
 * constructor reads the signed-in email from shared preferences and keeps the activity as its
 * AdapterCommunication listener.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.MarriageBannsActivity;
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.model.MarriageBann;

import java.util.ArrayList;

public class MarriageBannsAdapter extends BaseExpandableListAdapter {

    private MarriageBannsActivity context;
    private ArrayList<MarriageBann> list;
    /**
     * Loaded once from the private "mypref" file; the "email" key falls back to an empty string.
     */
    private final SharedPreferences settings;
    private final String username;
    private AdapterCommunication listener;

    public MarriageBannsAdapter(MarriageBannsActivity context, ArrayList<MarriageBann> marriageBanns) {
        this.context = context;
        this.list = marriageBanns;
        settings = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        username = settings.getString("email", "");
        // This assignment compiles only because MarriageBannsActivity implements
        // AdapterCommunication.
        listener = context;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // childPosition is ignored; the only child is the group's own bann.
        return this.list.get(listPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        MarriageBann marriageBann = (MarriageBann) getChild(listPosition, expandedListPosition);
        // convertView is reused, and all fourteen fields below are set on every call, so a
        // recycled row never shows a previous bann's values.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            convertView = layoutInflater.inflate(R.layout.item_marriage_bann, null);
        }
        TextView tvFamilyName = (TextView) convertView.findViewById(R.id.tv_fam_na);
        // Html.fromHtml renders markup and decodes entities in each field; the fields shown this
        // way must hold HTML or plain text.
        tvFamilyName.setText(Html.fromHtml(marriageBann.getFamily_name()));
        TextView tvFirstName = (TextView) convertView.findViewById(R.id.tv_fir_na);
        tvFirstName.setText(Html.fromHtml(marriageBann.getFirst_name()));
        TextView tvFatherName = (TextView) convertView.findViewById(R.id.tv_fa_na);
        tvFatherName.setText(Html.fromHtml(marriageBann.getF_name()));
        TextView tvMotherName = (TextView) convertView.findViewById(R.id.tv_mo_na);
        tvMotherName.setText(Html.fromHtml(marriageBann.getM_name()));
        TextView tvAddress = (TextView) convertView.findViewById(R.id.tv_pre_add);
        tvAddress.setText(Html.fromHtml(marriageBann.getPres_address()));
        TextView tvParish = (TextView) convertView.findViewById(R.id.pa_na);
        // The parish name is set as raw text without HTML parsing, so any markup in it appears
        // literally.
        tvParish.setText(marriageBann.getParish_name());
        TextView tvDiocese = (TextView) convertView.findViewById(R.id.di_na);
        tvDiocese.setText(Html.fromHtml(marriageBann.getDiocese_name()));
        TextView tvSpouseName = (TextView) convertView.findViewById(R.id.sp_na);
        tvSpouseName.setText(Html.fromHtml(marriageBann.getS_name()));
        TextView tvSpouseFamily = (TextView) convertView.findViewById(R.id.sp_fam_na);
        tvSpouseFamily.setText(Html.fromHtml(marriageBann.getFamily_s_name()));
        TextView tvSpouseFather = (TextView) convertView.findViewById(R.id.sp_fa_na);
        // The spouse's father name is also set as raw text, unlike the other spouse fields.
        tvSpouseFather.setText(marriageBann.getS_father_name());
        TextView tvSpouseMother = (TextView) convertView.findViewById(R.id.sp_mo_na);
        tvSpouseMother.setText(Html.fromHtml(marriageBann.getS_mother_name()));
        TextView tvSpouseAddress = (TextView) convertView.findViewById(R.id.tv_sp_add);
        tvSpouseAddress.setText(Html.fromHtml(marriageBann.getSpouse_address()));
        TextView tvSpouseParish = (TextView) convertView.findViewById(R.id.tv_sp_na_pa);
        tvSpouseParish.setText(Html.fromHtml(marriageBann.getS_native_parish()));
        TextView tvSpouseDiocese = (TextView) convertView.findViewById(R.id.tv_sp_di_ad);
        tvSpouseDiocese.setText(Html.fromHtml(marriageBann.getSpouse_diocese()));


        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // One child per group, holding the full details of the bann.
        return 1;
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.list.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.list.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        MarriageBann marriageBann = (MarriageBann) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_group_marriage_bann,
                    null);
        }
        TextView listTitleTextView = (TextView) convertView
                .findViewById(R.id.listTitle);
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        // The header joins the two names, so first name "Maria" and spouse name "Joseph" give
        // "Maria with Joseph", which is then parsed as HTML.
        String title = marriageBann.getFirst_name() + " with " + marriageBann.getS_name();
        listTitleTextView.setText(title != null ? Html.fromHtml(title) : "");

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they do not stay with a bann when the list changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Child rows accept taps.
        return true;
    }
}
