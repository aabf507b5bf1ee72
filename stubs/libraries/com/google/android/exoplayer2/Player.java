/*
 * Part of the stand-in for the ExoPlayer 2.7-era API (com.google.android.exoplayer2), which no
 * served ExoPlayer version offers (VideoActivity uses ExoPlayerFactory, SimpleExoPlayerView and
 * the public DashMediaSource constructor). Playback goes through the platform MediaPlayer.
 * Player: playback states, the listener told of their changes, and the controls the app uses.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public interface Player {

    /** Nothing to play: not prepared, released or failed. */
    int STATE_IDLE = 1;
    /** Preparing or waiting for data. */
    int STATE_BUFFERING = 2;
    /** Can play at once (plays when playWhenReady). */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;

    interface EventListener {

        /** Called on the main thread whenever playWhenReady or the playback state changes. */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void prepare(MediaSource mediaSource);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    void release();
}
