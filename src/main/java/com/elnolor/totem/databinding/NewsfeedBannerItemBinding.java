/*
 * Holds typed references to the views of the newsfeed banner item layout, whose root is a
 * CardView. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * seven child views by ID in a fixed order and creates the instance only when all of them are
 * found. A missing child ends the lookup with a NullPointerException that names the first absent
 * ID, so a constructed binding never holds a null view.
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

public final class NewsfeedBannerItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to CardView, so a layout with a
   * different root type fails there with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final CardView cardViewForButton;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final ImageView kudosImage;

  @NonNull
  public final LinearLayout layoutBackground;

  @NonNull
  public final TextView text;

  private NewsfeedBannerItemBinding(@NonNull CardView rootView, @NonNull LinearLayout button,
      @NonNull TextView buttonText, @NonNull CardView cardViewForButton,
      @NonNull SimpleDraweeView image, @NonNull ImageView kudosImage,
      @NonNull LinearLayout layoutBackground, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.buttonText = buttonText;
    this.cardViewForButton = cardViewForButton;
    this.image = image;
    this.kudosImage = kudosImage;
    this.layoutBackground = layoutBackground;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the parent supply layout
    // parameters while leaving attachment to the next step. If attachToParent is true, parent must
    // be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.newsfeed_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to search for before the search runs, so a break out of
    // this labeled block leaves id naming the child that was not found. For example, if button and
    // button_text are found but card_view_for_button is not, id still holds
    // R.id.card_view_for_button when the block ends.
    missingId: {
      id = R.id.button;
      LinearLayout button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, R.id.button_text);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.card_view_for_button;
      CardView cardViewForButton = ViewBindings.findChildViewById(rootView, R.id.card_view_for_button);
      if (cardViewForButton == null) {
        break missingId;
      }

      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.kudos_image;
      ImageView kudosImage = ViewBindings.findChildViewById(rootView, R.id.kudos_image);
      if (kudosImage == null) {
        break missingId;
      }

      id = R.id.layout_background;
      LinearLayout layoutBackground = ViewBindings.findChildViewById(rootView, R.id.layout_background);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
      if (text == null) {
        break missingId;
      }

      return new NewsfeedBannerItemBinding((CardView) rootView, button, buttonText,
          cardViewForButton, image, kudosImage, layoutBackground, text);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. Only the
    // first missing child is reported, because the lookup stops at it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
