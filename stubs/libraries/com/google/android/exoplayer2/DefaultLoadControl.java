/*
 * Part of the stand-in for the ExoPlayer 2.7-era API (com.google.android.exoplayer2), which no
 * served ExoPlayer version offers (VideoActivity uses ExoPlayerFactory, SimpleExoPlayerView and
 * the public DashMediaSource constructor). Playback goes through the platform MediaPlayer.
 * DefaultLoadControl: the default buffering policy, i.e. MediaPlayer's own.
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}
