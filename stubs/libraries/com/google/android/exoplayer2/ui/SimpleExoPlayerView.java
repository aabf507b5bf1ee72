/*
 * Part of the stand-in for the ExoPlayer 2.7-era API (com.google.android.exoplayer2), which no
 * served ExoPlayer version offers (VideoActivity uses ExoPlayerFactory, SimpleExoPlayerView and
 * the public DashMediaSource constructor). Playback goes through the platform MediaPlayer.
 * SimpleExoPlayerView: shows the player's video in a SurfaceView inside an AspectRatioFrameLayout
 * that follows the video's size, with a PlaybackControlView at the bottom. The controller starts
 * hidden; a tap shows or hides it and it hides itself after the show timeout.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The SurfaceHolder is kept and handed to whichever player is set, so it works whether the surface
 * is created before or after setPlayer, and the player's video size drives the frame's aspect
 * ratio.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private final AspectRatioFrameLayout contentFrame;
    private final SurfaceView surfaceView;
    private final PlaybackControlView controller;
    private SimpleExoPlayer player;
    private SurfaceHolder surfaceHolder;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        contentFrame = new AspectRatioFrameLayout(context);
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (player != null) {
                    player.setVideoSurfaceHolder(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    player.setVideoSurfaceHolder(null);
                }
            }
        });
        contentFrame.addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        controller = new PlaybackControlView(context);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (this.player == player) {
            return;
        }
        if (this.player != null) {
            this.player.setVideoSurfaceHolder(null);
            this.player.setVideoSizeListener(null);
        }
        this.player = player;
        controller.setPlayer(player);
        if (player != null) {
            player.setVideoSizeListener((width, height) -> contentFrame.setAspectRatio((float) width / height));
            if (surfaceHolder != null) {
                player.setVideoSurfaceHolder(surfaceHolder);
            }
        }
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        controller.setShowTimeoutMs(controllerShowTimeoutMs);
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch-down toggles the controller and the touch is always consumed, even with no
        // player set; ExoPlayer's view ignores the touch and returns false when there is no player
        // or the controller is disabled.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (controller.isVisible()) {
                controller.hide();
            } else {
                controller.show();
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
