/*
 * Shows a flat list of Category_Information entries, each with a title, a date and a description
 * panel that expands or collapses when tapped. The expanded flag lives on each list item, so it
 * survives view recycling. A toggle flips that flag and calls notifyDataSetChanged, so getView
 * redraws every visible row with the matching arrow and panel state.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.Category_Information;

import java.util.ArrayList;

public class CategoryDataAdapter extends BaseAdapter {

    Context context;
    ArrayList<Category_Information> myList = new ArrayList<Category_Information>();
    LayoutInflater inflater;

    /**
     * The given list replaces the empty default list, and the inflater is created once here and
     * reused by every getView call.
     */
    public CategoryDataAdapter(Context context, ArrayList myList) {
        this.context = context;
        this.myList = myList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder;

        // A new row stores its MyViewHolder as the view tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.category_description, parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(Html.fromHtml(myList.get(position).getTitle()));
        String descData = myList.get(position).getDescription();

        // Each <br> tag becomes a space before HTML parsing, so the description flows as one
        // paragraph; LinkMovementMethod on the next line lets links in it respond to taps.
        holder.tvDesc.setText(Html.fromHtml(descData.replaceAll("<br>", " ")));
        holder.tvDesc.setMovementMethod(LinkMovementMethod.getInstance());


        holder.tvDate.setText(Html.fromHtml(myList.get(position).getDate()));
        // The arrow and the description panel both follow isExpand: an up arrow with the panel
        // shown when true, and a down arrow with the panel hidden when false.
        holder.ivExpand.setImageResource(myList.get(position).isExpand() ? R.drawable.up : R.drawable.down);

        ((LinearLayout) holder.tvDesc.getParent()).setVisibility(myList.get(position).isExpand() ? View.VISIBLE : View.GONE);

        // The whole row and the arrow toggle the same item, so tapping either one flips its flag
        // exactly once.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myList.get(position).setExpand(!myList.get(position).isExpand());
                notifyDataSetChanged();
            }
        });
        holder.ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myList.get(position).setExpand(!myList.get(position).isExpand());
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class MyViewHolder {
        TextView tvTitle, tvDesc, tvDate;
        private ImageView ivExpand;

        public MyViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvDesc = (TextView) view.findViewById(R.id.description);
            tvDate = (TextView) view.findViewById(R.id.date);
            ivExpand = (ImageView) view.findViewById(R.id.iv_expand);
        }
    }



}
