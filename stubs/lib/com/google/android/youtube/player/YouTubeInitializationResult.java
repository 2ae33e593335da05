// Stand-in for the YouTube Android Player API's
// com.google.android.youtube.player.YouTubeInitializationResult.
// This is a small stand-in written for this project, not the real library.
package com.google.android.youtube.player;

/** Why a player could (not) be made. The stand-in never reports a failure itself. */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    UNKNOWN_ERROR,
    SERVICE_MISSING,
    SERVICE_DISABLED,
    NETWORK_ERROR,
    DEVELOPER_KEY_INVALID
}
