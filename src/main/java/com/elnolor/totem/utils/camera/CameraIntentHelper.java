/*
 * Starts photo or video capture for a host Activity and turns the outcome into
 * CameraIntentHelperCallback calls. The constructor reads the installed Google Camera version;
 * startCameraIntent records the start time and either opens the still camera through EasyImage or
 * fires a video capture intent; onActivityResult passes photo results back to EasyImage. A picked
 * image's Uri and EXIF rotation are kept in fields and reported, and any pre-created media entry
 * that differs from the photo is handed back for deletion. The host must route onActivityResult
 * and onSaveInstanceState here, and every callback call is skipped when the callback object is
 * null.
 */
package com.elnolor.totem.utils.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class CameraIntentHelper {
    /**
     * Host activity used to launch capture, insert MediaStore rows, and resolve EasyImage results.
     */
    public Activity mActivity;
    /**
     * Receiver of every outcome; when null, outcomes are dropped silently because each call is
     * guarded.
     */
    private final CameraIntentHelperCallback mCameraIntentHelperCallback;
    /**
     * Set to the current time on each launch attempt that passes the storage check; saved as a UTC
     * string in onSaveInstanceState.
     */
    private Date dateCameraIntentStarted = null;
    /**
     * MediaStore video entry inserted before recording on compatible devices; compared with
     * photoUri when leftovers are deleted.
     */
    private Uri preDefinedCameraUri = null;
    /**
     * File Uri of the most recently picked image, set in onImagePicked.
     */
    private Uri photoUri = null;

    private final Uri photoUriIn3rdLocation = null;

    /**
     * Rotation in degrees derived from EXIF for the last picked photo: 0, 90, 180 or 270.
     */
    private int rotateXDegrees = 0;

    /**
     * Bundle keys under which onSaveInstanceState stores the helper's state.
     */
    private final static String CAMERA_PIC_URI_STATE = "de.ecotastic.android.camerautil.example.TakePhotoActivity.CAMERA_PIC_URI_STATE";
    private final static String PHOTO_URI_STATE = "de.ecotastic.android.camerautil.example.TakePhotoActivity.PHOTO_URI_STATE";
    private final static String ROTATE_X_DEGREES_STATE = "de.ecotastic.android.camerautil.example.TakePhotoActivity.ROTATE_X_DEGREES_STATE";
    private final static String DATE_CAMERA_INTENT_STARTED_STATE = "de.ecotastic.android.camerautil.example.TakePhotoActivity.dateCameraIntentStarted";

    /**
     * Selects the photo branch in startCameraIntent and is the only request code onActivityResult
     * acts on.
     */
    public final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 7459;
    /**
     * Request code given to startActivityForResult for video; onActivityResult here ignores it, so
     * the host must handle video results itself.
     */
    public final int VIDEO_CAPTURE_REQUEST_CODE = 101;

    /**
     * True only when Google Camera is installed and its version name starts with 5.2; it changes
     * the video duration extra.
     */
    private boolean hasGoogleCameraV52 = false;

    // Constructors
    public CameraIntentHelper(Activity activity, CameraIntentHelperCallback cameraIntentHelperCallback) {
        mActivity = activity;
        mCameraIntentHelperCallback = cameraIntentHelperCallback;
        // The version is read once, so a camera app installed or updated later is not seen by this
        // instance.
        verifyIfGoogleCameraV52IsInstalled(activity);
    }

    private void verifyIfGoogleCameraV52IsInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch maps that to false.
            String myVersionName = context.getPackageManager().getPackageInfo("com.google.android.GoogleCamera", 0).versionName;
            hasGoogleCameraV52 = myVersionName.startsWith("5.2");
        } catch (PackageManager.NameNotFoundException e) {
            hasGoogleCameraV52 = false;
        }
    }

    /**
     * Method to call from {@link Activity#onSaveInstanceState(Bundle)} to make sure photo taking state
     * is saved
     */
    public void onSaveInstanceState(Bundle outState) {
        // Each value is written only when it is set, so a missing key means null; rotation is
        // always written and defaults to 0.
        if (dateCameraIntentStarted != null)
            outState.putString(DATE_CAMERA_INTENT_STARTED_STATE, DateParser.dateToString(dateCameraIntentStarted));
        if (preDefinedCameraUri != null)
            outState.putString(CAMERA_PIC_URI_STATE, preDefinedCameraUri.toString());
        if (photoUri != null)
            outState.putString(PHOTO_URI_STATE, photoUri.toString());
        outState.putInt(ROTATE_X_DEGREES_STATE, rotateXDegrees);
    }

    /**
     * Method for starting the camera intent
     */
    public void startCameraIntent(int REQUEST_CODE) {
        // Without mounted external storage nothing is launched, and only onSdCardNotMounted is
        // reported.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                // Build fields are lower-cased with Locale.ENGLISH so substring matching does not
                // depend on the device locale, for example Turkish dotted and dotless i.
                String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
                String model = Build.MODEL.toLowerCase(Locale.ENGLISH);
                String buildType = Build.TYPE.toLowerCase(Locale.ENGLISH);
                String device = Build.DEVICE.toLowerCase(Locale.ENGLISH);
                String buildId = Build.ID.toLowerCase(Locale.ENGLISH);

                // This flag only decides whether a MediaStore video entry is inserted before
                // recording; it has no effect on photos.
                boolean isCompatibleDevice = false;

                // Any device not made by Samsung or Sony counts as compatible, and the rules below
                // opt specific models and userdebug builds back in. Each rule can only set the
                // flag to true, so their order does not matter.
                if (!manufacturer.contains("samsung") && !manufacturer.contains("sony")) {
                    isCompatibleDevice = true;
                }
                if (manufacturer.contains("samsung") && model.contains("galaxy nexus")) {
                    isCompatibleDevice = true;
                }
                if (manufacturer.contains("samsung") && model.contains("gt-n7000") && buildId.contains("imm76l")) {
                    isCompatibleDevice = true;
                }
                if (buildType.contains("userdebug") && device.contains("ariesve")) {
                    isCompatibleDevice = true;
                }
                if (buildType.contains("userdebug") && device.contains("crespo")) {
                    isCompatibleDevice = true;
                }
                if (buildType.contains("userdebug") && device.contains("gt-i9100")) {
                    isCompatibleDevice = true;
                }
                if (manufacturer.contains("samsung") && model.contains("sgh-t999l")) {
                    isCompatibleDevice = true;
                }
                if (device.contains("cooper")) {
                    isCompatibleDevice = true;
                }
                if (buildType.contains("userdebug") && device.contains("t0lte")) {
                    isCompatibleDevice = true;
                }
                if (buildType.contains("userdebug") && device.contains("kot49h")) {
                    isCompatibleDevice = true;
                }
                if (buildType.contains("userdebug") && device.contains("t03g")) {
                    isCompatibleDevice = true;
                }
                if (buildType.contains("userdebug") && device.contains("gt-i9300")) {
                    isCompatibleDevice = true;
                }
                if (buildType.contains("userdebug") && device.contains("gt-i9195")) {
                    isCompatibleDevice = true;
                }
                if (buildType.contains("userdebug") && device.contains("xperia u")) {
                    isCompatibleDevice = true;
                }

                // Set before either branch, so photo and video launches both record it, and it
                // stays set if the launch then throws ActivityNotFoundException.
                dateCameraIntentStarted = new Date();

                // open the camera if picture
                if (REQUEST_CODE == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // The 0 is the caller-defined type that EasyImage hands back as the type
                    // argument of its callbacks.
                    EasyImage.openCamera(mActivity, 0);
                } else {
                    // open the camera if video
                    Intent videoCaptureIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);

                    // The value goes straight into EXTRA_DURATION_LIMIT, which is read in seconds:
                    // 300 gives a five-minute cap, while Google Camera 5.2 builds receive 300000
                    // instead.
                    int durationInSeconds;
                    if (hasGoogleCameraV52) {
                        durationInSeconds = 300000;
                    } else {
                        durationInSeconds = 300;
                    }

                    videoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationInSeconds);
                    // Under the MediaStore contract, quality 0 requests low-quality video and 1
                    // requests high quality.
                    videoCaptureIntent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 0);
                    if (isCompatibleDevice) {
                        // The title is the current epoch milliseconds plus .mp4, so each recording
                        // gets a distinct name.
                        String fileName = System.currentTimeMillis() + ".mp4";
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.TITLE, fileName);
                        // The returned Uri is kept in preDefinedCameraUri, which
                        // onSaveInstanceState persists and deletePhotoInOtherLocations may hand
                        // back for deletion.
                        preDefinedCameraUri = mActivity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    mActivity.startActivityForResult(videoCaptureIntent, VIDEO_CAPTURE_REQUEST_CODE);
                }
            } catch (ActivityNotFoundException e) {
                // A missing camera app is logged and reported as a failed photo, and this also
                // happens for video requests.
                if (mCameraIntentHelperCallback != null) {
                    mCameraIntentHelperCallback.logException(e);
                    mCameraIntentHelperCallback.onCouldNotTakePhoto();
                }
            }
        } else {
            onSdCardNotMounted();
        }
    }

    /**
     * Method to call from {@link Activity#onActivityResult(int, int, Intent)}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only photo results are forwarded; any other request code is ignored here.
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            onCameraIntentResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Delegates to EasyImage, which resolves the captured file and reports through the three
     * callbacks below.
     */
    private void onCameraIntentResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is processed; any other result code produces no callback from this
        // helper.
        if (resultCode == Activity.RESULT_OK) {
            EasyImage.handleActivityResult(requestCode, resultCode, intent, mActivity, new DefaultCallback() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    // Picker errors are logged and then reported as a failed photo.
                    Log.e("IMAGE PICKER ERROR", "Image picker error", e);
                    if (mCameraIntentHelperCallback != null)
                        mCameraIntentHelperCallback.onCouldNotTakePhoto();
                }

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    // Handle the image
                    rotateXDegrees = 0;

                    photoUri = Uri.fromFile(imageFile);

                    // imageFound is notified before the rotation is known; onPhotoUriFound follows
                    // with the EXIF rotation.
                    if (mCameraIntentHelperCallback != null)
                        mCameraIntentHelperCallback.imageFound(photoUri);

                    // Only the file path is used to read EXIF; for a path whose tag is
                    // ORIENTATION_ROTATE_90 this stores 90.
                    rotateXDegrees = getCameraPhotoOrientation(mActivity, photoUri, photoUri.getPath());

                    // Reports the photo first, then deletes other copies; the deletion compares
                    // entries against the photoUri just set.
                    onPhotoUriFound();
                    deletePhotoInOtherLocations();
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    if (mCameraIntentHelperCallback != null)
                        mCameraIntentHelperCallback.onCanceled();
                }
            });
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives 180
     * and ROTATE_270 gives 270. Every other value, including a missing tag (read as
     * ORIENTATION_NORMAL) and the mirrored orientations, gives 0. Any exception while reading the
     * file is printed, and 0 is returned.
     */
    public static int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
        int rotate = 0;
        try {
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * A pre-created entry is passed for deletion only when it differs from photoUri, so the picked
     * image itself is never deleted here.
     */
    private void deletePhotoInOtherLocations() {
        if (preDefinedCameraUri != null && !preDefinedCameraUri.equals(photoUri) && mCameraIntentHelperCallback != null)
            mCameraIntentHelperCallback.deletePhotoWithUri(preDefinedCameraUri);
        if (photoUriIn3rdLocation != null && !photoUriIn3rdLocation.equals(photoUri) && mCameraIntentHelperCallback != null)
            mCameraIntentHelperCallback.deletePhotoWithUri(photoUriIn3rdLocation);
    }

    /**
     * Reports the final photo Uri together with its EXIF rotation in degrees.
     */
    private void onPhotoUriFound() {
        if (mCameraIntentHelperCallback != null)
            mCameraIntentHelperCallback.onPhotoUriFound(photoUri, rotateXDegrees);
    }

    private void onSdCardNotMounted() {
        if (mCameraIntentHelperCallback != null) {
            mCameraIntentHelperCallback.onSdCardNotMounted();
        }
    }
}
