/*
 * Feeds the news page list and picks one of four layouts for each row: banner, section header,
 * lead story at position 0, or regular story. Every call inflates a new view and creates a new
 * GridHolder, without using convertView. Banner and lead images come from the shared
 * LoginActivity.downloadedImages map when their URL is a key in it. Otherwise a DownloadAsyncTask
 * is started with the holder, which carries the URL and the target ImageView. Regular thumbnails
 * are loaded straight through Picasso.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.norvodex.delhicni.activity.DownloadAsyncTask;
import com.norvodex.delhicni.activity.GridHolder;
import com.norvodex.delhicni.activity.LoginActivity;
import com.norvodex.delhicni.activity.NewsPageActivity;
import com.norvodex.delhicni.model.NewsModel;

import java.util.ArrayList;

public class NewsPageAdapter extends BaseAdapter {



    ArrayList<NewsModel> newsModelArrayList;
    NewsPageActivity context;

    public NewsPageAdapter(NewsPageActivity context, ArrayList<NewsModel> newsModelArrayList) {

        this.newsModelArrayList = newsModelArrayList;
        this.context = context;
    }
    @Override
    public int getCount() {
        return newsModelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final NewsModel newsModel=newsModelArrayList.get(position);

        View view = null;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Pairs an image URL with its target ImageView so the download task knows what to fetch
        // and where to show it.
        final GridHolder holder = new GridHolder();

        // The order of checks matters: the banner and header flags win over position 0, so the
        // first row gets the lead layout only when neither flag is set.
        if(newsModel.isBanner())
        {
            view = inflater.inflate(R.layout.banner_view, null);
            String url=newsModel.getThumbnail();
            holder.ImageURL=url;
            holder.iconImage=(ImageView) view.findViewById(R.id.bannerImage);
            // A bitmap already in the shared map is shown directly; otherwise the holder is handed
            // to a background download.
            if (LoginActivity.downloadedImages.containsKey(url)){
                Bitmap  image = LoginActivity.downloadedImages.get(url);
                holder.iconImage.setImageBitmap(image);
            }
            else
            {
                DownloadAsyncTask downloadTask = new DownloadAsyncTask();
                downloadTask.execute(holder);
            }

        }

        else if (newsModel.isNewsHead())
        {
            view = inflater.inflate(R.layout.news_header, null);
            TextView txtNewsHeader=(TextView)view.findViewById(R.id.newsheader);
            txtNewsHeader.setText(Html.fromHtml(newsModel.getTitle()));
        }

        else if(position==0)
        {
            view = inflater.inflate(R.layout.news_row_adapter_head, null);
            TextView txtHeaderTitle=(TextView)view.findViewById(R.id.newsHeaderTitle);
            ImageView headerImage=(ImageView)view.findViewById(R.id.newsheaderImage);

            String url=newsModel.getThumbnail();
            holder.ImageURL=url;
            holder.iconImage=headerImage;

            // A null URL hides the lead image entirely.
            if(url==null)
            {
                headerImage.setVisibility(View.GONE);
            }
           else if (LoginActivity.downloadedImages.containsKey(url))
            {
                // When the URL is already in the shared map, the image is loaded through Picasso
                // instead of reusing the stored bitmap.
                Picasso.with(context).load(url).into(holder.iconImage);
            } else if(url!=null)
            {
                DownloadAsyncTask downloadTask = new DownloadAsyncTask();
                downloadTask.execute(holder);
            }

            txtHeaderTitle.setText(Html.fromHtml(newsModel.getTitle()));
        }
        else {


            view = inflater.inflate(R.layout.news_row_adapter, null);
            // update image view
            String url =newsModel.getThumbnail();
            holder.ImageURL = url;

            TextView txtTitle=(TextView)view.findViewById(R.id.newsTitle);
            holder.iconImage = (ImageView) view.findViewById(R.id.thumbIconImage);

            txtTitle.setText(Html.fromHtml(newsModel.getTitle()));
            // A null or empty thumbnail shows the launcher icon. Otherwise spaces are encoded
            // before loading, so "a b.jpg" becomes "a%20b.jpg", and the launcher icon is also used
            // if the load fails.
            if (TextUtils.isEmpty(url))
                holder.iconImage.setImageResource(R.drawable.ic_launcher);
            else {
                Picasso.with(context).load(url.replaceAll(" ", "%20")).error(R.drawable.ic_launcher).into(holder.iconImage);
            }
        }



        return view;
    }
}
