/*
 * Builds a typed handle over the event_item layout, whose FrameLayout root holds seven child
 * views: a progress bar, four text views, an icon and a border view. Both inflate overloads end in
 * bind. bind finds every child once, in a fixed order, and hands them to the private constructor.
 * If any child is absent, bind throws an exception that names it. Callers then use the public
 * final fields, and reach the root through getRoot.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.elnolor.totem.R;

public final class EventItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final MagicProgressBar challengeProgressBar;

  @NonNull
  public final TextView challengeProgressText;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final SimpleDraweeView eventIcon;

  @NonNull
  public final TextView eventTitle;

  /**
   * Private, so bind is the only way to create an instance, and every argument here has already
   * passed a null check.
   */
  private EventItemBinding(@NonNull FrameLayout rootView, @NonNull View bottomBorder,
      @NonNull MagicProgressBar challengeProgressBar, @NonNull TextView challengeProgressText,
      @NonNull TextView eventDate, @NonNull TextView eventDescription,
      @NonNull SimpleDraweeView eventIcon, @NonNull TextView eventTitle) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.challengeProgressBar = challengeProgressBar;
    this.challengeProgressText = challengeProgressText;
    this.eventDate = eventDate;
    this.eventDescription = eventDescription;
    this.eventIcon = eventIcon;
    this.eventTitle = eventTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build the root's layout
    // params from parent, and the attach is then done by hand. When attachToParent is true, parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching. For example, if bottom_border is found but
    // challenge_progress_bar is not, the block exits with id set to R.id.challenge_progress_bar,
    // and the last five ids are never searched.
    missingId: {
      id = R.id.bottom_border;
      // findChildViewById searches only below rootView, never rootView itself, and returns null
      // when rootView is not a ViewGroup.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.challenge_progress_bar;
      MagicProgressBar challengeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (challengeProgressBar == null) {
        break missingId;
      }

      id = R.id.challenge_progress_text;
      TextView challengeProgressText = ViewBindings.findChildViewById(rootView, id);
      if (challengeProgressText == null) {
        break missingId;
      }

      id = R.id.event_date;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.event_description;
      TextView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_icon;
      SimpleDraweeView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new EventItemBinding((FrameLayout) rootView, bottomBorder, challengeProgressBar,
          challengeProgressText, eventDate, eventDescription, eventIcon, eventTitle);
    }
    // Gives the "package:id/entry" form, so in the example above the message ends with
    // id/challenge_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
