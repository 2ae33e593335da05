package com.norvodex.delhicni.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row's views and the image URL that DownloadAsyncTask loads into iconImage.
 */
public class GridHolder {
    public ImageView iconImage;
    public TextView name;
    public String ImageURL;
}
