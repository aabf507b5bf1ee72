/*
 * Wraps the view tree inflated from R.layout.kudos_onboarding, giving its LinearLayout root and a
 * nested KudosPopupLayoutBinding for the onboarding_container child. Both inflate overloads end in
 * bind, which finds that child, binds the popup layout over it, and throws a NullPointerException
 * naming the missing id if the child is absent.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class KudosOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KudosPopupLayoutBinding onboardingContainer;

  private KudosOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull KudosPopupLayoutBinding onboardingContainer) {
    this.rootView = rootView;
    this.onboardingContainer = onboardingContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and false
    // keeps the root detached. It is attached below instead, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.kudos_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosOnboardingBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      // The id is assigned inside the call so the throw after the block still knows which id to
      // name.
      View onboardingContainer = ViewBindings.findChildViewById(rootView, id = R.id.onboarding_container);
      if (onboardingContainer == null) {
        break missingId;
      }
      // If the container is found but lacks close, image or text, the exception thrown here names
      // that inner id rather than onboarding_container.
      KudosPopupLayoutBinding binding_onboardingContainer = KudosPopupLayoutBinding.bind(onboardingContainer);

      return new KudosOnboardingBinding((LinearLayout) rootView, binding_onboardingContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
