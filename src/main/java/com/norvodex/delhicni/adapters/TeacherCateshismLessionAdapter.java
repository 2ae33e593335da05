/*
 * Lists lessons with author, number and a photo, recycling row views through MyViewHolder. Tapping
 * a row opens LessonDetailsActivity with the whole lesson list and the tapped index, so that
 * screen gets every lesson rather than only the one picked.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.LessonDetailsActivity;
import com.norvodex.delhicni.model.StudentLession;

import java.util.ArrayList;

public class TeacherCateshismLessionAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<StudentLession> models;
    /**
     * Only the item of the latest getView call; the click handler reads models and position
     * instead.
     */
    private StudentLession data;

    public TeacherCateshismLessionAdapter(Context c, ArrayList<StudentLession> models) {
        this.mContext = c;
        this.models = models;
    }

    public int getCount() {
        return models.size();
    }

    public Object getItem(int position) {
        return models.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final MyViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_lession, parent, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyViewHolder) convertView.getTag();
        }

        data = (StudentLession) getItem(position);
        // A missing writer shows just "By: ". Html.fromHtml drops the markup and the string
        // concatenation turns the result into plain text, so a writer of "<b>X</b>" shows as "By:
        // X" without bold.
        holder.tvAuthor.setText("By: " + Html.fromHtml(TextUtils.isEmpty(data.getH_writer()) ? "" : data.getH_writer()));
        holder.tvTitle.setText("No. " + data.getH_date());

        holder.llOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LessonDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Passes the full list and the row's position, so the details screen can find the
                // tapped lesson as the element at that index.
                bundle.putParcelableArrayList("lesson_list", models);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Rows are recycled, so the image is set in both branches: the default picture when there
        // is no photo, otherwise the URL with spaces turned into %20 and NO_CACHE so Picasso skips
        // its disk cache.
        if (TextUtils.isEmpty(data.getH_photo())) {
            Picasso.with(mContext)
                    .load(R.drawable.default_profile)
                    .placeholder(R.drawable.default_profile)
                    .into(holder.ivProfile);
        } else {
            Picasso.with(mContext)
                    .load(data.getH_photo().replaceAll(" ", "%20"))
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.default_profile)
                    .into(holder.ivProfile);
        }

        return view;
    }

    private class MyViewHolder {
        TextView tvTitle, tvAuthor, tvCategory;
        LinearLayout llOuter;
        ImageView ivExpand, ivProfile;

        /**
         * Finds the row widgets once when the view is inflated, so later binds reuse them.
         */
        public MyViewHolder(View item) {
            tvTitle = (TextView) item.findViewById(R.id.tv_title);
            tvAuthor = (TextView) item.findViewById(R.id.tv_author);
            llOuter = (LinearLayout) item.findViewById(R.id.ll_outer);
            ivExpand = (ImageView) item.findViewById(R.id.iv_expand);
            ivProfile = (ImageView) item.findViewById(R.id.iv_profile);
        }
    }
}
