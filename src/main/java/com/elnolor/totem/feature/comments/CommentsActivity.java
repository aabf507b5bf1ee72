/*
 * Shows one post or kudos item followed by its comments in a list, and lets the current user post,
 * edit, delete, like and resend comments with mentions, a GIF or one picked image. onCreate wires
 * the views and the post button, and onStart creates a CommentService whose callbacks rebuild the
 * shared comments list and notify the adapter. That list holds the feed object first, then
 * comments and marker rows for loading older or newer pages. The feed object comes from
 * StartActivitiesInterface.feedObjectContent or is fetched by notification id. interactedComment
 * and isEditedComment decide whether posting sends a new comment or an edit, and openDialog holds
 * dialogs back while the activity is paused.
 */
package com.elnolor.totem.feature.comments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.Images;
import com.elnolor.totem.data.api.service.CommentService;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.callback.CommentsDBInterface;
import com.elnolor.totem.data.database.model.Comment;
import com.elnolor.totem.data.database.model.Kudos;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.database.model.base.FeedObject;
import com.elnolor.totem.data.database.model.base.FeedObjectContent;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.entry.SplashActivity;
import com.elnolor.totem.feature.comments.attachment.GifSearchBottomSheetDialogFragment;
import com.elnolor.totem.main.MainActivity;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.uikit.dialogs.ActionsDialog;
import com.elnolor.totem.uikit.dialogs.AlertDialog;
import com.elnolor.totem.uikit.view.MentionsRecyclerView;
import com.elnolor.totem.unsorted.MentionService;
import com.elnolor.totem.unsorted.adapters.PersonMentionAdapter;
import com.elnolor.totem.unsorted.viewholders.LoadingProgressViewHolder;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.callback.AlertDialogInterface;
import com.elnolor.totem.utils.callback.CommentActionsDialogInterface;
import com.elnolor.totem.utils.callback.CommentPageInterface;
import com.elnolor.totem.utils.callback.OpenCommentsInterface;
import com.elnolor.totem.utils.callback.PersonMentionInterface;
import com.elnolor.totem.utils.extensions.KeyboardExtensionsKt;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.TotemItemAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

/**
 * Activity acting as the listener for the comment list, the action and alert dialogs, mention
 * suggestions and the image picker, so every user choice comes back to the methods below.
 */
public class CommentsActivity extends TotemActivity implements CommentPageInterface, CommentsDBInterface, CommentActionsDialogInterface,
        AlertDialogInterface, SuggestionsVisibilityManager, PersonMentionInterface,
        BSImagePicker.OnMultiImageSelectedListener, BSImagePicker.ImageLoaderDelegate {

    /**
     * Request code for the storage or media permission prompt; onRequestPermissionsResult matches
     * it before opening the picker.
     */
    private static final int ACCESS_STORAGE_PERMISSION = 1337;

    private SwipeRefreshLayout swipeContainer;
    private CommentsAdapter commentsAdapter;
    /**
     * The current user's comment picked from the more menu. While set it blocks attaching an
     * image, decides the GIF rule and can send an edit; it is cleared after a delete is confirmed
     * or an edit is sent.
     */
    private Comment interactedComment;
    /**
     * Post or kudos whose comments are shown. It is passed to every CommentService call and
     * replaced each time a service callback delivers a fresh copy.
     */
    private FeedObject postKudosComment;
    /**
     * Rows backing the adapter: index 0 is the feed object, followed by comments and marker rows.
     * It stays null until the first onStart, which is how onStart tells a first start from a
     * restart.
     */
    private List<FeedObjectContent> comments;
    private LoadingProgressViewHolder loadingProgressVH;
    private StartActivitiesInterface activitiesInterface;
    private RecyclerView commentsRV;
    protected TotemApplication activityLocater;
    /**
     * True from choosing edit until the edit is sent or the screen is left. It makes back ask
     * before discarding and labels the post button "Edit".
     */
    private boolean isEditedComment;
    private MentionService mentionService;
    private CommentService commentsService;
    private PersonMentionAdapter mentionsAdapter;
    private TextView postButtonTV;
    private MentionsRecyclerView mentionsRV;
    private GIFEnabledEditText commentET;
    /**
     * URL of the attached GIF, or of the edited comment's existing GIF; null when none. Choosing a
     * GIF clears image and picking an image clears this, so at most one attachment is held.
     */
    private String gifUri;
    private RelativeLayout gifPreviewContainer;
    private SimpleDraweeView gifPreview;
    private ImageView gifPreviewClose;
    private FeedObjectContent.FeedObjectType feedObjectType;
    private int feedObjectId;
    private GifSearchBottomSheetDialogFragment gifSearchBottomSheetDialogFragment;
    private ImageView attachmentButton;
    private ToolbarViewHolder toolbarViewHolder;
    /**
     * Set in onPause and cleared in onResumeFragments; while true openDialog stores the request in
     * pendingDialogType instead of showing it.
     */
    private boolean isStateAlreadySaved;
    private String pendingDialogType;
    private boolean openKeyboard;
    /**
     * Blocks a second send while one is pending; it is set when a send or edit goes out and reset
     * by onCommentHasSent or onCommentHasBeenEdited.
     */
    private boolean commentWasSent = false;
    /**
     * Static copy of positionToRefresh, written in goBack so it can still be read after this
     * activity finishes.
     */
    public static int refreshPosition;
    /**
     * List position from the "position" extra; null when the extra is absent, in which case no
     * position is put in the result intents.
     */
    private Integer positionToRefresh;
    /**
     * Locally picked image waiting to be posted with a new comment; null when none.
     */
    private Images image;

    /**
     * Builds the screen but loads no data; the comment service and the first load are set up in
     * onStart, and the input stays disabled until an adapter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        toolbarViewHolder = new ToolbarViewHolder(findViewById(R.id.toolbar));

        // While an edit is in progress the toolbar back asks whether to discard it, the same as
        // the hardware back in onBackPressed.
        toolbarViewHolder.setBackButtonClickListener(v -> {
            if (isEditedComment) {
                openDialog("comment_edit_cancel");
            } else {
                goBack();
            }
        });
        // Blank until onStart sets the title from the intent or the default string.
        toolbarViewHolder.setTitleText("");

        swipeContainer = findViewById(R.id.swipe_container);

        swipeContainer.setOnRefreshListener(mRefreshListener);

        swipeContainer.setColorSchemeColors(ColorService.getColor(AppColor.UI_TINT));

        loadingProgressVH = new LoadingProgressViewHolder(findViewById(R.id.loading_bar));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        commentsRV = findViewById(R.id.comments_list);

        commentsRV.setLayoutManager(layoutManager);
        commentsRV.setItemAnimator(new TotemItemAnimator());
        commentsRV.addOnScrollListener(mScrollListener);
        commentET = findViewById(R.id.comment_et);

        // GIF support for keyboards that use content providers instead of inputting the uri
        commentET.setKeyBoardInputCallbackListener((inputContentInfo, flags, opts) -> {

            // Called when a keyboard commits rich content. Only the link URI is used; content
            // offered without one gets a toast instead of a preview.
            if (inputContentInfo != null) {
                if (inputContentInfo.getLinkUri() != null) {
                    gifUri = inputContentInfo.getLinkUri().toString();
                    gifPreviewContainer.setVisibility(View.VISIBLE);
                    // The URI string stands in for the comment text, so any URI shorter than 1000
                    // characters enables the button unless it equals the message being edited.
                    changeButtonState(gifUri);
                    gifPreview.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequest.fromUri(inputContentInfo.getLinkUri())).setAutoPlayAnimations(true).build());

                } else {

                    showToast("This keyboard does not support GIFs - use the in app GIF button");
                }
            }
        });
        attachmentButton = findViewById(R.id.attachment_button);
        attachmentButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_attachment));

        ViewExtensionsKt.javaClickAction(attachmentButton, v -> {
            View popUpContentView = LayoutInflater.from(this).inflate(R.layout.attachment_popup, null);
            // The popup is 400 by 300 pixels and focusable, so a tap outside it dismisses it.
            PopupWindow popupWindow = new PopupWindow(popUpContentView, 400,300, true);


            // A negative x offset of the popup width minus the button width lines up the popup's
            // right edge with the button's. Example: a 100 px button gives an offset of -300.
            popupWindow.showAsDropDown(attachmentButton, - (400 - attachmentButton.getWidth()), 0);

            ViewExtensionsKt.javaClickAction(popupWindow.getContentView().findViewById(R.id.gif_button), v1 -> {
                popupWindow.dismiss();
                // Only an edited comment that carries resized images, meaning an uploaded picture,
                // refuses a GIF; a comment with just a GIF URL can have it replaced.
                if (interactedComment != null && interactedComment.getResizedImages() != null) {
                    showToast("You cannot replace the existing media with a GIF");
                } else {
                    gifSearchBottomSheetDialogFragment = GifSearchBottomSheetDialogFragment.newInstance(onGifSelectedCallback);
                    gifSearchBottomSheetDialogFragment.show(getSupportFragmentManager(), "gif_search");
                }
            });

            ViewExtensionsKt.javaClickAction(popupWindow.getContentView().findViewById(R.id.image_button), v12 -> {
                popupWindow.dismiss();
                // Images can only be attached to new comments; interactedComment is set by the
                // more menu and cleared after a delete is confirmed or an edit is sent.
                if (interactedComment != null) {
                    showToast("You cannot edit an image in the existing comment");
                } else {
                    // The keyboard is hidden first so it doesn't cover the picker sheet; the
                    // permission check follows before the picker opens.
                    hideSoftKeyBoard();
                    startChoosePhotoFromLibrary();
                }
            });
        });

        gifPreviewContainer = findViewById(R.id.gif_preview);
        gifPreview = findViewById(R.id.gif_image_view);
        gifPreviewClose = findViewById(R.id.close_gif_preview);
        // Removing the preview drops both kinds of attachment and then recomputes the post button
        // from the current text.
        ViewExtensionsKt.javaClickAction(gifPreviewClose, v -> {
            gifPreviewContainer.setVisibility(View.GONE);

            gifUri = null;
            image = null;
            changeButtonState(commentET.getText().toString());
            if (interactedComment != null) {
                if (interactedComment.getImageUrl() != null && interactedComment.getImageUrl().equalsIgnoreCase(gifUri)) {
                    postButtonTV.setClickable(false);
                    postButtonTV.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.silver_two));
                    postButtonTV.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.noactive_button_background_and_borders));
                } else {
                    // While editing, a stored message that is empty keeps the button disabled;
                    // otherwise it is enabled so removing the attachment can be saved with the
                    // text unchanged.
                    if (interactedComment.getMessage().isEmpty()) {
                        postButtonTV.setClickable(false);
                        postButtonTV.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.silver_two));
                        postButtonTV.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.noactive_button_background_and_borders));
                    } else {
                        postButtonTV.setClickable(true);
                        postButtonTV.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.white));
                        postButtonTV.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.shape_green));
                    }
                }
            }
        });
        // The preview stays hidden until a GIF or image is chosen or an edited comment with media
        // is loaded.
        gifPreviewContainer.setVisibility(View.GONE);

        mentionsRV = findViewById(R.id.mentions_recyclerview);
        RecyclerView.LayoutManager mMentionsLayoutManager = new LinearLayoutManager(this);

        mentionsRV.setLayoutManager(mMentionsLayoutManager);
        mentionService = new MentionService();
        // Resets the mention state; it is called again after each new comment is sent.
        mentionService.setupMentions();
        commentET.setSuggestionsVisibilityManager(this);
        // Starts with no suggestions; resultsReceived and onMentionClicked swap in new adapters
        // later.
        mentionsAdapter = new PersonMentionAdapter(new ArrayList<>(), this, commentET, mentionService, getApplicationContext());
        mentionsRV.setAdapter(mentionsAdapter);

        postButtonTV = findViewById(R.id.post);

        ViewExtensionsKt.javaClickAction(postButtonTV, v -> {
            String message = commentET.getText().toString().trim();
            Comment commentToAdd = new Comment();

            // A fresh Comment passes its own default like state back to itself, so a new comment
            // starts unliked, carrying the text, mentions and whichever attachment is set.
            commentToAdd.init(message, feedObjectType, feedObjectId, mentionService.getUserMentions(commentET), commentToAdd.getIsLiked(), commentToAdd.getLikes(), gifUri, image);
            // A new comment needs the screen not to be in edit mode and at least one of text, a
            // GIF or an image.
            if (!isEditedComment && (message.length()>0 || gifUri != null || image != null)) {
                // The flag covers the one second before the send and stays set until
                // onCommentHasSent resets it, so extra taps in that window do nothing.
                if (!commentWasSent) {
                    commentWasSent = true;
                    // The list is reloaded first and the send runs 1000 ms later on this thread's
                    // looper. commentToAdd was built before the text is cleared, so clearing the
                    // field doesn't change it.
                    refresh();
                    new Handler().postDelayed(() -> {
                        commentET.setText("");
                        commentsService.sendComment(commentToAdd, postKudosComment);
                        mentionService.setupMentions();
                        hideSoftKeyBoard();
                    }, 1000);

                }
            } else if ((!commentWasSent && message.length() > 0) || (interactedComment != null && gifUri != null && !gifUri.equals(interactedComment.getImageUrl()))) {

                // The edit keeps the comment's like state and uploaded image, and replaces its
                // text, mentions and GIF URL.
                interactedComment.init(message, feedObjectType, feedObjectId, mentionService.getUserMentions(commentET), interactedComment.getIsLiked(), interactedComment.getLikes(), gifUri, interactedComment.getImage());
                commentsService.sendEditComment(interactedComment, postKudosComment);
                commentET.setText("");
                isEditedComment = false;
                interactedComment = null;
                KeyboardExtensionsKt.hideKeyboard(CommentsActivity.this);
                commentWasSent = true;
            }
            // Runs after every tap, even when nothing was sent: the label is reset and both
            // attachments and the preview are cleared.
            changeActionButton();
            gifUri = null;
            gifPreviewContainer.setVisibility(View.GONE);
            image = null;
        });

        findViewById(R.id.footer_top_border).bringToFront();
        // Input stays off until setCommentsAdapterToLayout or setCommentsAdapterForPartialLoad
        // installs the adapter.
        commentET.setEnabled(false);

        postButtonTV.setClickable(false);
        activityLocater = (TotemApplication) getApplicationContext();

    }

    /**
     * Reloads up to 20 older comment keys for the current feed object; the result comes back
     * through the service callbacks. Used by swipe-to-refresh, before each new send and on
     * restarts.
     */
    public void refresh () {
        commentsService.getCommentsKeys(postKudosComment, "older", null, 20);
    }

    // Load newer comments once the list is scrolled near its end
    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            // Triggers when the last visible row is within the final 11 rows. Example: with 30
            // rows, a last visible position of 19 or more asks for up to 100 newer keys, and this
            // repeats on each scroll state change there.
            if (lastVisibleItemPosition >= (totalItemCount - 1 - 10)) {
                commentsService.getCommentsKeys(postKudosComment, "newer", null, 100);
            }
        }
    };

    // SHADOW BACK BUTTON TO MAKE SURE DIALOGS GET CALLED
    @Override
    public void onBackPressed() {

        // With an edit in progress, back goes through the cancel-edit dialog instead of leaving
        // straight away.
        if (isEditedComment) {
            openDialog("comment_edit_cancel");
        } else {
            goBack();
        }
    }

    /**
     * Returns to the main screen, or restarts from the splash screen when it launched the comments directly.
     */
    private void backToMainActivity() {
        // When the splash screen opened comments directly, the task is cleared and restarted from
        // the splash screen; otherwise MainActivity is opened with the optional position and the
        // shared feed object is cleared.
        if (SplashActivity.didLaunchComments) {
            Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(splashIntent);
            this.finish();
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            if (positionToRefresh != null) {
                mainIntent.putExtra("position", positionToRefresh);
            }

            mainIntent.putExtra("comments_activity", true);
            StartActivitiesInterface.clearFeedObject();
            startActivityForResult(mainIntent, Activity.RESULT_OK);
            this.finish();
        }
    }


    /***************************************       Totem Code      *********************************************/

    @Override
    public void onStart() {
        // Runs on every start. The helpers below are recreated each time, but data is loaded from
        // the intent only on the first start; later starts just refresh.
        super.onStart();
        // Recreated here and nulled in onStop, so it only refers to this activity while it is
        // started.
        activitiesInterface = new StartActivitiesInterface() {
            @Override
            protected Activity getCurrentActivity() {
                return CommentsActivity.this;
            }
        };

        // A new CommentService is created on each start, so its callbacks always write into this
        // instance's list and views.
        setUpCommentsAndMentions();
        if (comments == null) {
            comments = new ArrayList<>();
            Intent initiatingIntent = getIntent();

            // A "comment_feed_key" extra opens a specific comment: it is fetched through the
            // notification when notification_id is positive, otherwise looked up in the shared
            // feed object. The adapter is then built by a service callback, because
            // commentsAdapter is still null.
            if (initiatingIntent.hasExtra("comment_feed_key")) {
                if (getIntent().getStringExtra("title") != null) {
                    toolbarViewHolder.setTitleText(getIntent().getStringExtra("title"));
                }
                int notificationId = getIntent().getIntExtra("notification_id", 0);
                if (notificationId > 0) {
                    commentsService.getNotificationFromBackEnd(notificationId, initiatingIntent.getStringExtra("comment_feed_key"));
                } else {
                    FeedObject feedObject = StartActivitiesInterface.feedObjectContent;

                    if (feedObject != null) {
                        postKudosComment = feedObject;
                        commentsService.getPostedComments(postKudosComment, initiatingIntent.getStringExtra("comment_feed_key"));
                    }
                }
            } else {
                postKudosComment = StartActivitiesInterface.feedObjectContent;
                if (getIntent().getStringExtra("title") != null) {
                    toolbarViewHolder.setTitleText(getIntent().getStringExtra("title"));
                } else {
                    toolbarViewHolder.setTitleText(getString(R.string.comments));
                }
                // Kept only when the extra is present, so goBack and backToMainActivity can tell
                // whether to report a position.
                if (getIntent().hasExtra("position")) {
                    positionToRefresh = getIntent().getIntExtra("position", 0);
                }
                int notificationId = getIntent().getIntExtra("notification_id", 0);
                if (notificationId > 0) {
                    commentsService.getNotificationFromBackEnd(notificationId, null);
                } else {
                    // Read before setCommentsAdapterToLayout, which opens the keyboard when this
                    // is true.
                    openKeyboard = initiatingIntent.getBooleanExtra("open_keyboard", false);

                    // Cached comments are shown at once, then the 20 most recent older keys are
                    // requested to bring the list up to date.
                    if (postKudosComment != null) {
                        setCommentsAdapterToLayout(postKudosComment);
                        commentsService.getCommentsKeys(postKudosComment, "older", null, 20);
                    } else {
                        FeedObject feedObject = StartActivitiesInterface.feedObjectContent;

                        if (feedObject != null) {
                            setCommentsAdapterToLayout(feedObject);
                            commentsService.getCommentsKeys(feedObject, "newer", null, 100);
                        } else {
                            Timber.e("postOrKudos is null on CommentsActivity. NotificationId is: %s", String.valueOf(notificationId));
                        }
                    }
                }
            }
        } else {
            // Later starts reuse the existing list and adapter and just reload, and only when a
            // feed object is known.
            if (postKudosComment != null) {

                refresh();
            }
        }
    }

    /**
     * Shows the feed object and its cached comments, or a single loading row when it has none.
     * runOnUiThread lets service callbacks call this from other threads and runs the work at once
     * when already on the main thread. It also records the type and id used for new comments,
     * replaces the adapter, hides the progress bar and enables input. Exceptions are printed and
     * swallowed, which leaves the previous state in place.
     */
    private void setCommentsAdapterToLayout(FeedObject feedObject) {

        runOnUiThread(() -> {
            try {
                comments.clear();
                comments.add(feedObject);
                // By default show loading more to get comments if none are showing
                if (feedObject.getComments().isEmpty()) {
                    Comment c = new Comment(FeedObjectContent.FeedContentType.loading_more_type.toString());
                    comments.add(c);
                } else {
                    this.comments.addAll(feedObject.getComments());
                }

                this.feedObjectType = feedObject.getClassType();
                postKudosComment = feedObject;
                this.feedObjectId = feedObject.getRemoteId();

                commentsAdapter = new CommentsAdapter(this, comments, postKudosComment.getClassType(), this, activitiesInterface);
                loadingProgressVH.hide();
                commentET.setEnabled(true);

                commentsRV.setAdapter(commentsAdapter);

                if (openKeyboard) {
                    openSoftKeyboard(commentET);
                    Timber.d("Comments are shown");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Like setCommentsAdapterToLayout, but it frames the comments with load-older and load-newer
     * markers taken from the static counters on Comment. Example: beforeCount 3, afterCount 0 and
     * two comments give the rows feed, older marker, c1, c2.
     */
    private void setCommentsAdapterForPartialLoad(FeedObject feedObject) {

        runOnUiThread(() -> {
            try {
                comments.clear();
                comments.add(feedObject);
                if (Comment.beforeCount > 0) {
                    Comment c = new Comment(FeedObjectContent.FeedContentType.load_older_comment.toString());
                    comments.add(c);
                }

                this.comments.addAll(feedObject.getComments());

                if (Comment.afterCount > 0) {
                    Comment loadNewerMarker = new Comment(FeedObjectContent.FeedContentType.load_newer_comment.toString());
                    comments.add(loadNewerMarker);
                }

                this.feedObjectType = feedObject.getClassType();
                postKudosComment = feedObject;
                this.feedObjectId = feedObject.getRemoteId();

                commentsAdapter = new CommentsAdapter(this, comments, postKudosComment.getClassType(), this, activitiesInterface);
                loadingProgressVH.hide();
                commentET.setEnabled(true);
                commentsRV.setAdapter(commentsAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Swipe-to-refresh reloads the newest page; each service callback turns the spinner off.
     */
    private final SwipeRefreshLayout.OnRefreshListener mRefreshListener = () -> {
        refresh();
    };

    /**
     * Creates the comment service with callbacks that rebuild the comments list from each feed
     * object the service returns. Each rebuild puts the feed object at index 0 and clears the
     * recycled view pool, so no cached row view is rebound to the new list.
     */
    private void setUpCommentsAndMentions() {
        commentsService = new CommentService(new OpenCommentsInterface() {
            @Override
            public void updateCommentsObject(FeedObject feedObject) {
                // The first delivery builds the adapter; later ones replace the rows in place and
                // add no marker rows.
                runOnUiThread(() -> {
                    swipeContainer.setRefreshing(false);
                    if (commentsAdapter == null) {
                        setCommentsAdapterToLayout(feedObject);

                    } else {
                        comments.clear();
                        postKudosComment = feedObject;
                        comments.add(postKudosComment);
                        comments.addAll(postKudosComment.getComments());

                        if (commentsRV != null) commentsRV.getRecycledViewPool().clear();

                        commentsAdapter.notifyDataSetChanged();
                        Timber.d("Comments updated");
                    }
                });
            }

            @Override
            public void loadPartialComments(FeedObject feedObject) {
                // With an existing adapter, an older marker is always added and no newer marker is
                // added, unlike setCommentsAdapterForPartialLoad, which checks both counters.
                swipeContainer.setRefreshing(false);

                if (commentsAdapter == null) {
                    setCommentsAdapterForPartialLoad(feedObject);

                } else {
                    comments.clear();
                    postKudosComment = feedObject;
                    comments.add(postKudosComment);
                    comments.add(new Comment(FeedObjectContent.FeedContentType.load_older_comment.toString()));
                    comments.addAll(postKudosComment.getComments());

                    if (commentsRV != null) {
                        commentsRV.getRecycledViewPool().clear();
                    }

                    commentsAdapter.notifyDataSetChanged();
                    Timber.d("Comments updated");
                }
            }

            @Override
            public void loadOlderComments(FeedObject feedObject, boolean hasMore) {
                swipeContainer.setRefreshing(false);
                comments.clear();

                postKudosComment = feedObject;
                comments.add(postKudosComment);
                if (Comment.beforeCount > 0) {
                    comments.add(new Comment(FeedObjectContent.FeedContentType.load_older_comment.toString()));
                }
                comments.addAll(postKudosComment.getComments());

                if (commentsRV != null) {
                    commentsRV.getRecycledViewPool().clear();
                }

                if (Comment.afterCount > 0) {
                    comments.add(new Comment(FeedObjectContent.FeedContentType.load_newer_comment.toString()));
                }
                runOnUiThread(() -> commentsAdapter.notifyDataSetChanged());
            }

            @Override
            public void loadNewerComments(FeedObject feedObject) {
                // The last row is dropped as the previous newer marker, new comments are appended
                // unless contains, and so Comment's equals, finds them already listed, and the
                // marker is re-added while afterCount is positive. Example: feed, c1, c2, marker,
                // plus a response of c2 and c3 with afterCount 0, gives feed, c1, c2, c3.
                swipeContainer.setRefreshing(false);

                // Remove any button that might be present
                comments.remove(comments.size() - 1);

                // Filter any that already exist
                for(Comment c : feedObject.getComments()) {
                    if (!comments.contains(c)) {
                        comments.add(c);
                    }
                }

                if (Comment.afterCount > 0) {
                    comments.add(new Comment(FeedObjectContent.FeedContentType.load_newer_comment.toString()));
                }

                if (commentsRV != null) {
                    commentsRV.getRecycledViewPool().clear();
                }

                runOnUiThread(() -> commentsAdapter.notifyDataSetChanged());
            }

            @Override
            public void onCommentHasBeenEdited(FeedObject feedObject) {
                // Clearing the flag allows the next send; the list is rebuilt from the edited feed
                // object without marker rows.
                commentWasSent = false;
                postKudosComment = feedObject;
                comments.clear();
                comments.add(postKudosComment);
                comments.addAll(postKudosComment.getComments());

                runOnUiThread(() -> {
                    if (commentsRV != null) commentsRV.getRecycledViewPool().clear();

                    commentsAdapter.notifyDataSetChanged();
                    Timber.d("Comments edited");
                    commentET.setText("");
                });
            }

            @Override
            public void onCommentHasSent(Comment commentToAdd) {
                // Starts at 1 to skip the feed object. Any row whose cast or feed-key comparison
                // throws, such as a marker row, is logged and skipped. A row with the same feed
                // key as the sent comment is removed, then the sent comment is appended to both
                // the list and the feed object's own comments, so later rebuilds keep it.
                commentWasSent = false;
                // Remove any existing entry with the sent comment's feed key
                for(int i = 1; i < comments.size(); i++) {
                    try {
                        Comment existingComment = (Comment)comments.get(i);

                        if (existingComment.getFeedKey().equalsIgnoreCase(commentToAdd.getFeedKey())) {
                            comments.remove(existingComment);
                            commentsAdapter.notifyItemRemoved(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Timber.e("Item obtained was not of a comment type - likely a load older button");
                    }
                }
                comments.add(commentToAdd);

                postKudosComment.getComments().add(commentToAdd);

                runOnUiThread(() -> {
                    if (commentsRV != null) commentsRV.getRecycledViewPool().clear();

                    commentsAdapter.notifyDataSetChanged();
                    commentET.setText("");
                    Timber.d("Comment has been sent");


                });


            }

            @Override
            public void changeEditTextWithMentions(SpannableStringBuilder spannable, int selection) {
                commentET.setText(spannable);
                commentET.setSelection(selection);
            }

            @Override
            public void textChanged() {
                // Any text change re-checks whether the post button may be pressed.
                super.textChanged();
                changeButtonState(commentET.getText().toString());
            }

            @Override
            public void finishCommentsActivity() {
                backToMainActivity();
            }

            @Override
            public void onKeyBoardDown() {
            }
        }, TotemApplication.Companion.getAppContext(), commentET);
    }

    /**
     * The comment icon on a row just focuses the input and shows the keyboard.
     */
    @Override
    public void onCommentButtonClicked() {
        openSoftKeyboard(commentET);
    }

    @Override
    public void onCommentLikeButtonClicked(Comment comment) {
        commentsService.likeComment(comment, postKudosComment);
    }

    @Override
    public void onMoreMenuClicked(FeedObjectContent object) {
        // Only the current user's own comments open the actions dialog; taps on other users'
        // comments are ignored. interactedComment is set first so the dialog's callbacks know
        // which comment they act on.
        Comment comment = (Comment)object;

        if (comment.getUserId() == DatabaseHelper.getCurrentUser().getUserId()) {
            interactedComment = comment;
            openDialog("comment_actions");
        }
    }

    @Override
    public void onLoadOlderComments(FeedObjectContent item, String timestamp) {
        // The feed object is cast by its class type, POST to Post and anything else to Kudos, and
        // five comments older than the given timestamp are requested.
        if (item.getClassType().equals(FeedObjectContent.FeedObjectType.POST)) {
            Post postToRefresh = (Post)item;
            commentsService.getCommentsKeys(postToRefresh, "older", timestamp, 5);
        } else {
            Kudos kudosToRefresh = (Kudos)item;
            commentsService.getCommentsKeys(kudosToRefresh, "older", timestamp, 5);
        }
    }

    @Override
    public void onLoadNewerComments(FeedObjectContent item, String timestamp) {
        // Same dispatch as onLoadOlderComments, but through getNewerCommentKeys for five comments
        // after the timestamp.
        if (item.getClassType().equals(FeedObjectContent.FeedObjectType.POST)) {
            Post postToRefresh = (Post)item;
            commentsService.getNewerCommentKeys(postToRefresh, "newer", timestamp, 5);
        } else {
            Kudos kudosToRefresh = (Kudos)item;
            commentsService.getNewerCommentKeys(kudosToRefresh, "newer", timestamp, 5);
        }
    }

    @Override
    public void onCommentsListReady(List<Comment> allComments) {

        // Appends without clearing, so the rows are added after whatever the list already holds.
        comments.addAll(allComments);
        if (commentsAdapter != null && !allComments.isEmpty()) {
            if (commentsRV != null) {
                commentsRV.getRecycledViewPool().clear();
            }
        }

        if (commentsAdapter != null) {
            commentsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteComment() {
        // Asks for confirmation first; "alert_dialog" matches neither named type in openDialog, so
        // it gets the delete dialog.
        openDialog("alert_dialog");
    }

    @Override
    public void onEditComment() {
        // Relies on interactedComment set by onMoreMenuClicked; the editor is filled from it and
        // the button relabelled "Edit".
        isEditedComment = true;
        EventsHelper.editCommentStart();
        setCurrentCommentEditText(interactedComment.getMessage());
        changeActionButton();
    }

    public void startChoosePhotoFromLibrary() {
        // Checks or requests the storage or media permission; the picker opens straight away only
        // if it is already granted, otherwise after onRequestPermissionsResult.
        getPermission(this, this);

    }

    /**
     * Loads an edited comment into the input. Mentions are rebuilt through the mention service,
     * and plain text gets the cursor at its end. A GIF URL is copied into gifUri by the assignment
     * in the condition and can be removed, while an uploaded image shows its thumbnail with the
     * close button INVISIBLE, keeping its space but blocking removal.
     */
    private void setCurrentCommentEditText(String message) {
        if (interactedComment != null) {
            if (interactedComment.getEntities() != null) {
                if (!interactedComment.getEntities().getMentions().isEmpty()) {

                    mentionService.configureTextForEdit(message, interactedComment.getEntities().getMentions(), commentET);
                } else {
                    commentET.setText(message);
                    commentET.setSelection(message.length());
                }
            } else {
                commentET.setText(message);
                commentET.setSelection(message.length());
            }

            if (interactedComment.getImageUrl() == null && interactedComment.getResizedImages() == null) {
                gifPreviewContainer.setVisibility(View.GONE);
            } else {
                gifPreviewContainer.setVisibility(View.VISIBLE);
                gifPreviewClose.setVisibility(View.VISIBLE);
                if ((gifUri = interactedComment.getImageUrl()) != null) {
                    gifPreview.setImageURI(interactedComment.getImageUrl());
                } else {
                    gifPreview.setImageURI(interactedComment.getResizedImages().getThumbnail());
                    gifPreviewClose.setVisibility(View.INVISIBLE);
                }
            }

            commentET.requestFocus(); // request focus to show the keyboard
            // Forces the soft keyboard to show for this window, alongside the focus request above.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            commentET.setSelection(interactedComment.getMessage().length());
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Committing a fragment after state is saved throws IllegalStateException, so from onPause
        // on, dialogs are deferred.
        isStateAlreadySaved = true;
    }

    @Override
    protected void onResumeFragments() {
        // Fragments can be shown again here, so a deferred dialog is opened. Only the most recent
        // request is kept.
        super.onResumeFragments();
        isStateAlreadySaved = false;
        if (pendingDialogType != null) {
            openDialog(pendingDialogType);
            pendingDialogType = null;
        }
    }

    private void changeActionButton() {
        // The label follows isEditedComment; the click handler checks the flag itself, not this
        // text.
        postButtonTV.setText(isEditedComment ? "Edit" : "Post");
    }


    // Change the background of the submit button to represent if it's pressable or not
    private void changeButtonState(String comment) {
        // Disables the button for empty input, 1000 or more characters, or, while editing, text
        // equal to the stored message. Example: editing "hi" leaves it disabled at "hi" and
        // enables it at "hi!".
        if (interactedComment != null) {
            if (comment.equals(interactedComment.getMessage()) || comment.length() == 0 || (comment.length() >= 1000)) {
                postButtonTV.setClickable(false);
                postButtonTV.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.silver_two));
                postButtonTV.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.noactive_button_background_and_borders));
            } else {
                postButtonTV.setClickable(true);
                postButtonTV.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.white));
                postButtonTV.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.shape_green));
            }
        } else {
            if (comment.length() == 0 || comment.length() >= 1000) {
                postButtonTV.setClickable(false);
                postButtonTV.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.silver_two));
                postButtonTV.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.noactive_button_background_and_borders));
            } else {
                postButtonTV.setClickable(true);
                postButtonTV.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.white));
                postButtonTV.setBackground(ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.shape_green));
            }
        }
    }

    /**
     * Three dialogs by type: actions, cancel edit, and for any other value delete confirmation.
     * This activity is the listener and the type doubles as the fragment tag. While paused, the
     * type is stored and shown later from onResumeFragments.
     */
    private void openDialog(String dialogType) {
        if (isStateAlreadySaved) {
            pendingDialogType = dialogType;
            return;
        }
        DialogFragment dialogFragment;
        if ("comment_actions".equals(dialogType)) {
            dialogFragment = ActionsDialog.newInstance(dialogType,this);
        } else if ("comment_edit_cancel".equals(dialogType)) {
            dialogFragment = AlertDialog.newInstance(getString(R.string.cancel_edit_post_title), getString(R.string.cancel_edit_post_body), getString(R.string.yes_button), getString(R.string.no_button), this);
        } else {
            dialogFragment = AlertDialog.newInstance(getString(R.string.delete_comment_alert_title), getString(R.string.delete_comment_alert_message), getString(R.string.delete), getString(R.string.cancel), this);
        }

        dialogFragment.show(getSupportFragmentManager(), dialogType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // grantResults can be empty when the request is interrupted; only the first result is read
        // because a single permission is requested, and a denial does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case ACCESS_STORAGE_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hideSoftKeyBoard();
                    launchImagePicker();
                }


                break;
        }
    }

    @Override
    public void onAlertDialogConfirm() {
        // One confirm callback serves both alert dialogs: in edit mode it confirms discarding and
        // leaves, otherwise it deletes interactedComment and clears it.
        if (isEditedComment) {
            goBack();
        } else {
            commentsService.sendDeleteCommentRequestToBackEnd(interactedComment, postKudosComment);
            interactedComment = null;
        }
    }

    @Override
    protected void onStop() {
        // Dropped so a stopped activity holds no navigation helper; onStart creates a new one.
        super.onStop();
        activitiesInterface = null;
    }

    /**
     * Lets the feed object check its stored entity using the "delete_entity" extra, then either
     * returns to the main screen when checkIfLastItemInStack reports this is the last screen, or
     * finishes with RESULT_OK. The result carries the position and feed object only when a
     * position was given.
     */
    private void goBack() {
        if (postKudosComment != null) {
            postKudosComment.checkEntityOnDb(getIntent().getBooleanExtra("delete_entity", false));
        }

        hideSoftKeyBoard();
        isEditedComment = false;
        Intent intent = new Intent();
        if (positionToRefresh != null) {
            intent.putExtra("position", positionToRefresh);
            refreshPosition = positionToRefresh;
            intent.putExtra("post_or_kudos", postKudosComment);
        }
        if (checkIfLastItemInStack()) {
            backToMainActivity();
        } else {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    // Resends the comment, as an edit when comments are being edited
    @Override
    public void onRefreshClicked(FeedObjectContent item) {
        // The static Comment.isEdited flag decides whether a failed comment is resent as a new
        // comment or as an edit.
        Comment commentToRefresh = (Comment)item;

        if (!Comment.isEdited) {
            commentsService.sendComment(commentToRefresh, postKudosComment);
        } else {
            commentsService.sendEditComment(commentToRefresh, postKudosComment);
        }
    }

    /**
     * Runs when a GIF is picked in the search sheet. It replaces any picked image, shows an
     * auto-playing preview, re-checks the button and dismisses the sheet.
     */
    Function1<String, Unit> onGifSelectedCallback = new Function1<String, Unit>() {
        @Override
        public Unit invoke(String url) {
            gifUri = url;
            image = null;
            gifPreviewContainer.setVisibility(View.VISIBLE);
            changeButtonState(gifUri);
            gifPreview.setController(Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequest.fromUri(gifUri)).setAutoPlayAnimations(true).build());
            gifSearchBottomSheetDialogFragment.dismiss();
            return null;
        }
    };

    /***************************************       Mentions     *********************************************/

    @Override
    public void displaySuggestions(boolean display) {
        // Shows or hides the mention list for the mention-aware input, which asks through
        // SuggestionsVisibilityManager.
        if (display) {
            mentionsRV.setVisibility(View.VISIBLE);
        } else {
            mentionsRV.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDisplayingSuggestions() {
        // Visibility alone is the state, so a list hidden by onMentionClicked reports no
        // suggestions.
        return mentionsRV.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMentionClicked(Mentionable mentionToInsert) {
        // After inserting the mention, an empty adapter replaces the old suggestions so they don't
        // reappear on the next query, and the list is hidden.
        commentET.insertMention(mentionToInsert);
        mentionsRV.swapAdapter(new PersonMentionAdapter(new ArrayList<>(), CommentsActivity.this, commentET, mentionService, CommentsActivity.this.getApplicationContext()), true);
        displaySuggestions(false);
        commentET.requestFocus();
    }

    @Override
    public void validateTextField() {
        // Called from the mention adapter so inserting a mention re-checks the post button.
        changeButtonState(commentET.getText().toString());
    }

    @Override
    public void resultsReceived(List<? extends Suggestible> result) {
        // The adapter is built on the calling thread and swapped in on the main thread; the list
        // shows only for a non-null, non-empty result.
        mentionsAdapter = new PersonMentionAdapter(result, CommentsActivity.this, commentET, mentionService, this);
        runOnUiThread(() -> {
            mentionsRV.swapAdapter(mentionsAdapter, true);
            mentionsAdapter.notifyDataSetChanged();
            displaySuggestions(result != null && result.size() > 0);
        });
    }

    private void getPermission(Context context, Activity activity) {
        // From TIRAMISU onward media images need READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE.
        String STORAGE_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

        if (ContextCompat.checkSelfPermission(context, STORAGE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            // When the system suggests a rationale, only a toast is shown and the permission is
            // not requested again from here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSION)) {
                showToast("Please manually accept storage permissions");
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{STORAGE_PERMISSION}, ACCESS_STORAGE_PERMISSION);
            }
        } else {
            launchImagePicker();
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        String path = null;
        // A null cursor falls back to the URI's own path; otherwise the first row's MediaStore
        // DATA column gives the file path.
        Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            path = cursor.getString(column_index);
            cursor.close();
        }

        return path;
    }

    public void loadImage(File targetFile, ImageView targetView) {
        Glide.with(this).load(targetFile).into(targetView);
    }

    /**
     * Image loader used by the picker to draw thumbnails through Glide.
     */
    @Override
    public void loadImage(Uri imageUri, ImageView ivImage) {
        Glide.with(this).load(imageUri).into(ivImage);
    }

    private void launchImagePicker() {
        // FileProvider authority given to the picker, built from the package name.
        String authority = this.getApplicationContext().getPackageName() + ".ShareFileProvider";

        BSImagePicker multiSelectionPicker = new BSImagePicker.Builder(authority)
                .isMultiSelect()
                .setMinimumMultiSelectCount(1)
                .setMaximumMultiSelectCount(1)
                .setMultiSelectBarBgColor(android.R.color.white)
                .setMultiSelectTextColor(R.color.primary_text)
                .setMultiSelectDoneTextColor(R.color.color_primary_dark)
                .setOverSelectTextColor(R.color.error_text)
                .build();

        multiSelectionPicker.show(getSupportFragmentManager(), "picker");
    }

    @Override
    public void onMultiImageSelected(List<Uri> list, String s) {
        // The picker returns a single URI, and picking an image replaces any GIF.
        gifPreviewContainer.setVisibility(View.VISIBLE);
        gifUri = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();

        // Reads only width and height, without allocating pixels, to work out the aspect ratio.
        options.inJustDecodeBounds = true; // Only decode the image bounds
        String path = getRealPathFromURI(list.get(0));

        BitmapFactory.decodeFile(new File(path).getAbsolutePath(), options);

        // Example: a 4000 by 3000 image gives 1.333, which is stored with the URI string on the
        // new Images value.
        float aspectRatio = (float)options.outWidth / (float)options.outHeight;
        image = new Images(null, list.get(0).toString(), aspectRatio,  0);

        // The stored name string stands in for the comment text, so a non-empty one enables the
        // post button.
        changeButtonState(image.getFileName());
        gifPreview.setImageURI(list.get(0).toString());
    }
}
