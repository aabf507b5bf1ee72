/*
 * Binds the profile_suggestion_banner layout to three typed children under a RelativeLayout root,
 * through inflate, which builds the tree, and bind, which finds each child by id and fills the
 * private constructor. A child not found makes bind throw a NullPointerException naming its id.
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

public final class ProfileSuggestionBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeSuggestionBanner;

  @NonNull
  public final TextView suggestionBannerTitle;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View teamSeperator;

  private ProfileSuggestionBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeSuggestionBanner, @NonNull TextView suggestionBannerTitle,
      @NonNull View teamSeperator) {
    this.rootView = rootView;
    this.closeSuggestionBanner = closeSuggestionBanner;
    this.suggestionBannerTitle = suggestionBannerTitle;
    this.teamSeperator = teamSeperator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSuggestionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSuggestionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; with attachToParent true the parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.profile_suggestion_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSuggestionBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the absent view's id for the
    // message.
    missingId: {
      id = R.id.close_suggestion_banner;
      ImageView closeSuggestionBanner = ViewBindings.findChildViewById(rootView, id);
      if (closeSuggestionBanner == null) {
        break missingId;
      }

      id = R.id.suggestion_banner_title;
      TextView suggestionBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestionBannerTitle == null) {
        break missingId;
      }

      id = R.id.team_seperator;
      View teamSeperator = ViewBindings.findChildViewById(rootView, id);
      if (teamSeperator == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups passed and throws
      // ClassCastException for any other root type.
      return new ProfileSuggestionBannerBinding((RelativeLayout) rootView, closeSuggestionBanner,
          suggestionBannerTitle, teamSeperator);
    }
    // Example: if close_suggestion_banner is found but suggestion_banner_title is not, the lookup
    // for team_seperator never runs and the message ends with id/suggestion_banner_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
