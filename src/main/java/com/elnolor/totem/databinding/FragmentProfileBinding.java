/*
 * Wraps the fragment_profile layout, whose root is a CoordinatorLayout, in an object exposing 34
 * final, typed public fields. Most are plain views; four are bindings of included layouts
 * (hraCard, hraCompelteCard, hraContinueCard, profileAttributesContainer). inflate creates the
 * tree and hands its root to bind. bind looks up the children in the order the fields are
 * declared, binds each included layout through that layout's own bind, and calls the private
 * constructor only when every lookup succeeds. The first missing ID aborts binding with an
 * exception that names it.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;
import com.elnolor.totem.feature.darwin.DarwinWidgetView;
import com.elnolor.totem.uikit.view.ExpandableTextView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Same object as coordinatorContainer; the two fields are two names for the root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView awardKudosBtn;

  /**
   * Count, image and title views for the badges button; the kudos and posts buttons have matching
   * count, image and title fields further down.
   */
  @NonNull
  public final TextView badgesButtonCount;

  @NonNull
  public final ImageView badgesButtonImage;

  @NonNull
  public final TextView badgesButtonTitle;

  /**
   * Not looked up by ID: bind assigns the root view itself here.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final DarwinWidgetView darwinWidget;

  @NonNull
  public final MaterialCardView dateCard;

  @NonNull
  public final TextView dateTextview;

  @NonNull
  public final RelativeLayout emptyStateContainer;

  @NonNull
  public final TextView emptyStateTitle;

  /**
   * The three hra fields and profileAttributesContainer hold bindings of included layouts, so
   * their inner views are reached through those objects rather than through this class.
   */
  @NonNull
  public final HraFeedWidgetBinding hraCard;

  /**
   * The field name matches the resource ID R.id.hra_compelte_card that bind uses, and is kept as
   * spelled.
   */
  @NonNull
  public final HraCompleteCardBinding hraCompelteCard;

  @NonNull
  public final HraContinueCardBinding hraContinueCard;

  @NonNull
  public final TextView kudosButtonCount;

  @NonNull
  public final ImageView kudosButtonImage;

  @NonNull
  public final TextView kudosButtonTitle;

  @NonNull
  public final ImageView kudosStar;

  @NonNull
  public final TextView postsButtonCount;

  @NonNull
  public final ImageView postsButtonImage;

  @NonNull
  public final TextView postsButtonTitle;

  @NonNull
  public final ProfileAttributesContainerBinding profileAttributesContainer;

  @NonNull
  public final MaterialCardView profileBadgesButton;

  @NonNull
  public final ExpandableTextView profileBiography;

  @NonNull
  public final LinearLayout profileButtons;

  @NonNull
  public final RelativeLayout profileContainer;

  @NonNull
  public final RelativeLayout profileContainerHolder;

  @NonNull
  public final MaterialCardView profileKudosButton;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final SimpleDraweeView profilePicture;

  @NonNull
  public final MaterialCardView profilePictureContainer;

  @NonNull
  public final MaterialCardView profilePostsButton;

  @NonNull
  public final TextView profileRole;

  @NonNull
  public final SwipeRefreshLayout profileSectionScroll;

  @NonNull
  public final ImageView profileSettingsButton;

  /**
   * Private, so bind is the only way to get an instance, and every looked-up view has already
   * passed its null check before it gets here.
   */
  private FragmentProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView awardKudosBtn, @NonNull TextView badgesButtonCount,
      @NonNull ImageView badgesButtonImage, @NonNull TextView badgesButtonTitle,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull DarwinWidgetView darwinWidget,
      @NonNull MaterialCardView dateCard, @NonNull TextView dateTextview,
      @NonNull RelativeLayout emptyStateContainer, @NonNull TextView emptyStateTitle,
      @NonNull HraFeedWidgetBinding hraCard, @NonNull HraCompleteCardBinding hraCompelteCard,
      @NonNull HraContinueCardBinding hraContinueCard, @NonNull TextView kudosButtonCount,
      @NonNull ImageView kudosButtonImage, @NonNull TextView kudosButtonTitle,
      @NonNull ImageView kudosStar, @NonNull TextView postsButtonCount,
      @NonNull ImageView postsButtonImage, @NonNull TextView postsButtonTitle,
      @NonNull ProfileAttributesContainerBinding profileAttributesContainer,
      @NonNull MaterialCardView profileBadgesButton, @NonNull ExpandableTextView profileBiography,
      @NonNull LinearLayout profileButtons, @NonNull RelativeLayout profileContainer,
      @NonNull RelativeLayout profileContainerHolder,
      @NonNull MaterialCardView profileKudosButton, @NonNull TextView profileName,
      @NonNull SimpleDraweeView profilePicture,
      @NonNull MaterialCardView profilePictureContainer,
      @NonNull MaterialCardView profilePostsButton, @NonNull TextView profileRole,
      @NonNull SwipeRefreshLayout profileSectionScroll,
      @NonNull ImageView profileSettingsButton) {
    // Plain assignments in parameter order; no checks are needed because bind has already rejected
    // null views.
    this.rootView = rootView;
    this.awardKudosBtn = awardKudosBtn;
    this.badgesButtonCount = badgesButtonCount;
    this.badgesButtonImage = badgesButtonImage;
    this.badgesButtonTitle = badgesButtonTitle;
    this.coordinatorContainer = coordinatorContainer;
    this.darwinWidget = darwinWidget;
    this.dateCard = dateCard;
    this.dateTextview = dateTextview;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateTitle = emptyStateTitle;
    this.hraCard = hraCard;
    this.hraCompelteCard = hraCompelteCard;
    this.hraContinueCard = hraContinueCard;
    this.kudosButtonCount = kudosButtonCount;
    this.kudosButtonImage = kudosButtonImage;
    this.kudosButtonTitle = kudosButtonTitle;
    this.kudosStar = kudosStar;
    this.postsButtonCount = postsButtonCount;
    this.postsButtonImage = postsButtonImage;
    this.postsButtonTitle = postsButtonTitle;
    this.profileAttributesContainer = profileAttributesContainer;
    this.profileBadgesButton = profileBadgesButton;
    this.profileBiography = profileBiography;
    this.profileButtons = profileButtons;
    this.profileContainer = profileContainer;
    this.profileContainerHolder = profileContainerHolder;
    this.profileKudosButton = profileKudosButton;
    this.profileName = profileName;
    this.profilePicture = profilePicture;
    this.profilePictureContainer = profilePictureContainer;
    this.profilePostsButton = profilePostsButton;
    this.profileRole = profileRole;
    this.profileSectionScroll = profileSectionScroll;
    this.profileSettingsButton = profileSettingsButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attachment happens via addView,
    // so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID being searched
    // for, so the code after the block knows which view was missing.
    missingId: {
      // ViewBindings.findChildViewById is generic, so the cast to each local's type happens at the
      // assignment; a view of the wrong class under one of these IDs throws ClassCastException
      // instead of reaching the null check.
      id = R.id.award_kudos_btn;
      MaterialCardView awardKudosBtn = ViewBindings.findChildViewById(rootView, id);
      if (awardKudosBtn == null) {
        break missingId;
      }

      id = R.id.badges_button_count;
      // Each lookup searches under rootView; a null result means no matching view was found there,
      // and the block is left at once.
      TextView badgesButtonCount = ViewBindings.findChildViewById(rootView, id);
      if (badgesButtonCount == null) {
        break missingId;
      }

      id = R.id.badges_button_image;
      ImageView badgesButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (badgesButtonImage == null) {
        break missingId;
      }

      id = R.id.badges_button_title;
      TextView badgesButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgesButtonTitle == null) {
        break missingId;
      }

      // The root is reused rather than found by ID, and this cast throws ClassCastException if the
      // layout's root is another type.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.darwin_widget;
      DarwinWidgetView darwinWidget = ViewBindings.findChildViewById(rootView, id);
      if (darwinWidget == null) {
        break missingId;
      }

      // date_card and date_textview are checked one after the other, so if both are missing only
      // date_card is reported.
      id = R.id.date_card;
      MaterialCardView dateCard = ViewBindings.findChildViewById(rootView, id);
      if (dateCard == null) {
        break missingId;
      }

      id = R.id.date_textview;
      TextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.empty_state_container;
      // The empty-state container and its title are required like every other child; bind offers
      // no way to omit them.
      RelativeLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.hra_card;
      // Included layouts are found as a plain View first, then wrapped by their own binding class.
      View hraCard = ViewBindings.findChildViewById(rootView, id);
      if (hraCard == null) {
        break missingId;
      }
      // HraFeedWidgetBinding.bind runs immediately, so a view missing inside the included layout
      // throws from there before any later lookup in this method.
      HraFeedWidgetBinding binding_hraCard = HraFeedWidgetBinding.bind(hraCard);

      id = R.id.hra_compelte_card;
      View hraCompelteCard = ViewBindings.findChildViewById(rootView, id);
      if (hraCompelteCard == null) {
        break missingId;
      }
      // Same find-then-bind steps as hraCard; the binding is stored, not the raw view.
      HraCompleteCardBinding binding_hraCompelteCard = HraCompleteCardBinding.bind(hraCompelteCard);

      id = R.id.hra_continue_card;
      View hraContinueCard = ViewBindings.findChildViewById(rootView, id);
      if (hraContinueCard == null) {
        break missingId;
      }
      HraContinueCardBinding binding_hraContinueCard = HraContinueCardBinding.bind(hraContinueCard);

      id = R.id.kudos_button_count;
      // The kudos count, image and title follow the same null-checked pattern as the badges views
      // above.
      TextView kudosButtonCount = ViewBindings.findChildViewById(rootView, id);
      if (kudosButtonCount == null) {
        break missingId;
      }

      id = R.id.kudos_button_image;
      ImageView kudosButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (kudosButtonImage == null) {
        break missingId;
      }

      id = R.id.kudos_button_title;
      TextView kudosButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (kudosButtonTitle == null) {
        break missingId;
      }

      id = R.id.kudos_star;
      ImageView kudosStar = ViewBindings.findChildViewById(rootView, id);
      if (kudosStar == null) {
        break missingId;
      }

      id = R.id.posts_button_count;
      TextView postsButtonCount = ViewBindings.findChildViewById(rootView, id);
      if (postsButtonCount == null) {
        break missingId;
      }

      id = R.id.posts_button_image;
      ImageView postsButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (postsButtonImage == null) {
        break missingId;
      }

      id = R.id.posts_button_title;
      TextView postsButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (postsButtonTitle == null) {
        break missingId;
      }

      id = R.id.profile_attributes_container;
      View profileAttributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileAttributesContainer == null) {
        break missingId;
      }
      // Wrapped like the hra cards; the field stores this binding, and the raw view found above is
      // not kept.
      ProfileAttributesContainerBinding binding_profileAttributesContainer = ProfileAttributesContainerBinding.bind(profileAttributesContainer);

      id = R.id.profile_badges_button;
      MaterialCardView profileBadgesButton = ViewBindings.findChildViewById(rootView, id);
      if (profileBadgesButton == null) {
        break missingId;
      }

      id = R.id.profile_biography;
      // ExpandableTextView comes from the app's uikit view package; it is found and type-checked
      // at this assignment like the framework views.
      ExpandableTextView profileBiography = ViewBindings.findChildViewById(rootView, id);
      if (profileBiography == null) {
        break missingId;
      }

      id = R.id.profile_buttons;
      LinearLayout profileButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileButtons == null) {
        break missingId;
      }

      id = R.id.profile_container;
      RelativeLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.profile_container_holder;
      RelativeLayout profileContainerHolder = ViewBindings.findChildViewById(rootView, id);
      if (profileContainerHolder == null) {
        break missingId;
      }

      id = R.id.profile_kudos_button;
      MaterialCardView profileKudosButton = ViewBindings.findChildViewById(rootView, id);
      if (profileKudosButton == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      // SimpleDraweeView comes from the Fresco library; lookup and null check work the same as for
      // any other view.
      SimpleDraweeView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profile_picture_container;
      MaterialCardView profilePictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureContainer == null) {
        break missingId;
      }

      id = R.id.profile_posts_button;
      MaterialCardView profilePostsButton = ViewBindings.findChildViewById(rootView, id);
      if (profilePostsButton == null) {
        break missingId;
      }

      id = R.id.profile_role;
      TextView profileRole = ViewBindings.findChildViewById(rootView, id);
      if (profileRole == null) {
        break missingId;
      }

      id = R.id.profile_section_scroll;
      // Declared as a SwipeRefreshLayout, so the view under profile_section_scroll must be one for
      // this assignment to succeed.
      SwipeRefreshLayout profileSectionScroll = ViewBindings.findChildViewById(rootView, id);
      if (profileSectionScroll == null) {
        break missingId;
      }

      id = R.id.profile_settings_button;
      // Last lookup; passing it means every required view exists and the holder can be built.
      ImageView profileSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type (TextView,
      // ImageView, MaterialCardView), so a swapped pair would still compile but wire the wrong
      // views.
      return new FragmentProfileBinding((CoordinatorLayout) rootView, awardKudosBtn,
          badgesButtonCount, badgesButtonImage, badgesButtonTitle, coordinatorContainer, darwinWidget,
          dateCard, dateTextview, emptyStateContainer, emptyStateTitle, binding_hraCard,
          binding_hraCompelteCard, binding_hraContinueCard, kudosButtonCount, kudosButtonImage,
          kudosButtonTitle, kudosStar, postsButtonCount, postsButtonImage, postsButtonTitle,
          binding_profileAttributesContainer, profileBadgesButton, profileBiography,
          profileButtons, profileContainer, profileContainerHolder, profileKudosButton, profileName,
          profilePicture, profilePictureContainer, profilePostsButton, profileRole,
          profileSectionScroll, profileSettingsButton);
    }
    // Example: if every view up to kudos_star is found but posts_button_count is not, id is
    // R.id.posts_button_count here, the message ends in id/posts_button_count, and none of the
    // later views are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
