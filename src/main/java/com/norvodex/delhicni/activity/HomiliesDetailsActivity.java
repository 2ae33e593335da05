/*
 * Shows one homily taken entirely from the intent, so getUrl has no address. onCreate fills the
 * text views, then decides how the homily's link is offered: a cued player, a tappable image or a
 * play button. One shared listener opens the link for the last two.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.HomiliesModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One homily of the lesson_list extra, at the position extra: title, date and writer, text. A
 * YouTube link is cued in the player; for types "1" and "2" the image shows and a tap opens the
 * link; any other link opens from the play button.
 */
public class HomiliesDetailsActivity extends MenuScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<HomiliesModel> list = getIntent().getExtras().getParcelableArrayList("lesson_list");
        // The position must lie within lesson_list; an absent int extra reads as 0, the first
        // homily.
        final HomiliesModel homily = list.get(getIntent().getExtras().getInt("position"));
        ((TextView) findViewById(R.id.newsDetailTitle)).setText(Html.fromHtml(homily.getH_title()));
        ((TextView) findViewById(R.id.newsDetailDate)).setText(Html.fromHtml(homily.getH_date() + "<br/>By: " + homily.getH_writer()));
        TextView text = (TextView) findViewById(R.id.newsDetailText);
        text.setText(TextUtils.isEmpty(homily.getDesc()) ? "" : Html.fromHtml(homily.getDesc()));
        text.setMovementMethod(LinkMovementMethod.getInstance());

        final String link = homily.getHurl();
        // showVideo reports whether it cued the link in the player; an unset gcp_key is passed as
        // an empty string.
        boolean video = YoutubeVideoActivity.showVideo(this, settings.getString("gcp_key", ""), link, false);
        findViewById(R.id.fl_youtube).setVisibility(video ? View.VISIBLE : View.GONE);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoutubeVideoActivity.openLink(HomiliesDetailsActivity.this, link, false);
            }
        };
        ImageView image = (ImageView) findViewById(R.id.newsheaderImage);
        // Example: type "3" with an image hides the image; type "2" with an image shows it, and a
        // non-empty link makes it tappable.
        boolean withImage = ("1".equals(homily.getHtype()) || "2".equals(homily.getHtype())) && !TextUtils.isEmpty(homily.getH_image());
        image.setVisibility(withImage ? View.VISIBLE : View.GONE);
        if (withImage) {
            Picasso.with(this).load(homily.getH_image().replaceAll(" ", "%20")).placeholder(R.drawable.default_profile).into(image);
            if (!TextUtils.isEmpty(link))
                image.setOnClickListener(open);
        }
        View play = findViewById(R.id.play);
        // The play button appears only as a fallback: a non-empty link that neither the player nor
        // the image already offers.
        play.setVisibility(!video && !withImage && !TextUtils.isEmpty(link) ? View.VISIBLE : View.GONE);
        play.setOnClickListener(open);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_homilies_details;
    }

    @Override
    protected String getUrl() {
        return null;
    }
}
