/*
 * Turns the profile_feed layout into one object of typed view references: inflate builds the view
 * tree from the layout resource, then bind looks up thirteen children of that tree by id and
 * passes them to the private constructor. Every public field is final and set once, so a binding
 * reflects exactly the views found when bind ran. If any child is absent, bind throws a
 * NullPointerException naming that id instead of returning, so a caller gets either a binding with
 * every field set or none at all. The toolbar child is wrapped in its own ToolbarBinding rather
 * than stored as a view.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;

public final class ProfileFeedBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type lets callers use it as a
   * RelativeLayout without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView awardedKudosBtn;

  /**
   * Declared as a plain View, so only View methods are reachable without a cast; the same holds
   * for receivedKudosSwitcher.
   */
  @NonNull
  public final View awardedKudosSwitcher;

  @NonNull
  public final TextView awardedKudosTitle;

  @NonNull
  public final RecyclerView feedRecyclerview;

  @NonNull
  public final RelativeLayout feedTitleContainer;

  @NonNull
  public final ImageView feedTypeImage;

  @NonNull
  public final TextView feedTypeTitle;

  @NonNull
  public final LinearLayout kudosSwitcher;

  @NonNull
  public final CardView receivedKudosBtn;

  @NonNull
  public final View receivedKudosSwitcher;

  @NonNull
  public final TextView receivedKudosTitle;

  /**
   * A nested binding rather than a view, so the views inside the toolbar are reached through this
   * object's own fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind; it stores the views as given and checks nothing,
   * relying on bind to pass non-null values.
   */
  private ProfileFeedBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CardView awardedKudosBtn, @NonNull View awardedKudosSwitcher,
      @NonNull TextView awardedKudosTitle, @NonNull RecyclerView feedRecyclerview,
      @NonNull RelativeLayout feedTitleContainer, @NonNull ImageView feedTypeImage,
      @NonNull TextView feedTypeTitle, @NonNull LinearLayout kudosSwitcher,
      @NonNull CardView receivedKudosBtn, @NonNull View receivedKudosSwitcher,
      @NonNull TextView receivedKudosTitle, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.awardedKudosBtn = awardedKudosBtn;
    this.awardedKudosSwitcher = awardedKudosSwitcher;
    this.awardedKudosTitle = awardedKudosTitle;
    this.feedRecyclerview = feedRecyclerview;
    this.feedTitleContainer = feedTitleContainer;
    this.feedTypeImage = feedTypeImage;
    this.feedTypeTitle = feedTypeTitle;
    this.kudosSwitcher = kudosSwitcher;
    this.receivedKudosBtn = receivedKudosBtn;
    this.receivedKudosSwitcher = receivedKudosSwitcher;
    this.receivedKudosTitle = receivedKudosTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater create LayoutParams suited to that parent
    // without attaching yet; attaching happens next, so a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.profile_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFeedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a lookup returns null the break leaves id holding the
    // absent view's id; the block is left only by break, because the success path returns inside
    // it.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are absent only the
      // first in this order is reported.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.awarded_kudos_btn;
      CardView awardedKudosBtn = ViewBindings.findChildViewById(rootView, id);
      if (awardedKudosBtn == null) {
        break missingId;
      }

      id = R.id.awarded_kudos_switcher;
      View awardedKudosSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (awardedKudosSwitcher == null) {
        break missingId;
      }

      id = R.id.awarded_kudos_title;
      TextView awardedKudosTitle = ViewBindings.findChildViewById(rootView, id);
      if (awardedKudosTitle == null) {
        break missingId;
      }

      id = R.id.feed_recyclerview;
      RecyclerView feedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerview == null) {
        break missingId;
      }

      id = R.id.feed_title_container;
      RelativeLayout feedTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedTitleContainer == null) {
        break missingId;
      }

      id = R.id.feed_type_image;
      ImageView feedTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (feedTypeImage == null) {
        break missingId;
      }

      id = R.id.feed_type_title;
      TextView feedTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedTypeTitle == null) {
        break missingId;
      }

      id = R.id.kudos_switcher;
      LinearLayout kudosSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (kudosSwitcher == null) {
        break missingId;
      }

      id = R.id.received_kudos_btn;
      CardView receivedKudosBtn = ViewBindings.findChildViewById(rootView, id);
      if (receivedKudosBtn == null) {
        break missingId;
      }

      id = R.id.received_kudos_switcher;
      View receivedKudosSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (receivedKudosSwitcher == null) {
        break missingId;
      }

      id = R.id.received_kudos_title;
      TextView receivedKudosTitle = ViewBindings.findChildViewById(rootView, id);
      if (receivedKudosTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View and handed to ToolbarBinding.bind, whose result is stored in the
      // toolbar field.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ProfileFeedBinding((RelativeLayout) rootView, appBar, awardedKudosBtn,
          awardedKudosSwitcher, awardedKudosTitle, feedRecyclerview, feedTitleContainer,
          feedTypeImage, feedTypeTitle, kudosSwitcher, receivedKudosBtn, receivedKudosSwitcher,
          receivedKudosTitle, binding_toolbar);
    }
    // Example: if appBar and awarded_kudos_btn are found but awarded_kudos_switcher is not, id
    // holds R.id.awarded_kudos_switcher and the message ends with id/awarded_kudos_switcher, part
    // of the package:type/entry name getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
