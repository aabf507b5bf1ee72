/*
 * Binds a small card header made of an icon and a title. bind needs the card root itself and two
 * child views, which it finds by id. The root is exposed twice, through getRoot and through the
 * public cardView field, and both refer to the same object.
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

import com.elnolor.totem.R;

public final class HeaderWithIconAndTitleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Always the same instance as rootView, because bind passes the root for both.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  private HeaderWithIconAndTitleBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView headerIcon, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWithIconAndTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWithIconAndTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; addView attaches the card afterwards and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.header_with_icon_and_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWithIconAndTitleBinding bind(@NonNull View rootView) {
    // The root card is itself the cardView binding.
    CardView cardView = (CardView) rootView;

    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Only header_icon and header_title are looked up; the card itself needs no lookup because it
    // is the argument.
    missingId: {
      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // This cast repeats the one made before the lookups, so it cannot fail here; a root that is
      // not a CardView has already thrown a ClassCastException before any lookup ran.
      return new HeaderWithIconAndTitleBinding((CardView) rootView, cardView, headerIcon,
          headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package:id/entry name of whichever of the two ids failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
