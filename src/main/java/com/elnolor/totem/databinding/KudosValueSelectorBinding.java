/*
 * Binds R.layout.kudos_value_selector, a LinearLayout root holding a CardView, a border ImageView,
 * an icon SimpleDraweeView and a title TextView. bind looks up those four in order and throws,
 * naming the first that is missing. The root is exposed both through getRoot and as the width
 * field.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnolor.totem.R;

public final class KudosValueSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView kudosCardView;

  @NonNull
  public final ImageView kudosValueBorder;

  @NonNull
  public final SimpleDraweeView kudosValueIcon;

  @NonNull
  public final TextView kudosValueTitle;

  /**
   * The root itself, not a child. Setting its layout params changes the whole selector item.
   */
  @NonNull
  public final LinearLayout width;

  private KudosValueSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull CardView kudosCardView, @NonNull ImageView kudosValueBorder,
      @NonNull SimpleDraweeView kudosValueIcon, @NonNull TextView kudosValueTitle,
      @NonNull LinearLayout width) {
    this.rootView = rootView;
    this.kudosCardView = kudosCardView;
    this.kudosValueBorder = kudosValueBorder;
    this.kudosValueIcon = kudosValueIcon;
    this.kudosValueTitle = kudosValueTitle;
    this.width = width;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KudosValueSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KudosValueSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params.
    // The explicit addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.kudos_value_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KudosValueSelectorBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Lookups run card view, border, icon, title, and each sets id first. Example: with the card
    // view and border present but the icon missing, id is R.id.kudos_value_icon when the block is
    // left, so that id is named and the title is never checked.
    missingId: {
      id = R.id.kudos_card_view;
      CardView kudosCardView = ViewBindings.findChildViewById(rootView, id);
      if (kudosCardView == null) {
        break missingId;
      }

      id = R.id.kudos_value_border;
      ImageView kudosValueBorder = ViewBindings.findChildViewById(rootView, id);
      if (kudosValueBorder == null) {
        break missingId;
      }

      id = R.id.kudos_value_icon;
      SimpleDraweeView kudosValueIcon = ViewBindings.findChildViewById(rootView, id);
      if (kudosValueIcon == null) {
        break missingId;
      }

      id = R.id.kudos_value_title;
      TextView kudosValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (kudosValueTitle == null) {
        break missingId;
      }

      // findChildViewById skips rootView itself, so the root's view has to come from this cast
      // rather than a lookup.
      LinearLayout width = (LinearLayout) rootView;

      // Both casts need the layout's root to be a LinearLayout, or they throw ClassCastException.
      return new KudosValueSelectorBinding((LinearLayout) rootView, kudosCardView, kudosValueBorder,
          kudosValueIcon, kudosValueTitle, width);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
