// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayer.
// This is a small stand-in written for this project, not the real library: it only records
// what it is told to play and renders nothing.
package com.google.android.youtube.player;

/** A video player handed out through {@link OnInitializedListener#onInitializationSuccess}. */
public interface YouTubePlayer {

    /** Loads the video with the given id without starting playback. */
    void cueVideo(String videoId);

    /** Loads the video with the given id and starts playback. */
    void loadVideo(String videoId);

    /** Asks for full-screen playback (recorded only in this stand-in). */
    void setFullscreen(boolean fullscreen);

    /** Something that can hand out a player after {@link #initialize}. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Told whether a player could be made. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
