/*
 * Fetches one image off the UI thread and delivers it on the UI thread. doInBackground keeps the
 * holder in a field because onPostExecute receives only the bitmap, so each task instance serves
 * exactly one holder.
 */
package com.norvodex.delhicni.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a holder's image, keeps it in LoginActivity.downloadedImages under its URL and shows
 * it in the holder's ImageView.
 */
public class DownloadAsyncTask extends AsyncTask<GridHolder, Void, Bitmap> {
    private GridHolder holder;

    @Override
    protected Bitmap doInBackground(GridHolder... params) {
        holder = params[0];
        // Spaces become %20 for the request, while the cache key stays the raw ImageURL.
        try (InputStream in = new URL(holder.ImageURL.replaceAll(" ", "%20")).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null)
            return;
        if (LoginActivity.downloadedImages != null)
            LoginActivity.downloadedImages.put(holder.ImageURL, bitmap);
        holder.iconImage.setImageBitmap(bitmap);
    }
}
