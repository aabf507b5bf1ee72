/*
 * Plays a post's video full-screen with ExoPlayer, reading the post's video URL as a DASH
 * manifest, and offers close, like, save and share actions over the video. onCreate takes the post
 * from the static cache in StartActivitiesInterface and clears that cache. onStart then builds the
 * player, sets up the like button and reports a view. The player is released on pause, stop and
 * back, keeping the playback position, and onResume rebuilds it from that position whenever
 * mPlayerIsBuilt is false. Closing hands the post and the incoming list position back to the
 * caller through setResult.
 */
package com.elnolor.totem.unsorted;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashChunkSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.service.LikeService;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.main.newsfeed.PostService;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.uikit.dialogs.ActionsDialog;
import com.elnolor.totem.utils.callback.ImageActionsDialogInterface;
import com.elnolor.totem.utils.callback.LikeInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.CapturePhotoUtils;

/**
 * The action dialog calls onSaveImage through ImageActionsDialogInterface, and LikeService reports
 * through LikeInterface, whose callbacks do nothing here.
 */
public class VideoActivity extends TotemActivity implements LikeInterface, ImageActionsDialogInterface {
    /**
     * Null until configureVideo first runs; after releasePlayer the field still holds the released
     * instance until configureVideo replaces it.
     */
    SimpleExoPlayer player;

    private String mVideoUrl;
    /**
     * Set by a successful save and reset to null once a share intent is sent, so every share after
     * that saves the image again.
     */
    private String mSavedImagePath;

    /**
     * Taken from the "position" extra, defaulting to 0, and returned unchanged in
     * finishWithResult.
     */
    private int mPosition;

    /**
     * onStart and onResume both call configureVideo, and onStart runs first. This flag makes the
     * onResume call a no-op when onStart has already built the player.
     */
    private boolean mPlayerIsBuilt;
    /**
     * The controller listener reads only this flag, not the visibility it is given, so it flips
     * the overlays on every controller show or hide.
     */
    private boolean extraVideoItemsAreHidden;

    private RelativeLayout mHeader;
    private LinearLayout mFooter;
    private SimpleExoPlayerView mVideoView;

    private RelativeLayout mLikeBtn;
    private ImageView mLikeIcon;
    private TextView mLikeText;

    private LikeService mLikeService;
    private Post mPost;

    /**
     * Playback position in milliseconds, captured on release and used as the seek target when the
     * player is rebuilt; 0 on first build.
     */
    private long mPlayerLastPosition = 0;

    /**
     * Wraps the HTTP factory in a DefaultDataSourceFactory bound to the application context. A
     * null meter is passed for manifest loading.
     */
    public static DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter mDefaultBandwidthMeter, String userAgent) {
        return new DefaultDataSourceFactory(TotemApplication.Companion.getAppContext(), mDefaultBandwidthMeter,
                buildHttpDataSourceFactory(mDefaultBandwidthMeter, userAgent));
    }

    public static HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter, String userAgent) {
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setStatusBarColor(R.color.black);

        // Find views
        mVideoView = findViewById(R.id.video_view);
        mHeader = findViewById(R.id.header_video);
        ImageView close = findViewById(R.id.close);
        ViewExtensionsKt.javaClickAction(close, v -> finishWithResult());

        // Controller auto-hides after 3000 ms, and each hide triggers the listener below.
        mVideoView.setControllerShowTimeoutMs(3000);
        // onStart leaves the overlays hidden, so the controller appearing shows header and footer
        // and its timeout hides them again.
        mVideoView.setControllerVisibilityListener(visibility -> {
            if (!extraVideoItemsAreHidden) {
                setViewsHidden();
            } else {
                setViewsShown();
            }
        });

        ImageView more = findViewById(R.id.more);
        ViewExtensionsKt.javaClickAction(more, v -> openActionDialog());

        mFooter = findViewById(R.id.share_footer);
        mLikeIcon = findViewById(R.id.like_icon);
        mLikeText = findViewById(R.id.like_text);
        mLikeBtn = findViewById(R.id.like_button);

        View shareBtn = findViewById(R.id.share_button);
        ViewExtensionsKt.javaClickAction(shareBtn, v -> shareImage());

        // Read once per activity instance; clearing the cache means a later restart of this
        // activity sees no post unless it is cached again.
        mPost = StartActivitiesInterface.cachedPost;
        StartActivitiesInterface.clearPost();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Resets the overlays to hidden on every start so the toggle flag and the views agree.
        setViewsHidden();

        // Get passed in data
        Intent intent = getIntent();
        // Any exception below is only printed, which leaves the activity without a player or like
        // setup.
        try {
            mPosition = intent.getIntExtra("position", 0);
            // With no post, mVideoUrl stays null and onResume's configureVideo shows the video
            // error toast.
            if (mPost != null) {
                mLikeService = LikeService.getInstance();

                mVideoUrl = mPost.getVideoUrl();
                // Start playback of the video
                configureVideo();
                // But also update the ui like button
                configureLikesSection();

                // Runs on every onStart, including returns from the background.
                PostService.updatePostViewCount(mPost);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Releases before finishing so playback and keep-screen-on stop immediately.
        releasePlayer();
        finishWithResult();
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // The returned post carries a unique view count one higher than the local value; with no
        // post the extra is null.
        if (mPost != null)
            mPost.setUniqueViewCount(mPost.getUniqueViewCount() + 1);
        intent.putExtra("post_or_kudos", mPost); // add post or kudos to the intent again with updated data
        intent.putExtra("position", mPosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause and onStop both release; onResume rebuilds because release clears
        // mPlayerIsBuilt.
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needed after onPause, which releases the player without a following onStart when the
        // activity was never stopped.
        if (!mPlayerIsBuilt) {
            configureVideo();
        }
    }

    private void releasePlayer() {
        setScreenWake(false);
        if (player != null) {
            // Position is read before release, which is why a rebuilt player resumes where it
            // stopped.
            mPlayerLastPosition = player.getCurrentPosition();
            player.release();
            mPlayerIsBuilt = false;
        }
    }

    private void setScreenWake(boolean wake) {
        Window window = getWindow();
        if (window != null) {
            if (wake)
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void setViewsHidden() {
        // Header is removed from layout while the footer keeps its space, so hiding does not shift
        // the footer.
        mHeader.setVisibility(View.GONE);
        mFooter.setVisibility(View.INVISIBLE);
        extraVideoItemsAreHidden = true;
    }

    private void setViewsShown() {
        mHeader.setVisibility(View.VISIBLE);
        mFooter.setVisibility(View.VISIBLE);
        extraVideoItemsAreHidden = false;
    }

    private void configureLikesSection() {
        Intent intent = getIntent();
        // Sticky posts hide the like button but keep its space; normal posts get the current state
        // and a click handler.
        if (intent.getBooleanExtra("is_sticky", false)) {
            mLikeBtn.setVisibility(View.INVISIBLE);
        } else {
            // Normal post
            refreshLikeState(false);
            ViewExtensionsKt.javaClickAction(mLikeBtn, v -> manageLikeAction());
        }
    }

    private void refreshLikeState(boolean animate) {
        // Liked shows the red icon and orange text, with an optional bounce; otherwise the gray
        // outline and gray text.
        if (mPost.isLiked()) {
            mLikeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_like_red));
            mLikeText.setTextColor(ContextCompat.getColor(this, R.color.dusty_orange_two));
            if (animate)
                YoYo.with(Techniques.BounceIn).duration(700).playOn(mLikeIcon);
        } else {
            mLikeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_like_gray_borders));
            mLikeText.setTextColor(ContextCompat.getColor(this, R.color.gray_cool));
        }
    }

    private void openActionDialog() {
        // Passes this activity so the dialog's save choice arrives in onSaveImage.
        ActionsDialog.newInstance("video_actions", this).show(getSupportFragmentManager(), "video_actions");
    }

    private void manageLikeAction() {
        // Toggles first and branches on the new state, so the UI updates at once and the server
        // call follows only when connected.
        mPost.setIsLiked(!mPost.isLiked());
        int remoteId = mPost.getRemoteId();

        if (mPost.isLiked()) { // Like
            final Like like = new Like();
            // The local Like is keyed by the post's remote id and class type and added to the post
            // before any network call.
            like.setAsLocalLike(mPost.getRemoteId(), mPost.getClassType());
            mPost.addLike(like);

            refreshLikeState( true);

            if (checkConnection()) {
                EventsHelper.likePostOrKudos(mPost, like);
                mLikeService.likeItem(like, this);
            }
        } else {
            mPost.removeUserLike();

            refreshLikeState(false);

            if (checkConnection()) {
                // Unlike
                mLikeService.unLikeItem(FeedObjectContent.FeedObjectType.POST, remoteId, FeedObjectContent.FeedObjectType.POST.toString() + remoteId, this);
            }
        }
        // Saved in both branches, even offline, so the local like state persists without a server
        // reply.
        DatabaseHelper.savePost(mPost);
    }

    private void configureVideo() {
        // Both guards matter: a built player is never built twice, and a missing URL only produces
        // a toast.
        if (!mPlayerIsBuilt) {
            if (mVideoUrl != null) {
                mPlayerIsBuilt = true;
                Uri mp4VideoUri = Uri.parse(mVideoUrl);
                DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
                // The same bandwidth meter feeds adaptive track selection and the media chunk
                // loader, so quality follows measured chunk throughput.
                TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeterA);
                TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                LoadControl loadControl = new DefaultLoadControl();
                // EXTENSION_RENDERER_MODE_PREFER picks extension renderers over platform ones when
                // both are available.
                player = ExoPlayerFactory.newSimpleInstance(TotemApplication.Companion.getAppContext(), trackSelector, loadControl,
                        null, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

                mVideoView.setPlayer(player);

                String userAgent = Util.getUserAgent(TotemApplication.Companion.getAppContext(), "MyApplication");

                // The manifest loader gets no meter, so manifest downloads do not affect bandwidth
                // estimates.
                DataSource.Factory manifestDataSourceFactory = buildDataSourceFactory(null, userAgent);
                DataSource.Factory mediaDataSourceFactory = buildDataSourceFactory(bandwidthMeterA, userAgent);

                DashChunkSource.Factory dashChunkSourceFactory = new DefaultDashChunkSource.Factory(
                        mediaDataSourceFactory);

                MediaSource mp4VideoSource = new DashMediaSource(mp4VideoUri, manifestDataSourceFactory, dashChunkSourceFactory, null, null);

                player.prepare(mp4VideoSource);
                // Seeks to the saved position, 0 on the first build, before playback starts.
                player.seekTo(mPlayerLastPosition);
                player.setPlayWhenReady(true);
                setScreenWake(true);

                player.addListener(new Player.EventListener() {
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // On completion, rewinds to 0 and pauses so the next play starts from the
                        // beginning, and stops keeping the screen on.
                        if (player.getPlaybackState() == Player.STATE_ENDED) {
                            player.seekTo(0L);
                            player.setPlayWhenReady(false);
                            setScreenWake(false);
                        }
                    }
                });
            } else {
                showToast(getString(R.string.video_showing_error));
            }
        }
    }

    private void saveVideo(boolean shareAfterSaving) {
        // Needs both a URL and media permission. When the permission is requested instead,
        // onRequestPermissionsResult continues the save.
        if (mVideoUrl == null) {
            showToast(getString(R.string.video_saving_error));
        } else {
            if (TotemActivity.checkOrRequestMediaPermissions(this, this, false)) {
                // The video URL goes through Fresco as an image request at high priority.
                // FULL_FETCH permits loading from the network rather than only from caches.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mVideoUrl))
                        .setRequestPriority(Priority.HIGH)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .build();

                com.facebook.datasource.DataSource<CloseableReference<CloseableImage>>
                        dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);

                try {
                    // CallerThreadExecutor runs these callbacks on whatever thread delivers the
                    // result.
                    dataSource.subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        public void onNewResultImpl(Bitmap bitmap) {
                            if (bitmap == null) {
                                showToast(getString(R.string.video_saving_error));
                            } else {
                                // The decoded bitmap is inserted into the media store under the
                                // app name; a null path counts as a failed save.
                                mSavedImagePath = CapturePhotoUtils.insertImage(getContentResolver(), bitmap, getString(R.string.app_name), null);
                                if (mSavedImagePath == null) {
                                    showToast(getString(R.string.video_saving_error));
                                } else {
                                    showToast(getString(R.string.video_saved));
                                    // When save was started by shareImage, this re-enters it with
                                    // the path now set, so the chooser opens.
                                    if (shareAfterSaving)
                                        shareImage();
                                }
                            }
                        }

                        @Override
                        public void onFailureImpl(com.facebook.datasource.DataSource dataSource) {
                            // The failure toast is posted to the UI thread explicitly, since this
                            // callback may arrive on a background thread.
                            runOnUiThread(() -> showToast(getString(R.string.video_saving_error)));
                        }
                    }, CallerThreadExecutor.getInstance());
                } finally {
                    // Closes the source only if it already finished by the time subscribe
                    // returned.
                    if (dataSource != null && dataSource.isFinished()) {
                        dataSource.close();
                    }
                }
            }
        }
    }

    private void shareImage() {
        if (TotemActivity.checkOrRequestMediaPermissions(this, this, false)) {
            // Check if It is already saved
            if (mVideoUrl == null) {
                showToast(getString(R.string.video_sharing_error));
            } else {
                // Without a saved path, sharing first saves the image and is resumed from the save
                // callback.
                if (mSavedImagePath == null) {
                    saveVideo(true);
                } else {
                    Uri imageUri = Uri.parse(mSavedImagePath);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setType("image/*");
                    // Clearing the path before launching the chooser makes each share consume its
                    // saved image.
                    mSavedImagePath = null;
                    startActivity(Intent.createChooser(shareIntent, TotemApplication.Companion.getAppContext().getString(R.string.share_image)));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case EXTERNAL_STORAGE_WRITE_PERMISSION: {
                // A grant always leads to a plain save, even when the request came from a share.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // All good -> save video
                    saveVideo(false);
                } else {
                    showToast(TotemApplication.Companion.getAppContext().getString(R.string.unable_to_access_storage));
                }
            }
        }
    }

    @Override
    public void onSaveImage() {
        // Save action chosen in ActionsDialog; saves without sharing.
        saveVideo(false);
    }

    @Override
    public void onLikeResponse() {
    }

    @Override
    public void onUnLikeResponse() {
    }
}
