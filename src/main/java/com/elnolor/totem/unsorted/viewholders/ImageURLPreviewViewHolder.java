/*
 * Renders a link preview card with a title, a description cut to length, a host and an image taken
 * from the preview or from an attached post. One constructor binds a LinkPreview at once as a card
 * with no click handler. The others leave binding to setupWithPost, which stores the post first so
 * its images can be used and makes the card open the link URL with an ACTION_VIEW intent.
 */
package com.elnolor.totem.unsorted.viewholders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;
import com.elnolor.totem.app.TotemApplication;
import com.elnolor.totem.data.api.response.AppColor;
import com.elnolor.totem.data.database.model.LinkPreview;
import com.elnolor.totem.data.database.model.Post;
import com.elnolor.totem.data.godcache.ColorService;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

public class ImageURLPreviewViewHolder extends RecyclerView.ViewHolder {

    public TextView previewTitle;
    public TextView previewContent;
    public TextView previewUrlHost;
    public SimpleDraweeView previewImage;
    public View mainView;

    private final LinearLayout mainLayout;
    private final boolean mHasImage;
    /**
     * Set only by setupWithPost and never cleared, so once a post has been bound, its images stay
     * in play for later bindings of this holder.
     */
    private Post mPost;

    public ImageURLPreviewViewHolder(View view, boolean hasImage, boolean isClickable) {
        super(view);
        this.mainView = view;
        this.mainView.setClickable(isClickable);
        this.mHasImage = hasImage;
        // The item view must be a LinearLayout, or this cast throws.
        this.mainLayout = (LinearLayout) view;
        this.previewTitle = view.findViewById(R.id.url_preview_title);
        this.previewContent = view.findViewById(R.id.url_preview_content);
        this.previewUrlHost = view.findViewById(R.id.url_preview_host);
        this.previewImage = view.findViewById(R.id.url_preview_image);

        this.previewUrlHost.setTextColor(ColorService.getColor(AppColor.UI_TITLE));
    }


    public ImageURLPreviewViewHolder(View view, boolean hasImage) {
        this(view, hasImage, true);
    }

    /**
     * Binds at once with a null context. The context is used only by the click handler, which is
     * not set here because clickable is false.
     */
    public ImageURLPreviewViewHolder(View view, LinkPreview linkPreview) {
        this(view, linkPreview.hasImage(), false);
        setupWithLinkPreview(linkPreview,false,null);
    }

    public void setupWithPost(Post post, Context context) {
        LinkPreview linkPreview = post.getEntities().getLinkPreview();
        this.mPost = post;
        setupWithLinkPreview(linkPreview, true, context);
    }

    /**
     * Image choice runs in two passes. With mHasImage set, the preview's image URL wins, else the
     * post's first image. Then, when a post is set, its first image overrides, else the preview
     * URL. So with a post, the first post image wins, and without one an image is set only when
     * mHasImage is true and the preview has a URL.
     */
    private void setupWithLinkPreview(LinkPreview linkPreview, boolean clickable, Context context) {
        if (this.mHasImage) {
            if (linkPreview.getImageURL() != null) {
                Uri imageUri = Uri.parse(linkPreview.getImageURL());
                this.previewImage.setImageURI(imageUri);
                applyCornerRadius(this.previewImage);
            } else if (this.mPost != null && !this.mPost.getImages().isEmpty()) {
                Uri imageUri = Uri.parse(this.mPost.getImages().get(0).getFileName());
                this.previewImage.setImageURI(imageUri);
                applyCornerRadius(this.previewImage);
            }
        }
        if (this.mPost != null) {
            if (!this.mPost.getImages().isEmpty()) {
                Uri imageUri = Uri.parse(this.mPost.getImages().get(0).getFileName());
                this.previewImage.setImageURI(imageUri);
                applyCornerRadius(this.previewImage);
            } else if (linkPreview.getImageURL() != null) {
                Uri imageUri = Uri.parse(linkPreview.getImageURL());
                this.previewImage.setImageURI(imageUri);
                applyCornerRadius(this.previewImage);
            }
        }
        // The handler reads the link URL at tap time and starts the activity from the passed
        // context.
        if (clickable) {
            ViewExtensionsKt.javaClickAction(this.mainView, view -> {
                Uri uri = Uri.parse(linkPreview.getLinkUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            });
        }
        this.previewTitle.setText(linkPreview.getTitle());
        // Descriptions over 200 chars are cut to 200 plus "...". An empty description clears
        // previewContent.
        if (!linkPreview.getDescription().isEmpty()) {
            if (linkPreview.getDescription().length() > 200) {
                String contentPreview = linkPreview.getDescription().substring(0, 200) + "...";
                this.previewContent.setText(contentPreview);
            } else {
                this.previewContent.setText(linkPreview.getDescription());
            }
        } else {
            this.previewContent.setText("");
        }
        this.previewUrlHost.setText(linkPreview.getHostUrl());
    }

    /**
     * Rounds only the top-left and top-right corners by 11 dp, and the bottom corners stay square.
     */
    private void applyCornerRadius(SimpleDraweeView imageView) {
        RoundingParams roundingParams
            = RoundingParams.fromCornersRadii(
            TotemApplication.Companion.dpToPx(11),
            TotemApplication.Companion.dpToPx(11),
            0, 0
        );
        imageView.getHierarchy().setRoundingParams(roundingParams);
    }

    public LinearLayout getMainLayout() {
        return this.mainLayout;
    }
}
