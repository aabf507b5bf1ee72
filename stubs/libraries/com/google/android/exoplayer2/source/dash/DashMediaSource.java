/*
 * Part of the stand-in for the ExoPlayer 2.7-era API (com.google.android.exoplayer2), which no
 * served ExoPlayer version offers (VideoActivity uses ExoPlayerFactory, SimpleExoPlayerView and
 * the public DashMediaSource constructor). Playback goes through the platform MediaPlayer.
 * DashMediaSource: the address VideoActivity builds it with, played by MediaPlayer as it is
 * (MediaPlayer reads progressive files and HLS, not DASH manifests), with the User-Agent of the
 * manifest's or the chunks' HTTP data source factory.
 */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.HashMap;
import java.util.Map;

public class DashMediaSource implements MediaSource {

    private final Uri manifestUri;
    private final Map<String, String> headers = new HashMap<>();

    /** eventHandler and eventListener: the app passes null for both (no load events). */
    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                           DashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                           Object eventListener) {
        this.manifestUri = manifestUri;
        String userAgent = manifestDataSourceFactory != null ? manifestDataSourceFactory.getUserAgent() : null;
        if (userAgent == null && chunkSourceFactory != null && chunkSourceFactory.getDataSourceFactory() != null) {
            userAgent = chunkSourceFactory.getDataSourceFactory().getUserAgent();
        }
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
    }

    @Override
    public Uri getUri() {
        return manifestUri;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }
}
