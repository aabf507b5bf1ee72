/*
 * Part of the stand-in for the ExoPlayer 2.7-era API (com.google.android.exoplayer2), which no
 * served ExoPlayer version offers (VideoActivity uses ExoPlayerFactory, SimpleExoPlayerView and
 * the public DashMediaSource constructor). Playback goes through the platform MediaPlayer.
 * DataSource: its Factory describes how media is fetched; for MediaPlayer that is the HTTP
 * User-Agent.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
        /** User-Agent for HTTP requests, or null for MediaPlayer's own. */
        String getUserAgent();
    }
}
