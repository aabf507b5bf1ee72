/*
 * Gives callers direct, typed access to the inline comment bar's text field, post label, container
 * and mentions view, so they need no repeated id lookups. Either inflate overload builds the
 * layout and hands its root to bind. bind finds each child once and throws if any is missing. A
 * caller that already holds an inflated view can call bind directly. The object keeps nothing
 * beyond these final references, set once in the private constructor.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class InlineCommentBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText inlineCommentEt;

  @NonNull
  public final TextView inlineCommentPost;

  @NonNull
  public final RelativeLayout inlineContainer;

  /**
   * Typed as a plain View, so only View members are available here without a cast.
   */
  @NonNull
  public final View mentionsBar;

  private InlineCommentBarBinding(@NonNull RelativeLayout rootView, @NonNull EditText inlineCommentEt,
      @NonNull TextView inlineCommentPost, @NonNull RelativeLayout inlineContainer,
      @NonNull View mentionsBar) {
    this.rootView = rootView;
    this.inlineCommentEt = inlineCommentEt;
    this.inlineCommentPost = inlineCommentPost;
    this.inlineContainer = inlineContainer;
    this.mentionsBar = mentionsBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InlineCommentBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InlineCommentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters. Attaching
    // is done by hand below because inflating with attach set to true would return the parent
    // rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.inline_comment_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InlineCommentBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order and stop at the first null, so id holds that child's id
    // when the break runs. For example, if the text field is found but the post label is not, the
    // message names inline_comment_post.
    missingId: {
      id = R.id.inline_comment_et;
      EditText inlineCommentEt = ViewBindings.findChildViewById(rootView, id);
      if (inlineCommentEt == null) {
        break missingId;
      }

      id = R.id.inline_comment_post;
      TextView inlineCommentPost = ViewBindings.findChildViewById(rootView, id);
      if (inlineCommentPost == null) {
        break missingId;
      }

      id = R.id.inline_container;
      RelativeLayout inlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (inlineContainer == null) {
        break missingId;
      }

      id = R.id.mentions_bar;
      View mentionsBar = ViewBindings.findChildViewById(rootView, id);
      if (mentionsBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a RelativeLayout fails here
      // with a ClassCastException instead of the missing-view message.
      return new InlineCommentBarBinding((RelativeLayout) rootView, inlineCommentEt,
          inlineCommentPost, inlineContainer, mentionsBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
