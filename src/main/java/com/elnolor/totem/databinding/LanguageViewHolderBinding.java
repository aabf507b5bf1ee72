/*
 * Wraps the language_view_holder layout, a RelativeLayout root holding a name label and a
 * selection tick image, so callers reach both children as typed fields after inflate or bind.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class LanguageViewHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView languageName;

  @NonNull
  public final ImageView selectedTick;

  /**
   * Only bind calls this, with both children already found.
   */
  private LanguageViewHolderBinding(@NonNull RelativeLayout rootView, @NonNull TextView languageName,
      @NonNull ImageView selectedTick) {
    this.rootView = rootView;
    this.languageName = languageName;
    this.selectedTick = selectedTick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation so that bind receives this layout's root rather
    // than the parent.
    View root = inflater.inflate(R.layout.language_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The name is checked before the tick, so if both are absent the exception names
      // language_name.
      id = R.id.language_name;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      id = R.id.selected_tick;
      ImageView selectedTick = ViewBindings.findChildViewById(rootView, id);
      if (selectedTick == null) {
        break missingId;
      }

      return new LanguageViewHolderBinding((RelativeLayout) rootView, languageName, selectedTick);
    }
    // Reached only by break; the message uses the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
