/*
 * Shows images full screen, either every carousel image of a post or a single URL, with a like and
 * comments footer for posts and a download action that saves the visible image. The post comes
 * from a static hand-off or from saved state in onCreate. onStart reads the intent extras, fills
 * the URI list and sets up the carousel. A like tap changes the post locally, saves it and updates
 * the icon, then calls the like service only when connected. Saving checks permission first,
 * downloads and decodes on a worker thread, then writes on the main thread through MediaStore on Q
 * and later, or to a file on external storage before that.
 */
package com.elnolor.totem.unsorted;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.response.Images;
import com.elnolor.totem.data.api.service.LikeService;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Like;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.comments.CommentsActivity;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.uikit.dialogs.ActionsDialog;
import com.elnolor.totem.utils.callback.ImageActionsDialogInterface;
import com.elnolor.totem.utils.callback.LikeInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.TotemCarousel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import timber.log.Timber;

public class MultiImageActivity extends TotemActivity
        implements LikeInterface, ImageActionsDialogInterface {

    /**
     * Image URIs the carousel loads, indexed by page position; onStart fills it from the post's
     * carousel images or from the single URL.
     */
    private final ArrayList<Uri> mListOfUris = new ArrayList<>();
    /**
     * URL from the "urlString" extra, used when no post was passed; it is then also the download
     * source.
     */
    private String mImageUrl = "";
    private Post mPost;
    /**
     * Zero-based page opened first, from the "image_to_show" extra; 0 when absent.
     */
    private int          mImageToShow;
    private TotemCarousel mCarouselView;
    private ImageView mMoreButton;
    private String        mSavedImagePath;
    private LinearLayout mFooter;

    private ImageView          mLikeIcon;
    private TextView           mLikeText;
    private RelativeLayout     mLikeBtn;
    private RelativeLayout     mCommentsBtn;

    private LikeService mLikeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image);
        setStatusBarColor(R.color.black);
        mFooter = findViewById(R.id.footer_image);

        mCarouselView = findViewById(R.id.carouselView);

        View closeButton = findViewById(R.id.close);
        ViewExtensionsKt.javaClickAction(closeButton, view -> {
            finish();
        });

        mMoreButton = findViewById(R.id.more);
        ViewExtensionsKt.javaClickAction(mMoreButton, view -> openActionDialog());

        mLikeIcon = findViewById(R.id.like_icon);
        mLikeText = findViewById(R.id.like_text);
        mLikeBtn = findViewById(R.id.like_button);
        mCommentsBtn = findViewById(R.id.comment_button);
        // The post comes through a shared static field, not the intent. It is read once here and
        // then cleared; an activity that is created again takes it from its saved state.
        mPost = StartActivitiesInterface.cachedPost;
        StartActivitiesInterface.clearPost();
        if (savedInstanceState != null) {
            mPost = savedInstanceState.getParcelable("post");
        }

    }

    /**
     * The post is saved under the "post" key because onCreate clears the static hand-off, so this
     * is the only copy a recreated activity can read back.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("post", mPost);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();

        if (getIntent().hasExtra("urlString")) {
            mImageUrl = getIntent().getStringExtra("urlString");
        }

        mImageToShow = intent.getIntExtra("image_to_show", 0);

        float scale = getResources().getDisplayMetrics().density;
        // Converts 15 dp to pixels, rounding to nearest: at density 2.0, 15 * 2.0 + 0.5 = 30.5,
        // which truncates to 30 px.
        int padding = (int) (15 * scale + 0.5f);
        mMoreButton.setPadding(padding,padding, padding, padding);
        // The more button is restyled as a white download icon, but a tap still opens the image
        // actions dialog.
        mMoreButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_download_white));
        mMoreButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));

        // With a post, each carousel image becomes a page and the likes footer is wired; without
        // one, a single URL is shown and configureImage hides the comments button.
        if (mPost != null) {
            for (Images image : mPost.getImagesForCarousel()) {
                mListOfUris.add(Uri.parse(image.getFileName()));
            }
            // The like service has to be set here because manageLikeAction calls it on like taps.
            mLikeService = LikeService.getInstance();
            configureLikesSection();
            configureImage(false);
        } else {
            boolean hideThisFooter = getIntent().getBooleanExtra("hideFooter", false);
            mListOfUris.add(Uri.parse(mImageUrl));

            if (hideThisFooter) {
                // INVISIBLE hides the footer but keeps its space in the layout.
                mFooter.setVisibility(View.INVISIBLE);
            }
            configureImage(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Set up like and comments button
    private void configureLikesSection() {
        // The like button is made visible only on the post path, and its first state is drawn
        // without animation.
        mLikeBtn.setVisibility(View.VISIBLE);
        refreshLikeState(false);

        ViewExtensionsKt.javaClickAction(mLikeBtn, view -> {
            manageLikeAction();
        });

        // If the comments screen started this one, the tap only finishes to return there.
        // Otherwise the post is handed over through the static feedObjectContent field, comments
        // open with the keyboard requested, and this screen finishes too.
        ViewExtensionsKt.javaClickAction(mCommentsBtn, view -> {
            // If previous screen is comments, don't push to it
            if (!this.getCallingActivity().getClassName().equals(CommentsActivity.class.getName())) {
                Intent intent = new Intent(MultiImageActivity.this, CommentsActivity.class);
                StartActivitiesInterface.feedObjectContent = mPost;
                intent.putExtra("open_keyboard", true);
                startActivity(intent);
            }

            finish();
        });
    }

    /**
     * Liked state comes from whether the signed-in user's ID is in the post's like ID list, not
     * from the isLiked flag. Only the liked state can play the 700 ms bounce.
     */
    private void refreshLikeState(boolean animate) {
        List<Integer> likesIDs = mPost.getLikesIDs();
        int userID = TotemSharedPreferences.getPrefs().getUserId();

        if (likesIDs.contains(userID)) {
            mLikeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_like_red));
            mLikeText.setTextColor(ContextCompat.getColor(this, R.color.dusty_orange_two));

            if (animate) {
                YoYo.with(Techniques.BounceIn)
                        .duration(700)
                        .playOn(mLikeIcon);
            }
        } else {
            mLikeIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_like_gray_borders));
            mLikeText.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
    }

    private void openActionDialog() {
        ActionsDialog alertDialog = ActionsDialog.newInstance("image_actions",
                MultiImageActivity.this);
        alertDialog.show(getSupportFragmentManager(), "image_actions");
    }

    /**
     * Optimistic toggle: the local post is changed and saved first and the footer is refreshed.
     * The server is called only if checkConnection reports a connection, so offline the change
     * stays local.
     */
    private void manageLikeAction() {
        List<Integer> likesIDs = mPost.getLikesIDs();
        int userID = TotemSharedPreferences.getPrefs().getUserId();

        if (likesIDs.contains(userID)) {
            // Boxing selects List.remove(Object), which removes the ID by value; with a plain int,
            // an ID of 5 would remove the element at index 5 instead.
            mPost.getLikesIDs().remove(Integer.valueOf(userID));
        } else {
            mPost.addLike(Integer.valueOf(userID));
        }

        mPost.setIsLiked(!mPost.isLiked());
        // Saved with a null callback, so the save result is not observed here.
        DatabaseHelper.savePostOrKudosWithCallback(mPost, null);

        // The list is checked again after the toggle: if the ID is present, the tap was a like.
        if (mPost.getLikesIDs().contains(userID)) {
            Like like = new Like();
            // The local Like is keyed by the post's remote ID and class type and is attached to
            // the post before the analytics event and the like request use it.
            like.setAsLocalLike(mPost.getRemoteId(), mPost.getClassType());
            mPost.addLike(like);
            refreshLikeState(true);

            if (checkConnection()) {
                EventsHelper.likePostOrKudos(mPost, like);
                mLikeService.likeItem(like, this);
            }

        } else {
            mPost.removeUserLike();
            refreshLikeState(false);

            if (checkConnection()) {
                // The unlike call passes the POST type, the remote ID, and a key made of the
                // type's string form followed by the remote ID.
                mLikeService.unLikeItem(FeedObjectContent.FeedObjectType.POST, mPost.getRemoteId(),
                        FeedObjectContent.FeedObjectType.POST.toString() + mPost.getRemoteId(), this);
            }
        }
    }

    /**
     * singleImage sets the page count: the post's carousel image count, or 1 for a lone URL.
     */
    private void configureImage(boolean singleImage) {
        if (!singleImage) {
            mCarouselView.setPageCount(mPost.getImagesForCarousel().size());
        } else {
            Timber.e("Robin - %s", mImageUrl);
            mListOfUris.add(Uri.parse(mImageUrl));
            mCarouselView.setPageCount(1);
            mCommentsBtn.setVisibility(View.GONE);
        }

        // Each page binds on demand. For a position, a Fresco controller loads the URI at that
        // index in mListOfUris with tap-to-retry on failure, and the hierarchy fits the image
        // inside the view and shows a progress bar while loading.
        mCarouselView.setImageListener((position, imageView) -> {

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(mListOfUris.get(position))
                    .setTapToRetryEnabled(true).build();

            GenericDraweeHierarchy genericDraweeHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setProgressBarImage(new ProgressBarDrawable())
                    .build();

            imageView.setController(controller);
            imageView.setHierarchy(genericDraweeHierarchy);
        });

        // The requested page is selected only after the page count is set.
        mCarouselView.setCurrentItem(mImageToShow);
        mCarouselView.stopCarousel();
    }

    /**
     * Called through ImageActionsDialogInterface, since this activity passes itself to the actions
     * dialog.
     */
    @Override
    public void onSaveImage() {
        saveImage();
    }

    /**
     * Like and unlike results are ignored because the footer was already updated before the
     * request.
     */
    @Override
    public void onLikeResponse() {

    }

    @Override
    public void onUnLikeResponse() {

    }

    private void showErrorMessage() {
        showToast(getString(R.string.image_saving_error));
    }

    /**
     * If checkOrRequestMediaPermissions returns false, nothing happens here; a grant for the
     * storage write code in onRequestPermissionsResult calls this method again.
     */
    private void saveImage() {
        if (checkOrRequestMediaPermissions(this,
                this, false)) {
            // The URL is read on the main thread before the worker starts, so it matches the page
            // visible at tap time.
            String imageUrl = getImageUrl();

            if (imageUrl == null) {
                showErrorMessage();
                return;
            }

            // Download and decode run on a new thread to keep network I/O off the main thread;
            // only the write returns to the UI thread.
            new Thread() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(imageUrl);
                        Bitmap bitmap ;

                        // FirebasePerfUrlConnection.openStream opens the URL like URL.openStream
                        // while recording the request for Firebase Performance Monitoring.
                        // try-with-resources closes the stream once decoding ends.
                        try (InputStream input = FirebasePerfUrlConnection.openStream(url)) {
                            // An undecodable stream gives a null bitmap. compress then throws in
                            // writeImageToExternal, and that catch shows the error toast. Network
                            // failures here show the error toast from the catch below.
                            bitmap = BitmapFactory.decodeStream(input);
                        }

                        // A random UUID file name, in the form <uuid>.jpg, keeps each save from
                        // overwriting an earlier one.
                        UUID uuid = UUID.randomUUID();
                        String filename = uuid.toString() + ".jpg";

                        runOnUiThread(() -> writeImageToExternal(bitmap, filename));

                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> showErrorMessage());
                    }
                }
            }.start();
        }
    }

    /**
     * Writes a JPEG at quality 100. Any failure, including a null bitmap or a failed insert, ends
     * in the outer catch and shows the error toast instead of the success toast.
     */
    private void writeImageToExternal(Bitmap bitmap, String filename) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                // The image is stored under Pictures/<app name> in shared storage.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.app_name));
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // A null URI from insert becomes an exception here, which the outer catch handles.
                Objects.requireNonNull(imageUri);
                try (OutputStream fileOutputStream = resolver.openOutputStream(imageUri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                }
                Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
            } else {
                // Before Q, the file goes into a folder named after the app at the external
                // storage root. The result of mkdir is ignored, so a folder that already exists
                // causes no error.
                File path = Environment.getExternalStorageDirectory();
                File dir = new File(path.getAbsolutePath() + "/" + getString(R.string.app_name) + "/");
                dir.mkdir();

                File file = new File(dir, filename);
                FileOutputStream fileOutputStream = null;
                fileOutputStream = new FileOutputStream(file);

                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
                } finally {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            showErrorMessage();
            e.printStackTrace();
        }
    }

    /**
     * For a post, returns the file name of the post image at the carousel's current page;
     * otherwise returns the stored single URL.
     */
    private String getImageUrl() {
        if (mPost != null) {
            return mPost.getImages().get(mCarouselView.getCurrentItem()).getFileName();
        }

        return mImageUrl;
    }

    /**
     * Only the storage write request code is handled. A grant retries the save, while a denial or
     * an empty result from a cancelled request shows the unable-to-access toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_STORAGE_WRITE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                showToast(TotemApplication.Companion.getAppContext().getString(R.string.unable_to_access));
            }
        }
    }
}
