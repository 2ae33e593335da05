/*
 * Renders a flat list of Parish entries in which flags mark section headers and empty-section
 * placeholders. getView builds each row fresh. Header and no_data rows show only tv_header. Other
 * rows fill the parish block through setText(), which hides empty text, and setButton(), which
 * hides a button without a value and otherwise turns a tap into an intent built from an action, a
 * scheme prefix and the trimmed value.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.model.Parish;

import java.util.ArrayList;

/**
 * Sectioned list of parishes or institutions: a header row names a section, a no_data row says it
 * is empty, other rows show a parish with its priest and buttons to call, mail, open the website
 * and the map. A button without its value is hidden.
 */
public class ParishListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<Parish> parishes;

    public ParishListAdapter(Context context, ArrayList<Parish> parishes) {
        this.mContext = context;
        this.parishes = parishes;
    }

    @Override
    public int getCount() {
        return parishes.size();
    }

    @Override
    public Object getItem(int position) {
        return parishes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating anew each time means a GONE set on tv_header or ll_parish for one kind of row
        // never carries over to another.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_parish, parent, false);
        Parish parish = parishes.get(position);
        TextView tvHeader = (TextView) view.findViewById(R.id.tv_header);
        if (parish.isHeader() || parish.isNo_data()) {
            // A header shows its parish_name as the section title; a no_data row shows the
            // home_no_entries string.
            tvHeader.setText(parish.isHeader() ? parish.getParish_name() : mContext.getString(R.string.home_no_entries));
            view.findViewById(R.id.ll_parish).setVisibility(View.GONE);
            return view;
        }
        tvHeader.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_parish_name)).setText(Html.fromHtml(parish.getParish_name()));
        setText(view, R.id.tv_location, parish.getLocation());
        setText(view, R.id.tv_address, parish.getAddress());
        // The designation is added in brackets when present, e.g. priest "P" with designation "D"
        // gives "P [D]", and without it just "P".
        setText(view, R.id.tv_priest, TextUtils.isEmpty(parish.getDesignation()) ? parish.getPriest_name()
                : parish.getPriest_name() + " [" + parish.getDesignation() + "]");
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_priest_photo);
        // Without a photo URL the default picture is set. With one, spaces become %20, and the
        // default picture also shows if loading fails.
        if (TextUtils.isEmpty(parish.getPriest_photo()))
            ivPhoto.setImageResource(R.drawable.default_profile);
        else
            Picasso.with(mContext).load(parish.getPriest_photo().replaceAll(" ", "%20")).error(R.drawable.default_profile).into(ivPhoto);
        setButton(view, R.id.btn_call, Intent.ACTION_DIAL, "tel:", parish.getOff_phone());
        setButton(view, R.id.btn_email, Intent.ACTION_SENDTO, "mailto:", parish.getOff_email());
        // An empty scheme means the website and map values are used as complete URLs.
        setButton(view, R.id.btn_website, Intent.ACTION_VIEW, "", parish.getP_website());
        setButton(view, R.id.btn_map, Intent.ACTION_VIEW, "", parish.getG_map());
        return view;
    }

    private void setText(View row, int id, String text) {
        TextView tv = (TextView) row.findViewById(id);
        tv.setText(text);
        // Empty or null text hides the view, so missing fields leave no blank lines.
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void setButton(View row, int id, final String action, final String scheme, final String value) {
        View button = row.findViewById(id);
        button.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is trimmed before the scheme is prepended, e.g. " 12345 " with "tel:"
                // gives "tel:12345".
                mContext.startActivity(new Intent(action, Uri.parse(scheme + value.trim())));
            }
        });
    }
}
