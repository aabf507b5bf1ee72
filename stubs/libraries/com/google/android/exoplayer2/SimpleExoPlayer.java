/*
 * Part of the stand-in for the ExoPlayer 2.7-era API (com.google.android.exoplayer2), which no
 * served ExoPlayer version offers (VideoActivity uses ExoPlayerFactory, SimpleExoPlayerView and
 * the public DashMediaSource constructor). Playback goes through the platform MediaPlayer.
 * SimpleExoPlayer: plays the MediaSource's address with android.media.MediaPlayer (progressive
 * files such as MP4, and HLS; not DASH manifests, which MediaPlayer cannot read) onto the surface
 * that SimpleExoPlayerView gives it, and reports the Player states: BUFFERING while preparing or
 * stalled, READY, ENDED at completion, IDLE after release or an error. A seek before preparing
 * is applied once prepared; after release getCurrentPosition() keeps the last position.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {

    /** Told of the video's size, so a view can keep its aspect ratio. */
    public interface VideoSizeListener {
        void onVideoSizeChanged(int width, int height);
    }

    private final Context context;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long positionMs;
    private SurfaceHolder surfaceHolder;
    private VideoSizeListener videoSizeListener;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoSizeListener(VideoSizeListener listener) {
        videoSizeListener = listener;
    }

    /** The surface the video is drawn on; null detaches it. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    private void setState(int state) {
        playbackState = state;
        // Listeners are told on every call, even when the state repeats (for example, a second
        // prepare sends BUFFERING again), whereas ExoPlayer reports only when playWhenReady or the
        // state actually changes.
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        prepared = false;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            // A position kept from before prepare is restored here, even one from an earlier
            // source, whereas ExoPlayer's prepare(MediaSource) resets playback to the start.
            if (positionMs > 0) {
                mp.seekTo((int) positionMs);
            }
            setState(STATE_READY);
            if (playWhenReady) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) {
                positionMs = mp.getDuration();
                setState(STATE_ENDED);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) {
                prepared = false;
                setState(STATE_IDLE);
            }
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mp == mediaPlayer && prepared) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setState(STATE_READY);
                }
            }
            return false;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mp == mediaPlayer && videoSizeListener != null && width > 0 && height > 0) {
                videoSizeListener.onVideoSizeChanged(width, height);
            }
        });
        try {
            player.setDataSource(context, mediaSource.getUri(), mediaSource.getHeaders());
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setScreenOnWhilePlaying(true);
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(STATE_IDLE);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && prepared) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                // In ExoPlayer, an ended player stays ENDED when told to play until a seek, but
                // here playback restarts from the beginning.
                if (playbackState == STATE_ENDED) {
                    // MediaPlayer starts over after completion.
                    playbackState = STATE_READY;
                }
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (changed) {
            setState(playbackState);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) this.positionMs);
            if (playbackState == STATE_ENDED) {
                setState(STATE_READY);
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            positionMs = mediaPlayer.getCurrentPosition();
        }
        return positionMs;
    }

    @Override
    public long getDuration() {
        // This returns 0 when nothing is prepared, where ExoPlayer gives C.TIME_UNSET for an
        // unknown duration.
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        if (playbackState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            getCurrentPosition();
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            player.release();
        }
    }
}
