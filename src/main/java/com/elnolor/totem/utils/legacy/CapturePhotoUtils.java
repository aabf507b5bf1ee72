/*
 * Writes bitmaps out as images, either to one fixed share file in the cache directory or as new
 * MediaStore image records. insertImage creates a record, streams a JPEG into it through
 * compressImageIntoStream, then fetches MediaStore's mini thumbnail of that record and stores it
 * as a further image through saveBitmap. Both MediaStore paths delete the record they inserted
 * when a step fails, so an error leaves no empty entry behind.
 */
package com.elnolor.totem.utils.legacy;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.elnolor.totem.app.TotemApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CapturePhotoUtils {


    /**
     * Writes to cache/sharedimages/share_image.png, replacing it on each call; the bytes are JPEG
     * at quality 50 from compressImageIntoStream. Returns the absolute path, or null on an I/O
     * error.
     */
    public static String insertImageForSharing(Context context, Bitmap source, String title) {
        try {
            File cachePath = new File(context.getCacheDir(), "sharedimages/");
            // The result is not checked; if the directory cannot be made, opening the stream
            // throws FileNotFoundException and the method returns null.
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/share_image.png"); // overwrites this image every time
            compressImageIntoStream(source, stream);

            return new File(cachePath, "share_image.png").getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Takes ownership of the stream and closes it even when compress throws, so callers must not
     * write to it afterwards.
     */
    private static void compressImageIntoStream(Bitmap source, OutputStream stream) throws IOException{
        try {
            source.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        }
        finally {
            stream.close();
        }
    }


    /**
     * Returns the new record's content URI as a string, or null. A null source inserts a record
     * and then deletes it. Any exception, including one from saving the thumbnail, deletes the
     * main record and returns null.
     */
    public static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {

        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Add the date meta data
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // DATE_TAKEN is in milliseconds, whereas DATE_ADDED above is divided by 1000 to give
        // seconds.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

        Uri url = null;
        String stringUrl = null;

        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (source != null) {
                OutputStream imageOut = cr.openOutputStream(url);
                compressImageIntoStream(source, imageOut);

                // The numeric id is the last path segment of the inserted URI, and it is needed to
                // request that record's thumbnail.
                long id = ContentUris.parseId(url);
                Bitmap miniThumb = MediaStore.Images.Thumbnails.getThumbnail(cr, id,
                        MediaStore.Images.Thumbnails.MINI_KIND, null);
                if (miniThumb != null) {
                    // The display name comes from the thumbnail's byte count; e.g. a 96x96
                    // ARGB_8888 thumbnail has 96 * 96 * 4 = 36864 bytes and is named image_36864.
                    saveBitmap(TotemApplication.Companion.getAppContext(), miniThumb, Bitmap.CompressFormat.JPEG, "image/jpeg",
                            "image_" + miniThumb.getByteCount());
                }

            } else {
                cr.delete(url, null, null);
                url = null;
            }

        } catch (Exception e) {
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }

        if (url != null)
            stringUrl = url.toString();

        return stringUrl;
    }



    /**
     * Inserts a record under Pictures through RELATIVE_PATH and writes the bitmap at quality 95. A
     * null URI, a null stream or a false result from compress raises IOException. The record is
     * deleted before the exception is rethrown, and the stream is closed in every case.
     */
    public static void saveBitmap(@NonNull final Context context, @NonNull final Bitmap bitmap,
                                  @NonNull final Bitmap.CompressFormat format, @NonNull final String mimeType,
                                  @NonNull final String displayName) throws IOException {

            final String relativeLocation = Environment.DIRECTORY_PICTURES;

            final ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

            final ContentResolver resolver = context.getContentResolver();

            OutputStream stream = null;
            Uri uri = null;

            try {
                final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uri = resolver.insert(contentUri, values);

                if (uri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }

                stream = resolver.openOutputStream(uri);

                if (stream == null) {
                    throw new IOException("Failed to get output stream.");
                }

                if (!bitmap.compress(format, 95, stream)) {
                    throw new IOException("Failed to save bitmap.");
                }
            } catch (IOException e) {

                if (uri != null) {
                    // Don't leave an orphan entry in the MediaStore
                    resolver.delete(uri, null, null);
                }

                throw e;
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }

    }
}
