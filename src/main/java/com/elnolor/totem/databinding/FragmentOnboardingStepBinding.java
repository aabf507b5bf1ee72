/*
 * Wraps one onboarding step layout, whose root is a RelativeLayout, and holds final references to
 * its step image, title and subtitle. inflate builds the tree and delegates to bind, which finds
 * the three children and either returns the holder or throws naming the first absent ID.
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

public final class FragmentOnboardingStepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView stepImage;

  @NonNull
  public final TextView stepSubtitle;

  @NonNull
  public final TextView stepTitle;

  private FragmentOnboardingStepBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView stepImage, @NonNull TextView stepSubtitle, @NonNull TextView stepTitle) {
    this.rootView = rootView;
    this.stepImage = stepImage;
    this.stepSubtitle = stepSubtitle;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflation, so attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.step_image;
      // The result is cast to ImageView at this assignment, so a view of another type under this
      // ID throws ClassCastException here rather than reaching the null check.
      ImageView stepImage = ViewBindings.findChildViewById(rootView, id);
      if (stepImage == null) {
        break missingId;
      }

      id = R.id.step_subtitle;
      TextView stepSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stepSubtitle == null) {
        break missingId;
      }

      id = R.id.step_title;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      return new FragmentOnboardingStepBinding((RelativeLayout) rootView, stepImage, stepSubtitle,
          stepTitle);
    }
    // For example, with step_image present but step_subtitle absent, id is R.id.step_subtitle here
    // and step_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
