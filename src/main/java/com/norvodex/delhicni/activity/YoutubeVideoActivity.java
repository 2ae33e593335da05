package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.FragmentActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.base.MenuScreenActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the YouTube video of the VIDEO_LINK extra under the TITLE extra. A link without a video
 * id, or a player that cannot start, opens the link in another app and closes this screen.
 */
public class YoutubeVideoActivity extends MenuScreenActivity {

    private static final Pattern VIDEO_ID = Pattern.compile(
            "youtu(?:\\.be/|be\\.com/(?:watch\\?(?:.*&)?v=|v/|embed/|live/|shorts/))([\\w-]+)", Pattern.CASE_INSENSITIVE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("TITLE");
        tvMenuName.setText(title == null ? "" : Html.fromHtml(title));
        if (!showVideo(this, settings.getString("gcp_key", ""), getIntent().getStringExtra("VIDEO_LINK"), true))
            openLink(this, getIntent().getStringExtra("VIDEO_LINK"), true);
    }

    /**
     * The id of a youtu.be link or of a youtube.com watch, v, embed, live or shorts link; null
     * for any other link.
     */
    public static String getVideoId(String url) {
        Matcher matcher = VIDEO_ID.matcher(url == null ? "" : url);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Gives the link's video to the layout's youtube_fragment: played on the player screen, cued
     * elsewhere. Returns false when the link holds no video id. When the player cannot start,
     * the link opens in another app instead.
     */
    public static boolean showVideo(final FragmentActivity activity, String key, final String url, final boolean playerScreen) {
        final String id = getVideoId(url);
        if (id == null)
            return false;
        YouTubePlayerSupportFragment fragment = (YouTubePlayerSupportFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.youtube_fragment);
        fragment.initialize(key, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player already holds its video.
                if (wasRestored)
                    return;
                if (playerScreen)
                    player.loadVideo(id);
                else
                    player.cueVideo(id);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                openLink(activity, url, playerScreen);
            }
        });
        return true;
    }

    /** Opens the link with ACTION_VIEW, then closes the activity if asked. */
    static void openLink(FragmentActivity activity, String url, boolean finish) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        if (finish)
            activity.finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_youtube_video;
    }

    @Override
    protected String getUrl() {
        return null;
    }
}
