/*
 * Part of the stand-in for the ExoPlayer 2.7-era API (com.google.android.exoplayer2), which no
 * served ExoPlayer version offers (VideoActivity uses ExoPlayerFactory, SimpleExoPlayerView and
 * the public DashMediaSource constructor). Playback goes through the platform MediaPlayer.
 * ExoPlayerFactory: makes the SimpleExoPlayer. Track selector, load control, DRM and renderer
 * mode are accepted and have no effect on MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /** drmSessionManager: the app passes null (no DRM). */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector,
                                                    LoadControl loadControl, Object drmSessionManager,
                                                    int extensionRendererMode) {
        return new SimpleExoPlayer(context);
    }
}
