/*
 * Fetches a list of live videos from the menu URL in AppConfig.homeEventModel and shows them in a
 * ListView through LiveVideosAdapter. getLiveVideos runs a Volley GET and parses the body with
 * Gson. It gives the adapter the user's stored email, and it switches between the list and the
 * empty view. onSync reloads the same URL. A tap passes the row's LiveVideo to playVdieo, which
 * sends YouTube-like links to YoutubeVideoActivity and other links to an external viewer. Back and
 * home both just finish the screen.
 */
package com.norvodex.delhicni.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.LiveVideosAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.model.LiveVideo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LiveVideosActivity extends BaseLoginActivity {

    private ListView mListview;
    private ImageButton backBtn;
    private ArrayList<LiveVideo> arrList;
    /**
     * This private field hides the inherited settings, and here it reads the "mypref" file.
     */
    private SharedPreferences settings;
    private String login;
    LiveVideosAdapter adapter;
    private View cvNoEntry;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_videos);
        setUpHeader();
        settings = getSharedPreferences("mypref", MODE_PRIVATE);
        // The stored email, or "" when absent, is handed to each new adapter in getLiveVideos.
        login = settings.getString("email", "");
        mListview = (ListView) findViewById(R.id.lv_congratulations);
        url = AppConfig.homeEventModel.getURL();

        TextView tvMenuName = (TextView) findViewById(R.id.tv_menu_name);
        tvMenuName.setText(AppConfig.homeEventModel.getDisplay_menu());
        cvNoEntry = findViewById(R.id.view_no_entry);
        getLiveVideos(url);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // arrList and the adapter are replaced together, and a parse error leaves both as
                // they were, so the tapped position indexes the rows on screen. After an empty
                // result the adapter is null and there are no rows to tap.
                playVdieo(arrList.get(position));
            }
        });


    }

    @Override
    public void onSync() {
        getLiveVideos(url);
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        // Home only finishes this screen and returns to whatever lies beneath it.
        finish();
    }

    private void playVdieo(LiveVideo video) {
        // Only non-empty links that pass isYoutubeVideo open in-app, along with the title.
        // An empty link is told as such; other links go to ACTION_VIEW, with a toast when no app
        // takes them.
        if (!TextUtils.isEmpty(video.getUrl()) && isYoutubeVideo(video.getUrl())) {
            Intent intent = new Intent(LiveVideosActivity.this, YoutubeVideoActivity.class);
            // The full link is passed on, not an extracted video id, together with the title.
            intent.putExtra("VIDEO_LINK", video.getUrl());
            intent.putExtra("TITLE", video.getTitle());
            startActivity(intent);
        } else if (TextUtils.isEmpty(video.getUrl())) {
            Toast.makeText(this, "Url not found.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(video.getUrl()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No app found to play video", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean isYoutubeVideo(String url) {

        if (url.contains("youtube") || url.contains("youtu.be")) {
            return true;
        } else {
            return false;
        }
    }

    private void getLiveVideos(String url) {


        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is hidden first, so it also closes on the early return after a parse
                // error.
                pDialog.hide();

                Gson gson = new Gson();
                Type listType = new TypeToken<List<LiveVideo>>() {
                }.getType();
                // A body that is no list of videos is told as an error, and the list stays as it
                // was, as on a failed call.
                try {
                    arrList = gson.fromJson(response, listType);
                } catch (JsonSyntaxException e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                // A null result or an empty array shows the empty view, and the old rows go.
                if (arrList != null && arrList.size() > 0) {
                    cvNoEntry.setVisibility(View.GONE);
                    adapter = new LiveVideosAdapter(LiveVideosActivity.this, arrList);
                    // The login is set before the adapter is attached to the list.
                    adapter.setLogin(login);
                    mListview.setAdapter(adapter);
                } else {
                    cvNoEntry.setVisibility(View.VISIBLE);
                    // Clearing the adapter removes rows left from an earlier load.
                    mListview.setAdapter(null);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed call the list, the empty view and arrList stay as they were.
                pDialog.hide();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("password", "ffg");
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req");

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;

    }

    public final boolean isValidEmail(String target) {

        if (!TextUtils.isEmpty(target) && target.length() > 0) {
            Pattern pattern = Patterns.EMAIL_ADDRESS;

            return pattern.matcher(target).matches();
        } else {
            return false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
