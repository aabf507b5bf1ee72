/*
 * Binds the public_teams_list layout, rooted in a RelativeLayout, to eight typed children: two
 * CardViews, a SimpleDraweeView, a RelativeLayout and four TextViews. inflate builds the view tree
 * and hands its root to bind, which resolves each child by id in a fixed order and then calls the
 * private constructor. The first child not found makes bind throw a NullPointerException naming
 * its id, so a returned binding has every field set.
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

public final class PublicTeamsListBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, typed as RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView publicTeamDescription;

  /**
   * SimpleDraweeView is the image view class of the Fresco library (com.facebook.drawee).
   */
  @NonNull
  public final SimpleDraweeView publicTeamImage;

  @NonNull
  public final CardView publicTeamImageCard;

  @NonNull
  public final RelativeLayout publicTeamInfoContainer;

  @NonNull
  public final CardView publicTeamInteractionCard;

  @NonNull
  public final TextView publicTeamInteractionText;

  @NonNull
  public final TextView publicTeamMemberCount;

  @NonNull
  public final TextView publicTeamName;

  /**
   * Stores the views bind found; being private, it is reachable only through bind and so never
   * receives a view that was not checked for null.
   */
  private PublicTeamsListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView publicTeamDescription, @NonNull SimpleDraweeView publicTeamImage,
      @NonNull CardView publicTeamImageCard, @NonNull RelativeLayout publicTeamInfoContainer,
      @NonNull CardView publicTeamInteractionCard, @NonNull TextView publicTeamInteractionText,
      @NonNull TextView publicTeamMemberCount, @NonNull TextView publicTeamName) {
    this.rootView = rootView;
    this.publicTeamDescription = publicTeamDescription;
    this.publicTeamImage = publicTeamImage;
    this.publicTeamImageCard = publicTeamImageCard;
    this.publicTeamInfoContainer = publicTeamInfoContainer;
    this.publicTeamInteractionCard = publicTeamInteractionCard;
    this.publicTeamInteractionText = publicTeamInteractionText;
    this.publicTeamMemberCount = publicTeamMemberCount;
    this.publicTeamName = publicTeamName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicTeamsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes do not produce LayoutParams at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicTeamsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so LayoutParams match the parent type;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.public_teams_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicTeamsListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break only on a failed lookup, with id naming the view that
    // failed, since a full match returns inside it.
    missingId: {
      id = R.id.public_team_description;
      TextView publicTeamDescription = ViewBindings.findChildViewById(rootView, id);
      if (publicTeamDescription == null) {
        break missingId;
      }

      id = R.id.public_team_image;
      // findChildViewById is generic and the declared local type sets the cast, so a view with
      // this id but another class throws ClassCastException, not the NullPointerException below.
      SimpleDraweeView publicTeamImage = ViewBindings.findChildViewById(rootView, id);
      if (publicTeamImage == null) {
        break missingId;
      }

      id = R.id.public_team_image_card;
      CardView publicTeamImageCard = ViewBindings.findChildViewById(rootView, id);
      if (publicTeamImageCard == null) {
        break missingId;
      }

      id = R.id.public_team_info_container;
      RelativeLayout publicTeamInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (publicTeamInfoContainer == null) {
        break missingId;
      }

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

      id = R.id.public_team_member_count;
      TextView publicTeamMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (publicTeamMemberCount == null) {
        break missingId;
      }

      id = R.id.public_team_name;
      TextView publicTeamName = ViewBindings.findChildViewById(rootView, id);
      if (publicTeamName == null) {
        break missingId;
      }

      // Reached only when all eight children are found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new PublicTeamsListBinding((RelativeLayout) rootView, publicTeamDescription,
          publicTeamImage, publicTeamImageCard, publicTeamInfoContainer, publicTeamInteractionCard,
          publicTeamInteractionText, publicTeamMemberCount, publicTeamName);
    }
    // Example: with the first three children found and public_team_info_container absent, id holds
    // R.id.public_team_info_container and the message ends with id/public_team_info_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
