/*
 * Shows one sticky item. The constructor sets the title color once from ColorService, and bind
 * fills the title, image and aspect ratio. A separate setUpClickListener call makes a tap on the
 * row open the sticky's image URL in the image screen.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.api.response.Sticky;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.navigation.StartActivitiesInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class StickyViewHolder extends RecyclerView.ViewHolder {
    private final SimpleDraweeView mImageSD;
    private final TextView mTitleTV;

    public StickyViewHolder(View view) {
        super(view);

        mTitleTV = view.findViewById(R.id.sticky_title);
        mImageSD = view.findViewById(R.id.sticky_image);

        mTitleTV.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
    }

    public void bind(Sticky sticky) {
        mTitleTV.setText(sticky.getTitle());

        // Without an image URL, the image is cleared.
        if (sticky.getImageUrl() != null) {
            mImageSD.setImageURI(Uri.parse(sticky.getImageUrl()));
        } else {
            // Clearing matters because holders are reused; without it, a recycled row would keep
            // the previous sticky's picture.
            mImageSD.setImageURI((Uri) null);
        }
        mImageSD.setAspectRatio(sticky.getAspectRatio());
    }

    public void setUpClickListener(StartActivitiesInterface startImageActivity, Sticky sticky) {
        // Passes the image URL as it is, which may be null when bind cleared the image.
        ViewExtensionsKt.javaClickAction(itemView, v -> startImageActivity.startImageActivity(sticky.getImageUrl(), true));
    }
}
