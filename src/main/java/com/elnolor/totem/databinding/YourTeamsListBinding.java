/*
 * Wraps an inflated your_teams_list row, a RelativeLayout root, in typed fields for its team image
 * and card, name, status, notification text, info container and public interaction card and text.
 * inflate creates the tree and hands it to bind. bind resolves eight children by id and constructs
 * the binding only when every one is found; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

/**
 * All fields are set once in the private constructor, which only bind calls after its null checks,
 * so a binding never holds a null view.
 */
public final class YourTeamsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView publicTeamInteractionCard;

  @NonNull
  public final TextView publicTeamInteractionText;

  @NonNull
  public final SimpleDraweeView teamImage;

  @NonNull
  public final CardView teamImageCard;

  @NonNull
  public final RelativeLayout teamInfoContainer;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView teamNotificationIcon;

  @NonNull
  public final TextView teamStatus;

  private YourTeamsListBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView publicTeamInteractionCard, @NonNull TextView publicTeamInteractionText,
      @NonNull SimpleDraweeView teamImage, @NonNull CardView teamImageCard,
      @NonNull RelativeLayout teamInfoContainer, @NonNull TextView teamName,
      @NonNull TextView teamNotificationIcon, @NonNull TextView teamStatus) {
    this.rootView = rootView;
    this.publicTeamInteractionCard = publicTeamInteractionCard;
    this.publicTeamInteractionText = publicTeamInteractionText;
    this.teamImage = teamImage;
    this.teamImageCard = teamImageCard;
    this.teamInfoContainer = teamInfoContainer;
    this.teamName = teamName;
    this.teamNotificationIcon = teamNotificationIcon;
    this.teamStatus = teamStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YourTeamsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YourTeamsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added to parent afterwards only when it
    // is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.your_teams_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YourTeamsListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a view is null the break carries its id to the
    // error below. The order of the checks fixes which id is reported when several are absent:
    // with both team_name and team_status missing, team_name is named.
    missingId: {
      id = R.id.public_team_interaction_card;
      CardView publicTeamInteractionCard = ViewBindings.findChildViewById(rootView, id);
      if (publicTeamInteractionCard == null) {
        break missingId;
      }

      id = R.id.public_team_interaction_text;
      TextView publicTeamInteractionText = ViewBindings.findChildViewById(rootView, id);
      if (publicTeamInteractionText == null) {
        break missingId;
      }

      id = R.id.team_image;
      // teamImage is a drawee image view, found the same way as the plain views.
      SimpleDraweeView teamImage = ViewBindings.findChildViewById(rootView, id);
      if (teamImage == null) {
        break missingId;
      }

      id = R.id.team_image_card;
      CardView teamImageCard = ViewBindings.findChildViewById(rootView, id);
      if (teamImageCard == null) {
        break missingId;
      }

      id = R.id.team_info_container;
      RelativeLayout teamInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamInfoContainer == null) {
        break missingId;
      }

      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.team_notification_icon;
      TextView teamNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (teamNotificationIcon == null) {
        break missingId;
      }

      id = R.id.team_status;
      TextView teamStatus = ViewBindings.findChildViewById(rootView, id);
      if (teamStatus == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a RelativeLayout
      // fails here with ClassCastException after all eight lookups succeed.
      return new YourTeamsListBinding((RelativeLayout) rootView, publicTeamInteractionCard,
          publicTeamInteractionText, teamImage, teamImageCard, teamInfoContainer, teamName,
          teamNotificationIcon, teamStatus);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
