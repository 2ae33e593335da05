package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.NewsPageAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.NewsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The news page. The portal answers like the login's lists: "news" items (title, date, thumimg,
 * detail_url) and "banner" items (banner image). Rows: the first news item as headline, the
 * banners, a header line, then the other news items. A tap on a news row opens its detail URL.
 */
public class NewsPageActivity extends MenuListActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_menu_list;
    }

    @Override
    protected void showData(String response) {
        final ArrayList<NewsModel> rows = new ArrayList<>();
        ArrayList<NewsModel> news = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray arrNews = jObj.optJSONArray("news");
            for (int i = 0; arrNews != null && i < arrNews.length(); i++) {
                JSONObject item = arrNews.getJSONObject(i);
                news.add(new NewsModel(false, false, item.getString("title"), item.optString("thumimg", null), item.optString("detail_url")));
            }
            if (!news.isEmpty())
                rows.add(news.remove(0));
            JSONArray arrBanner = jObj.optJSONArray("banner");
            for (int i = 0; arrBanner != null && i < arrBanner.length(); i++)
                rows.add(new NewsModel(true, false, "", arrBanner.getJSONObject(i).getString("banner"), null));
            if (!news.isEmpty())
                rows.add(new NewsModel(false, true, getString(R.string.home_news_more), null, null));
            rows.addAll(news);
        } catch (JSONException e) {
            // a malformed answer: shown as no entries
        }
        showEmpty(rows.isEmpty());
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(new NewsPageAdapter(this, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppConfig.newsModel = rows.get(position);
                if (!TextUtils.isEmpty(AppConfig.newsModel.getDetailUrl()))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.newsModel.getDetailUrl())));
            }
        });
    }
}
