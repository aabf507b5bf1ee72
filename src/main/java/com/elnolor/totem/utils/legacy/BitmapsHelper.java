/*
 * Static helpers for images and video: square-cropping and downscaling bitmaps, writing them as
 * JPEG files, copying a video asset to a file, deleting those files, reading a picture's
 * MediaStore orientation, loading a downscaled image into a Fresco view, and downloading a bitmap
 * over HTTP. The class keeps no state besides two constants. Every file method finds its directory
 * through the application context from TotemApplication. The save methods return path strings that
 * can later be passed to the delete methods.
 */
package com.elnolor.totem.utils.legacy;

import android.content.ContextWrapper;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.elnolor.totem.utils.callback.DBCallbackInterface;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class BitmapsHelper {
    private static final String IMAGE_FILE_NAME = "image_uri_totem.jpeg";
    private static final int BUFFER = 1024;


    /**
     * Keeps the largest square centred on the longer edge, with side equal to the shorter edge;
     * e.g. 400x300 gives x = 200 - 150 = 50 and a 300x300 crop, while a square source is returned
     * at full size from the origin.
     */
    public static Bitmap centerCrop(Bitmap src) {
        return src.getWidth() >= src.getHeight() ? Bitmap.createBitmap(
                src, // Source
                src.getWidth() / 2 - src.getHeight() / 2, // x
                0, // y
                src.getHeight(), // width
                src.getHeight() // height
        ) : Bitmap.createBitmap(
                src,
                0,
                src.getHeight() / 2 - src.getWidth() / 2,
                src.getWidth(),
                src.getWidth()
        );
    }


    /**
     * Shrinks only, keeping the aspect ratio through the smaller of the two scale factors; e.g.
     * 2000x1000 into 1000x1000 gives ratio min(0.5, 1.0) = 0.5 and a 1000x500 result. A bitmap
     * that already fits is returned as is and is never enlarged.
     */
    public static Bitmap limitSize(Bitmap source, int max_w, int max_h) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap b;
        if (width <= max_w && height <= max_h) {
            // no need to scale if width and height already fit
            b = source;
        } else {
            // aspect preserving => 1 value is <= max
            float ratio = Math.min((float) max_w / width, (float) max_h / height);
            // both wanted values get scaled by the same factor => fits into max values
            Matrix m = new Matrix();
            // The same factor on both axes keeps the aspect ratio, and the smaller factor makes
            // the other side land at or below its own limit.
            m.postScale(ratio, ratio);
            // do the scaling
            b = Bitmap.createBitmap(source, 0, 0, width, height, m, false);
            // release unscaled Bitmap, no longer needed
            source.recycle();
        }
        return b;
    }

    /**
     * Writes JPEG at quality 70 into the app-specific external Downloads directory. The name is
     * prefixed with the current milliseconds, so each call normally gets a new file. Failures are
     * only printed and the path is returned anyway.
     */
    public static String saveToInternalStorage(Bitmap bitmapImage) {
        String imageFilePath = System.currentTimeMillis() + IMAGE_FILE_NAME;
        File myPath = new File(TotemApplication.Companion.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), imageFilePath);

        if (myPath.exists()) {
            myPath.delete();
        }
        try {
            myPath.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try (FileOutputStream fos = new FileOutputStream(myPath)) {
            // Use the compress method on the Bitmap object to write image to
            // the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 70, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myPath.toString();
    }


    /**
     * Always uses the same cache file name, so each call replaces the previous temporary image.
     * Returns the path, or an empty string when creating or writing the file threw.
     */
    public static String saveToTemporaryStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(TotemApplication.Companion.getAppContext());
        File myPath = new File(cw.getCacheDir(), "temp_image_from_gallery.jpeg");
        // check if file exists, if so delete, because its probably just unfinished image
        if (myPath.exists()) {
            myPath.delete();
        }
        // save image file to temp directory location
        boolean successfulImageCreation = false;
        try {
            // create temp file
            myPath.createNewFile();
            successfulImageCreation = true;
        } catch (IOException e) {
            Timber.e(e, "Error while creating temporary image file");
            e.printStackTrace();
        }

        try (FileOutputStream fos = new FileOutputStream(myPath)) {
            // Use the compress method on the Bitmap object to write image to
            // the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 70, fos);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(e, "saveToTemporaryStorage::An Exception was caught!");
            successfulImageCreation = false;
        }

        // Callers must test for the empty string, not for null, to detect failure.
        return successfulImageCreation ? myPath.toString() : "";
    }


    /**
     * Copies the asset byte for byte in BUFFER-sized chunks to a timestamped .mp4 file in the
     * external Downloads directory. The callback runs only when the whole copy and both closes
     * succeed. Exceptions are printed and the path is still returned.
     */
    public static String saveVideoToInteralStorage(AssetFileDescriptor videoAsset, DBCallbackInterface dbCallbackInterface) {
        FileInputStream in = null;
        FileOutputStream out = null;
        File finalFile = null;

        try {
            String videoFilePath = System.currentTimeMillis() + CreatePostActivity.RESULT_LABEL_VIDEO_URI + ".mp4";
            finalFile = new File(TotemApplication.Companion.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), videoFilePath);

            if (finalFile.exists()) {
                finalFile.delete();
            }
            finalFile.createNewFile();

            in = videoAsset.createInputStream();
            out = new FileOutputStream(finalFile);

            // Transfer bytes from in to out
            byte[] buf = new byte[BUFFER];
            int len;
            // Prints true when the asset's length is below one 1024-byte buffer.
            System.out.println(BUFFER > videoAsset.getLength());

            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            // Decimal megabytes, e.g. 5,000,000 bytes prints 5.0.
            System.out.println("MegaBytes before compression: " + (float) finalFile.length() / (1000 * 1000));

            // Streams are closed before the callback so the file is complete when it runs; the
            // finally block closes them again to cover the exception path.
            in.close();
            out.close();
            dbCallbackInterface.dbInteractionComplete();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }

        return finalFile.toString();
    }

    /**
     * Null is ignored and a close failure is only printed, so cleanup in a finally block cannot
     * replace the exception already being handled.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the file exists it is deleted; otherwise an empty file is created at the path and deleted
     * at once, so either way no file is left there.
     */
    public static void deleteTempImage(String path) {

        File file = new File(path);
        Timber.d(file.getAbsolutePath());
        if (file.getAbsoluteFile().exists()) {
            file.getAbsoluteFile().delete();
        } else {
            try {
                file.createNewFile();
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same steps as deleteTempImage, but deleting through the File itself rather than its absolute
     * form.
     */
    public static void deleteTempVideo(String path) {

        File file = new File(path);
        Timber.d(file.getAbsolutePath());
        if (file.getAbsoluteFile().exists()) {
            file.delete();
        } else {
            try {
                file.createNewFile();
                file.delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Returns the ORIENTATION column of the first row for the URI, -1 when the cursor is null or
     * empty, and 0 when the query throws; the cursor is closed on every path.
     */
    public static int getOrientation(Uri selectedImage) {
        Cursor cur = null;
        try {
            String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
            cur = TotemApplication.Companion.getAppContext().getContentResolver().query(selectedImage, orientationColumn, null, null, null);
            int orientation = -1;
            if (cur != null && cur.moveToFirst()) {
                orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
            }
            return orientation;
        } catch (Exception e) {
            Timber.e(e, "BitmapsHelper.getOrientation failed");
            return 0;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Fresco decodes the image at roughly 300x300, and handing it the view's old controller lets
     * the new one reuse its resources.
     */
    public static void resizeAndSetProfileUri(Uri profileUri, SimpleDraweeView simpleDraweeView) {

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(profileUri)
                .setResizeOptions(new ResizeOptions(300, 300))
                .build();

        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(imageRequest)
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Blocking network call, so it must run off the main thread. The connection is instrumented
     * for Firebase Performance. Returns null on IOException, and decodeStream gives null for data
     * it cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(src).openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


}
