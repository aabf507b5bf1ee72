/*
 * Runs the screen where a user writes a new post, or edits an existing post or kudos, with
 * optional media, an automatic link preview, a subject tag or challenge tag, and user mentions.
 * handleIntents runs on every onStart and reads the launching intent to choose among share,
 * edit-post, edit-kudos and plain create modes. Media arrive through onActivityResult, the camera
 * helper callbacks and the multi-image picker, and each path fills imageUriString, videoUriString,
 * images and the preview views. validate recomputes the Next button after each change. Next either
 * sends a PATCH for an edit and then continues into createPost, or calls createPost directly,
 * which packs all collected state into an intent and either returns it as the result or launches
 * the main screen for shared content.
 */
package com.elnolor.totem.main.newsfeed.createpost;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.response.Entities;
import com.elnolor.totem.data.api.response.Images;
import com.elnolor.totem.data.api.response.KudosResponse;
import com.elnolor.totem.data.api.response.PostResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.LinkPreview;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.PostTags;
import com.elnolor.totem.data.database.model.Team;
import com.elnolor.totem.data.database.model.UserMention;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.feature.challenges.data.CreateChallengePostHelperKt;
import com.elnolor.totem.feature.challenges.presentation.createpost.ChallengePostTagView;
import com.elnolor.totem.feature.challenges.presentation.model.ChallengePostTagPresentationModel;
import com.elnolor.totem.feature.challenges.presentation.screen.detail.ChallengesDetailActivity;
import com.elnolor.totem.feature.challenges.presentation.screen.list.ChallengesListActivity;
import com.elnolor.totem.feature.challenges.presentation.screen.tag.ChallengesTagListActivity;
import com.elnolor.totem.feature.kudos.KudosService;
import com.elnolor.totem.feature.linkpreview.LinkPreviewCallback;
import com.elnolor.totem.feature.linkpreview.SourceContent;
import com.elnolor.totem.feature.linkpreview.TextCrawler;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.main.newsfeed.PostService;
import com.elnolor.totem.uikit.dialogs.AlertDialog;
import com.elnolor.totem.uikit.view.MentionsRecyclerView;
import com.elnolor.totem.unsorted.MentionService;
import com.elnolor.totem.unsorted.adapters.MultiImageAdapter;
import com.elnolor.totem.unsorted.adapters.PersonMentionAdapter;
import com.elnolor.totem.unsorted.viewholders.ImageURLPreviewViewHolder;
import com.elnolor.totem.unsorted.viewholders.LoadingProgressViewHolder;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.callback.MentionsInterface;
import com.elnolor.totem.utils.callback.PersonMentionInterface;
import com.elnolor.totem.utils.camera.BitmapHelper;
import com.elnolor.totem.utils.camera.CameraIntentHelper;
import com.elnolor.totem.utils.camera.CameraIntentHelperCallback;
import com.elnolor.totem.utils.extensions.KeyboardExtensionsKt;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;
import com.elnolor.totem.utils.legacy.Constants;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Implements the mention, picker, tag-list and suggestion-visibility callbacks so that every one
 * of them reaches this single instance, which owns all composer state.
 */
public class CreatePostActivity extends TotemActivity implements MentionsInterface, BSImagePicker.OnMultiImageSelectedListener, BSImagePicker.ImageLoaderDelegate, PostTagsAdapter.ItemClickListener, SuggestionsVisibilityManager, PersonMentionInterface {
    /**
     * Request code for gallery picks of images or videos; onActivityResult handles it together
     * with VIDEO_CAPTURE_REQUEST_CODE and tells images from videos by MIME type.
     */
    public static final int PICK_PHOTO_ACTIVITY_REQUEST_CODE = 1046;
    public static final int VIDEO_CAPTURE_REQUEST_CODE = 101;

    /**
     * Intent actions and extra keys shared with whichever screen receives the result; createPost
     * writes under these exact strings, so a receiver must read with the same ones.
     */
    public static String CREATE_NEW_POST_ACTION = "CreatePostActivity.createNewPost";
    public static String EDIT_POST_ACTION = "CreatePostActivity.editPost";
    public static String KUDOS_ID = "CreatePostActivity.kudosId";
    public static String SHARED_CHALLENGE_EXTRA = "shared_challenge";

    /**
     * Read from the incoming intent in handleIntents and written back out by createPost, so the
     * source travels through this screen unless a share replaces it with "share".
     */
    public static String CREATION_SOURCE = "come_from";
    public static String RESULT_LABEL_TEXT_CONTENT = "text_content";
    public static String RESULT_LABEL_VIDEO_URI = "video_uri_totem";
    public static String RESULT_LIST_OF_IMAGES = "images_list";
    public static String RESULT_LINK_PREVIEW = "link_preview";
    public static String POST_TAG = "post_tag";
    public static String USER_MENTIONS = "user_mentions";
    public static String TEAM_ID = "team_id";
    public static String CHALLENGE_ID = "challenge_id";

    private TextView tagChallengeButton;

    private ChallengePostTagPresentationModel challengeTag = null;

    /**
     * Filled in asynchronously by the active-challenge check in onCreate; onItemClick re-enables
     * the challenge button only while this is true.
     */
    private boolean areActiveChallenges = false;

    private SimpleDraweeView imageView;
    private ImageView deleteButton;

    /**
     * Set to the saved thumbnail file when a video is loaded; setImageEnable(false) deletes that
     * file and nulls the field, and onBackPressed treats a non-null value as unsaved content.
     */
    private String imageUriString;
    /**
     * Path or URI of the attached video; a value that contains RESULT_LABEL_VIDEO_URI, ignoring
     * case, counts as a temporary copy and is deleted when the media is cleared.
     */
    private String videoUriString;
    /**
     * Name of the selected subject tag from onItemClick; an empty string means the tag was
     * deselected, and a non-null value blocks the shared-challenge setup in handleIntents.
     */
    private String tagType;
    /**
     * Creation source passed through to the result; handleIntents overwrites it with "share"
     * whenever share is true.
     */
    private String postSource;
    /**
     * Remembers which media action a permission request interrupted, so onRequestPermissionsResult
     * can repeat that action once permission is granted.
     */
    private String typeTriedToOpen;

    /**
     * Width divided by height of the shown image or thumbnail; setImageEnable(false) resets it to
     * 0.
     */
    private float imageAspectRatio;
    /**
     * Limit read from resources in onCreate and used only by validate in edit mode.
     */
    private int textMaxLength;

    /**
     * List of attachments packed into the result; every media path replaces it, and
     * removeLinkPreview sets it to null.
     */
    private ArrayList<Images> images;

    private RecyclerView mMultiImageContainer;
    private RelativeLayout linkPreviewContainer;
    private ImageView videoPlayButton;

    /**
     * Last URL list seen while a preview was showing; checkForURL stops early when the new list
     * equals it.
     */
    private List<String> cachedUrls;
    private MentionsEditText mTextET;
    private TextView nextTV;
    private TextView mTeamIndicatorTV;
    private SimpleDraweeView mTeamImageSD;

    /**
     * URL of the preview on screen; it stays null for the read-only preview shown during an edit.
     */
    private String activeURLString = null;

    /**
     * When true, createPost starts MainActivity with the data instead of returning it as this
     * activity's result.
     */
    private boolean share = false;
    /**
     * Set only by setAsPostEditable and setAsKudosEditable; it switches Next to persistEdit and
     * blocks preview and media removal.
     */
    private boolean isEditing = false;

    @Nullable
    private LinkPreview linkPreview;
    @Nullable
    private ImageURLPreviewViewHolder linkPreviewViewHolder;

    /**
     * Saved across recreation by onSaveInstanceState; a non-null value drives edit-mode checks in
     * validate, setupTags and persistEdit.
     */
    private Post postBeingEdited;
    /**
     * Set from the "kudos" extra in handleIntents; used only while postBeingEdited is null.
     */
    private Kudos kudosBeingEdited;
    @Nullable
    private ArrayList<Uri> imagesUris;
    @Nullable
    private MultiImageAdapter multiImageAdapter;
    @Nullable
    private ToolbarViewHolder toolbarViewHolder;
    @Nullable
    private LoadingProgressViewHolder loadingProgress;
    @Nullable
    private BSImagePicker multiImagePicker;
    @Nullable
    private CameraIntentHelper cameraIntentHelper;
    @Nullable
    private MentionService mentionService;
    @Nullable
    private PersonMentionAdapter mentionsAdapter;
    @Nullable
    private MentionsRecyclerView mentionsRV;
    @Nullable
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Current subject-tag selection; in edit mode it starts as the post's own tag, and null means
     * no tag.
     */
    @Nullable
    private PostTags editedTags;
    @Nullable
    private PostTagsAdapter postTagsAdapter;
    @Nullable
    private ChallengePostTagView challengePostTagView;
    @Nullable
    private RecyclerView postTagsRV;

    /**
     * Only delegates to the platform; the single-bundle overload below does the actual restore.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies edit mode from the bundle written in onSaveInstanceState; creating a new post
        // saves null, so nothing is reapplied then.
        postBeingEdited = savedInstanceState.getParcelable("edit-post");
        if (postBeingEdited != null) {
            setAsPostEditable(postBeingEdited);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing the edited post lets onRestoreInstanceState switch edit mode back on after the
        // activity is recreated.
        outState.putParcelable("edit-post", postBeingEdited);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_post);

        this.linkPreviewContainer = (RelativeLayout) findViewById(R.id.link_preview_container);

        this.imageView = (SimpleDraweeView) findViewById(R.id.image);

        this.mTextET = (MentionsEditText) findViewById(R.id.edit_text);

        this.videoPlayButton = (ImageView) findViewById(R.id.video_play_button);

        this.mTeamIndicatorTV = (TextView) findViewById(R.id.team_text);

        this.mTeamImageSD = (SimpleDraweeView) findViewById(R.id.team_image);

        this.tagChallengeButton = (TextView) findViewById(R.id.tag_challenges_button);

        // Challenge tagging appears only when a connection exists and the challenges preference is
        // on; otherwise the button keeps whatever visibility the layout gives it.
        if (this.checkConnection() && TotemSharedPreferences.getPrefs().getIsChallengesEnabled()) {
            // Returning Unit.INSTANCE satisfies the callback's function type; the button stays dim
            // until the check reports active challenges.
            CreateChallengePostHelperKt.checkActiveChallenges(CreatePostActivity.this, activeChallenges -> {
                enableTagChallengeButton(activeChallenges);
                CreatePostActivity.this.areActiveChallenges = activeChallenges;
                return Unit.INSTANCE;
            });
            ViewExtensionsKt.show(tagChallengeButton);
            // Opening the tag list hides and disables the subject-tag row; onActivityResult shows
            // it again when the user comes back without a challenge.
            ViewExtensionsKt.javaClickAction(tagChallengeButton, view -> {
                if (postTagsRV != null){
                    this.postTagsRV.setEnabled(false);
                    ViewExtensionsKt.hide(this.postTagsRV);
                }
                startActivityForResult(new Intent(this, ChallengesTagListActivity.class), ChallengesTagListActivity.CHALLENGE_TAG_REQUEST_CODE);
            });
        }

        // Runs before handleIntents, so postBeingEdited is still null on a fresh start and no tag
        // is preselected; handleIntents calls setupTags again in edit mode.
        this.setupTags();

        this.deleteButton = (ImageView) findViewById(R.id.delete_image_btn);
        // Clearing media here also deletes any temporary image or video file through
        // setImageEnable, then revalidates so Next reflects the text alone.
        ViewExtensionsKt.javaClickAction(deleteButton, view -> {
            EventsHelper.linkPreviewCanceled();
            setImageEnable(false);
            validate();
        });

        this.mTextET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Unused
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unused
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rechecks URLs without forcing; checkForURL waits for a trailing space
                // or newline before it starts a fetch.
                CreatePostActivity.this.checkForURL(s.toString(), false);
            }
        });

        // Created here, before any media path that shows or hides it can run.
        loadingProgress = new LoadingProgressViewHolder(findViewById(R.id.loading_bar));

        setupToolbar();

        this.nextTV = (TextView) findViewById(R.id.next);
        // persistChanges chooses between a PATCH of the edited item and creating a new post, based
        // on isEditing.
        ViewExtensionsKt.javaClickAction(nextTV, view -> persistChanges());

        this.mMultiImageContainer = (RecyclerView) findViewById(R.id.gallery_pictures_container);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mMultiImageContainer.setLayoutManager(linearLayoutManager);
        // INVISIBLE rather than GONE, so the strip keeps its space in the layout until images are
        // added.
        mMultiImageContainer.setVisibility(View.INVISIBLE);

        // Sheet offering photo or video capture from the camera; startTakePhoto shows it and
        // onActivityResult dismisses it.
        this.bottomSheetDialog = new BottomSheetDialog(this, R.style.SheetDialog);
        this.bottomSheetDialog.setTitle("Please select one");
        this.bottomSheetDialog.setContentView(R.layout.camera_video_picker);

        Button btnPhoto = bottomSheetDialog.findViewById(R.id.pick_camera);
        if (btnPhoto != null) {
            ViewExtensionsKt.javaClickAction(btnPhoto, view -> {
                hideSoftKeyBoard();
                // When permissions are missing, the check asks for them and returns false; the
                // pending action is then recorded for onRequestPermissionsResult to repeat.
                if (TotemActivity.checkOrRequestMediaPermissions(this, this, true)) {
                    if (cameraIntentHelper != null) {
                        cameraIntentHelper.startCameraIntent(cameraIntentHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
                    }
                } else {
                    typeTriedToOpen = "take_video";
                }
            });
        }

        Button btnVideo = bottomSheetDialog.findViewById(R.id.pick_video);
        if (btnVideo != null) {
            ViewExtensionsKt.javaClickAction(btnVideo, view -> {
                hideSoftKeyBoard();
                if (TotemActivity.checkOrRequestMediaPermissions(this, this, true)) {
                    if (cameraIntentHelper != null) {
                        cameraIntentHelper.startCameraIntent(VIDEO_CAPTURE_REQUEST_CODE);
                    }
                } else {
                    typeTriedToOpen = "take_video";
                }
            });
        }

        ImageView cameraPickerIcon = findViewById(R.id.camera_icon);
        ViewExtensionsKt.javaClickAction(cameraPickerIcon, view -> startTakePhoto());

        ImageView videoPickerIcon = findViewById(R.id.insert_video_icon);
        videoPickerIcon.setVisibility(TotemSharedPreferences.getPrefs().getIsVideoEnabled() ? View.VISIBLE : View.GONE);
        // An existing image is cleared first, deleting its temporary file, before the video picker
        // opens.
        ViewExtensionsKt.javaClickAction(videoPickerIcon, view -> {
            CreatePostActivity.this.setImageEnable(false);
            CreatePostActivity.this.startTakeVideo();
        });

        ImageView photoPickerIcon = findViewById(R.id.insert_photo_icon);
        ViewExtensionsKt.javaClickAction(photoPickerIcon, view -> {
            KeyboardExtensionsKt.hideKeyboard(CreatePostActivity.this);
            CreatePostActivity.this.startChoosePhotoFromLibrary();
        });

        textMaxLength = getResources().getInteger(R.integer.new_post_text_max_length);

        // The camera helper must exist before handleIntents runs from onStart, because the
        // shared-media path there does nothing while it is null.
        setupCameraIntentHelper();

        mTextET.requestFocus();

        // The screen starts with no media and a disabled Next; validate then enables Next only if
        // text or an image is already present.
        setImageEnable(false);

        setNextButtonEnabled(false);

        setSubHeaderTitleBar();

        validate();
    }

    /**
     * Called from handleIntents on each onStart, so each call builds a fresh MentionService and
     * adapter in place of the previous ones. It must run before setCurrentPostTextTo, which hands
     * existing mentions to mentionService in edit mode.
     */
    private void setupMentions() {
        mentionsRV = (MentionsRecyclerView) findViewById(R.id.mentions_recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mentionsRV.setLayoutManager(llm);
        mentionService = new MentionService();
        mentionService.setupMentions();
        // Registering this activity as the visibility manager routes show and hide requests for
        // suggestions to displaySuggestions.
        mTextET.setSuggestionsVisibilityManager(this);
        mentionsAdapter = new PersonMentionAdapter(new ArrayList<>(),this, mTextET, mentionService, this.getApplicationContext());
        mentionsRV.setAdapter(mentionsAdapter);
    }

    private void setupToolbar() {
        toolbarViewHolder = new ToolbarViewHolder(findViewById(R.id.title_header_layout));
        toolbarViewHolder.setBackButtonClickListener(v -> onBackPressed());
        toolbarViewHolder.setTitleText(getString(R.string.add_post));
    }

    /**
     * Handles a challenge passed in through the intent: it hides the tag button and subject tags
     * and binds the tag view with true, where setTaggedChallengeFlow passes false. Removing the
     * chip calls removeChallenge to restore the normal controls.
     */
    private void setSharedChallengeFlow() {
        if (challengeTag != null) {
            ViewExtensionsKt.hide(tagChallengeButton);
            if (postTagsRV != null){
                ViewExtensionsKt.hide(postTagsRV);
            }
            challengePostTagView = findViewById(R.id.challenge_post_tag_view);
            challengePostTagView.bind(challengeTag, true, this::removeChallenge);
        }
    }

    /**
     * Clears the challenge and shows the subject-tag row again; the challenge button is re-enabled
     * whatever areActiveChallenges holds.
     */
    private void removeChallenge() {
        challengeTag = null;
        if (postTagsRV != null){
            postTagsRV.setEnabled(true);
            ViewExtensionsKt.show(postTagsRV);
        }
        enableTagChallengeButton(true);
    }

    /**
     * Applies a challenge chosen from the tag list; the button is disabled so no second challenge
     * can be chosen. A null tag rebuilds the subject-tag row through setupTags.
     */
    private void setTaggedChallengeFlow() {
        if (challengeTag != null) {
            if (postTagsRV != null){
                ViewExtensionsKt.hide(postTagsRV);
            }
            challengePostTagView = findViewById(R.id.challenge_post_tag_view);
            challengePostTagView.bind(challengeTag, false, this::removeChallenge);
            enableTagChallengeButton(false);
        } else {
            setupTags();
        }
    }

    /**
     * Besides changing enabled state, the alpha drops to 0.2 so the disabled button looks dimmed.
     */
    private void enableTagChallengeButton(boolean isEnabled) {
        tagChallengeButton.setEnabled(isEnabled);
        if (isEnabled) {
            tagChallengeButton.setAlpha(1F);
        } else {
            tagChallengeButton.setAlpha(0.2F);
        }
    }

    /**
     * Builds the subject-tag row only when the preference is on and the database returns a list.
     * In edit mode the tag whose name matches the post's tag, ignoring case, is preselected; for
     * tags [A, B, C] and a post tag "b" the loop selects position 1. When no name matches,
     * selectedPosition stays 0, so the first tag shows as selected.
     */
    private void setupTags() {
        if (TotemSharedPreferences.getPrefs().getIsSubjectTagsEnabled()) {
            List<PostTags> postTags = DatabaseHelper.getPostTags();
            if (postTags != null) {
                postTagsRV = findViewById(R.id.tags_container);
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
                horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                postTagsRV.setLayoutManager(horizontalLayoutManager);
                postTagsAdapter = new PostTagsAdapter(postTags, this);
                postTagsAdapter.setClickListener(this);
                postTagsRV.setAdapter(postTagsAdapter);
                // Keeps up to twenty off-screen tag views cached instead of rebinding them while
                // scrolling.
                postTagsRV.setItemViewCacheSize(20);
                if (postBeingEdited != null && postBeingEdited.getTags().getPostTags() != null) {
                    int selectedTagPosition = 0;
                    for (PostTags tag : postTags) {
                        if (tag.getName().equalsIgnoreCase(postBeingEdited.getTags().getPostTags().getName())) {
                            selectedTagPosition = postTags.indexOf(tag);
                            break;
                        }
                    }
                    postTagsAdapter.selectedPosition = selectedTagPosition;
                    postTagsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when something could be lost: an image, a video, or any text.
        // The dialog's confirm action calls super.onBackPressed directly, so this check does not
        // run again.
        if (imageUriString != null || videoUriString != null || mTextET.getText().length() > 0) {
            String messageBody = isEditing ? getString(R.string.cancel_edit_post_body) : getString(R.string.cancel_post_body);
            String title = isEditing ? this.getString(R.string.cancel_edit_post_title) : this.getString(R.string.cancel_post_title);
            DialogFragment alertDialog = AlertDialog.newInstance(title, messageBody, getString(R.string.yes_button), getString(R.string.no_button), () -> CreatePostActivity.super.onBackPressed());
            KeyboardExtensionsKt.hideKeyboard(this);
            alertDialog.show(getSupportFragmentManager(), "alert_dialog");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from the pickers; guards inside handleIntents
        // keep repeated runs from re-adding shared text or re-entering edit setup.
        this.handleIntents();
        KeyboardExtensionsKt.showKeyboard(this);
    }

    @Override
    protected void onPause() {
        // The picker sheet is dismissed on pause so that it is not left showing over the stopped
        // activity.
        KeyboardExtensionsKt.hideKeyboard(this);
        if (multiImagePicker != null) {
            multiImagePicker.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The capture sheet is dismissed for any result, whichever request it belongs to.
        bottomSheetDialog.dismiss();
        if (requestCode == PICK_PHOTO_ACTIVITY_REQUEST_CODE || requestCode == VIDEO_CAPTURE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                Uri selectedImageUri = data.getData();
                // Only the MIME type column, index 1, is read; a value such as "video/mp4" goes to
                // getVideo, "image/jpeg" goes to getImage, and any other type is ignored.
                String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null,
                        null);
                if (cursor != null) {
                    // Only the first row of the query is read.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[1]);
                    String fileType = cursor.getString(columnIndex);
                    cursor.close();
                    if (fileType.startsWith("image")) {
                        getImage(data.getDataString());
                    } else if (fileType.startsWith("video")) {
                        try {
                            getVideo(data.getDataString());
                        } catch (Exception e) {
                            showToast(TotemApplication.Companion.getAppContext().getString(R.string.video_not_correct));
                        }
                    }
                }
            }
        } else if (cameraIntentHelper != null && (requestCode == cameraIntentHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK)) {
            cameraIntentHelper.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == ChallengesTagListActivity.CHALLENGE_TAG_REQUEST_CODE) {
            // A returned "challenge_tag" extra starts the tagged flow; any other return, including
            // a cancel, shows the subject-tag row that was hidden when the list opened.
            if (data != null && data.hasExtra("challenge_tag")) {
                challengeTag = data.getParcelableExtra("challenge_tag");
                setTaggedChallengeFlow();
            } else {
                if (postTagsRV != null){
                    ViewExtensionsKt.show(postTagsRV);
                }
            }
        }
    }

    @Override
    public void onMultiImageSelected(List<Uri> uriList, String tag) {
        this.images = new ArrayList<Images>();
        int maxSize = 1;
        if (uriList.size() == maxSize) {
            getImage(uriList.get(0).toString());
            mMultiImageContainer.setVisibility(View.INVISIBLE);
        } else {
            setImageEnable(false);
            mMultiImageContainer.setVisibility(View.VISIBLE);
            updateList(uriList);
        }
    }

    /**
     * Loads a local file into the view with Glide, sized by the target view.
     */
    void loadImage(File imageFile, ImageView ivImage) {
        Glide.with(this)
                .load(imageFile)
                .into(ivImage);
    }

    /**
     * Reads the launching intent each time the activity starts: shared media or text, the creation
     * source, and a post or kudos to edit. The permission request may call it again through
     * onRequestPermissionsResult after shared media was blocked.
     */
    public void handleIntents() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        if (intent.hasExtra(CREATION_SOURCE)) {
            postSource = intent.getStringExtra(CREATION_SOURCE);
        }

        // Without extras the method stops here, so mentions and edit mode are set up only when the
        // intent carries extras.
        if (extras == null) return;

        // share is true unless the caller passed the in-app gallery request code; with no
        // "requestCode" extra the value is -1.
        int phoneGalleryRQC = extras.getInt("requestCode", -1);

        if (extras.containsKey(Intent.EXTRA_STREAM)) {
            if (TotemActivity.checkOrRequestMediaPermissions(this, this, true)) {
                share = phoneGalleryRQC != Constants.NEW_GALLERY_POST_REQUEST;
                if (cameraIntentHelper != null) {
                    // The intent type decides the path: any type containing "image" goes to
                    // getImage, anything else to getVideo.
                    boolean isImageType = intent.getType().contains("image");
                    Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (isImageType) {
                        getImage(uri.toString());
                    } else {
                        getVideo(uri.toString());
                    }
                }
            } else {
                // Lets onRequestPermissionsResult call handleIntents again once access is granted.
                typeTriedToOpen = "share_photo_video";
            }
        } else if (intent.getType() != null && intent.getType().contains("text")) {
            share = true;

            String sharedTextMessage = extras.getString(Intent.EXTRA_TEXT, "");
            String sharedTextTitle = extras.getString(Intent.EXTRA_SUBJECT, "");

            // The subject and message are appended only when the text does not already contain
            // the shared message, so a repeated onStart does not add them twice.
            if (!mTextET.getText().toString().contains(sharedTextMessage)) {
                mTextET.append(sharedTextTitle);
                if (!sharedTextMessage.isEmpty()) {
                    mTextET.append(" ");
                    mTextET.append(sharedTextMessage);
                }
            }

            // forceFlag makes checkForURL fetch a preview even though the text does not end with
            // whitespace.
            checkForURL(mTextET.getText().toString(), true);
        }

        if (share) {
            postSource = "share";
        }

        // Runs before setupMentions and before the edit objects are read, so on this call no hint
        // is set unless an edited item is already present.
        this.setCurrentHintText();

        this.setupMentions();

        // The null check on postBeingEdited keeps later onStart calls on the same instance from
        // running edit setup a second time.
        boolean hasPost = intent.getParcelableExtra("post") != null;
        if (hasPost && postBeingEdited == null) {
            ViewExtensionsKt.hide(tagChallengeButton);
            postBeingEdited = intent.getParcelableExtra("post");
            setAsPostEditable(postBeingEdited);
            // A challenge passed with an edited post replaces the subject tags; without one, the
            // tag row is rebuilt so that the post's tag is preselected.
            if (getIntent().hasExtra(SHARED_CHALLENGE_EXTRA)) {
                challengeTag = getIntent().getParcelableExtra(SHARED_CHALLENGE_EXTRA);
                setSharedChallengeFlow();
            } else if (TotemSharedPreferences.getPrefs().getIsSubjectTagsEnabled() && challengeTag == null) {
                setupTags();
            }

            // Runs after edit setup so the Next state compares the loaded text and tag with the
            // original post.
            this.validate();
        } else {
            boolean hasKudos = intent.getParcelableExtra("kudos") != null;
            // A kudos edit hides both tag controls, since only the reason text can change.
            if (hasKudos && postBeingEdited == null) {
                if (postTagsRV != null){
                    ViewExtensionsKt.hide(postTagsRV);
                }
                ViewExtensionsKt.hide(tagChallengeButton);
                kudosBeingEdited = intent.getParcelableExtra("kudos");
                setAsKudosEditable(kudosBeingEdited);
            }
            // A shared challenge for a new post applies only when no subject tag is chosen and no
            // challenge is set yet; share is set so createPost starts the main screen.
            if (getIntent().hasExtra(SHARED_CHALLENGE_EXTRA) && tagType == null && challengeTag == null) {
                challengeTag = getIntent().getParcelableExtra(SHARED_CHALLENGE_EXTRA);
                setSharedChallengeFlow();
                share = true;
            }
        }
    }

    /**
     * A null post leaves edit mode off, so persistChanges still creates a new post.
     */
    private void setAsPostEditable(Post post) {
        if (post == null) return;

        isEditing = true;

        this.makeMediaIconsInvisible();
        this.renamePostButtonToEdit();
        this.renameTitleBarToEdit();
        this.setCurrentPostTextTo(post.getTextContent());

        // Starting with the post's own tag means validate sees no tag change until the user picks
        // a different one.
        editedTags = post.getTags().getPostTags();

        EventsHelper.editPostStart(post.getType());

        // The post's feed type decides which read-only attachment to show: a link preview for
        // either URL-preview type, the thumbnail for a video.
        boolean isVideo = post.getFeedType() == FeedObjectContent.FeedContentType.video;
        boolean isTextUrlPreview = post.getFeedType() == FeedObjectContent.FeedContentType.text_and_url_text_preview;
        boolean isImageUrlPreview = post.getFeedType() == FeedObjectContent.FeedContentType.text_and_url_image_preview;

        if (isTextUrlPreview || isImageUrlPreview) {
            this.loadReadonlyLinkPreview(post.getEntities().getLinkPreview());
        }
        if (isVideo) {
            this.loadReadOnlyVideoPost(post);
        }
    }

    /**
     * Kudos edits change only the reason text and its mentions; there is no tag or media handling
     * here.
     */
    private void setAsKudosEditable(Kudos kudos) {
        isEditing = true;

        this.makeMediaIconsInvisible();
        this.renamePostButtonToEdit();
        this.renameTitleBarToEdit();
        this.setCurrentPostTextTo(kudos.getReason());

        EventsHelper.editKudosStart(kudos.getType());
    }

    private void loadReadonlyLinkPreview(LinkPreview linkPreview) {
        // Passing a null URL leaves activeURLString null, and since isEditing is already true no
        // delete button is added to the preview.
        this.linkPreview = linkPreview;
        this.hasFoundPreview(linkPreview, null);
        this.setImageEnable(true);
    }

    private void loadReadOnlyVideoPost(Post post) {
        // Keeps the post's video URI so the play button shows, then displays the post's first
        // image, which serves as the thumbnail.
        videoUriString = post.getVideoUri();
        loadReaOnlyPostForImage(post);
    }

    private void renameTitleBarToEdit() {
        // A post edit also resets the team line under the toolbar; a kudos edit changes only the
        // title.
        if (postBeingEdited != null) {
            toolbarViewHolder.setTitleText(getString(R.string.edit_post));
            mTeamImageSD.setImageURI(Uri.parse(TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyLogo()));
            mTeamIndicatorTV.setText(getString(R.string.posting_to_team, DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId()).getName()));
        } else if (kudosBeingEdited != null) {
            toolbarViewHolder.setTitleText(getString(R.string.edit_kudos));
        }
    }

    private void renamePostButtonToEdit() {
        TextView editTV = (TextView) findViewById(R.id.next);
        editTV.setText(R.string.update);
    }

    /**
     * Hides the media pickers in edit mode so the attachments of an existing item cannot change.
     */
    private void makeMediaIconsInvisible() {
        View cameraPickerIcon = findViewById(R.id.camera_icon);
        cameraPickerIcon.setVisibility(View.GONE);

        View photoPickerIcon = findViewById(R.id.insert_photo_icon);
        photoPickerIcon.setVisibility(View.GONE);

        View videoPickerIcon = findViewById(R.id.insert_video_icon);
        videoPickerIcon.setVisibility(View.GONE);
    }

    /**
     * When the edited item has mentions, MentionService rebuilds their spans in the field;
     * otherwise plain text is set with the cursor at the end. If neither a post nor a kudos is
     * being edited, the field is left alone.
     */
    private void setCurrentPostTextTo(String textContent) {
        if (postBeingEdited != null) {
            if (postBeingEdited.getEntities().getMentions() != null) {
                mentionService.configureTextForEdit(textContent, postBeingEdited.getEntities().getMentions(), mTextET);
            } else {
                mTextET.setText(textContent);
                if (textContent != null) {
                    mTextET.setSelection(textContent.length());
                }
            }
        } else if (kudosBeingEdited != null) {
            if (kudosBeingEdited.getEntities().getMentions() != null) {
                mentionService.configureTextForEdit(textContent, kudosBeingEdited.getEntities().getMentions(), mTextET);
            } else {
                mTextET.setText(textContent);
                if (textContent != null) {
                    mTextET.setSelection(textContent.length());
                }
            }
        }
    }

    /**
     * Only edit modes change the hint; new posts keep the layout's default.
     */
    private void setCurrentHintText() {
        if (postBeingEdited != null) {
            mTextET.setHint(getString(R.string.add_post_hint));
        } else if (kudosBeingEdited != null) {
            mTextET.setHint(getString(R.string.award_kudos_reason_hint));
        }
    }

    /**
     * Shows the company logo and the current team's name; the team line is left unchanged when the
     * team is not in the database. The kudos branch applies only when kudosBeingEdited is already
     * set when this runs, swapping in a star icon and the reason label.
     */
    private void setSubHeaderTitleBar() {
        mTeamImageSD.setVisibility(View.VISIBLE);
        Team currentTeam = DatabaseHelper.getTeam(TotemSharedPreferences.getPrefs().getTeamId());
        mTeamImageSD.setImageURI(Uri.parse(TotemSharedPreferences.getPrefs().getCurrentCompany().getCompanyLogo()));
        if (currentTeam != null) {
            mTeamIndicatorTV.setText(getString(R.string.posting_to_team, currentTeam.getName()));
        }

        if (kudosBeingEdited != null) {
            mTeamImageSD.setImageDrawable(getDrawable(R.drawable.ic_star_small));
            mTeamIndicatorTV.setText(getString(R.string.reason));
        }
    }

    private void loadReaOnlyPostForImage(Post post) {
        // The first image's file name is used as the display URI, with the post's stored aspect
        // ratio.
        final Uri imageUri = Uri.parse(post.getImages().get(0).getFileName());
        imageAspectRatio = post.getAspectRatio();

        imageView.setAspectRatio(imageAspectRatio);
        imageView.setImageURI(imageUri);

        this.setImageEnable(true);
    }

    /**
     * Decodes the full bitmap, finds its orientation and shrinks it with 2048 as the size limit
     * before manageImage shows it. An IO or security error shows a toast and leaves the bitmap
     * null, so nothing else changes.
     */
    public void getImage(String imageUriString) {
        Bitmap bitmap = null;
        Uri uri = Uri.parse(imageUriString);
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            // A null decode is retried once with the same call.
            if (bitmap == null) {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            }
        } catch (IOException e) {
            Timber.e(e, "Sorry, Something went badly wrong");
            showToast(TotemApplication.Companion.getAppContext().getString(R.string.sorry_something_wrong));
        } catch (SecurityException e) {
            Timber.e(e, "SecurityException while receiving data shared from another app");
            e.printStackTrace();
            showToast(TotemApplication.Companion.getAppContext().getString(R.string.sorry_something_wrong));
        }

        if (bitmap != null) {
            int orientation = BitmapsHelper.getOrientation(uri);
            // A result of -1 from BitmapsHelper means no orientation was found, so the camera
            // helper computes one from the URI and path instead.
            orientation = orientation == -1 ? CameraIntentHelper.getCameraPhotoOrientation(this, uri, uri.getPath()) : orientation;
            int maxSize = 2048;
            Bitmap inSampledBitmap = BitmapHelper.shrinkBitmap(bitmap, maxSize, orientation);
            manageImage(inSampledBitmap, uri);
        }
    }

    /**
     * Accepts a video only when it is at most 300 seconds long and video is enabled. toSeconds
     * truncates, so 300,999 ms counts as 300 s and passes while 301,000 ms is rejected. A null
     * player means the file could not be opened, which shows a toast and stops.
     */
    public void getVideo(String videoUriString) {
        MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.parse(videoUriString));
        if (mediaPlayer == null) {
            showToast(TotemApplication.Companion.getAppContext().getString(R.string.video_not_correct));
            return;
        }
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();

        int videoDurationMax = 300;
        if (TimeUnit.MILLISECONDS.toSeconds(duration) <= videoDurationMax && TotemSharedPreferences.getPrefs().getIsVideoEnabled()) {
            this.loadVideoLocally(Uri.parse(videoUriString));
        } else if (TotemSharedPreferences.getPrefs().getIsVideoEnabled()) {
            // Rejection toasts are posted to the main looper so they display even when this runs
            // from a background callback.
            new Handler(getBaseContext().getMainLooper()).post(() -> {
                EventsHelper.videoRejectedFromGallery();
                showToast(TotemApplication.Companion.getAppContext().getString(R.string.please_choose_video_shorter));
            });
        } else {
            new Handler(getBaseContext().getMainLooper()).post(() -> {
                EventsHelper.videoRejectedFromGallery();
                showToast(TotemApplication.Companion.getAppContext().getString(R.string.video_not_enabled));
            });
        }
    }

    /**
     * Returns the file path from the media DATA column, or null when the query fails, returns no
     * cursor or lacks the column; requireNonNull turns a null cursor into an exception that the
     * catch maps to null. The cursor is closed in finally on every path.
     */
    public String getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            Objects.requireNonNull(cursor);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses a real file path when one resolves and builds the thumbnail right away; otherwise it
     * copies the stream into internal storage on a background thread. The progress bar stays
     * visible until one of these paths finishes or fails.
     */
    public void loadVideoLocally(final Uri videoUri) {
        loadingProgress.show();
        String path = null;

        try {
            path = getRealPathFromURI(getApplicationContext(), videoUri);
        } catch (NullPointerException e) {
            Timber.d("ur mum is a null pointer");
        }

        if (path == null) {
            // The copy runs off the main thread, and the view updates happen in the runnable
            // posted back to the main looper.
            new Thread() {
                @Override
                public void run() {
                    try {
                        AssetFileDescriptor assetFileDescriptor = getContentResolver().openAssetFileDescriptor(videoUri, "r");
                        // The completion callback reads videoUriString, which holds the path
                        // returned by the save call by the time the callback runs.
                        videoUriString = BitmapsHelper.saveVideoToInteralStorage(assetFileDescriptor, () -> new Handler(getBaseContext().getMainLooper()).post(() -> {
                            try {
                                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoUriString, MediaStore.Images.Thumbnails.MINI_KIND);
                                setImageEnable(true);
                                imageUriString = BitmapsHelper.saveToInternalStorage(bitmap);
                                // Width over height of the thumbnail; a 320 by 240 thumbnail gives
                                // 1.333. A null thumbnail throws here and falls into the catch
                                // below.
                                imageAspectRatio = (float) (Objects.requireNonNull(bitmap)).getWidth() / bitmap.getHeight();
                                imageView.setAspectRatio(imageAspectRatio);
                                imageView.setImageURI(Uri.fromFile(new File(imageUriString)));
                                CreatePostActivity.this.validate();
                                loadingProgress.hide();
                                setNextButtonEnabled(true);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                                showToast(TotemApplication.Companion.getAppContext().getString(R.string.video_not_uploaded));
                                loadingProgress.hide();
                            }
                        }));
                    } catch (IOException e) {
                        e.printStackTrace();
                        showToast(TotemApplication.Companion.getAppContext().getString(R.string.video_not_uploaded));
                        loadingProgress.hide();
                    }
                }
            }.start();
        } else {
            getVideoFromUri(path);
        }
    }

    /**
     * Builds a thumbnail for a video file path, saves it and shows it as the preview. Any failure,
     * including a null thumbnail, shows a toast and clears videoUriString. On success
     * videoParameters adds one attachment entry for the saved thumbnail path.
     */
    public void getVideoFromUri(String uri) {
        try {
            videoUriString = uri;
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(uri, MediaStore.Images.Thumbnails.MINI_KIND);
            imageAspectRatio = (float) (Objects.requireNonNull(bitmap)).getWidth() / bitmap.getHeight();
            imageUriString = BitmapsHelper.saveToInternalStorage(bitmap);
            setImageEnable(true);
            imageView.setAspectRatio(imageAspectRatio);
            imageView.setImageURI(Uri.fromFile(new File(imageUriString)));
            mMultiImageContainer.setVisibility(View.INVISIBLE);
            CreatePostActivity.this.validate();
            setNextButtonEnabled(true);
        } catch (Exception e) {
            showToast(TotemApplication.Companion.getAppContext().getString(R.string.file_type_not_supported));
            videoUriString = null;
            loadingProgress.hide();
            return;
        }
        loadingProgress.hide();
        videoParameters(imageUriString);
    }

    /**
     * Wires the camera helper: captured photos are decoded and shrunk using the rotation the
     * helper computed, and captured videos get the same 300-second limit as getVideo, without the
     * video-enabled preference check. The other callbacks only log.
     */
    private void setupCameraIntentHelper() {
        cameraIntentHelper = new CameraIntentHelper(CreatePostActivity.this, new CameraIntentHelperCallback() {
            @Override
            public void onPhotoUriFound(Uri uri, int rotation) {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // A null decode is retried once; if it is still null a "try again" toast is
                    // shown instead of an image.
                    if (bitmap == null) {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmap != null) {
                    int maxSize = 2048;
                    Bitmap inSampledBitmap = BitmapHelper.shrinkBitmap(bitmap, maxSize, rotation);
                    manageImage(inSampledBitmap, uri);
                } else {
                    showToast(TotemApplication.Companion.getAppContext().getString(R.string.try_again));
                }
            }

            @Override
            public void onVideoUriFound(Date date, Uri uri, int calculatedRotation, int topOrientation) {
                final int videoDurationMax = 300;
                final MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), uri);
                if (mediaPlayer == null) {
                    showToast(TotemApplication.Companion.getAppContext().getString(R.string.video_not_correct));
                    return;
                }
                int duration = mediaPlayer.getDuration();
                mediaPlayer.release();
                if (TimeUnit.MILLISECONDS.toSeconds(duration) <= videoDurationMax) {
                    loadVideoLocally(uri);
                } else {
                    new Handler(getBaseContext().getMainLooper()).post(() -> showToast(TotemApplication.Companion.getAppContext().getString(R.string.please_choose_video_shorter)));
                }
            }

            @Override
            public void deletePhotoWithUri(Uri uri) {
                Timber.d("Image uploaded correctly");
            }

            @Override
            public void logException(Exception e) {
                Timber.d("Exception in CameraIntentHelper");
            }

            @Override
            public void onSdCardNotMounted() {
                Timber.d("SDCardNotMounted");
            }

            @Override
            public void onCouldNotTakePhoto() {
                Timber.d("Could take photo");
            }

            @Override
            public void onUriNotFound() {
                Timber.d("Photouri not found");
            }

            @Override
            public void onCanceled() {
                Timber.d("ImageCancelled");
            }

            @Override
            public void imageFound(Uri imageUri) {
                //Do nothing here
            }
        });
    }

    /**
     * Caps each side at 8192, computes the aspect ratio and makes this image the only attachment,
     * for example 4000 by 3000 gives 1.333. removeLinkPreview runs before the list is rebuilt
     * because it sets images to null.
     */
    private void manageImage(Bitmap inSampledBitmap, Uri uri) {
        int maxDimension = 8192;
        inSampledBitmap = BitmapsHelper.limitSize(inSampledBitmap, maxDimension, maxDimension);
        imageAspectRatio = (float) inSampledBitmap.getWidth() / inSampledBitmap.getHeight();

        Images imageToPost = new Images(uri.toString(), uri.toString(), imageAspectRatio, 0);

        this.removeLinkPreview();
        images = new ArrayList<>();
        images.add(imageToPost);

        imageView.setAspectRatio(imageAspectRatio);
        imageView.setImageURI(uri);

        setImageEnable(true);

        this.validate();

        loadingProgress.hide();
        setNextButtonEnabled(true);

        // Switching from a video to an image deletes the temporary video copy and hides the play
        // button.
        if (videoUriString != null) {
            BitmapsHelper.deleteTempVideo(videoUriString);
            videoUriString = null;
            videoPlayButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Watches the text for URLs and manages the link preview; it does nothing while an image is
     * shown or while editing. With a preview present it follows changes in the URL list; with none
     * it fetches only at a word boundary or when forced.
     */
    private void checkForURL(String textContent, boolean forceFlag) {
        boolean noImage = imageView.getVisibility() != View.VISIBLE;
        if (noImage && !isEditing) {
            if (linkPreview != null) {
                List<String> urlList = extractUrls(textContent);
                // An unchanged URL list leaves the current preview as it is.
                if (urlList.equals(cachedUrls)) {
                    return;
                }
                cachedUrls = urlList;
                int smallestValue = 0;
                if (urlList.size() > smallestValue) {
                    // The first URL is the one already previewed, so the preview is kept.
                    if (urlList.get(0).equals(activeURLString)) {
                        return;
                    }
                    // The fetch is asynchronous, so the current preview is removed right away and
                    // a new one appears later through onPos; an empty URL list just removes the
                    // preview.
                    this.getLinkPreview(urlList.get(0));
                }
                this.removeLinkPreview();
            } else if (textContent.endsWith(" ") || textContent.endsWith("\n") || forceFlag) {
                List<String> urlList = extractUrls(textContent);
                int smallestValue = 0;
                if (urlList.size() > smallestValue) {
                    if (urlList.get(0).equals(activeURLString)) {
                        return;
                    }
                    String url = urlList.get(0);
                    // Removes the "text" extra from the launching intent once a URL is found.
                    getIntent().removeExtra("text");
                    this.getLinkPreview(url);
                }
            }
        }
    }

    /**
     * Fetches page data through TextCrawler and keeps only content that passes
     * LinkPreview.validate. A URL containing "youtu.be" is replaced with the final URL from the
     * crawler before the preview is built.
     */
    private void getLinkPreview(final String url) {
        TextCrawler textCrawler = new TextCrawler();
        textCrawler.makePreview(new LinkPreviewCallback() {
            @Override
            public void onPre() {
                // Unused
            }

            @Override
            public void onPos(SourceContent sourceContent, boolean isNull) {
                if (!isNull) {
                    if (LinkPreview.validate(sourceContent)) {
                        if (sourceContent.getUrl().contains("youtu.be")) {
                            sourceContent.setUrl(sourceContent.getFinalUrl());
                        }

                        linkPreview = new LinkPreview(sourceContent);
                        hasFoundPreview(linkPreview, url);
                    }
                }
            }
        }, url, 1);
    }

    /**
     * Lets Linkify find web URLs by applying it to a throwaway TextView, returning them in the
     * order getUrls reports them; text without URLs gives an empty list.
     */
    private List<String> extractUrls(String input) {
        TextView textView = new TextView(getApplicationContext());
        textView.setText(input);
        Linkify.addLinks(textView, Linkify.WEB_URLS);
        textView.setLinksClickable(true);

        URLSpan[] urlSpans = textView.getUrls();

        List<String> urls = new ArrayList<>();
        for (URLSpan urlSpan : urlSpans) {
            urls.add(urlSpan.getURL());
        }

        return urls;
    }

    /**
     * Stores the preview and its URL first, so a null preview still clears both before returning.
     * The layout depends on whether the preview has an image, and a delete button is added only
     * outside edit mode. The margins are pixel values, 50 on the sides and 10 on top, and Next is
     * enabled once the view is added.
     */
    private void hasFoundPreview(LinkPreview linkPreview1, String url) {
        this.linkPreview = linkPreview1;
        this.activeURLString = url;

        if (linkPreview1 == null) {
            return;
        }

        View previewLayout;
        int layoutId;
        if (linkPreview1.hasImage()) {
            layoutId = R.layout.feed_item_url_preview;
        } else {
            layoutId = R.layout.feed_item_url_text_preview;
        }

        previewLayout = View.inflate(this, layoutId, null);

        if (!isEditing) {
            ImageView imageView = (ImageView) previewLayout.findViewById(R.id.delete_image_btn);
            imageView.setVisibility(View.VISIBLE);
            ViewExtensionsKt.javaClickAction(imageView, v -> {
                removeLinkPreview();
                EventsHelper.linkPreviewCanceled();
            });
        }

        this.linkPreviewViewHolder = new ImageURLPreviewViewHolder(previewLayout, linkPreview1);

        LinearLayout layoutToAdd = linkPreviewViewHolder.getMainLayout();
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int sideMargin = 50;
        int topMargin = 10;
        int belowMargin = 0;
        params1.setMargins(sideMargin, topMargin, sideMargin, belowMargin);
        // Places the preview under the view with id text inside the relative container.
        params1.addRule(RelativeLayout.BELOW, R.id.text);
        layoutToAdd.setLayoutParams(params1);

        this.linkPreview = linkPreview1;

        this.linkPreviewContainer.addView(layoutToAdd);

        setNextButtonEnabled(true);
    }

    private void removeLinkPreview() {
        // In edit mode this does nothing, so the read-only preview of the edited post stays;
        // otherwise it also discards the attachment list.
        if (linkPreview != null && !isEditing) {
            if (linkPreviewViewHolder != null) {
                linkPreviewContainer.removeView(linkPreviewViewHolder.getMainLayout());
            }
            this.images = null;
            this.linkPreview = null;
            this.linkPreviewViewHolder = null;
            this.activeURLString = null;
        }
    }

    /**
     * true shows the image, a delete button outside edit mode and a play button when a video is
     * attached. false hides them and deletes the temporary image, deletes the video only when its
     * path carries the temporary marker, empties the list and resets the ratio to 0.
     */
    private void setImageEnable(boolean shouldEnable) {
        boolean enableDelete;
        if (shouldEnable) {
            imageView.setVisibility(View.VISIBLE);
            enableDelete = !isEditing;
            deleteButton.setVisibility(enableDelete ? View.VISIBLE : View.GONE);
            videoPlayButton.setVisibility(videoUriString != null ? View.VISIBLE : View.GONE);
        } else {
            videoPlayButton.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.INVISIBLE);
            if (imageUriString != null) {
                BitmapsHelper.deleteTempImage(imageUriString);
                imageUriString = null;
            }
            if (videoUriString != null) {
                if (videoUriString.toLowerCase().contains(RESULT_LABEL_VIDEO_URI.toLowerCase())) {
                    BitmapsHelper.deleteTempVideo(videoUriString);
                }
                videoUriString = null;
            }
            if (images != null) {
                images.clear();
            }
            imageAspectRatio = 0;
        }
        // The delete button is clickable only while media is shown and no edit is in progress.
        enableDelete = !isEditing && shouldEnable;
        deleteButton.setClickable(enableDelete);
    }

    /**
     * Shows the photo or video capture sheet once permissions are granted; otherwise the action is
     * remembered for onRequestPermissionsResult.
     */
    public void startTakePhoto() {
        this.hideSoftKeyBoard();
        if (TotemActivity.checkOrRequestMediaPermissions(this, this, true)) {
            if (cameraIntentHelper != null) {
                bottomSheetDialog.show();
            }
        } else {
            typeTriedToOpen = "take_photo";
        }
    }

    /**
     * Opens a gallery picker for videos; the result goes through the shared MIME-type branch of
     * onActivityResult. The second branch starts the picker only if some app can handle it.
     */
    public void startTakeVideo() {
        if (TotemActivity.checkOrRequestMediaPermissions(this, this, true)) {
            if (TotemSharedPreferences.getPrefs().getIsVideoEnabled()) {
                Intent getVideo = new Intent(Intent.ACTION_PICK);
                getVideo.setType("video/*");
                startActivityForResult(getVideo, PICK_PHOTO_ACTIVITY_REQUEST_CODE);
            } else {
                Intent pickVideo = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                if (pickVideo.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(pickVideo, PICK_PHOTO_ACTIVITY_REQUEST_CODE);
                }
            }
        } else {
            typeTriedToOpen = "video_library";
        }
    }

    /**
     * Looks only at the first grant result; on denial it shows a toast, and on success it repeats
     * the action stored in typeTriedToOpen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showToast(TotemApplication.Companion.getAppContext().getString(R.string.unable_to_access));
            return;
        }
        switch (typeTriedToOpen) {
            case "take_photo":
                startTakePhoto();
                break;
            case "photo_library":
                startChoosePhotoFromLibrary();
                break;
            case "video_library":
                startChooseVideoFromLibrary();
                break;
            case "take_video":
                startTakeVideo();
                break;
            case "share_photo_video":
                handleIntents();
                break;
            default:
                break;
        }
    }

    /**
     * Same gallery video pick as startTakeVideo, without the permission check, since it is reached
     * only after permission was granted.
     */
    private void startChooseVideoFromLibrary() {
        if (TotemSharedPreferences.getPrefs().getIsVideoEnabled()) {
            Intent getVideo = new Intent(Intent.ACTION_PICK);
            getVideo.setType("video/*");
            startActivityForResult(getVideo, PICK_PHOTO_ACTIVITY_REQUEST_CODE);
        } else {
            Intent pickVideo = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            if (pickVideo.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(pickVideo, PICK_PHOTO_ACTIVITY_REQUEST_CODE);
            }
        }
    }

    /**
     * Opens the multi-image picker for one to ten images, served through the app's
     * ShareFileProvider authority; results arrive in onMultiImageSelected.
     */
    public void startChoosePhotoFromLibrary() {
        if (TotemActivity.checkOrRequestMediaPermissions(this, this, false)) {
            String authority = getApplicationContext().getPackageName() + ".ShareFileProvider";
            multiImagePicker = new BSImagePicker.Builder(authority)
                    .isMultiSelect()
                    .setMinimumMultiSelectCount(1)
                    .setMaximumMultiSelectCount(10)
                    .setMultiSelectBarBgColor(android.R.color.white)
                    .setMultiSelectTextColor(R.color.primary_text)
                    .setMultiSelectDoneTextColor(R.color.color_primary_dark)
                    .setOverSelectTextColor(R.color.error_text)
                    .build();
            multiImagePicker.show(getSupportFragmentManager(), "picker");
        } else {
            typeTriedToOpen = "photo_library";
        }
    }

    /**
     * In edit mode Next is enabled when the text exceeds textMaxLength, the text changed, or the
     * tag changed; tag names are compared ignoring case, so "News" and "news" are no change. When
     * no tag is selected, the tag check compares object references, so clearing a post's tag
     * counts as a change. For new posts Next needs a visible image or non-blank text.
     */
    private void validate() {
        if (postBeingEdited != null) {
            tagChallengeButton.setVisibility(View.GONE);
            if (editedTags != null) {
                boolean getCanEditPost = mTextET.getText().length() <= textMaxLength;

                boolean textHasBeenModified = !mTextET.getText().toString().equals(postBeingEdited.getTextContent());
                // A tag added to a post that had none counts as a change
                boolean tagHasBeenModified = true;

                if (postBeingEdited.getTags().getPostTags() != null) {
                    tagHasBeenModified = !(postBeingEdited.getTags().getPostTags().name.equalsIgnoreCase(editedTags.name));
                }

                if (!getCanEditPost) {
                    this.setNextButtonEnabled(true);
                } else {
                    this.setNextButtonEnabled(textHasBeenModified || tagHasBeenModified);
                }
            } else {
                boolean tagChanged = postBeingEdited.getTags().getPostTags() != editedTags;

                if (mTextET.getText().length() <= textMaxLength && mTextET.getText().toString().equals(postBeingEdited.getTextContent())) {
                    setNextButtonEnabled(tagChanged);
                } else {
                    setNextButtonEnabled(true);
                }
            }
        } else {
            this.setNextButtonEnabled(imageView.isShown() || !mTextET.getText().toString().trim().isEmpty());
        }
    }

    /**
     * Uses clickable rather than enabled, and swaps colors and background so the button looks
     * active or inactive.
     */
    private void setNextButtonEnabled(boolean enabled) {
        nextTV.setClickable(enabled);
        if (enabled) {
            nextTV.setTextColor(ContextCompat.getColor(this, R.color.white));
            nextTV.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_green));
        } else {
            nextTV.setTextColor(ContextCompat.getColor(this, R.color.silver_two));
            nextTV.setBackground(ContextCompat.getDrawable(this, R.drawable.noactive_button_background_and_borders));
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Disables Next against double submits, logs the tag event, writes the trimmed text, mentions
     * and tag into the edited object and sends a PATCH. On success the returned object is saved
     * locally and createPost delivers the result and finishes; on failure Next is enabled again
     * with a toast.
     */
    private void persistEdit() {
        setNextButtonEnabled(false);
        if (postBeingEdited != null) {
            if (postBeingEdited.getTags().getPostTags() != null) {
                if (editedTags == null) {
                    EventsHelper.tagRemoved(postBeingEdited.getTags().getPostTags().name);
                } else if (!postBeingEdited.getTags().getPostTags().name.equalsIgnoreCase(editedTags.name)) {
                    EventsHelper.tagChanged(editedTags.name);
                }
            } else if (editedTags != null) {
                EventsHelper.tagAdded(editedTags.name);
            }

            postBeingEdited.setTextContent(mTextET.getText().toString().trim());
            postBeingEdited.setEntities(mentionService.getUserMentions(mTextET));
            postBeingEdited.setSubjectTag(editedTags);
            JsonObject params = PostService.mapPostToEditPostJsonObject(postBeingEdited);
            RequestBody requestBody = OldRestClient.getBodyFromJson(Objects.requireNonNull(params));
            Call<PostResponse> call = AppSingleton.getInstance().mOldAPIService.patchPost(postBeingEdited.getRemoteId(), requestBody);
            call.enqueue(new Callback<PostResponse>() {
                @Override
                public void onResponse(@NotNull Call<PostResponse> call, @NotNull Response<PostResponse> response) {
                    if (response.isSuccessful()) {
                        Post updatedPost = Objects.requireNonNull(response.body()).getPost();
                        // Entities are rebuilt from the mentions and link preview in the response
                        // before the post is saved.
                        updatedPost.setEntities(new Entities(updatedPost.getMentions(), updatedPost.getLinkPreview()));
                        EventsHelper.editPostCompleted(updatedPost.getType());
                        DatabaseHelper.savePost(updatedPost);
                        createPost();
                    } else {
                        setNextButtonEnabled(true);
                        showToast(TotemApplication.Companion.getAppContext().getString(R.string.sorry_something_wrong));
                    }
                }

                @Override
                public void onFailure(@NotNull Call<PostResponse> call, @NotNull Throwable error) {
                    setNextButtonEnabled(true);
                    showToast(TotemApplication.Companion.getAppContext().getString(R.string.sorry_something_wrong));
                }
            });
        } else if (kudosBeingEdited != null) {
            kudosBeingEdited.setReason(mTextET.getText().toString().trim());
            kudosBeingEdited.setEntities(mentionService.getUserMentions(mTextET));
            JsonObject params = KudosService.mapPostToEditKudosJsonObject(kudosBeingEdited);
            RequestBody requestBody = OldRestClient.getBodyFromJson(Objects.requireNonNull(params));
            Call<KudosResponse> call = AppSingleton.getInstance().mOldAPIService.patchKudos(kudosBeingEdited.getRemoteId(), requestBody);
            call.enqueue(new Callback<KudosResponse>() {
                @Override
                public void onResponse(@NotNull Call<KudosResponse> call, @NotNull Response<KudosResponse> response) {
                    if (response.isSuccessful()) {
                        Kudos updatedKudos = Objects.requireNonNull(response.body()).getKudos();
                        updatedKudos.setEntities(new Entities(updatedKudos.getMentions(), null));
                        // The kudos value id is copied from the local object onto the copy that
                        // gets saved.
                        updatedKudos.setKudosValueId(kudosBeingEdited.getKudosValueId());
                        EventsHelper.editKudosCompleted(updatedKudos.getType());
                        DatabaseHelper.saveKudos(updatedKudos);
                        createPost();
                    } else {
                        setNextButtonEnabled(true);
                        showToast(TotemApplication.Companion.getAppContext().getString(R.string.sorry_something_wrong));
                    }
                }

                @Override
                public void onFailure(@NotNull Call<KudosResponse> call, @NotNull Throwable error) {
                    setNextButtonEnabled(true);
                    showToast(TotemApplication.Companion.getAppContext().getString(R.string.sorry_something_wrong));
                }
            });
        }
    }

    private void persistChanges() {
        if (isEditing) {
            persistEdit();
        } else {
            createPost();
        }
    }

    /**
     * Shows the chosen images in the strip and keeps images in step with the adapter's list. The
     * observer drops the matching entry from images when the adapter removes an item, so both
     * lists keep the same positions.
     */
    public void updateList(List<Uri> list) {
        this.imagesUris = new ArrayList<>();
        imagesUris.addAll(list);
        multiImageAdapter = new MultiImageAdapter(imagesUris, this, this);
        multiImageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                // Only positionStart is removed, so each removal event is expected to cover one
                // item.
                images.remove(positionStart);
                multiImageAdapter.notifyDataSetChanged();
            }
        });
        mMultiImageContainer.setAdapter(multiImageAdapter);
        multiImageParameters(imagesUris);
        if (multiImageAdapter != null) {
            multiImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decodes each full bitmap only to get its aspect ratio, storing the list index as the order.
     * Failed decodes are skipped; Next is enabled only when every URI succeeded, so three URIs
     * with one failure give two entries and leave Next unchanged.
     */
    private void multiImageParameters(ArrayList<Uri> imagesUriList) {
        for (int i = 0; i < imagesUriList.size(); i++) {
            try {
                Uri uri = imagesUriList.get(i);
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                Float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                Images imageToPost = new Images(uri.toString(), uri.toString(), aspectRatio, i);
                images.add(imageToPost);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (images != null && images.size() == imagesUriList.size()) {
            setNextButtonEnabled(true);
        }
    }

    /**
     * Replaces the attachments with one entry for the given path, which for videos is the saved
     * thumbnail, using the current aspect ratio.
     */
    private void videoParameters(String videoUriString) {
        imagesUris = new ArrayList<>();
        images = new ArrayList<>();
        Images imageToPost = new Images(videoUriString, videoUriString, imageAspectRatio, 0);
        images.add(imageToPost);
    }

    /**
     * Builds the outgoing intent from all current state and finishes the activity. Each mention's
     * indices come from the first occurrence of its display text: a five-character name first
     * found at offset 3 gives [3, 8].
     */
    private void createPost() {
        Intent intent = share ? new Intent(CreatePostActivity.this, MainActivity.class) : new Intent();

        List<UserMention> mentionList = new ArrayList<>();
        for (MentionSpan span : mTextET.getMentionsText().getMentionSpans()) {
            UserMention mention = (UserMention) span.getMention();
            int startIndex = mTextET.getText().toString().indexOf(span.getDisplayString());
            mention.setRealIndices(new int[]{startIndex, startIndex + span.getDisplayString().length()});
            mentionList.add(mention);
        }
        intent.putExtra(CREATION_SOURCE, postSource);

        intent.putExtra(RESULT_LINK_PREVIEW, linkPreview);

        intent.putExtra(POST_TAG, tagType);

        // The image list is attached only when there is no link preview.
        if (this.linkPreview == null) {
            intent.putParcelableArrayListExtra(RESULT_LIST_OF_IMAGES, images);
        }

        intent.putParcelableArrayListExtra(USER_MENTIONS, (ArrayList) mentionList);
        if (isEditing) {
            intent.setAction(EDIT_POST_ACTION);
            if (postBeingEdited == null && kudosBeingEdited != null) {
                intent.putExtra(KUDOS_ID, kudosBeingEdited.getRemoteId());
            }
        } else {
            intent.setAction(CREATE_NEW_POST_ACTION);
        }
        intent.putExtra(RESULT_LABEL_TEXT_CONTENT, mTextET.getText().toString().trim());
        intent.putExtra(RESULT_LABEL_VIDEO_URI, videoUriString);

        intent.putExtra(TEAM_ID, TotemSharedPreferences.getPrefs().getTeamId());

        // A challenge post also closes the challenge detail and list screens before this one
        // finishes.
        if (challengeTag != null) {
            intent.putExtra(CHALLENGE_ID, challengeTag.getId());
            ChallengesDetailActivity.Companion.finishActivity();
            ChallengesListActivity.Companion.finishActivity();
        }

        // Shared content has no caller waiting for a result, so the main screen is started with
        // the data instead.
        if (share) {
            startActivity(intent);
        } else {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void updateText(SpannableStringBuilder sb, int position, List<UserMention> mentionsRealPositions) {
        mTextET.setText(sb);
        if (position > 0) {
            mTextET.setSelection(position);
        }
    }

    @Override
    public void onItemClick(View view, int position, String post_tag) {
        tagChallengeButton.setEnabled(false);
        tagType = post_tag;
        Timber.d(post_tag);
        if (!tagType.isEmpty()) {
            editedTags = postTagsAdapter.getPostTag(position);
        } else {
            editedTags = null;
        }
        if (areActiveChallenges){
            this.enableTagChallengeButton(editedTags == null);
        }

        validate();
    }

    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            mentionsRV.setVisibility(View.VISIBLE);
        } else {
            mentionsRV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDisplayingSuggestions() {
        return mentionsRV.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMentionClicked(Mentionable mention) {
        mTextET.insertMention(mention);
        mentionsRV.swapAdapter(new PersonMentionAdapter(new ArrayList<>(), this, mTextET, mentionService, this.getApplicationContext()), true);
        this.displaySuggestions(false);
        mTextET.requestFocus();
    }

    @Override
    public void validateTextField() {
        validate();
    }

    @Override
    public void loadImage(Uri uri, ImageView ivImage) {
        Glide.with(this).load(uri).into(ivImage);
    }

    @Override
    public void resultsReceived(List<? extends Suggestible> results) {
        mentionsAdapter = new PersonMentionAdapter(results, this, mTextET, mentionService, this);
        runOnUiThread(() -> {
            mentionsRV.swapAdapter(mentionsAdapter, true);
            mentionsAdapter.notifyDataSetChanged();
            displaySuggestions(results != null && results.size() > 0);
        });
    }
}
