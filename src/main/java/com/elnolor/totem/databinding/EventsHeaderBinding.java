/*
 * Wraps the events_header layout so its icon, RelativeLayout container, title text and sticky
 * button text can be reached as typed final fields. inflate creates the view tree and passes it to
 * bind. bind resolves the four ids in a set order and either returns a binding built on a
 * FrameLayout root, or throws a NullPointerException carrying the resource name of the first id it
 * could not find.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class EventsHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView eventIcon;

  @NonNull
  public final RelativeLayout eventsHeader;

  @NonNull
  public final TextView eventsHeaderTitle;

  @NonNull
  public final TextView stickyButton;

  /**
   * Reached only from bind, after all four views are confirmed non-null.
   */
  private EventsHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView eventIcon,
      @NonNull RelativeLayout eventsHeader, @NonNull TextView eventsHeaderTitle,
      @NonNull TextView stickyButton) {
    this.rootView = rootView;
    this.eventIcon = eventIcon;
    this.eventsHeader = eventsHeader;
    this.eventsHeaderTitle = eventsHeaderTitle;
    this.stickyButton = stickyButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and sizing follows whatever
    // container it is added to later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the child is added in the next step, and
    // only when asked. A null parent together with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.events_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventsHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Four lookups run in declaration order. If only sticky_button is missing, the first three
    // succeed, the label is left with id set to R.id.sticky_button, and that name goes into the
    // exception.
    missingId: {
      id = R.id.event_icon;
      ImageView eventIcon = ViewBindings.findChildViewById(rootView, id);
      if (eventIcon == null) {
        break missingId;
      }

      id = R.id.events_header;
      RelativeLayout eventsHeader = ViewBindings.findChildViewById(rootView, id);
      if (eventsHeader == null) {
        break missingId;
      }

      id = R.id.events_header_title;
      TextView eventsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventsHeaderTitle == null) {
        break missingId;
      }

      id = R.id.sticky_button;
      TextView stickyButton = ViewBindings.findChildViewById(rootView, id);
      if (stickyButton == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root class throws ClassCastException here.
      return new EventsHeaderBinding((FrameLayout) rootView, eventIcon, eventsHeader,
          eventsHeaderTitle, stickyButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
