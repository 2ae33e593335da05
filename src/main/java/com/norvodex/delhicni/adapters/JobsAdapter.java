/*
 * Shows one row per category, each with the label from the category array and the drawable from
 * the images array at the same position.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvodex.delhicni.R;

public class JobsAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private String[] category;
    private int[] images;
    private Context mContext;

    public JobsAdapter(Context context, String[] category, int[] images) {
        // The category array goes to the superclass, so the item count is category.length; images
        // must be at least that long or getView throws ArrayIndexOutOfBoundsException.
        super(context, R.layout.category_item, category);
        this.mContext=context;
        this.category = category;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A new row is inflated on every call and convertView is ignored, so nothing from a
        // recycled row carries over.
        convertView = inflater.inflate(R.layout.category_item, null, true);

        TextView txtTitle = (TextView) convertView.findViewById(R.id.data);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);

        txtTitle.setText(category[position]);
        imageView.setImageResource(images[position]);
        return convertView;
    }

}
