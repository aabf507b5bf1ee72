/*
 * Lets a signed-in user edit their profile name, position, join date, biography and picture,
 * sending each change to the server and redrawing the screen from the user it returns. Each save
 * follows one pattern: show the toolbar progress bar, enqueue an API call, and on success store
 * the returned user in the database and the session, then refill every view through initUserInfo;
 * errors show a generic server message. The biography has no confirm button, so
 * checkBiographyChange saves it on pause and before any dialog opens. A new picture goes from the
 * gallery or camera through a shrink step and ImageCaptureActivity for cropping, then to a
 * presigned post request and a multipart upload. The views are first filled from the reply to a
 * request that resends the stored name.
 */
package com.elnolor.totem.feature.signup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.data.api.request.AWSAccess;
import com.elnolor.totem.data.api.request.EditUserBiography;
import com.elnolor.totem.data.api.request.EditUserJoinDate;
import com.elnolor.totem.data.api.request.EditUserName;
import com.elnolor.totem.data.api.request.EditUserPosition;
import com.elnolor.totem.data.api.request.EditUserResetProfileImage;
import com.elnolor.totem.data.api.response.ProfileImagePresignedPost;
import com.elnolor.totem.data.api.response.ProfileImageResponse;
import com.elnolor.totem.data.api.response.UserResponse;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.User;
import com.elnolor.totem.data.godcache.SessionService;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.uikit.dialogs.EditProfileDialog;
import com.elnolor.totem.unsorted.ImageCaptureActivity;
import com.elnolor.totem.unsorted.viewholders.ToolbarViewHolder;
import com.elnolor.totem.utils.callback.EditProfileDialogInterface;
import com.elnolor.totem.utils.camera.BitmapHelper;
import com.elnolor.totem.utils.camera.CameraIntentHelper;
import com.elnolor.totem.utils.camera.CameraIntentHelperCallback;
import com.elnolor.totem.utils.extensions.ImageViewExtensionsKt;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.BitmapsHelper;
import com.elnolor.totem.utils.legacy.DateTimeHelper;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as the listener for every dialog it opens: edit dialogs report through onConfirm and
 * onClearPhoto, and the join date picker reports through onDateSet.
 */
public class LegacyEditProfileActivity extends TotemActivity implements EditProfileDialogInterface,
        CalendarDatePickerDialogFragment.OnDateSetListener {

    public static final int PICK_PHOTO_ACTIVITY_REQUEST_CODE = 1046;
    /**
     * Request codes for the crop screen. onActivityResult handles both the same way and reads the
     * cropped file path from the "image_url" extra.
     */
    public static final int CROP_FROM_GALLERY = 1047;
    public static final int CROP_FROM_CAMERA = 1048;
    private static final String FRAG_TAG_DATE_PICKER = "fragment_date_picker_name";

    // UI elements
    private ImageView mUserProfileImageSD;
    private TextView mUserNameTV;
    private TextView mUserPositionTV;
    private TextView mUserTeamTV;
    private TextView mUserEmailTV;
    private TextView mUserJoinDateTV;
    /**
     * Shows how many of the 160 biography characters remain. mTextEditorWatcher updates it while
     * typing and initUserInfo updates it on reload.
     */
    private TextView mCounterTV;
    private EditText mUserBiographyEV;
    private ToolbarViewHolder mToolbarVH;
    private ScrollView mScrollView;
    /**
     * Biography card that focusOnView scrolls into view above the keyboard.
     */
    private CardView mCardViewToScrollTo;
    /**
     * The polling task that focusOnView is running. It is kept so a later click or onDestroy can
     * stop it.
     */
    private ScheduledExecutorService mFocusScheduler;

    private CameraIntentHelper mCameraIntentHelper;
    /**
     * onTakePhoto and onChoosePhotoFromLibrary set this before their permission check, so
     * onRequestPermissionsResult knows which action to resume once access is granted.
     */
    private boolean returnUserToLibraryAfterCheckingPermissions;

    /**
     * The last user shown on screen. initUserInfo replaces it with each user the server returns.
     * The logging calls read it before that replacement, so they see the values from before the
     * edit.
     */
    private User currentUser;
    /**
     * Set when a loaded user has no biography. It chooses the "new" or "edit" label of the
     * biography event, and nothing in this class sets it back to false.
     */
    private boolean mBioWasEmptyWhenStarted;
    /**
     * Path of the most recent cropped image passed to manageNewProfileImage.
     */
    private String imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_edit_profile);
        // STATE_HIDDEN keeps the keyboard closed when the screen opens. ADJUST_RESIZE shrinks the
        // window when the keyboard appears, which is the change focusOnView waits for.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Getting the views
        mUserProfileImageSD = findViewById(R.id.user_image);
        mUserNameTV = findViewById(R.id.user_name);
        mUserPositionTV = findViewById(R.id.user_position);
        mUserTeamTV = findViewById(R.id.user_team);
        mUserEmailTV = findViewById(R.id.user_email);
        mUserJoinDateTV = findViewById(R.id.user_join_date);
        mCounterTV = findViewById(R.id.user_biography_counter);
        mUserBiographyEV = findViewById(R.id.user_biography);
        // Keeps the remaining-characters counter in step with the text as the user types.
        mUserBiographyEV.addTextChangedListener(mTextEditorWatcher);
        mScrollView = findViewById(R.id.profile_scroll_view);
        mCardViewToScrollTo = findViewById(R.id.biography_container);

        if (mUserBiographyEV != null) {
            // With horizontal scrolling off and a fixed six lines, the biography wraps inside a
            // six-line box instead of running along one line.
            mUserBiographyEV.setHorizontallyScrolling(false);
            mUserBiographyEV.setLines(6);
        }

        // Setting the clicklisteners
        initClickArea();

        // initializing toolbar
        mToolbarVH = new ToolbarViewHolder(findViewById(R.id.toolbar));
        // Both the toolbar back arrow and the system back key go through close(), so an unverified
        // user is sent to the waiting screen instead of leaving.
        mToolbarVH.setBackButtonClickListener(v -> close());
        mToolbarVH.setTitleText(getString(R.string.edit_profile));

        // getting the user
        setupCameraIntentHelper();
        currentUser = SessionService.getCurrentUser();
        // Resending the stored name returns the full user from the server, and that reply fills
        // every view through initUserInfo. Passing firstTime as true keeps this opening request
        // out of event logging.
        sendUserNameDataToBackEnd(new EditUserName(currentUser.getName()), true);
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves any typed biography change when the screen leaves the foreground.
        checkBiographyChange();
    }

    /**
     * Sets the click listeners to the clickable areas of the layout
     */
    private void initClickArea() {
        // Clickable space to activate the image dialog
        View userImHolder = findViewById(R.id.user_image);
        // The picture and the camera icon both open the same image dialog.
        ViewExtensionsKt.javaClickAction(userImHolder, v -> openEditImageDialog());

        // add cam icon clicker
        View mCamIcon = findViewById(R.id.camera_icon);
        ViewExtensionsKt.javaClickAction(mCamIcon, v -> openEditImageDialog());

        // Clickable space to activate the edit name dialog
        View nameHolder = findViewById(R.id.name_container);
        ViewExtensionsKt.javaClickAction(nameHolder, v -> {
            // Sends any pending biography edit before the dialog takes focus. The same call comes
            // before every dialog below.
            checkBiographyChange();
            // The dialog receives the stored user and this activity as its listener. Its result
            // comes back through onConfirm with the tag "edit_name".
            EditProfileDialog.newInstance("edit_name", DatabaseHelper.getCurrentUser(), this)
                    .show(getSupportFragmentManager(), "edit_name");
        });

        // Clickable space to activate the edit position dialog
        View positionHolder = findViewById(R.id.position_container);
        ViewExtensionsKt.javaClickAction(positionHolder, v -> {
            checkBiographyChange();
            EditProfileDialog.newInstance("edit_position", DatabaseHelper.getCurrentUser(), this)
                    .show(getSupportFragmentManager(), "edit_position");

            if (imageUri != null) {
                BitmapsHelper.deleteTempImage(imageUri);
            }
        });

        // Clickable space to activate the edit join date dialog
        View joinDateHolder = findViewById(R.id.join_date_container);
        ViewExtensionsKt.javaClickAction(joinDateHolder, v -> {
            checkBiographyChange();

            // configuring date picker
            DateTime lastAllowedDate = new DateTime().plusMonths(3);
            CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                    .setOnDateSetListener(LegacyEditProfileActivity.this)
                    .setDateRange(null, new MonthAdapter.CalendarDay(lastAllowedDate.getMillis()))
                    .setThemeCustom(R.style.MyCustomBetterPickerTheme);
            // An empty started-on string means no join date is stored, so the picker opens on its
            // default day.
            if (!DatabaseHelper.getCurrentUser().getStartedOnString().equals("")) {
                DateTime currentUserDate = new DateTime(DatabaseHelper.getCurrentUser().getStartedOnString());
                // Joda months run from 1 to 12 but the picker counts from 0, so March (3) is
                // passed as 2.
                cdp.setPreselectedDate(currentUserDate.getYear(), currentUserDate.getMonthOfYear() - 1, currentUserDate.getDayOfMonth());
            }

            cdp.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
        });

        // setting a click listener to the EditText
        ViewExtensionsKt.javaClickAction(mUserBiographyEV, (v) -> focusOnView());
    }

    /**
     * Inits this user info with the user returned as response from the server.
     */
    private void initUserInfo(User user) {
        // A null user leaves both the screen and currentUser unchanged.
        if (user != null) {
            currentUser = user;

            // setting the user image if any
            if (user.getImageUrl() != null && !user.getImageUrl().isEmpty()) {
                ImageViewExtensionsKt.withGlide(mUserProfileImageSD, user.getImageUrl());
            } else {
                // With no image URL, the plain rounded background replaces any earlier picture,
                // for example after a reset.
                mUserProfileImageSD.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.white_rounded_corners_background));
            }

            mUserNameTV.setText(user.getName());
            mUserPositionTV.setText(user.getPosition());

            if (!user.getStartedOnString().isEmpty()) {
                String stringDate = user.getStartedOnString();
                // Joda parses the stored string as an ISO date-time before it is formatted for
                // display.
                DateTime startedOn = new DateTime(stringDate);
                mUserJoinDateTV.setText(DateTimeHelper.getStringDate(startedOn, "d MMM yyyy"));
            } else {
               mUserJoinDateTV.setText("");
            }

            // The team line is written only when a current team exists; otherwise its previous
            // text stays.
            if (user.getTeamByCurrentTeamId() != null) {
                mUserTeamTV.setText(user.getTeamByCurrentTeamId().getName());
            }

            mUserEmailTV.setText(user.getUsername());

            // Biography Init
            mUserBiographyEV.setText(user.getBiography());
            // The trimmed text becomes the baseline for checkBiographyChange, so a reloaded
            // biography never counts as an edit.
            biography = mUserBiographyEV.getText().toString().trim();
            // The counter shows 160 minus the biography length: a 40-character biography gives
            // 120, and a null one gives 160.
            mCounterTV.setText(user.getBiography() == null ? "160" : Integer.toString(160 - currentUser.getBiography().length()));
            if (user.getBiography() == null) mBioWasEmptyWhenStarted = true;
        }
    }

    // closes the activity for verified users, otherwise opens the waiting verification screen
    private void close() {
        // Only VERIFIED users leave through finish(). Any other state opens
        // WaitingVerificationActivity on top, and this activity stays in the back stack.
        if (TotemSharedPreferences.getPrefs().getUserState() == TotemSharedPreferences.UserState.VERIFIED) {
            finish();
        } else {
            startActivity(new Intent(getBaseContext(), WaitingVerificationActivity.class));
        }
    }

    //////////////////////
    // DIALOG CALLBACKS //
    //////////////////////

    @Override
    public void onConfirm(String tag, String value) {
        // The tag "edit_name" comes from the name dialog. Every other tag is treated as a position
        // edit.
        if (tag.equals("edit_name")) {
            if (DatabaseHelper.getCurrentUser().getName() != null) {
                // A blank name is refused with a toast, and an unchanged name sends nothing. This
                // branch runs only while a stored name exists.
                if (value.trim().isEmpty()) {
                    showToast("Error! - Name is required!");
                } else if (!DatabaseHelper.getCurrentUser().getName().equals(value)) {
                    sendUserNameDataToBackEnd(new EditUserName(value), false);
                }
            }
        } else {
            // A position is sent when none is stored or when it differs from the stored one; an
            // empty value is allowed through.
            if (DatabaseHelper.getCurrentUser().getPosition() != null) {
                if (!DatabaseHelper.getCurrentUser().getPosition().equals(value)) {
                    sendUserPositionDataToBackEnd(new EditUserPosition(value));
                }
            } else {
                sendUserPositionDataToBackEnd(new EditUserPosition(value));
            }
        }
    }

    @Override
    public void onClearPhoto() {
        // Asks the server to reset the image. The returned user then redraws the picture through
        // initUserInfo.
        sendUserResetImageDataToBackEnd();
    }

    /////////////////
    // EDIT IMAGE //
    ////////////////

    private void openEditImageDialog() {
        // Sends any pending biography before the image dialog opens.
        checkBiographyChange();
        EditProfileDialog.newInstance(
                "edit_image",
                DatabaseHelper.getCurrentUser(),
                this)
                .show(getSupportFragmentManager(), "edit_image");
    }

    // take photo callback setup for CameraIntentHelper
    private void setupCameraIntentHelper() {
        // Callbacks from the camera helper. Only onPhotoUriFound continues the photo flow; the
        // others log, and two of them also show a toast.
        mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {
            @Override
            public void onPhotoUriFound(Uri photoUri, int orientation) {
                Bitmap originalPhoto;
                // Stays null until a temporary file is written. Its value chooses between opening
                // the crop screen and showing the error toast.
                String filePath = null;
                try {
                    // Decoding can throw an IOException. In that case filePath stays null and the
                    // error toast below is shown.
                    originalPhoto = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                    if (originalPhoto != null) {
                        // Passes 1024 and the reported orientation to shrinkBitmap, then writes
                        // the result to temporary storage. The gallery path passes 2048 instead.
                        Bitmap shrunkPhoto = BitmapHelper.shrinkBitmap(originalPhoto, 1024, orientation);
                        filePath = BitmapsHelper.saveToTemporaryStorage(shrunkPhoto);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                boolean isPhotoTaken = (filePath != null);

                if (isPhotoTaken) {
                    Intent i = new Intent(LegacyEditProfileActivity.this, ImageCaptureActivity.class);
                    i.putExtra("camera_photo_string", filePath);
                    // The crop result returns to onActivityResult under CROP_FROM_CAMERA.
                    startActivityForResult(i, CROP_FROM_CAMERA);
                } else {
                    showToast("Error! Try again please!");
                }
            }

            @Override
            public void onSdCardNotMounted() {
                Timber.d("SDCardNotMounted");
            }

            @Override
            public void onCouldNotTakePhoto() {
                Timber.d("Could take photo");
                // Both failure callbacks show the same toast, reading the string through the
                // application context.
                showToast(TotemApplication.Companion.getAppContext().getString(R.string.picture_was_not_taken));
            }

            @Override
            public void onCanceled() {
                Timber.d("ImageCancelled");
            }

            @Override
            public void logException(Exception e) {
                Timber.d("Exception in CameraIntentHelper");
                showToast(TotemApplication.Companion.getAppContext().getString(R.string.picture_was_not_taken));
            }

            @Override
            public void imageFound(Uri imageUrl) {
            }

            @Override
            public void onVideoUriFound(Date date, Uri uri, int width, int height) {
            }

            @Override
            public void onUriNotFound() {
                Timber.d("Photouri not found");
            }

            @Override
            public void deletePhotoWithUri(Uri uri) {
                Timber.d("Image uploaded correctly");
            }
        });
    }

    /**
     * Handle the permission request response when the user dismisses the system default dialog
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // the user dismissed the dialog by accepting or denying the required permission
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // resume the action that the user originally intended to do (use the library or take a photo)
            if (returnUserToLibraryAfterCheckingPermissions) {
                // Only the first grant result is checked. The flag decides whether the library
                // picker or the camera is started again.
                onChoosePhotoFromLibrary();
            } else {
                onTakePhoto();
            }
        } else {
            // user denied the required permission
            showToast("Unable to access your camera, check your permissions");
        }
    }

    /**
     * Receiving the result of cropping, picking an image from the library or taking a photo
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are processed here; a cancel matters only for the gallery crop.
        if (resultCode == Activity.RESULT_OK) {
            boolean allowCrop = requestCode == CROP_FROM_GALLERY || requestCode == CROP_FROM_CAMERA;

            if (allowCrop) {
                // A result with no data is ignored and the current picture stays.
                if (data != null) {
                    String fileString = data.getStringExtra("image_url");
                    manageNewProfileImage(fileString);
                }
            } else if (requestCode == 7458) { // image picked from the library
                if (data != null) {
                    // 7458 is the request code that onChoosePhotoFromLibrary uses. The picked
                    // image is shrunk and saved to a temporary file before it is cropped.
                    Intent i = new Intent(LegacyEditProfileActivity.this, ImageCaptureActivity.class);
                    Uri imageUri = data.getData();
                    int orientation = BitmapsHelper.getOrientation(imageUri);
                    // Stays empty if decoding fails or returns null, which selects the fallback
                    // below.
                    String filePath = "";

                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                imageUri);
                        if (bitmap != null) {
                            Bitmap shrunkBitmap = BitmapHelper.shrinkBitmap(bitmap, 2048, orientation);
                            filePath = BitmapsHelper.saveToTemporaryStorage(shrunkBitmap);
                        }

                    } catch (IOException e) {
                        Timber.e(e, "Error while preparing an image from the Gallery to be cropped");
                    }

                    // When no temporary file exists, the crop screen receives the picked content
                    // URI as a string instead.
                    i.putExtra("image_string", (filePath.equals("")) ? imageUri.toString() : filePath);
                    LegacyEditProfileActivity.this.startActivityForResult(i, CROP_FROM_GALLERY);
                }
            } else if (requestCode == mCameraIntentHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) { // photo taken with the camera
                // Camera results go to the helper, which reports back through the callbacks set up
                // in setupCameraIntentHelper.
                mCameraIntentHelper.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == CROP_FROM_GALLERY) {
                // Cancelling the gallery crop reopens the picker so another image can be chosen. A
                // cancelled camera crop just returns to this screen.
                onChoosePhotoFromLibrary();
            }
        }
    }

    /**
     * Opens the intent to take a photo with the device camera
     */
    public void onTakePhoto() {
        // Set before the check so that a later permission grant starts the camera again.
        returnUserToLibraryAfterCheckingPermissions = false;
        // When permission is missing this returns false, and the action resumes from
        // onRequestPermissionsResult.
        if (TotemActivity.checkOrRequestMediaPermissions(this, this, true)) {
            mCameraIntentHelper.startCameraIntent(mCameraIntentHelper.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Open the activity to choose an image from the library
     */
    public void onChoosePhotoFromLibrary() {
        // Set before the check so that a later permission grant reopens the library picker.
        returnUserToLibraryAfterCheckingPermissions = true;
        if (TotemActivity.checkOrRequestMediaPermissions(this, this, false)) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            // Request code 7458 matches the picker branch in onActivityResult.
            startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Image"),
                    7458);
        }
    }

    ///////////////////////////
    //   BACK END COMMANDS   //
    ///////////////////////////

    // sends Reset User Profile Image to the back-end
    private void sendUserResetImageDataToBackEnd() {

        // checking connection first
        if (checkConnection()) {
            // Every server call in this class first checks the connection. When that check fails,
            // nothing is sent and the progress bar is never shown.
            mToolbarVH.showProgressBar();

            // serializeNulls writes the body's null fields as JSON nulls instead of leaving them
            // out.
            Gson gson = new GsonBuilder().serializeNulls().create();
            EditUserResetProfileImage body = new EditUserResetProfileImage();
            String bodyJson = gson.toJson(body);
            RequestBody requestBody = OldRestClient.getBodyFromString(bodyJson);

            // On success the server's user is stored and redrawn. The progress bar is hidden on
            // success, on an error reply and on failure.
            AppSingleton.getInstance().mOldAPIService.resetUserImage(requestBody).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    if (response.isSuccessful()) {

                        // get the user
                        User user = response.body().getUser();

                        // Storing new user in database
                        DatabaseHelper.updateUser(user, null);

                        // Storing new user current user
                        User currentUser = SessionService.setCurrentUser(user);

                        // Updating all views affected
                        initUserInfo(currentUser);
                    } else {
                        OldRestClient.getErrorBody(response);
                        showGenericServerError();
                    }

                    mToolbarVH.hideProgressBar();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    showGenericServerError();
                    mToolbarVH.hideProgressBar();
                }
            });
        }
    }

    // starts sending the file to the server
    private void manageNewProfileImage(String picturePath) {
        // remember the picture path
        imageUri = picturePath;

        // send the image to the back-end
        sendUserImageDataToBackEnd(picturePath);
    }

    // Shows the user's new image and uploads it through a presigned AWS post
    private void sendUserImageDataToBackEnd(String picturePath) {
        // checking connection first
        if (checkConnection()) {
            mToolbarVH.showProgressBar();

            // Creating an image body
            final RequestBody mRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), new File(picturePath));

            // The preview switches to the local file at once, before the server has the image.
            mUserProfileImageSD.setImageURI(Uri.fromFile(new File(picturePath)));
            mUserProfileImageSD.refreshDrawableState();

            // Body of the presigned post request: the filename is the user's first name plus a
            // fixed suffix, with a 1.33 aspect ratio and the "profile" context.
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("filename", DatabaseHelper.getCurrentUser().getFirstName() + "profile_picture.jpg");
            paramObject.addProperty("aspect_ratio", 1.33);
            paramObject.addProperty("context", "profile");

            RequestBody body = OldRestClient.getBodyFromJson(paramObject);

            // The server replies with presigned post credentials, and the image bytes go to AWS in
            // a second request.
            AppSingleton.getInstance().mOldAPIService.sendUserProfileToAWS(body).enqueue(new Callback<ProfileImageResponse>() {
                @Override
                public void onResponse(Call<ProfileImageResponse> call, Response<ProfileImageResponse> response) {

                    if (response.isSuccessful()) {
                        // getting the Presigned post
                        ProfileImagePresignedPost postCredentials = response.body().getPresignedPost();

                        // no image or a default one means the picture is a new one
                        if (currentUser.getImageUrl() == null || currentUser.getImageUrl().contains("default_profile")) {
                            EventsHelper.profileUpdate("profilePictureAdd", "new", "onboarding");
                        } else {
                            EventsHelper.profileUpdate("profilePictureAdd", "edit", "onboarding");
                        }

                        // sending to aws
                        sendToAWS(postCredentials.getUrl(), postCredentials.getField(), mRequestBody);
                        Timber.d("Presigned posts received for user profile image");
                    } else {
                        Timber.e("Presigned posts not received for user profile image");
                        OldRestClient.getErrorBody(response);
                        showGenericServerError();
                    }

                    // Hidden as soon as the presigned reply arrives, so the upload to AWS that
                    // follows runs without a progress bar.
                    mToolbarVH.hideProgressBar();
                }

                @Override
                public void onFailure(Call<ProfileImageResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    showGenericServerError();
                    mToolbarVH.hideProgressBar();
                }
            });
        }
    }

    /**
     * Sends the image with the presigned fields. The outcome is only logged, and no view changes
     * here.
     */
    public void sendToAWS(String url, AWSAccess access, RequestBody image) {
        buildAwsRequest(url, access, image).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Timber.tag("Sent to AWS").d("Sent profile picture to AWS");
                if (response.isSuccessful()) {
                    Timber.d("Received response from AWS");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.e(t, "onFailure");
            }
        });
    }

    private Call<ResponseBody> buildAwsRequest(String url, AWSAccess access, RequestBody image) {
        // Each credential field of the presigned post becomes its own text/plain part, sent
        // together with the image to the given URL.
        RequestBody accessKey = RequestBody.create(MediaType.parse("text/plain"), access.awsAccessKeyId);
        RequestBody securityToken = RequestBody.create(MediaType.parse("text/plain"), access.xAmzSecurityToken);
        RequestBody policy = RequestBody.create(MediaType.parse("text/plain"), access.policy);
        RequestBody signature = RequestBody.create(MediaType.parse("text/plain"), access.signature);
        RequestBody key = RequestBody.create(MediaType.parse("text/plain"), access.awsKey);

        return AppSingleton.getInstance().mAWSService.sendToAws(url, accessKey, securityToken, policy, signature, key, image);
    }


    /**
     * Updates the counter on every text change; typing 25 characters leaves 135.
     */
    private final TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mCounterTV.setText(String.valueOf(160 - s.length()));
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Polls every 250 ms, timed on a background thread and measured on the UI thread, until the
     * biography card's bottom lies below the visible window frame. That happens once the keyboard
     * has resized the window. It then scrolls the card into view with 10 px to spare and stops.
     * Example: card bottom at 1500 and frame bottom at 1200 give a scroll of 1500 - 1200 + 10 =
     * 310. Until then the task keeps running; a new click replaces it, and leaving the screen
     * ends it.
     */
    private void focusOnView() {
        if (mFocusScheduler != null) mFocusScheduler.shutdownNow();
        // A new executor is made for each click, because one that has been shut down cannot be
        // reused.
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        mFocusScheduler = scheduler;
        scheduler.scheduleAtFixedRate(() -> runOnUiThread(() -> {
            // A tick already queued on the UI thread can still run after shutdown. It returns here
            // so the card is not scrolled twice.
            if (scheduler.isShutdown()) return;
            Rect r = new Rect();
            View decorView = getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(r);

            int[] pos = new int[2];
            // Takes the card's position in window coordinates so it can be compared with the
            // visible frame measured above.
            mCardViewToScrollTo.getLocationInWindow(pos);
            int editTextBottom = pos[1] + mCardViewToScrollTo.getHeight();
            int screenBottom = r.bottom;

            if (editTextBottom > screenBottom) {
                int scrollDistance = pos[1] + mCardViewToScrollTo.getHeight() - r.bottom + (10);
                mScrollView.smoothScrollBy(0, scrollDistance);
                scheduler.shutdown();
            }
        }), 0, 250, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFocusScheduler != null) mFocusScheduler.shutdownNow();
    }

    /////////////////////
    // ON SAVING EDITS //
    /////////////////////

    // Sends the User Name to the BackEnd
    private void sendUserNameDataToBackEnd(EditUserName body, boolean firstTime) {
        // checking connection first
        if (checkConnection()) {
            mToolbarVH.showProgressBar();
            AppSingleton.getInstance().mOldAPIService.editUserName(body).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.isSuccessful()) {
                        // Create user instance from response and store it in the local DB
                        User user = response.body().getUser();

                        // Storing new user in database
                        DatabaseHelper.updateUser(user, null);

                        // Setting the current user
                        User currentUser = SessionService.setCurrentUser(user);
                        // Filling the views also replaces the currentUser field with the returned
                        // user.
                        initUserInfo(currentUser);

                        // The opening request is not logged. Later requests pass through
                        // logProfileEdit, whose "name" case records nothing.
                        if (!firstTime) {
                            User newUser = response.body().getUser();
                            logProfileEdit("name", LegacyEditProfileActivity.this.currentUser, newUser);
                        }
                    } else {
                        Timber.e("User not updated");
                        OldRestClient.getErrorBody(response);
                        showGenericServerError();
                    }

                    mToolbarVH.hideProgressBar();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    showGenericServerError();
                    mToolbarVH.hideProgressBar();
                }
            });
        }
    }

    // Sends the User Position to the BackEnd
    private void sendUserPositionDataToBackEnd(EditUserPosition body) {
        // checking connection first
        if (checkConnection()) {
            mToolbarVH.showProgressBar();
            AppSingleton.getInstance().mOldAPIService.editUserPosition(body).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    if (response.isSuccessful()) {
                        // Create user instance from response and store it in the local DB
                        User user = response.body().getUser();
                        // Logged before initUserInfo runs, so the currentUser field still holds
                        // the user from before this edit.
                        logProfileEdit("role", currentUser, user);

                        // Storing new user in database
                        DatabaseHelper.updateUser(user, null);

                        // Setting the current user
                        User currentUser = SessionService.setCurrentUser(user);
                        initUserInfo(currentUser);
                    } else {
                        Timber.e("User not updated");
                        OldRestClient.getErrorBody(response);
                        showGenericServerError();
                    }

                    mToolbarVH.hideProgressBar();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    showGenericServerError();
                    mToolbarVH.hideProgressBar();
                }
            });
        }
    }

    ////////////////////////////////
    // MANAGE DATE TIME DIALOG    //
    ///////////////////////////////
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so monthOfYear 0 becomes Joda month 1.
        DateTime d = new DateTime().withDate(year, monthOfYear + 1, dayOfMonth);

        // A date is sent when none is stored or when it is not isEqual to the stored one.
        if (!DatabaseHelper.getCurrentUser().getStartedOnString().isEmpty()) {
            DateTime userDate = new DateTime(DatabaseHelper.getCurrentUser().getStartedOnString());
            if (!d.isEqual(userDate)) {
                sendUserJoinDateDataToBackEnd(new EditUserJoinDate(DateTimeHelper.getStringDateWithBackEndFormat(d)));
            }
        } else {
            sendUserJoinDateDataToBackEnd(new EditUserJoinDate(DateTimeHelper.getStringDateWithBackEndFormat(d)));
        }
    }


    // Sends the User Join Date to the BackEnd
    private void sendUserJoinDateDataToBackEnd(EditUserJoinDate body) {
        // checking connection first
        if (checkConnection()) {
            mToolbarVH.showProgressBar();
            AppSingleton.getInstance().mOldAPIService.editUserJoinDate(body).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {

                    if (response.isSuccessful()) {
                        // Create user instance from response and store it in the local DB
                        User user = response.body().getUser();
                        // As with the role, the field from before the edit is read before
                        // initUserInfo replaces it.
                        logProfileEdit("date", currentUser, user);

                        // Storing new user in database
                        DatabaseHelper.updateUser(user, null);

                        // Setting the current user
                        User currentUser = SessionService.setCurrentUser(user);
                        initUserInfo(currentUser);
                    } else {
                        Timber.e("User not updated");
                        OldRestClient.getErrorBody(response);
                        showGenericServerError();
                    }

                    mToolbarVH.hideProgressBar();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    showGenericServerError();
                    mToolbarVH.hideProgressBar();
                }
            });
        }
    }

    // previous biography state
    private String biography = "";

    private void checkBiographyChange() {
        // Trimmed, so adding spaces at either end never triggers a save on its own.
        String newBiography = mUserBiographyEV.getText().toString().trim();

        // only if the biography changes, send it to the back-end
        if (!biography.equals(newBiography)) {
            // The baseline moves forward as soon as the request starts, so the same text is not
            // sent again while it is pending. initUserInfo later resets it from the server's
            // reply.
            sendUserBiographyToBackend(new EditUserBiography(newBiography));
            biography = newBiography;
        }
    }

    private void sendUserBiographyToBackend(EditUserBiography body) {
        // checking connection first
        if (checkConnection()) {
            mToolbarVH.showProgressBar();
            AppSingleton.getInstance().mOldAPIService.editUserBiography(body).enqueue(new Callback<UserResponse>() {
                @Override
                public void onResponse(Call<UserResponse> call, Response<UserResponse> response) {
                    if (response.isSuccessful()) {
                        // Create user instance from response and store it in the local DB
                        User user = response.body().getUser();

                        // The label depends on mBioWasEmptyWhenStarted, not on comparing the old
                        // and new text.
                        String accountType = mBioWasEmptyWhenStarted ? "new" : "edit";
                        EventsHelper.biographyUpdatedOrCreated(accountType);
                        // Logged before the field is replaced, so currentUser still holds the
                        // biography from before the edit.
                        logProfileEdit("bio", currentUser, user);

                        // Storing new user in database
                        DatabaseHelper.updateUser(user, null);

                        // Setting the current user
                        User currentUser = SessionService.setCurrentUser(user);
                        initUserInfo(currentUser);
                    } else {
                        Timber.e("User not updated");
                        OldRestClient.getErrorBody(response);
                        showGenericServerError();
                    }

                    mToolbarVH.hideProgressBar();
                }

                @Override
                public void onFailure(Call<UserResponse> call, Throwable t) {
                    Timber.e(t, "onFailure");
                    showGenericServerError();
                    mToolbarVH.hideProgressBar();
                }
            });
        }
    }

    /**
     * Maps each edit to an analytics event by comparing the user before and after it. The callers
     * pass "name", "role", "date" or "bio"; any other value logs nothing.
     */
    private void logProfileEdit(String editType, User oldUser, User newUser) {
        switch (editType) {
            case "name":
                // nothing
                break;
            case "role":
                // An absent or empty old role together with a non-empty new one counts as added.
                if (((oldUser.getPosition() == null) || (oldUser.getPosition().equals(""))) && (!newUser.getPosition().equals(""))) {
                    EventsHelper.profileUpdate("jobRoleAdd", "new", "onboarding", null);
                } else if (!newUser.getPosition().equals("")) {
                    if (oldUser.getPosition() == newUser.getPosition()) {
                        // eliminate if nothing changed
                    } else {
                        EventsHelper.profileUpdate("jobRoleAdd", "edit", "onboarding", null);
                    }
                } else if (newUser.getPosition().equals("")) {
                    EventsHelper.profileUpdate("jobRoleAdd", "clear", "onboarding", null);
                }

                break;
            case "date":
                // For the join date, a first value counts as new, and any other change counts as
                // an edit.
                if (((oldUser.getStartedOnString() == null) || (oldUser.getStartedOnString().equals(""))) && (!newUser.getStartedOnString().equals(""))) {
                    EventsHelper.profileUpdate("joinDateAdd", "new", "onboarding");
                } else {
                    if (oldUser.getStartedOnString() == newUser.getStartedOnString()) {
                        // eliminate if nothing changed
                    } else {
                        EventsHelper.profileUpdate("joinDateAdd", "edit", "onboarding");
                    }
                }

                break;
            case "bio":
                // An absent or empty old biography together with a non-null new one counts as new.
                // Otherwise an empty new biography counts as cleared, and different text counts as
                // an edit.
                if (((oldUser.getBiography() == null) || (oldUser.getBiography().equals(""))) && (newUser.getBiography() != null)) {
                    EventsHelper.profileUpdate("bioAdd", "new", "onboarding");
                } else if (newUser.getBiography().isEmpty()) {
                    EventsHelper.profileUpdate("bioAdd", "clear", "onboarding");
                } else if (!newUser.getBiography().equals(oldUser.getBiography())) {
                    EventsHelper.profileUpdate("bioAdd", "edit", "onboarding");
                }

                break;
        }
    }
}
