/*
 * Binds an expandable card holding an image, a title, a description, two text actions, a divider
 * and an expandable region. inflate creates the view tree, and bind resolves all nine child views
 * by id in alphabetical order of their ids. bind stops at the first missing view and throws, so a
 * returned binding always has every reference set.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class HraCompleteCardBinding implements ViewBinding {
  /**
   * The RelativeLayout root, reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final RelativeLayout expansiveView;

  @NonNull
  public final TextView hraDescription;

  @NonNull
  public final ImageView hraImage;

  @NonNull
  public final TextView hraTitle;

  /**
   * Both result actions are bound as TextViews, not Buttons, so only TextView methods are
   * available without a cast.
   */
  @NonNull
  public final TextView readResultsButton;

  /**
   * Typed only as View, so any view type that carries the top_divider id satisfies the lookup.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final RelativeLayout topHalf;

  @NonNull
  public final TextView updateResultsButton;

  /**
   * Private, so callers must go through bind or inflate, which check every view first.
   */
  private HraCompleteCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView expandButton, @NonNull RelativeLayout expansiveView,
      @NonNull TextView hraDescription, @NonNull ImageView hraImage, @NonNull TextView hraTitle,
      @NonNull TextView readResultsButton, @NonNull View topDivider,
      @NonNull RelativeLayout topHalf, @NonNull TextView updateResultsButton) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.expansiveView = expansiveView;
    this.hraDescription = hraDescription;
    this.hraImage = hraImage;
    this.hraTitle = hraTitle;
    this.readResultsButton = readResultsButton;
    this.topDivider = topDivider;
    this.topHalf = topHalf;
    this.updateResultsButton = updateResultsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HraCompleteCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is not attached and its layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HraCompleteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; with attachToParent true it must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.hra_complete_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HraCompleteCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If top_half is missing, the seven earlier lookups succeed, id becomes R.id.top_half and the
    // exception names top_half; update_results_button is never looked up.
    missingId: {
      id = R.id.expand_button;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.expansive_view;
      RelativeLayout expansiveView = ViewBindings.findChildViewById(rootView, id);
      if (expansiveView == null) {
        break missingId;
      }

      id = R.id.hra_description;
      TextView hraDescription = ViewBindings.findChildViewById(rootView, id);
      if (hraDescription == null) {
        break missingId;
      }

      id = R.id.hra_image;
      ImageView hraImage = ViewBindings.findChildViewById(rootView, id);
      if (hraImage == null) {
        break missingId;
      }

      id = R.id.hra_title;
      TextView hraTitle = ViewBindings.findChildViewById(rootView, id);
      if (hraTitle == null) {
        break missingId;
      }

      id = R.id.read_results_button;
      TextView readResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (readResultsButton == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.top_half;
      RelativeLayout topHalf = ViewBindings.findChildViewById(rootView, id);
      if (topHalf == null) {
        break missingId;
      }

      id = R.id.update_results_button;
      TextView updateResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (updateResultsButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other view fails this cast with a
      // ClassCastException after all lookups pass.
      return new HraCompleteCardBinding((RelativeLayout) rootView, expandButton, expansiveView,
          hraDescription, hraImage, hraTitle, readResultsButton, topDivider, topHalf,
          updateResultsButton);
    }
    // Reports the failed id by its resource name rather than its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
