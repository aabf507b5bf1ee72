/*
 * Banner row holding a horizontal strip of the device's most recent photos and short videos.
 * updateList queries MediaStore for image and video rows newest first and keeps up to 21 entries.
 * Each accepted video's duration goes into videoDurations at the same index as its URI. Both are
 * handed to a GalleryImageAdapter created on the first call and only notified on later calls. The
 * close view is exposed for the caller to handle.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.newsfeed.NewsFeedFragment;
import com.elnolor.totem.unsorted.adapters.GalleryImageAdapter;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class PermissionBannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Camera folder under external storage; its bucket id is derived from it once, when the class
     * loads.
     */
    private static final String CAMERA_IMAGE_BUCKET_NAME = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
    public static final String CAMERA_IMAGE_BUCKET_ID = getBucketId(CAMERA_IMAGE_BUCKET_NAME);
    private final RecyclerView mGalleryContainer;
    private GalleryImageAdapter galleryImageAdapter;
    private final List<Uri> fileList;
    private final Context mContext;
    private final Activity mActivity;
    /**
     * Sized 21 to match the entry limit. Slot i holds the duration in milliseconds of the video at
     * list position i, and slots for images are not written.
     */
    private final long[] videoDurations = new long[21];
    public ImageView closeView;
    private final Fragment mFragment;

    public PermissionBannerViewHolder(View itemView, Context mContext, Activity mActivity, NewsFeedFragment newsFeedFragment) {
        super(itemView);
        this.mGalleryContainer = itemView.findViewById(R.id.gallery_pictures_container);
        this.closeView = itemView.findViewById(R.id.close);
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.mFragment = newsFeedFragment;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mGalleryContainer.setLayoutManager(mLayoutManager);
        fileList = new ArrayList<>();

    }

    /**
     * The bucket id is the decimal string of the lower-cased path's hashCode, so paths that differ
     * only in case give the same id.
     */
    private static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

    /**
     * Refills the same list in place. The adapter built on the first call keeps references to
     * fileList and videoDurations, so replacing either object would cut it off from updates.
     */
    public void updateList() {
        if (fileList != null) {
            fileList.clear();
            fileList.addAll(getAllShownImagesPath(mActivity, mContext));
            if (galleryImageAdapter != null) {
                galleryImageAdapter.notifyDataSetChanged();
            } else {
                galleryImageAdapter = new GalleryImageAdapter(fileList, mContext, mActivity, mFragment, videoDurations);
                mGalleryContainer.setAdapter(galleryImageAdapter);
            }
        }
    }

    private ArrayList<Uri> getAllShownImagesPath(Activity activity, Context context) {
        ArrayList<Uri> listOfAllImages = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE};
        // Picks rows whose media type is image or video; other files in the external store are
        // left out.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        String[] selectionArgs = null;
        // loadInBackground runs the query on the calling thread, and rows arrive newest first by
        // DATE_ADDED.
        CursorLoader cursorLoader = new CursorLoader(activity, uri, projection, selection, selectionArgs, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        Cursor cursor = cursorLoader.loadInBackground();
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int i = 0;
        // i counts accepted entries only, so the loop stops after 21 additions (i from 0 to 20) or
        // when rows run out; skipped videos do not use up a slot.
        while (cursor.moveToNext() && i <= 20) {
            String absolutePathOfImage = cursor.getString(column_index_data);
            // Videos are recognised by file name extension, not by the MEDIA_TYPE column, and a
            // path whose type cannot be guessed goes down the image branch.
            if (isVideoFile(absolutePathOfImage)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    Uri videoUri = Uri.fromFile(new File(absolutePathOfImage));
                    retriever.setDataSource(context, videoUri);
                    // The duration metadata is in milliseconds.
                    long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    // A video is kept only if its duration is above 0 and at most 300000 ms (five
                    // minutes) and video is enabled in preferences; for example, 45000 is kept and
                    // 360000 is skipped.
                    if (duration <= 300000 && duration > 0) {
                        if (TotemSharedPreferences.getPrefs().getIsVideoEnabled()) {
                            listOfAllImages.add(videoUri);
                            videoDurations[i] = duration;
                            i++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The release runs in finally, so the retriever is freed even after a failure,
                    // and a failing release is only logged.
                    try {
                        retriever.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Uri imageUri = Uri.fromFile(new File(absolutePathOfImage));
                listOfAllImages.add(imageUri);
                i++;
            }
        }
        cursor.close();
        return listOfAllImages;
    }

    /**
     * True only when the guessed MIME type starts with "video", as for a .mp4 name; a null guess
     * counts as not video.
     */
    private static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

}
