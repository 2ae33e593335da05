// Stand-in for the YouTube Android Player API's
// com.google.android.youtube.player.YouTubePlayerSupportFragment.
// This is a small stand-in written for this project, not the real library. The real fragment
// talks to a separate player service; this one hands out a plain in-process player that records
// the video id it is given and shows that id in a TextView. It plays nothing.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Fragment that provides a {@link YouTubePlayer}. It can be inflated from a {@code <fragment>}
 * tag (public no-arg constructor) or made with {@link #newInstance()}.
 *
 * {@link #initialize} calls back {@code onInitializationSuccess} at once, on the calling thread.
 * {@code wasRestored} is true only when this fragment was re-created from saved state that held
 * a video id; the player then already holds that id.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private static final String STATE_VIDEO_ID = "standin.player.videoId";
    private static final String STATE_PLAYING = "standin.player.playing";
    private static final String STATE_FULLSCREEN = "standin.player.fullscreen";

    private String videoId;
    private boolean playing;
    private boolean fullscreen;
    private boolean restored;
    private String developerKey;
    private Player player;
    private TextView label;

    public YouTubePlayerSupportFragment() {
    }

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        this.developerKey = developerKey;
        boolean wasRestored = player == null && restored && videoId != null;
        if (player == null) {
            player = new Player();
        }
        listener.onInitializationSuccess(this, player, wasRestored);
    }

    /** The id last given to cueVideo or loadVideo, or null. */
    public String getVideoId() {
        return videoId;
    }

    /** True after loadVideo, false after cueVideo. */
    public boolean isPlaying() {
        return playing;
    }

    /** The value last given to setFullscreen. */
    public boolean isFullscreen() {
        return fullscreen;
    }

    /** The key given to the last initialize call, or null. */
    public String getDeveloperKey() {
        return developerKey;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_VIDEO_ID)) {
            videoId = savedInstanceState.getString(STATE_VIDEO_ID);
            playing = savedInstanceState.getBoolean(STATE_PLAYING);
            fullscreen = savedInstanceState.getBoolean(STATE_FULLSCREEN);
            restored = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        updateLabel();
        return label;
    }

    @Override
    public void onDestroyView() {
        label = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoId != null) {
            outState.putString(STATE_VIDEO_ID, videoId);
            outState.putBoolean(STATE_PLAYING, playing);
            outState.putBoolean(STATE_FULLSCREEN, fullscreen);
        }
    }

    private void updateLabel() {
        if (label != null) {
            label.setText(videoId == null ? "" : "Video: " + videoId);
        }
    }

    /** The plain player handed to the listener. */
    private final class Player implements YouTubePlayer {
        @Override
        public void cueVideo(String id) {
            videoId = id;
            playing = false;
            updateLabel();
        }

        @Override
        public void loadVideo(String id) {
            videoId = id;
            playing = true;
            updateLabel();
        }

        @Override
        public void setFullscreen(boolean value) {
            fullscreen = value;
        }
    }
}
