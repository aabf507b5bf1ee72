/*
 * Binds the permission banner layout, a CardView root holding a close ImageView, a RecyclerView
 * for gallery pictures and two TextViews. inflate creates the view tree and passes it to bind.
 * bind takes the card view from the root itself and looks up the four remaining children by ID. It
 * throws a NullPointerException with the resource name of the first child that is missing.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class PermissionBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView galleryPicturesContainer;

  @NonNull
  public final TextView onlyYouCan;

  @NonNull
  public final TextView shareRecentText;

  private PermissionBannerBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView close, @NonNull RecyclerView galleryPicturesContainer,
      @NonNull TextView onlyYouCan, @NonNull TextView shareRecentText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.close = close;
    this.galleryPicturesContainer = galleryPicturesContainer;
    this.onlyYouCan = onlyYouCan;
    this.shareRecentText = shareRecentText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the caller's attachToParent flag alone decides whether the
    // root is added to parent.
    View root = inflater.inflate(R.layout.permission_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBannerBinding bind(@NonNull View rootView) {
    int id;
    // The cast to CardView runs before any lookup, so a root of another type throws a
    // ClassCastException before a missing child could be reported.
    missingId: {
      // The root itself is the card view
      CardView cardView = (CardView) rootView;

      // From here each lookup records its ID first. If only share_recent_text is absent, id is
      // R.id.share_recent_text at the break and the message names it.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.gallery_pictures_container;
      RecyclerView galleryPicturesContainer = ViewBindings.findChildViewById(rootView, R.id.gallery_pictures_container);
      if (galleryPicturesContainer == null) {
        break missingId;
      }

      id = R.id.only_you_can;
      TextView onlyYouCan = ViewBindings.findChildViewById(rootView, R.id.only_you_can);
      if (onlyYouCan == null) {
        break missingId;
      }

      id = R.id.share_recent_text;
      TextView shareRecentText = ViewBindings.findChildViewById(rootView, R.id.share_recent_text);
      if (shareRecentText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardView, so getRoot and the
      // cardView field return the identical object.
      return new PermissionBannerBinding((CardView) rootView, cardView, close,
          galleryPicturesContainer, onlyYouCan, shareRecentText);
    }
    // Resolved through the root's resources, so the message shows a readable name instead of the
    // numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
