/*
 * Lists homilies with a bold title, writer and date, and opens a detail screen when a row is
 * tapped. Rows are recycled through a view holder stored as the row's tag, and every bind
 * refreshes all three texts and the click listener. A tap sends the whole homily list and the
 * tapped index to `HomiliesDetailsActivity`. The stored email is read once from the "mypref"
 * preferences when the adapter is created.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.HomiliesActivity;
import com.norvodex.delhicni.activity.HomiliesDetailsActivity;
import com.norvodex.delhicni.model.HomiliesModel;

import java.util.ArrayList;

public class HomiliesAdapter extends BaseAdapter {

	private ArrayList<HomiliesModel> list;
	private HomiliesActivity context;

	private final SharedPreferences settings;
	private final String username;

	public HomiliesAdapter(HomiliesActivity context,
			ArrayList<HomiliesModel> list) {
		this.context = context;
		this.list = list;
		// The email is read once here, so a change to the stored value after construction is not
		// seen by this adapter.
		settings = context.getSharedPreferences("mypref",
				Context.MODE_PRIVATE);
		username = settings.getString("email", "");

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	private class MyViewHolder {
		TextView listTitleTextView, tvBy, tvDate;
		LinearLayout ll_outer;

		public MyViewHolder(View convertView) {
			listTitleTextView = (TextView) convertView
					.findViewById(R.id.listTitle);
			tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			tvBy = (TextView) convertView.findViewById(R.id.tv_by);
			ll_outer = (LinearLayout) convertView.findViewById(R.id.ll_outer);

		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		MyViewHolder mViewHolder;
		// A row is inflated only when no recycled view is offered. It is built against the parent
		// without being attached, and the holder is cached as its tag for later binds.
		if (view == null) {
			view = mLayoutInflater.inflate(R.layout.item_group_homilies,
					parent, false);
			mViewHolder = new MyViewHolder(view);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) view.getTag();
		}
		HomiliesModel homily = (HomiliesModel) getItem(position);
		mViewHolder.listTitleTextView.setTypeface(null, Typeface.BOLD);
		String h_title = homily.getH_title();
		// The title is parsed as HTML so markup in it renders. A null title shows as empty text.
		mViewHolder.listTitleTextView
				.setText(h_title != null ? Html.fromHtml(h_title) : "");
		mViewHolder.tvBy.setText("By : " + homily.getH_writer());
		mViewHolder.tvDate.setText(homily.getH_date());

		// The listener is set again on every bind, so a recycled row opens the position it
		// currently shows, not the one it was first built for.
		mViewHolder.ll_outer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						HomiliesDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The full list goes along with the index, so the detail screen receives every
				// homily and knows which one was tapped.
				bundle.putParcelableArrayList("lesson_list", list);
				bundle.putInt("position", position);
				intent.putExtras(bundle);
				context.startActivity(intent);

			}
		});

		return view;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}
}
