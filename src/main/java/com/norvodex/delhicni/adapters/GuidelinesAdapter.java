/*
 * Shows guidelines as collapsible rows, each with a title, an expand arrow, and a hidden part
 * holding an HTML description and a download button. Tapping a row's header flips that Guideline's
 * expanded flag and refreshes the list. Because the state lives in the model objects, it survives
 * row recycling. A view holder stored in each row's tag saves repeated view lookups.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.model.Guideline;

import java.util.ArrayList;

public class GuidelinesAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Guideline> guidelines;
    /**
     * Holds whichever item getView bound last, so click listeners re-read their own item by
     * position instead of using this field.
     */
    private Guideline data;

    public GuidelinesAdapter(Context mContext, ArrayList<Guideline> guidelines) {
        this.mContext = mContext;
        this.guidelines = guidelines;
    }

    @Override
    public int getCount() {
        return guidelines.size();
    }

    @Override
    public Object getItem(int position) {
        return guidelines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflaterService = LayoutInflater.from(mContext);

        MyViewHolder holder;

        // Check if slot being reused
        if (convertView == null) {
            // Inflated against parent without attaching it, so the row's layout params come from
            // the list.
            convertView = inflaterService.inflate(R.layout.item_guidelines, parent, false);
            holder = new MyViewHolder(convertView);
            // The holder kept in the tag lets recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        data = (Guideline) getItem(position);

        holder.tvTitle.setText(Html.fromHtml(data.getTitle()));
        // Visibility and the arrow are set on every bind because a recycled row may still show
        // another item's state.
        holder.llChild.setVisibility(data.isExpanded() ? View.VISIBLE : View.GONE);
        holder.tvDescription.setText(Html.fromHtml(data.getDesc()));
        holder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        holder.ivExpand.setImageResource(data.isExpanded() ? R.drawable.up : R.drawable.down);

        holder.llOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Guideline) getItem(position)).setExpanded(!((Guideline) getItem(position)).isExpanded());
                // The list is refreshed now and again 600 ms later through a Handler bound to the
                // thread running getView, which is the UI thread.
                notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 600);

            }
        });

        // The button is set visible or gone on each bind, so a recycled row does not keep another
        // item's state.
        if (!TextUtils.isEmpty(data.getAttach())) {
            holder.btnDownload.setVisibility(View.VISIBLE);

        } else {
            holder.btnDownload.setVisibility(View.GONE);
        }

        holder.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field so the click uses this row's item, not the last one
                // bound.
                final Guideline data = (Guideline) getItem(position);
                // Any exception, for example when no app handles the URI, is told in a toast.
                try {
                    if (!TextUtils.isEmpty(data.getAttach())) {
                        // Open the attachment in an external viewer
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(data.getAttach()));
                        mContext.startActivity(browserIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "No app found to open the file", Toast.LENGTH_SHORT).show();
                }


            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    private class MyViewHolder {
        TextView tvTitle;
        LinearLayout llOuter, llChild;
        ImageView ivExpand;
        TextView tvDescription;
        Button btnDownload;

        public MyViewHolder(View v) {
            this.tvTitle = (TextView) v.findViewById(R.id.tv_title);
            this.llOuter = (LinearLayout) v.findViewById(R.id.ll_outer);
            this.llChild = (LinearLayout) v.findViewById(R.id.ll_child);
            this.ivExpand = (ImageView) v.findViewById(R.id.iv_expand);
            this.btnDownload = (Button) v.findViewById(R.id.btn_download);
            this.tvDescription = (TextView) v.findViewById(R.id.tv_description);
        }
    }

}
