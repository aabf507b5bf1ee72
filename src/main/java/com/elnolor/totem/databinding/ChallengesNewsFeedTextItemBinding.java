/*
 * Gives typed access to the views of the challenges_news_feed_text_item layout, which has the same
 * children as the image item except the image content view. inflate creates the tree and hands its
 * root to bind. bind finds each required child in a fixed order and wraps the header and footer
 * includes in their own bindings. It then passes everything to the private constructor, or throws
 * naming the first missing view, so a returned instance never has an empty field.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.elnolor.totem.R;

public final class ChallengesNewsFeedTextItemBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; it comes from casting the view passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout challengeBackground;

  @NonNull
  public final ConstraintLayout challengeLabel;

  @NonNull
  public final View challengeLabelCenterLine;

  @NonNull
  public final TextView challengeLabelTitle;

  @NonNull
  public final TextView challengeNameTextView;

  /**
   * A nested binding for the included footer; its views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final FeedItemFooterBinding footer;

  /**
   * A nested binding for the included header, made the same way as footer.
   */
  @NonNull
  public final FeedItemHeaderBinding header;

  @NonNull
  public final View loader;

  @NonNull
  public final TextView pillarNameTextView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final MaterialCardView viewChallengeButton;

  /**
   * Private, so the only way to get an instance is through bind, after all lookups have passed.
   */
  private ChallengesNewsFeedTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout challengeBackground, @NonNull ConstraintLayout challengeLabel,
      @NonNull View challengeLabelCenterLine, @NonNull TextView challengeLabelTitle,
      @NonNull TextView challengeNameTextView, @NonNull FeedItemFooterBinding footer,
      @NonNull FeedItemHeaderBinding header, @NonNull View loader,
      @NonNull TextView pillarNameTextView, @NonNull TextView textContent,
      @NonNull MaterialCardView viewChallengeButton) {
    this.rootView = rootView;
    this.challengeBackground = challengeBackground;
    this.challengeLabel = challengeLabel;
    this.challengeLabelCenterLine = challengeLabelCenterLine;
    this.challengeLabelTitle = challengeLabelTitle;
    this.challengeNameTextView = challengeNameTextView;
    this.footer = footer;
    this.header = header;
    this.loader = loader;
    this.pillarNameTextView = pillarNameTextView;
    this.textContent = textContent;
    this.viewChallengeButton = viewChallengeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same root view that inflate produced or that bind received; all fields are views found
    // under it.
    return rootView;
  }

  @NonNull
  public static ChallengesNewsFeedTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // parent and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengesNewsFeedTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build the root's layout params; false keeps the view
    // detached until the check below. attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.challenges_news_feed_text_item, parent, false);
    if (attachToParent) {
      // Attaches after inflation and before binding; bind searches only under root, so attachment
      // does not change what it finds.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengesNewsFeedTextItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters only for reporting: if challengeLabel and loader are both absent, the break
      // happens at challengeLabel and that id is reported.
      id = R.id.challengeBackground;
      LinearLayout challengeBackground = ViewBindings.findChildViewById(rootView, id);
      if (challengeBackground == null) {
        break missingId;
      }

      id = R.id.challengeLabel;
      ConstraintLayout challengeLabel = ViewBindings.findChildViewById(rootView, id);
      if (challengeLabel == null) {
        break missingId;
      }

      id = R.id.challengeLabelCenterLine;
      View challengeLabelCenterLine = ViewBindings.findChildViewById(rootView, id);
      if (challengeLabelCenterLine == null) {
        break missingId;
      }

      id = R.id.challengeLabelTitle;
      TextView challengeLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeLabelTitle == null) {
        break missingId;
      }

      id = R.id.challengeNameTextView;
      TextView challengeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (challengeNameTextView == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer include gets its own binding at once, before the header is looked up; what that
      // bind checks inside the footer is decided by FeedItemFooterBinding.
      FeedItemFooterBinding binding_footer = FeedItemFooterBinding.bind(footer);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      FeedItemHeaderBinding binding_header = FeedItemHeaderBinding.bind(header);

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.pillarNameTextView;
      TextView pillarNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (pillarNameTextView == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.viewChallengeButton;
      MaterialCardView viewChallengeButton = ViewBindings.findChildViewById(rootView, id);
      if (viewChallengeButton == null) {
        break missingId;
      }

      // Reached only if every lookup found a view. The cast requires that bind receive this
      // layout's root; passing any other view type throws ClassCastException.
      return new ChallengesNewsFeedTextItemBinding((ConstraintLayout) rootView, challengeBackground,
          challengeLabel, challengeLabelCenterLine, challengeLabelTitle, challengeNameTextView,
          binding_footer, binding_header, loader, pillarNameTextView, textContent, viewChallengeButton);
    }
    // id holds the id of the failed lookup. getResourceName yields a package:type/entry string for
    // it, and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
