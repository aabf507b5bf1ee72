/*
 * Binds the news_feed_header layout: a CardView root holding a kudos label, picture and video
 * icons, and a Fresco profile drawee. inflate creates the tree and passes its root to bind. bind
 * checks the four required children in order and, when all exist, builds the holder. Otherwise it
 * throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class NewsFeedHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView awardKudos;

  /**
   * Same object as rootView. bind sets it by casting the root, so this field has no id of its own
   * to check.
   */
  @NonNull
  public final CardView header;

  @NonNull
  public final ImageView picture;

  /**
   * A Fresco drawee view rather than a plain ImageView. The layout must declare that type under
   * profile_image for the typed field to hold it.
   */
  @NonNull
  public final SimpleDraweeView profileImage;

  @NonNull
  public final ImageView video;

  private NewsFeedHeaderBinding(@NonNull CardView rootView, @NonNull TextView awardKudos,
      @NonNull CardView header, @NonNull ImageView picture,
      @NonNull SimpleDraweeView profileImage, @NonNull ImageView video) {
    this.rootView = rootView;
    this.awardKudos = awardKudos;
    this.header = header;
    this.picture = picture;
    this.profileImage = profileImage;
    this.video = video;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only provides layout params. Attachment is
    // done by addView, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.news_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.award_kudos;
      TextView awardKudos = ViewBindings.findChildViewById(rootView, id);
      if (awardKudos == null) {
        break missingId;
      }

      // The cast comes after the award_kudos lookup. A missing award_kudos is reported before a
      // root that is not a CardView is detected.
      CardView header = (CardView) rootView;

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.profile_image;
      SimpleDraweeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new NewsFeedHeaderBinding((CardView) rootView, awardKudos, header, picture,
          profileImage, video);
    }
    // id still holds the failed lookup. With picture and video both absent, the message names
    // picture, because it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
