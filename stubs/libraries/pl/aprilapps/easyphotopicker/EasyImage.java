/*
 * Stand-in for EasyImage (pl.aprilapps.easyphotopicker), a library no registry here serves.
 * Written from the app's caller (CameraIntentHelper): openCamera() starts the camera app
 * (ACTION_IMAGE_CAPTURE) writing into a new file in the cache folder "EasyImage/", shared through
 * the app's own FileProvider (authority <package>.ShareFileProvider, as the app's manifest
 * declares it), under request code 7459 - the code the app's activities hand on to
 * CameraIntentHelper. handleActivityResult() hands that file to the callbacks. The pending file
 * is remembered in SharedPreferences, so it survives the activity being recreated meanwhile.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class EasyImage {

    /** Request code of the camera intent. */
    public static final int REQ_TAKE_PICTURE = 7459;

    private static final String PREFS_NAME = "pl.aprilapps.easyphotopicker";
    private static final String KEY_PHOTO_FILE = "last_photo_file";
    private static final String KEY_TYPE = "last_type";

    public enum ImageSource {
        CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Opens the camera; type comes back unchanged in the callbacks. */
    public static void openCamera(Activity activity, int type) {
        try {
            File folder = new File(activity.getCacheDir(), "EasyImage");
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            File photo = File.createTempFile("photo_", ".jpg", folder);
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".ShareFileProvider", photo);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.setClipData(ClipData.newRawUri("", uri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

            prefs(activity).edit()
                    .putString(KEY_PHOTO_FILE, photo.getAbsolutePath())
                    .putInt(KEY_TYPE, type)
                    .apply();
            activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
        } catch (IOException | IllegalArgumentException e) {
            throw new android.content.ActivityNotFoundException("Cannot prepare the camera photo file: " + e.getMessage());
        }
    }

    /**
     * Hands a camera result on to the callbacks: onImagePicked with the photo file, onCanceled when
     * the camera was left without a photo, onImagePickerError when no photo can be found. Other
     * request codes are ignored.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_TAKE_PICTURE) {
            return;
        }
        SharedPreferences prefs = prefs(activity);
        String path = prefs.getString(KEY_PHOTO_FILE, null);
        int type = prefs.getInt(KEY_TYPE, 0);
        prefs.edit().remove(KEY_PHOTO_FILE).remove(KEY_TYPE).apply();

        File photo = path != null ? new File(path) : null;
        if (resultCode != Activity.RESULT_OK) {
            if (photo != null) {
                photo.delete();
            }
            callbacks.onCanceled(ImageSource.CAMERA, type);
            return;
        }
        try {
            if (photo != null && photo.isFile() && photo.length() > 0) {
                callbacks.onImagePicked(photo, ImageSource.CAMERA, type);
                return;
            }
            // Some camera apps ignore EXTRA_OUTPUT and only return a small bitmap.
            Object thumbnail = data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
            if (thumbnail instanceof Bitmap) {
                if (photo == null) {
                    photo = File.createTempFile("photo_", ".jpg", activity.getCacheDir());
                }
                try (OutputStream os = new FileOutputStream(photo)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 95, os);
                }
                callbacks.onImagePicked(photo, ImageSource.CAMERA, type);
                return;
            }
            throw new IOException("The camera returned no photo");
        } catch (IOException e) {
            callbacks.onImagePickerError(e, ImageSource.CAMERA, type);
        }
    }
}
