/*
 * Lists live videos, one row per LiveVideo, showing the title parsed as HTML and a line built from
 * the start date and time. Rows are recycled through a view holder stored in each row's tag, so
 * the two TextViews are looked up only when a row is first inflated.
 */
package com.norvodex.delhicni.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.LiveVideosActivity;
import com.norvodex.delhicni.model.LiveVideo;

import java.util.ArrayList;

public class LiveVideosAdapter extends BaseAdapter {
    private LiveVideosActivity mContext;
    private ArrayList<LiveVideo> liveVideos;
    private String login;
    private boolean refresh;
    private int lastPosition = -1;


    public LiveVideosAdapter(LiveVideosActivity mContext, ArrayList<LiveVideo> liveVideos) {
        this.mContext = mContext;
        this.liveVideos = liveVideos;
    }

    @Override
    public int getCount() {
        return liveVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return liveVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        MyViewHolder mViewHolder;
        // The holder is created only for a newly inflated row; recycled rows get it back from
        // their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_live_video, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }
        LiveVideo liveVideo = (LiveVideo) getItem(position);
        mViewHolder.tvTitle.setText(Html.fromHtml(liveVideo.getTitle()));
        // The line reads "On " + date + " at " + time + am/pm, with no space before am/pm, so time
        // "10:30" and am/pm "AM" give "10:30AM". Concatenating "On " with the Spanned turns it
        // into a plain String, so entities are decoded but any styling is dropped.
        mViewHolder.tvDescription.setText("On " + Html.fromHtml(liveVideo.getFrom_date() +
                " at " + liveVideo.getStart_time() + liveVideo.getStart_ampm()));


        return convertView;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    private class MyViewHolder {
        /**
         * Created once per inflated row and reused for every item that row later shows.
         */
        private TextView tvTitle, tvDescription;

        public MyViewHolder(View item) {
            tvTitle = (TextView) item.findViewById(R.id.tv_title);
            tvDescription = (TextView) item.findViewById(R.id.tv_desc);

        }
    }
}
