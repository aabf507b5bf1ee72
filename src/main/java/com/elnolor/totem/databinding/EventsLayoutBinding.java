/*
 * Binds the events_layout view tree, with its LinearLayout section, the CardView around it and a
 * view-all text view, to typed final fields. The inflate overloads create the tree and call bind.
 * bind looks up the three ids in order and either builds the binding or throws for the first one
 * that is missing, so an instance is never returned with a null field.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class EventsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout eventsSection;

  @NonNull
  public final CardView eventsSectionCard;

  @NonNull
  public final TextView viewAllEvents;

  /**
   * Private; bind checks each child first, so the fields are never null.
   */
  private EventsLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout eventsSection,
      @NonNull CardView eventsSectionCard, @NonNull TextView viewAllEvents) {
    this.rootView = rootView;
    this.eventsSection = eventsSection;
    this.eventsSectionCard = eventsSectionCard;
    this.viewAllEvents = viewAllEvents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params. With attachToParent true and a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.events_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With three ids, a layout missing events_section_card but holding the other two breaks out at
    // the second check, and the third lookup never runs.
    missingId: {
      id = R.id.events_section;
      LinearLayout eventsSection = ViewBindings.findChildViewById(rootView, id);
      if (eventsSection == null) {
        break missingId;
      }

      id = R.id.events_section_card;
      CardView eventsSectionCard = ViewBindings.findChildViewById(rootView, id);
      if (eventsSectionCard == null) {
        break missingId;
      }

      id = R.id.view_all_events;
      TextView viewAllEvents = ViewBindings.findChildViewById(rootView, id);
      if (viewAllEvents == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout and throws ClassCastException otherwise.
      return new EventsLayoutBinding((FrameLayout) rootView, eventsSection, eventsSectionCard,
          viewAllEvents);
    }
    // getResourceName turns the stored int id back into its "package:id/entry" name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
