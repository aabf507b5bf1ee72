/*
 * Gives typed, non-null access to the three text views of the information_item layout, whose root
 * is a FrameLayout. inflate builds the layout and passes its root to bind, which looks up the
 * views in a fixed order. bind either returns a complete instance or throws naming the first
 * absent id.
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

import com.elnolor.totem.R;

public final class InformationItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView informationButton;

  @NonNull
  public final TextView informationDescription;

  @NonNull
  public final TextView informationTitle;

  private InformationItemBinding(@NonNull FrameLayout rootView, @NonNull TextView informationButton,
      @NonNull TextView informationDescription, @NonNull TextView informationTitle) {
    this.rootView = rootView;
    this.informationButton = informationButton;
    this.informationDescription = informationDescription;
    this.informationTitle = informationTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root itself reaches bind; parent only supplies layout
    // params unless attached by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.information_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InformationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The layout ids use underscores, such as information_button, while fields use camelCase. id
    // is set before each lookup, so if only information_title is missing, id ends as
    // R.id.information_title.
    missingId: {
      id = R.id.information_button;
      TextView informationButton = ViewBindings.findChildViewById(rootView, id);
      if (informationButton == null) {
        break missingId;
      }

      id = R.id.information_description;
      TextView informationDescription = ViewBindings.findChildViewById(rootView, id);
      if (informationDescription == null) {
        break missingId;
      }

      id = R.id.information_title;
      TextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three lookups succeed, so a root of another
      // class throws ClassCastException here.
      return new InformationItemBinding((FrameLayout) rootView, informationButton,
          informationDescription, informationTitle);
    }
    // getResourceName gives the full package:type/entry name, for example
    // "<package>:id/information_title" for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
