/*
 * Thumbnail tile in a horizontal list of picked images. bind sizes the tile as a square, sets its
 * margins by position and loads the URI through Fresco. The delete button is handed out through
 * its getter so the caller can attach its own click handling.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.elnolor.totem.R;

public class MultiImageViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView simpleDraweeView;
    private final ImageView deleteBtn;

    public MultiImageViewHolder(View itemView, Context context, Activity activity) {
        super(itemView);
        simpleDraweeView = itemView.findViewById(R.id.multipicture);
        deleteBtn = itemView.findViewById(R.id.delete_multi_image);
    }

    public void bind(Uri uri, int position, int width) {
        // A square tile of width by width pixels, replacing any layout params from an earlier
        // bind.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        // Decoding is downsampled to 150 by 150 for the thumbnail, and auto-rotate applies the
        // image's orientation metadata.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(150, 150))
                .setAutoRotateEnabled(true).build();
        // Only the first tile gets a 40 px left inset; every tile keeps a 10 px gap on its right.
        if (position == 0) {
            layoutParams.setMargins(40, 0, 10, 0);
        } else {
            layoutParams.setMargins(0, 0, 10, 0);
        }
        simpleDraweeView.setLayoutParams(layoutParams);
        // Passing the old controller lets Fresco reuse it when this holder is recycled for another
        // URI.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(request)
                .build();
        simpleDraweeView.setController(controller);
    }

    public ImageView getDeleteBtn() {
        return deleteBtn;
    }
}
