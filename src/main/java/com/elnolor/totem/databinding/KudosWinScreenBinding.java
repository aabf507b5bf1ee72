/*
 * Gives typed access to the views of the kudos_win_screen layout, whose root must be a
 * CoordinatorLayout. Callers can let inflate build the view tree from that layout, or pass an
 * existing tree to bind. Both routes end in bind, which finds every required child by its id and
 * hands them all to the private constructor. The resulting object holds nothing beyond these final
 * view references, which point into the tree it was built from.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.elnolor.totem.R;
import com.elnolor.totem.uikit.view.MentionsRecyclerView;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Every public field is non-null once an instance exists, because bind refuses to build one when
 * any required view is absent.
 */
public final class KudosWinScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MentionsEditText commentEt;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout content;

  /**
   * Refers to the very same object as rootView, since bind takes it from the root instead of
   * searching for it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  @NonNull
  public final LinearLayout dismissButton;

  @NonNull
  public final View footerTopBorder;

  @NonNull
  public final TextView giveKudos;

  @NonNull
  public final TextView grateful;

  @NonNull
  public final LinearLayout gratefulContainer;

  @NonNull
  public final TextView howManyNewKudos;

  @NonNull
  public final MentionsRecyclerView mentionsRecyclerview;

  @NonNull
  public final TextView post;

  @NonNull
  public final RelativeLayout postAndMentionsContainer;

  @NonNull
  public final RelativeLayout postContainer;

  @NonNull
  public final ImageView rotatedImageView;

  @NonNull
  public final ImageView stars;

  @NonNull
  public final CirclePageIndicator stepIndicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout viewPagerContainer;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument reaches it
   * as null.
   */
  private KudosWinScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MentionsEditText commentEt, @NonNull RelativeLayout container,
      @NonNull FrameLayout content, @NonNull CoordinatorLayout coordinatorContainer,
      @NonNull LinearLayout dismissButton, @NonNull View footerTopBorder,
      @NonNull TextView giveKudos, @NonNull TextView grateful,
      @NonNull LinearLayout gratefulContainer, @NonNull TextView howManyNewKudos,
      @NonNull MentionsRecyclerView mentionsRecyclerview, @NonNull TextView post,
      @NonNull RelativeLayout postAndMentionsContainer, @NonNull RelativeLayout postContainer,
      @NonNull ImageView rotatedImageView, @NonNull ImageView stars,
      @NonNull CirclePageIndicator stepIndicator, @NonNull ViewPager viewPager,
      @NonNull LinearLayout viewPagerContainer) {
    this.rootView = rootView;
    this.commentEt = commentEt;
    this.container = container;
    this.content = content;
    this.coordinatorContainer = coordinatorContainer;
    this.dismissButton = dismissButton;
    this.footerTopBorder = footerTopBorder;
    this.giveKudos = giveKudos;
    this.grateful = grateful;
    this.gratefulContainer = gratefulContainer;
    this.howManyNewKudos = howManyNewKudos;
    this.mentionsRecyclerview = mentionsRecyclerview;
    this.post = post;
    this.postAndMentionsContainer = postAndMentionsContainer;
    this.postContainer = postContainer;
    this.rotatedImageView = rotatedImageView;
    this.stars = stars;
    this.stepIndicator = stepIndicator;
    this.viewPager = viewPager;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not resolved against any
   * container and the root is not attached anywhere.
   */
  @NonNull
  public static KudosWinScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosWinScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attachment it would return the parent
    // instead of this layout's root. The parent is still passed so the root's layout parameters
    // come from it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.kudos_win_screen, parent, false);
    // Passing true with a null parent ends in a NullPointerException at addView, so a parent must
    // be supplied whenever attachment is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosWinScreenBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup fails and the block is left, it still
    // names the view that was not found.
    int id;
    // Leaving this labelled block by break is the failure path; falling through to its return is
    // the only way to succeed.
    missingId: {
      id = R.id.comment_et;
      // findChildViewById searches beneath rootView and returns null when no view carries the id.
      // The lookups run in this fixed order, so the first absent id is the one reported. The
      // result is cast to the declared type on assignment, so a view of another class under this
      // id throws ClassCastException instead.
      MentionsEditText commentEt = ViewBindings.findChildViewById(rootView, id);
      if (commentEt == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a CoordinatorLayout throws
      // ClassCastException here instead of reaching the missing-id report.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.dismiss_button;
      LinearLayout dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.footer_top_border;
      View footerTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (footerTopBorder == null) {
        break missingId;
      }

      id = R.id.give_kudos;
      TextView giveKudos = ViewBindings.findChildViewById(rootView, id);
      if (giveKudos == null) {
        break missingId;
      }

      id = R.id.grateful;
      TextView grateful = ViewBindings.findChildViewById(rootView, id);
      if (grateful == null) {
        break missingId;
      }

      id = R.id.grateful_container;
      LinearLayout gratefulContainer = ViewBindings.findChildViewById(rootView, id);
      if (gratefulContainer == null) {
        break missingId;
      }

      id = R.id.how_many_new_kudos;
      TextView howManyNewKudos = ViewBindings.findChildViewById(rootView, id);
      if (howManyNewKudos == null) {
        break missingId;
      }

      id = R.id.mentions_recyclerview;
      MentionsRecyclerView mentionsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mentionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.post;
      TextView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.post_and_mentions_container;
      RelativeLayout postAndMentionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (postAndMentionsContainer == null) {
        break missingId;
      }

      id = R.id.post_container;
      RelativeLayout postContainer = ViewBindings.findChildViewById(rootView, id);
      if (postContainer == null) {
        break missingId;
      }

      id = R.id.rotated_image_view;
      ImageView rotatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (rotatedImageView == null) {
        break missingId;
      }

      id = R.id.stars;
      ImageView stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      id = R.id.step_indicator;
      CirclePageIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_container;
      LinearLayout viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // The root is cast again for the constructor's rootView argument, so rootView and
      // coordinatorContainer end up as the same instance.
      return new KudosWinScreenBinding((CoordinatorLayout) rootView, commentEt, container, content,
          coordinatorContainer, dismissButton, footerTopBorder, giveKudos, grateful,
          gratefulContainer, howManyNewKudos, mentionsRecyclerview, post, postAndMentionsContainer,
          postContainer, rotatedImageView, stars, stepIndicator, viewPager, viewPagerContainer);
    }
    // Reached only after a break. getResourceName turns the numeric id back into its full resource
    // name, so a missing post view is reported by the name of R.id.post rather than by a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled as an unchecked NullPointerException carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
