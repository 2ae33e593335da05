/*
 * Supplies the pages of an image slider from a list of SponsorImage entries. instantiateItem
 * creates an ImageView per page, fills it from a drawable id or from a URL through Picasso,
 * attaches it to the container and returns the view itself as the page key. isViewFromObject
 * matches by identity, and destroyItem removes that same view.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.norvodex.delhicni.model.SponsorImage;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Sponsor slider pages: each shows its image (or its default drawable) and opens its link.
 */
public class SlidingImage_Adapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<SponsorImage> images;

    public SlidingImage_Adapter(Context context, ArrayList<SponsorImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final SponsorImage image = images.get(position);
        ImageView view = new ImageView(context);
        // FIT_XY stretches the image to the page size without keeping its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // A non-zero drawable id wins over the URL; 0 means no local drawable.
        if (image.getDefaultImg() != 0)
            view.setImageResource(image.getDefaultImg());
        else
            Picasso.with(context).load(image.getImage_url()).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens when the link is empty or is the text "null" in any letter case.
                if (!TextUtils.isEmpty(image.getLink()) && !image.getLink().equalsIgnoreCase("null"))
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(image.getLink())));
            }
        });
        container.addView(view);
        // The returned view is the key that destroyItem and isViewFromObject receive later.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
