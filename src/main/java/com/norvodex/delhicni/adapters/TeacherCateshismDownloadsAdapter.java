/*
 * Shows catechism downloads as collapsible rows. Tapping a row's header flips that item's expanded
 * flag and redraws, which shows or hides the child section and swaps the up/down arrow. A download
 * label, hidden when the item has no document, opens the document address with an ACTION_VIEW
 * intent for another app to handle. Row views are recycled, with a MyViewHolder kept in each
 * view's tag.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.model.CatechismDownload;

import java.util.ArrayList;

public class TeacherCateshismDownloadsAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CatechismDownload> models;
    /**
     * Holds only the item of the latest getView call; the click handlers don't read it, since
     * later rows overwrite it.
     */
    private CatechismDownload data;

    public TeacherCateshismDownloadsAdapter(Context c, ArrayList<CatechismDownload> models) {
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

        // A new view gets a holder stored as its tag; a recycled view returns that holder, so
        // findViewById runs once per view.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_catechism_download, parent, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyViewHolder) convertView.getTag();
        }

        data = (CatechismDownload) getItem(position);
        holder.tvTitle.setText(data.getTitle());
        holder.tvDetails.setText(data.getTeacherClass() + ", " + data.getMedium());
        // Visibility and arrow are set on every bind, both ways, because a recycled view may still
        // show another item's state.
        holder.llChild.setVisibility(data.isExpanded() ? View.VISIBLE : View.GONE);
        holder.ivExpand.setImageResource(data.isExpanded() ? R.drawable.up : R.drawable.down);

        holder.llOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The expanded state lives in the model, not the view, so it survives recycling
                // and scrolling.
                models.get(position).setExpanded(!models.get(position).isExpanded());
                notifyDataSetChanged();
            }
        });

        holder.tvDownload.setVisibility(TextUtils.isEmpty(data.getDoc())?View.GONE:View.VISIBLE);
        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is fetched again at click time instead of reading data, which by then
                // may belong to another row.
                CatechismDownload model = (CatechismDownload) getItem(position);
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(model.getDoc()));
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    private class MyViewHolder {
        TextView tvTitle, tvDetails,tvDownload;
        LinearLayout llOuter, llChild;
        ImageView ivExpand;

        public MyViewHolder(View item) {
            tvTitle = (TextView) item.findViewById(R.id.tv_title);
            tvDownload = (TextView) item.findViewById(R.id.tv_download);
            tvDetails = (TextView) item.findViewById(R.id.tv_details);
            llOuter = (LinearLayout) item.findViewById(R.id.ll_outer);
            llChild = (LinearLayout) item.findViewById(R.id.ll_child);
            ivExpand = (ImageView) item.findViewById(R.id.iv_expand);
        }
    }
}
