/*
 * Holds typed references to the views of the post_image_content_view layout, whose root is a
 * LinearLayout. It holds one single image view, four numbered content image views, a
 * ConstraintLayout container and a text view. inflate creates the tree and hands it to bind. bind
 * resolves all seven children by ID and returns a binding only when none is missing. Otherwise it
 * throws with the name of the first absent ID.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class PostImageContentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extraImageTextView;

  @NonNull
  public final ImageView firstContentImageView;

  @NonNull
  public final ImageView fourthContentImageView;

  @NonNull
  public final ConstraintLayout multipleImageContentLayout;

  @NonNull
  public final ImageView secondContentImageView;

  @NonNull
  public final ImageView singleImageView;

  @NonNull
  public final ImageView thirdContentImageView;

  private PostImageContentViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extraImageTextView, @NonNull ImageView firstContentImageView,
      @NonNull ImageView fourthContentImageView, @NonNull ConstraintLayout multipleImageContentLayout,
      @NonNull ImageView secondContentImageView, @NonNull ImageView singleImageView,
      @NonNull ImageView thirdContentImageView) {
    this.rootView = rootView;
    this.extraImageTextView = extraImageTextView;
    this.firstContentImageView = firstContentImageView;
    this.fourthContentImageView = fourthContentImageView;
    this.multipleImageContentLayout = multipleImageContentLayout;
    this.secondContentImageView = secondContentImageView;
    this.singleImageView = singleImageView;
    this.thirdContentImageView = thirdContentImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostImageContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostImageContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_image_content_view, parent, false);
    // The root was inflated without being attached, and only addView attaches it. A true
    // attachToParent therefore needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostImageContentViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    // id is declared outside the labeled block so the error code after the block can still read
    // it. Every break comes right after an assignment to id, so id is always set on that path.
    missingId: {
      // The order of the checks decides which ID is reported. extraImageTextView is checked first
      // and thirdContentImageView last.
      id = R.id.extraImageTextView;
      TextView extraImageTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraImageTextView == null) {
        break missingId;
      }

      id = R.id.firstContentImageView;
      ImageView firstContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstContentImageView == null) {
        break missingId;
      }

      id = R.id.fourthContentImageView;
      ImageView fourthContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthContentImageView == null) {
        break missingId;
      }

      id = R.id.multipleImageContentLayout;
      // findChildViewById is generic, so the cast to ConstraintLayout happens at this assignment.
      // A view with this ID but of another class throws ClassCastException here rather than
      // yielding null.
      ConstraintLayout multipleImageContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleImageContentLayout == null) {
        break missingId;
      }

      id = R.id.secondContentImageView;
      ImageView secondContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondContentImageView == null) {
        break missingId;
      }

      id = R.id.singleImageView;
      ImageView singleImageView = ViewBindings.findChildViewById(rootView, id);
      if (singleImageView == null) {
        break missingId;
      }

      id = R.id.thirdContentImageView;
      ImageView thirdContentImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdContentImageView == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. If the root is not a LinearLayout, the cast
      // throws ClassCastException.
      return new PostImageContentViewBinding((LinearLayout) rootView, extraImageTextView,
          firstContentImageView, fourthContentImageView, multipleImageContentLayout,
          secondContentImageView, singleImageView, thirdContentImageView);
    }
    // Converts the ID of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
