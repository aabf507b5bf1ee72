/*
 * Gives typed field access to the views of the profile-edit layout, so callers use fields instead
 * of looking up ids themselves. Both inflate overloads inflate the layout and hand the root to
 * bind, which is the only path that builds an instance. bind looks up each required id below the
 * root in a fixed order, stops at the first one it cannot find and throws, so a returned object
 * has every field filled. The root must be a CoordinatorLayout and is stored twice, as the private
 * root and as coordinatorContainer. The toolbar field is a nested ToolbarBinding built from the
 * included toolbar view rather than a plain view.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;
import com.elnolor.totem.main.profile.edit.KeyboardEditText;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the layout's top
 * view through getRoot. Every public field is final and is set once in the constructor, so a
 * binding keeps pointing at the same views for its whole life.
 */
public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; it is the same object that coordinatorContainer
   * holds, because bind takes both from the root it was given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView bioPencil;

  @NonNull
  public final TextView cancelEditBtn;

  /**
   * Not found by id: bind fills it by casting the root view itself, so it always equals the value
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final ImageView datePencil;

  /**
   * Declared as the app's KeyboardEditText, so the layout must use that class for this id; bind
   * casts the lookup result on assignment and throws ClassCastException for any other view class.
   */
  @NonNull
  public final KeyboardEditText editFieldEditText;

  @NonNull
  public final RelativeLayout editFieldPopUp;

  @NonNull
  public final TextView editFieldTitle;

  @NonNull
  public final MaterialCardView editImageButton;

  @NonNull
  public final MaterialCardView editProfileEmailCard;

  @NonNull
  public final MaterialCardView editProfileHobbiesCard;

  @NonNull
  public final MaterialCardView editProfileLanguagesCard;

  /**
   * Held as Fresco's SimpleDraweeView, so callers can set the profile image on it through Fresco's
   * API, for example by URI.
   */
  @NonNull
  public final SimpleDraweeView editProfileProfilePicture;

  @NonNull
  public final MaterialCardView editProfileUserBioCard;

  @NonNull
  public final MaterialCardView editProfileUserJoinDateCard;

  @NonNull
  public final MaterialCardView editProfileUserNameCard;

  @NonNull
  public final MaterialCardView editProfileUserRoleCard;

  @NonNull
  public final MaterialCardView editProfileUserSkillsCard;

  @NonNull
  public final ImageView emailPencil;

  @NonNull
  public final ImageView hobbiesPencil;

  @NonNull
  public final ProgressBar imageProgress;

  @NonNull
  public final ImageView languagesPencil;

  @NonNull
  public final ImageView namePencil;

  /**
   * A plain View: bind checks only that some view with this id exists below the root, not what
   * subclass it is.
   */
  @NonNull
  public final View overLay;

  @NonNull
  public final MaterialCardView profilePictureContainer;

  @NonNull
  public final RelativeLayout profileProgressContainer;

  @NonNull
  public final TextView profileProgressTitle;

  @NonNull
  public final ImageView rolePencil;

  @NonNull
  public final TextView saveEditBtn;

  @NonNull
  public final ImageView skillsPencil;

  @NonNull
  public final TextView textCounter;

  /**
   * Not a view but a second binding, built by passing the included toolbar view to
   * ToolbarBinding.bind; the toolbar's own children are reached through this object's fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * From here on the fields come in pairs: a TextView for each profile value and a matching Label
   * TextView, each pair found under its own id.
   */
  @NonNull
  public final TextView userBio;

  @NonNull
  public final TextView userBioLabel;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userEmailLabel;

  @NonNull
  public final TextView userHobbies;

  @NonNull
  public final TextView userHobbiesLabel;

  @NonNull
  public final TextView userJoinDate;

  @NonNull
  public final TextView userJoinDateLabel;

  @NonNull
  public final TextView userLanguages;

  @NonNull
  public final TextView userLanguagesLabel;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userNameLabel;

  @NonNull
  public final TextView userRole;

  @NonNull
  public final TextView userRoleLabel;

  @NonNull
  public final TextView userSkills;

  @NonNull
  public final TextView userSkillsLabel;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   * The parameter order must match the call in bind exactly, because many neighbouring parameters
   * share a type such as ImageView or TextView and a swap would still compile.
   */
  private ActivityProfileEditBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView bioPencil, @NonNull TextView cancelEditBtn,
      @NonNull CoordinatorLayout coordinatorContainer, @NonNull ImageView datePencil,
      @NonNull KeyboardEditText editFieldEditText, @NonNull RelativeLayout editFieldPopUp,
      @NonNull TextView editFieldTitle, @NonNull MaterialCardView editImageButton,
      @NonNull MaterialCardView editProfileEmailCard,
      @NonNull MaterialCardView editProfileHobbiesCard,
      @NonNull MaterialCardView editProfileLanguagesCard,
      @NonNull SimpleDraweeView editProfileProfilePicture,
      @NonNull MaterialCardView editProfileUserBioCard,
      @NonNull MaterialCardView editProfileUserJoinDateCard,
      @NonNull MaterialCardView editProfileUserNameCard,
      @NonNull MaterialCardView editProfileUserRoleCard,
      @NonNull MaterialCardView editProfileUserSkillsCard, @NonNull ImageView emailPencil,
      @NonNull ImageView hobbiesPencil, @NonNull ProgressBar imageProgress,
      @NonNull ImageView languagesPencil, @NonNull ImageView namePencil, @NonNull View overLay,
      @NonNull MaterialCardView profilePictureContainer,
      @NonNull RelativeLayout profileProgressContainer, @NonNull TextView profileProgressTitle,
      @NonNull ImageView rolePencil, @NonNull TextView saveEditBtn, @NonNull ImageView skillsPencil,
      @NonNull TextView textCounter, @NonNull ToolbarBinding toolbar, @NonNull TextView userBio,
      @NonNull TextView userBioLabel, @NonNull TextView userEmail,
      @NonNull TextView userEmailLabel, @NonNull TextView userHobbies,
      @NonNull TextView userHobbiesLabel, @NonNull TextView userJoinDate,
      @NonNull TextView userJoinDateLabel, @NonNull TextView userLanguages,
      @NonNull TextView userLanguagesLabel, @NonNull TextView userName,
      @NonNull TextView userNameLabel, @NonNull TextView userRole, @NonNull TextView userRoleLabel,
      @NonNull TextView userSkills, @NonNull TextView userSkillsLabel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bioPencil = bioPencil;
    this.cancelEditBtn = cancelEditBtn;
    this.coordinatorContainer = coordinatorContainer;
    this.datePencil = datePencil;
    this.editFieldEditText = editFieldEditText;
    this.editFieldPopUp = editFieldPopUp;
    this.editFieldTitle = editFieldTitle;
    this.editImageButton = editImageButton;
    this.editProfileEmailCard = editProfileEmailCard;
    this.editProfileHobbiesCard = editProfileHobbiesCard;
    this.editProfileLanguagesCard = editProfileLanguagesCard;
    this.editProfileProfilePicture = editProfileProfilePicture;
    this.editProfileUserBioCard = editProfileUserBioCard;
    this.editProfileUserJoinDateCard = editProfileUserJoinDateCard;
    this.editProfileUserNameCard = editProfileUserNameCard;
    this.editProfileUserRoleCard = editProfileUserRoleCard;
    this.editProfileUserSkillsCard = editProfileUserSkillsCard;
    this.emailPencil = emailPencil;
    this.hobbiesPencil = hobbiesPencil;
    this.imageProgress = imageProgress;
    this.languagesPencil = languagesPencil;
    this.namePencil = namePencil;
    this.overLay = overLay;
    this.profilePictureContainer = profilePictureContainer;
    this.profileProgressContainer = profileProgressContainer;
    this.profileProgressTitle = profileProgressTitle;
    this.rolePencil = rolePencil;
    this.saveEditBtn = saveEditBtn;
    this.skillsPencil = skillsPencil;
    this.textCounter = textCounter;
    this.toolbar = toolbar;
    this.userBio = userBio;
    this.userBioLabel = userBioLabel;
    this.userEmail = userEmail;
    this.userEmailLabel = userEmailLabel;
    this.userHobbies = userHobbies;
    this.userHobbiesLabel = userHobbiesLabel;
    this.userJoinDate = userJoinDate;
    this.userJoinDateLabel = userJoinDateLabel;
    this.userLanguages = userLanguages;
    this.userLanguagesLabel = userLanguagesLabel;
    this.userName = userName;
    this.userNameLabel = userNameLabel;
    this.userRole = userRole;
    this.userRoleLabel = userRoleLabel;
    this.userSkills = userSkills;
    this.userSkillsLabel = userSkillsLabel;
  }

  /**
   * Satisfies ViewBinding by returning the root that bind received and cast; it is the same
   * CoordinatorLayout exposed as coordinatorContainer.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the result still
   * goes through bind and fails the same way if a required view is missing.
   */
  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root afterwards if asked. A given parent
   * still supplies layout params this way, and the method keeps returning the binding for the new
   * root, not the parent that inflate would return with attachToRoot true. A true attachToParent
   * needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      // Adding here, after inflation, appends the root at the end of the parent's children.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required id is found below rootView; otherwise it throws
   * NullPointerException naming the first id it could not find. rootView must be a
   * CoordinatorLayout or the casts throw ClassCastException. Each found view must also be of its
   * field's declared class, since the generic lookup result is cast on assignment.
   */
  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves the variable holding exactly the id
    // that failed. For example, if appBar is found but bio_pencil is not, the second check breaks
    // with id equal to R.id.bio_pencil and the message names that resource. The order of steps
    // decides which id is reported when several are missing, not whether bind fails.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bio_pencil;
      ImageView bioPencil = ViewBindings.findChildViewById(rootView, id);
      if (bioPencil == null) {
        break missingId;
      }

      id = R.id.cancel_edit_btn;
      TextView cancelEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelEditBtn == null) {
        break missingId;
      }

      // The root is taken directly, with no id lookup and no null check; a root of another class
      // fails at this cast with ClassCastException rather than through the missing-view path.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.date_pencil;
      ImageView datePencil = ViewBindings.findChildViewById(rootView, id);
      if (datePencil == null) {
        break missingId;
      }

      id = R.id.edit_field_edit_text;
      KeyboardEditText editFieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (editFieldEditText == null) {
        break missingId;
      }

      id = R.id.edit_field_pop_up;
      RelativeLayout editFieldPopUp = ViewBindings.findChildViewById(rootView, id);
      if (editFieldPopUp == null) {
        break missingId;
      }

      id = R.id.edit_field_title;
      TextView editFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (editFieldTitle == null) {
        break missingId;
      }

      id = R.id.edit_image_button;
      MaterialCardView editImageButton = ViewBindings.findChildViewById(rootView, id);
      if (editImageButton == null) {
        break missingId;
      }

      id = R.id.edit_profile_email_card;
      MaterialCardView editProfileEmailCard = ViewBindings.findChildViewById(rootView, id);
      if (editProfileEmailCard == null) {
        break missingId;
      }

      id = R.id.edit_profile_hobbies_card;
      MaterialCardView editProfileHobbiesCard = ViewBindings.findChildViewById(rootView, id);
      if (editProfileHobbiesCard == null) {
        break missingId;
      }

      id = R.id.edit_profile_languages_card;
      MaterialCardView editProfileLanguagesCard = ViewBindings.findChildViewById(rootView, id);
      if (editProfileLanguagesCard == null) {
        break missingId;
      }

      id = R.id.edit_profile_profile_picture;
      SimpleDraweeView editProfileProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (editProfileProfilePicture == null) {
        break missingId;
      }

      id = R.id.edit_profile_user_bio_card;
      MaterialCardView editProfileUserBioCard = ViewBindings.findChildViewById(rootView, id);
      if (editProfileUserBioCard == null) {
        break missingId;
      }

      id = R.id.edit_profile_user_join_date_card;
      MaterialCardView editProfileUserJoinDateCard = ViewBindings.findChildViewById(rootView, id);
      if (editProfileUserJoinDateCard == null) {
        break missingId;
      }

      id = R.id.edit_profile_user_name_card;
      MaterialCardView editProfileUserNameCard = ViewBindings.findChildViewById(rootView, id);
      if (editProfileUserNameCard == null) {
        break missingId;
      }

      id = R.id.edit_profile_user_role_card;
      MaterialCardView editProfileUserRoleCard = ViewBindings.findChildViewById(rootView, id);
      if (editProfileUserRoleCard == null) {
        break missingId;
      }

      id = R.id.edit_profile_user_skills_card;
      MaterialCardView editProfileUserSkillsCard = ViewBindings.findChildViewById(rootView, id);
      if (editProfileUserSkillsCard == null) {
        break missingId;
      }

      id = R.id.email_pencil;
      ImageView emailPencil = ViewBindings.findChildViewById(rootView, id);
      if (emailPencil == null) {
        break missingId;
      }

      id = R.id.hobbies_pencil;
      ImageView hobbiesPencil = ViewBindings.findChildViewById(rootView, id);
      if (hobbiesPencil == null) {
        break missingId;
      }

      id = R.id.image_progress;
      ProgressBar imageProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageProgress == null) {
        break missingId;
      }

      id = R.id.languages_pencil;
      ImageView languagesPencil = ViewBindings.findChildViewById(rootView, id);
      if (languagesPencil == null) {
        break missingId;
      }

      id = R.id.name_pencil;
      ImageView namePencil = ViewBindings.findChildViewById(rootView, id);
      if (namePencil == null) {
        break missingId;
      }

      id = R.id.over_lay;
      View overLay = ViewBindings.findChildViewById(rootView, id);
      if (overLay == null) {
        break missingId;
      }

      id = R.id.profile_picture_container;
      MaterialCardView profilePictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureContainer == null) {
        break missingId;
      }

      id = R.id.profile_progress_container;
      RelativeLayout profileProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileProgressContainer == null) {
        break missingId;
      }

      id = R.id.profile_progress_title;
      TextView profileProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileProgressTitle == null) {
        break missingId;
      }

      id = R.id.role_pencil;
      ImageView rolePencil = ViewBindings.findChildViewById(rootView, id);
      if (rolePencil == null) {
        break missingId;
      }

      id = R.id.save_edit_btn;
      TextView saveEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveEditBtn == null) {
        break missingId;
      }

      id = R.id.skills_pencil;
      ImageView skillsPencil = ViewBindings.findChildViewById(rootView, id);
      if (skillsPencil == null) {
        break missingId;
      }

      id = R.id.text_counter;
      TextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
        break missingId;
      }

      // The included toolbar is null-checked like the other views, then wrapped by
      // ToolbarBinding.bind; any failure inside that call propagates from it and does not reach
      // the missing-id message below.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.user_bio;
      TextView userBio = ViewBindings.findChildViewById(rootView, id);
      if (userBio == null) {
        break missingId;
      }

      id = R.id.user_bio_label;
      TextView userBioLabel = ViewBindings.findChildViewById(rootView, id);
      if (userBioLabel == null) {
        break missingId;
      }

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_email_label;
      TextView userEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (userEmailLabel == null) {
        break missingId;
      }

      id = R.id.user_hobbies;
      TextView userHobbies = ViewBindings.findChildViewById(rootView, id);
      if (userHobbies == null) {
        break missingId;
      }

      id = R.id.user_hobbies_label;
      TextView userHobbiesLabel = ViewBindings.findChildViewById(rootView, id);
      if (userHobbiesLabel == null) {
        break missingId;
      }

      id = R.id.user_join_date;
      TextView userJoinDate = ViewBindings.findChildViewById(rootView, id);
      if (userJoinDate == null) {
        break missingId;
      }

      id = R.id.user_join_date_label;
      TextView userJoinDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (userJoinDateLabel == null) {
        break missingId;
      }

      id = R.id.user_languages;
      TextView userLanguages = ViewBindings.findChildViewById(rootView, id);
      if (userLanguages == null) {
        break missingId;
      }

      id = R.id.user_languages_label;
      TextView userLanguagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLanguagesLabel == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_name_label;
      TextView userNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (userNameLabel == null) {
        break missingId;
      }

      id = R.id.user_role;
      TextView userRole = ViewBindings.findChildViewById(rootView, id);
      if (userRole == null) {
        break missingId;
      }

      id = R.id.user_role_label;
      TextView userRoleLabel = ViewBindings.findChildViewById(rootView, id);
      if (userRoleLabel == null) {
        break missingId;
      }

      id = R.id.user_skills;
      TextView userSkills = ViewBindings.findChildViewById(rootView, id);
      if (userSkills == null) {
        break missingId;
      }

      id = R.id.user_skills_label;
      TextView userSkillsLabel = ViewBindings.findChildViewById(rootView, id);
      if (userSkillsLabel == null) {
        break missingId;
      }

      // The root is cast a second time for the private root field, so it and coordinatorContainer
      // refer to the same object. The arguments must stay in the constructor's parameter order.
      return new ActivityProfileEditBinding((CoordinatorLayout) rootView, appBar, bioPencil,
          cancelEditBtn, coordinatorContainer, datePencil, editFieldEditText, editFieldPopUp,
          editFieldTitle, editImageButton, editProfileEmailCard, editProfileHobbiesCard,
          editProfileLanguagesCard, editProfileProfilePicture, editProfileUserBioCard,
          editProfileUserJoinDateCard, editProfileUserNameCard, editProfileUserRoleCard,
          editProfileUserSkillsCard, emailPencil, hobbiesPencil, imageProgress, languagesPencil,
          namePencil, overLay, profilePictureContainer, profileProgressContainer,
          profileProgressTitle, rolePencil, saveEditBtn, skillsPencil, textCounter, binding_toolbar,
          userBio, userBioLabel, userEmail, userEmailLabel, userHobbies, userHobbiesLabel,
          userJoinDate, userJoinDateLabel, userLanguages, userLanguagesLabel, userName,
          userNameLabel, userRole, userRoleLabel, userSkills, userSkillsLabel);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName turns that
    // number into the resource's full name, so the message identifies which view is absent rather
    // than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
