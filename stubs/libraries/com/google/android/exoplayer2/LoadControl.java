/*
 * Part of the stand-in for the ExoPlayer 2.7-era API (com.google.android.exoplayer2), which no
 * served ExoPlayer version offers (VideoActivity uses ExoPlayerFactory, SimpleExoPlayerView and
 * the public DashMediaSource constructor). Playback goes through the platform MediaPlayer.
 * LoadControl: buffering policy handed to ExoPlayerFactory; MediaPlayer buffers by itself.
 */
package com.google.android.exoplayer2;

public interface LoadControl {
}
