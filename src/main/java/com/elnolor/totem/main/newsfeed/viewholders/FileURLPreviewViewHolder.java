/*
 * Shows a file attachment preview with name and size, and opens the file URL when the item is
 * tapped. On tap it reloads the post from the local database by remote id, increases its unique
 * view count, saves it and opens the file. It then sends the post through PostService and
 * refreshes the footer's view count.
 */
package com.elnolor.totem.main.newsfeed.viewholders;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolor.totem.R;
import com.elnolor.totem.data.database.DatabaseHelper;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.preferences.TotemSharedPreferences;
import com.elnolor.totem.main.newsfeed.PostService;
import com.elnolor.totem.uikit.feed.FeedItemFooterViewHolder;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class FileURLPreviewViewHolder extends RecyclerView.ViewHolder {
    public View mainView;
    public TextView previewTitle;
    public TextView previewSize;

    public FileURLPreviewViewHolder(View itemView) {
        super(itemView);
        mainView = itemView;
        mainView.setClickable(true);
        previewTitle = (TextView) itemView.findViewById(R.id.file_preview_title);
        previewSize = (TextView) itemView.findViewById(R.id.file_preview_size);
    }

    public void setupWithPost(Post post, Context context, FeedItemFooterViewHolder postFooter) {
        String url;
        String fileUrl = post.getFileUrl();
        // A null file URL becomes an empty string, so Uri.parse always gets a non-null argument.
        url = (fileUrl  == null) ? "" : fileUrl;
        Uri uri = Uri.parse(url);

        previewTitle.setText(post.getFileName());
        previewSize.setText(post.getFileSizeText());

        // Only the remote id is captured, so each tap reads the stored post as it is at that
        // moment rather than the object passed in.
        final int remoteId = post.getRemoteId();

        ViewExtensionsKt.javaClickAction(mainView, v -> {
            Post currentPost = DatabaseHelper.getPost(remoteId);
            // Posts missing from the local DB are opened without updating the view count
            if (currentPost != null) {
                // The incremented count is saved locally first; the same object is then passed to
                // PostService and read again for the footer.
                currentPost.setUniqueViewCount(currentPost.getUniqueViewCount()+1);
                DatabaseHelper.savePost(currentPost);
                openFile(uri, context);
                PostService.updatePostViewCount(currentPost);
                // postFooter may be null when the caller has no footer to refresh.
                if (postFooter != null) {
                    // The readership flag is read from shared preferences at tap time, not at
                    // setup.
                    postFooter.setViewCount(currentPost.getUniqueViewCount(), TotemSharedPreferences.getPrefs().getIsContentReadershipEnabled());
                }
            } else {
                openFile(uri, context);
            }
        });
    }

    /**
     * Fires an ACTION_VIEW intent for the URI, so the system picks an installed app to handle it.
     */
    private void openFile(Uri uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can open this file URL; nothing to open.
        }
    }
}
