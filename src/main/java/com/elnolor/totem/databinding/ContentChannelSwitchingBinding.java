/*
 * Binds the content_channel_switching layout to fifteen typed view fields plus its RelativeLayout
 * root. inflate builds the tree from R.layout.content_channel_switching and passes it to bind.
 * bind resolves every id in alphabetical field order, stops at the first lookup that returns null,
 * and throws a NullPointerException naming that id. The constructor only stores references, so any
 * binding that exists has every field non-null and tied to the one tree it was bound from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class ContentChannelSwitchingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout: the local variable in bind forces a cast of whatever view carries
   * this id, so a different widget type in the layout fails with ClassCastException rather than
   * returning null.
   */
  @NonNull
  public final RelativeLayout communitiesContainer;

  @NonNull
  public final RecyclerView communitiesRecyclerView;

  /**
   * Declared as plain View, so any widget type with the id company_bottom_divider satisfies the
   * lookup; bind checks only that it is present. The same holds for teamsBottomDivider.
   */
  @NonNull
  public final View companyBottomDivider;

  @NonNull
  public final RelativeLayout companyContainer;

  @NonNull
  public final SimpleDraweeView companyImage;

  @NonNull
  public final CardView companyImageCard;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView companyNotificationIcon;

  @NonNull
  public final TextView emptyStateCommunities;

  @NonNull
  public final TextView seeAllCommunities;

  @NonNull
  public final TextView switchCompany;

  @NonNull
  public final View teamsBottomDivider;

  @NonNull
  public final RecyclerView teamsRecyclerView;

  @NonNull
  public final TextView yourCommunitiesTitle;

  @NonNull
  public final TextView yourTeamsTitle;

  /**
   * Takes sixteen references in the same order bind finds them. Swapping two arguments of the same
   * type, such as the two RecyclerViews or any of the TextViews, would still compile but would
   * bind the wrong view to a field.
   */
  private ContentChannelSwitchingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout communitiesContainer,
      @NonNull RecyclerView communitiesRecyclerView, @NonNull View companyBottomDivider,
      @NonNull RelativeLayout companyContainer, @NonNull SimpleDraweeView companyImage,
      @NonNull CardView companyImageCard, @NonNull TextView companyName,
      @NonNull TextView companyNotificationIcon, @NonNull TextView emptyStateCommunities,
      @NonNull TextView seeAllCommunities, @NonNull TextView switchCompany,
      @NonNull View teamsBottomDivider, @NonNull RecyclerView teamsRecyclerView,
      @NonNull TextView yourCommunitiesTitle, @NonNull TextView yourTeamsTitle) {
    this.rootView = rootView;
    this.communitiesContainer = communitiesContainer;
    this.communitiesRecyclerView = communitiesRecyclerView;
    this.companyBottomDivider = companyBottomDivider;
    this.companyContainer = companyContainer;
    this.companyImage = companyImage;
    this.companyImageCard = companyImageCard;
    this.companyName = companyName;
    this.companyNotificationIcon = companyNotificationIcon;
    this.emptyStateCommunities = emptyStateCommunities;
    this.seeAllCommunities = seeAllCommunities;
    this.switchCompany = switchCompany;
    this.teamsBottomDivider = teamsBottomDivider;
    this.teamsRecyclerView = teamsRecyclerView;
    this.yourCommunitiesTitle = yourCommunitiesTitle;
    this.yourTeamsTitle = yourTeamsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentChannelSwitchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for its layout params but attached only afterwards, and
   * bind runs on it either way. If attachToParent is true, parent must be non-null, because
   * addView is called on it.
   */
  @NonNull
  public static ContentChannelSwitchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_channel_switching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentChannelSwitchingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All fifteen lookups share one id variable, and each sets id before searching. When a break
    // leaves the block, id holds the first id in this sequence whose view was absent, and views
    // later in the list are never searched.
    missingId: {
      id = R.id.communities_container;
      RelativeLayout communitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (communitiesContainer == null) {
        break missingId;
      }

      id = R.id.communities_recycler_view;
      RecyclerView communitiesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (communitiesRecyclerView == null) {
        break missingId;
      }

      id = R.id.company_bottom_divider;
      View companyBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (companyBottomDivider == null) {
        break missingId;
      }

      id = R.id.company_container;
      RelativeLayout companyContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyContainer == null) {
        break missingId;
      }

      id = R.id.company_image;
      SimpleDraweeView companyImage = ViewBindings.findChildViewById(rootView, id);
      if (companyImage == null) {
        break missingId;
      }

      id = R.id.company_image_card;
      CardView companyImageCard = ViewBindings.findChildViewById(rootView, id);
      if (companyImageCard == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.company_notification_icon;
      TextView companyNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (companyNotificationIcon == null) {
        break missingId;
      }

      id = R.id.empty_state_communities;
      TextView emptyStateCommunities = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateCommunities == null) {
        break missingId;
      }

      id = R.id.see_all_communities;
      TextView seeAllCommunities = ViewBindings.findChildViewById(rootView, id);
      if (seeAllCommunities == null) {
        break missingId;
      }

      id = R.id.switch_company;
      TextView switchCompany = ViewBindings.findChildViewById(rootView, id);
      if (switchCompany == null) {
        break missingId;
      }

      id = R.id.teams_bottom_divider;
      View teamsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (teamsBottomDivider == null) {
        break missingId;
      }

      id = R.id.teams_recycler_view;
      RecyclerView teamsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (teamsRecyclerView == null) {
        break missingId;
      }

      id = R.id.your_communities_title;
      TextView yourCommunitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (yourCommunitiesTitle == null) {
        break missingId;
      }

      id = R.id.your_teams_title;
      TextView yourTeamsTitle = ViewBindings.findChildViewById(rootView, id);
      if (yourTeamsTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups have succeeded. The argument list mirrors the
      // constructor order, and the cast needs the layout root to be a RelativeLayout.
      return new ContentChannelSwitchingBinding((RelativeLayout) rootView, communitiesContainer,
          communitiesRecyclerView, companyBottomDivider, companyContainer, companyImage,
          companyImageCard, companyName, companyNotificationIcon, emptyStateCommunities,
          seeAllCommunities, switchCompany, teamsBottomDivider, teamsRecyclerView,
          yourCommunitiesTitle, yourTeamsTitle);
    }
    // Example: if only your_teams_title is missing, fourteen lookups succeed and id ends at
    // R.id.your_teams_title. getResourceName then gives a name ending in id/your_teams_title,
    // which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
