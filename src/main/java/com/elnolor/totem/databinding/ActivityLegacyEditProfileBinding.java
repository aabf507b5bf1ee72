/*
 * Holds typed references to the views of the activity_legacy_edit_profile layout, whose root is a
 * CoordinatorLayout. Callers get an instance from inflate, which builds the view tree and passes
 * it to bind, or they call bind directly on a tree that already exists. bind looks up each
 * required child by id in a fixed order and wraps the included toolbar in its own ToolbarBinding.
 * It then hands every reference to the private constructor. The first id it cannot find stops the
 * search with a NullPointerException naming that id, so an instance only exists when every lookup
 * succeeded.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;

public final class ActivityLegacyEditProfileBinding implements ViewBinding {
  /**
   * The root of the tree, returned by getRoot. It is the same object as coordinatorContainer,
   * because bind casts the root instead of searching for that view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView biographyContainer;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final RelativeLayout enterBio;

  @NonNull
  public final CardView infoContainer;

  @NonNull
  public final LinearLayout joinDateContainer;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final LinearLayout positionContainer;

  @NonNull
  public final ScrollView profileScrollView;

  @NonNull
  public final CardView teamAndEmailContainer;

  @NonNull
  public final LinearLayout teamContainer;

  /**
   * Nested binding for the included toolbar layout. bind builds it from the view found under
   * R.id.toolbar, so this field does not hold that view directly.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final EditText userBiography;

  @NonNull
  public final TextView userBiographyCounter;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userJoinDate;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPosition;

  @NonNull
  public final TextView userTeam;

  /**
   * Private, so bind is the only way to create an instance. Every argument has already passed a
   * null check there, which is what the NonNull marks on the public fields rely on.
   */
  private ActivityLegacyEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView biographyContainer,
      @NonNull ImageView cameraIcon, @NonNull FrameLayout content,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull RelativeLayout enterBio,
      @NonNull CardView infoContainer, @NonNull LinearLayout joinDateContainer,
      @NonNull LinearLayout nameContainer, @NonNull LinearLayout positionContainer,
      @NonNull ScrollView profileScrollView, @NonNull CardView teamAndEmailContainer,
      @NonNull LinearLayout teamContainer, @NonNull ToolbarBinding toolbar,
      @NonNull EditText userBiography, @NonNull TextView userBiographyCounter,
      @NonNull TextView userEmail, @NonNull ImageView userImage, @NonNull TextView userJoinDate,
      @NonNull TextView userName, @NonNull TextView userPosition, @NonNull TextView userTeam) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.biographyContainer = biographyContainer;
    this.cameraIcon = cameraIcon;
    this.content = content;
    this.coordinatorContainer = coordinatorContainer;
    this.enterBio = enterBio;
    this.infoContainer = infoContainer;
    this.joinDateContainer = joinDateContainer;
    this.nameContainer = nameContainer;
    this.positionContainer = positionContainer;
    this.profileScrollView = profileScrollView;
    this.teamAndEmailContainer = teamAndEmailContainer;
    this.teamContainer = teamContainer;
    this.toolbar = toolbar;
    this.userBiography = userBiography;
    this.userBiographyCounter = userBiographyCounter;
    this.userEmail = userEmail;
    this.userImage = userImage;
    this.userJoinDate = userJoinDate;
    this.userName = userName;
    this.userPosition = userPosition;
    this.userTeam = userTeam;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static ActivityLegacyEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegacyEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false here so the inflater uses parent only to build layout
    // parameters, and the root is added below when asked. If attachToParent is true while parent
    // is null, addView throws a NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.activity_legacy_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegacyEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup. When a lookup returns null and break leaves this
    // labelled block, id still holds the id that failed, and the code after the block turns it
    // into the error message.
    missingId: {
      id = R.id.appBar;
      // The lookup result goes into a typed local, so a view that has this id but a different
      // class ends in a ClassCastException rather than the missing-view error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.biography_container;
      CardView biographyContainer = ViewBindings.findChildViewById(rootView, id);
      if (biographyContainer == null) {
        break missingId;
      }

      id = R.id.camera_icon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is the coordinator container. A root that
      // is not a CoordinatorLayout fails this cast even when every child exists.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.enter_bio;
      RelativeLayout enterBio = ViewBindings.findChildViewById(rootView, id);
      if (enterBio == null) {
        break missingId;
      }

      id = R.id.info_container;
      CardView infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.join_date_container;
      LinearLayout joinDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (joinDateContainer == null) {
        break missingId;
      }

      id = R.id.name_container;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.position_container;
      LinearLayout positionContainer = ViewBindings.findChildViewById(rootView, id);
      if (positionContainer == null) {
        break missingId;
      }

      id = R.id.profile_scroll_view;
      ScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.team_and_email_container;
      CardView teamAndEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamAndEmailContainer == null) {
        break missingId;
      }

      id = R.id.team_container;
      LinearLayout teamContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View only so it can be handed to ToolbarBinding.bind. Any
      // exception from that call propagates out of this method.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.user_biography;
      EditText userBiography = ViewBindings.findChildViewById(rootView, id);
      if (userBiography == null) {
        break missingId;
      }

      id = R.id.user_biography_counter;
      TextView userBiographyCounter = ViewBindings.findChildViewById(rootView, id);
      if (userBiographyCounter == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_join_date;
      TextView userJoinDate = ViewBindings.findChildViewById(rootView, id);
      if (userJoinDate == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_position;
      TextView userPosition = ViewBindings.findChildViewById(rootView, id);
      if (userPosition == null) {
        break missingId;
      }

      id = R.id.user_team;
      TextView userTeam = ViewBindings.findChildViewById(rootView, id);
      if (userTeam == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView argument
      // and is the same object already passed as coordinatorContainer.
      return new ActivityLegacyEditProfileBinding((CoordinatorLayout) rootView, appBar,
          biographyContainer, cameraIcon, content, coordinatorContainer, enterBio, infoContainer,
          joinDateContainer, nameContainer, positionContainer, profileScrollView,
          teamAndEmailContainer, teamContainer, binding_toolbar, userBiography, userBiographyCounter,
          userEmail, userImage, userJoinDate, userName, userPosition, userTeam);
    }
    // Example: if enter_bio is absent but the views looked up before it exist, id holds
    // R.id.enter_bio. getResourceName then gives a name like <package>:id/enter_bio, and the
    // exception message is the fixed prefix followed by that name. Only the first missing id is
    // reported, in the order the lookups are written.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
