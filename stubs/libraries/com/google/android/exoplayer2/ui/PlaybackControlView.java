/*
 * Part of the stand-in for the ExoPlayer 2.7-era API (com.google.android.exoplayer2), which no
 * served ExoPlayer version offers (VideoActivity uses ExoPlayerFactory, SimpleExoPlayerView and
 * the public DashMediaSource constructor). Playback goes through the platform MediaPlayer.
 * PlaybackControlView: the controller SimpleExoPlayerView lays over the video - a play/pause
 * button, a seek bar and the position - shown by show(), hidden again after the show timeout;
 * every change of its visibility goes to the VisibilityListener.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Locale;

/**
 * Two posted runnables drive the controller: hideAction fires after the show timeout and
 * updateProgressAction repeats every half second while it is visible, and both are cancelled on
 * hide and on detach; unlike ExoPlayer's controller, there are no rewind, fast-forward or duration
 * views.
 */
public class PlaybackControlView extends LinearLayout {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    private static final int PROGRESS_UPDATE_MS = 500;

    private final ImageButton playPauseButton;
    private final SeekBar seekBar;
    private final TextView positionText;
    private SimpleExoPlayer player;
    private VisibilityListener visibilityListener;
    private int showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
    private boolean dragging;

    private final Runnable hideAction = this::hide;
    private final Runnable updateProgressAction = this::updateProgress;
    private final Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayPause();
            updateProgress();
        }
    };

    public PlaybackControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x98000000);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        playPauseButton = new ImageButton(context);
        playPauseButton.setBackgroundColor(Color.TRANSPARENT);
        playPauseButton.setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(!player.isPlaying());
                updatePlayPause();
            }
            resetHideTimer();
        });
        addView(playPauseButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    positionText.setText(format(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                removeCallbacks(hideAction);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (player != null) {
                    player.seekTo(bar.getProgress());
                }
                resetHideTimer();
            }
        });
        addView(seekBar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        positionText = new TextView(context);
        positionText.setTextColor(Color.WHITE);
        addView(positionText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setVisibility(GONE);
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(playerListener);
        }
        updatePlayPause();
        updateProgress();
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(VISIBLE);
            }
            updatePlayPause();
            updateProgress();
        }
        resetHideTimer();
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(GONE);
            }
            removeCallbacks(hideAction);
            removeCallbacks(updateProgressAction);
        }
    }

    private void resetHideTimer() {
        removeCallbacks(hideAction);
        // When show() runs before the view is attached, no hide is posted, and nothing posts it
        // once the view is attached; ExoPlayer's controller, by contrast, schedules the pending
        // hide in onAttachedToWindow.
        if (showTimeoutMs > 0 && isAttachedToWindow()) {
            postDelayed(hideAction, showTimeoutMs);
        }
    }

    private void updatePlayPause() {
        boolean playing = player != null && player.isPlaying();
        playPauseButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private void updateProgress() {
        removeCallbacks(updateProgressAction);
        if (!isVisible() || player == null) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        seekBar.setMax((int) Math.max(0, duration));
        if (!dragging) {
            seekBar.setProgress((int) position);
            positionText.setText(format(position));
        }
        postDelayed(updateProgressAction, PROGRESS_UPDATE_MS);
    }

    /**
     * Minutes are not split into hours, so 3,725,000 ms gives "62:05", where ExoPlayer's own time
     * format gives "1:02:05".
     */
    private static String format(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideAction);
        removeCallbacks(updateProgressAction);
    }
}
