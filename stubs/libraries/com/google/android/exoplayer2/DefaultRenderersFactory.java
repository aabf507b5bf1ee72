/*
 * Part of the stand-in for the ExoPlayer 2.7-era API (com.google.android.exoplayer2), which no
 * served ExoPlayer version offers (VideoActivity uses ExoPlayerFactory, SimpleExoPlayerView and
 * the public DashMediaSource constructor). Playback goes through the platform MediaPlayer.
 * DefaultRenderersFactory: only the extension renderer mode constants that ExoPlayerFactory
 * takes; MediaPlayer uses the platform decoders whatever the mode.
 */
package com.google.android.exoplayer2;

public class DefaultRenderersFactory {

    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    private DefaultRenderersFactory() {
    }
}
