/*
 * Binds the profile_attributes_container layout, whose root is a RelativeLayout, to three title
 * text views and three RecyclerViews. inflate creates the tree and passes it to bind. bind looks
 * up the six children in a fixed order and returns a binding only when all are found. If any view
 * is missing, it throws NullPointerException naming the first missing ID. The binding only holds
 * the RecyclerViews and does not set them up.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ProfileAttributesContainerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the bind argument cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hobbiesTitle;

  @NonNull
  public final TextView languagesTitle;

  @NonNull
  public final RecyclerView profileHobbiesRecyclerview;

  @NonNull
  public final RecyclerView profileLanguagesRecyclerview;

  @NonNull
  public final RecyclerView profileSkillsRecyclerview;

  @NonNull
  public final TextView skillsTitle;

  private ProfileAttributesContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView hobbiesTitle, @NonNull TextView languagesTitle,
      @NonNull RecyclerView profileHobbiesRecyclerview,
      @NonNull RecyclerView profileLanguagesRecyclerview,
      @NonNull RecyclerView profileSkillsRecyclerview, @NonNull TextView skillsTitle) {
    this.rootView = rootView;
    this.hobbiesTitle = hobbiesTitle;
    this.languagesTitle = languagesTitle;
    this.profileHobbiesRecyclerview = profileHobbiesRecyclerview;
    this.profileLanguagesRecyclerview = profileLanguagesRecyclerview;
    this.profileSkillsRecyclerview = profileSkillsRecyclerview;
    this.skillsTitle = skillsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileAttributesContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAttributesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Attaching happens only through addView below,
    // so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_attributes_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAttributesContainerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // The title views are checked before the RecyclerViews, and skills_title is checked last.
      // That order decides which ID is named when several are missing.
      id = R.id.hobbies_title;
      TextView hobbiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (hobbiesTitle == null) {
        break missingId;
      }

      id = R.id.languages_title;
      TextView languagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (languagesTitle == null) {
        break missingId;
      }

      id = R.id.profile_hobbies_recyclerview;
      // The RecyclerView type comes from the generic cast at this assignment. A view with this ID
      // but of another class throws ClassCastException instead of breaking out.
      RecyclerView profileHobbiesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (profileHobbiesRecyclerview == null) {
        break missingId;
      }

      id = R.id.profile_languages_recyclerview;
      RecyclerView profileLanguagesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (profileLanguagesRecyclerview == null) {
        break missingId;
      }

      id = R.id.profile_skills_recyclerview;
      RecyclerView profileSkillsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (profileSkillsRecyclerview == null) {
        break missingId;
      }

      id = R.id.skills_title;
      TextView skillsTitle = ViewBindings.findChildViewById(rootView, id);
      if (skillsTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ProfileAttributesContainerBinding((RelativeLayout) rootView, hobbiesTitle,
          languagesTitle, profileHobbiesRecyclerview, profileLanguagesRecyclerview,
          profileSkillsRecyclerview, skillsTitle);
    }
    // getResourceName converts the ID of the failed lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
