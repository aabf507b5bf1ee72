/*
 * Shows one gallery thumbnail in a horizontal strip and starts post creation when it is tapped.
 * bind sizes the square cell, loads a downscaled, auto-rotated preview through Fresco and shows a
 * duration label for videos. It also sets a click handler that logs the choice and opens
 * CreatePostActivity for a result from the hosting fragment's activity, passing the media URI and
 * type.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.elnolor.totem.R;
import com.elnolor.totem.app.EventsHelper;
import com.elnolor.totem.main.newsfeed.createpost.CreatePostActivity;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;
import com.elnolor.totem.utils.legacy.Constants;

import java.net.URLConnection;
import java.util.Locale;

public class GalleryImageViewHolder extends RecyclerView.ViewHolder {

    private final SimpleDraweeView simpleDraweeView;
    private final TextView time;
    private final Fragment mFragment;
    private final Context mContext;

    public GalleryImageViewHolder(View itemView,
                                  Context context, Activity activity, Fragment fragment) {
        super(itemView);
        simpleDraweeView = itemView.findViewById(R.id.pictureIcon);
        time = itemView.findViewById(R.id.time);
        mContext = context;
        mFragment = fragment;
    }

    public void bind(Uri chosenPhotoUri, int position, int size, long durationMillis) {
        // The cell is a square of the given size. Only the first item gets a 40 px left margin,
        // and every item gets a 10 px right margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        // Anything whose file name does not map to an image MIME type, including unknown types, is
        // treated as video.
        String mediaType = isImageFile(chosenPhotoUri.getPath()) ? "image" : "video";

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(chosenPhotoUri)
                  .setResizeOptions(new ResizeOptions(150, 150))
                  .setAutoRotateEnabled(true)
                  .build();

        if (position == 0) {
            params.setMargins(40, 0, 10, 0);
        } else {
            params.setMargins(0, 0, 10, 0);
        }
        simpleDraweeView.setLayoutParams(params);

        // Passing the old controller lets Fresco reuse it when the holder is bound again.
        DraweeController controller = Fresco
            .newDraweeControllerBuilder()
            .setOldController(simpleDraweeView.getController())
            .setImageRequest(imageRequest)
            .build();

        simpleDraweeView.setController(controller);

        if (mediaType.equals("video")) {
            // Splits the duration into hours, minutes and seconds. 3,725,000 ms gives 3725 s,
            // which is 1 h, 2 min and 5 s, shown as "1:02:05". 95,000 ms gives "1:35" with no hour
            // field.
            int seconds = (int)durationMillis / 1000;
            int HOURS = seconds / 3600;
            int MINUTES = seconds / 60 - HOURS * 60;
            int SECONDS = seconds - HOURS * 3600 - MINUTES * 60;

            String timeString = HOURS > 0
                    ? String.format(Locale.UK, "%d:%02d:%02d", HOURS, MINUTES, SECONDS)
                    : String.format(Locale.UK, "%01d:%02d", MINUTES, SECONDS);
            time.setVisibility(View.VISIBLE);
            time.setText(timeString);
        } else {
            // INVISIBLE still reserves the label's space in the layout.
            time.setVisibility(View.INVISIBLE);
        }

        ViewExtensionsKt.javaClickAction(simpleDraweeView, view -> {
            EventsHelper.chooseMediaFromBanner(mediaType, position);
            Intent intent = new Intent(mContext, CreatePostActivity.class);
            intent.putExtra(Intent.EXTRA_STREAM, chosenPhotoUri);
            intent.setType(mediaType);
            intent.putExtra("requestCode", Constants.NEW_GALLERY_POST_REQUEST);
            mFragment.getActivity().startActivityForResult(intent, Constants.NEW_GALLERY_POST_REQUEST);
        });
    }

    private static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }
}
