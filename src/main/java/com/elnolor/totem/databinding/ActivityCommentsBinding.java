/*
 * Binds the activity_comments layout, a CoordinatorLayout root, into typed fields. These include a
 * GIFEnabledEditText, a SimpleDraweeView, a SwipeRefreshLayout, a MentionsRecyclerView and two
 * included sub-layouts wrapped in their own bindings. The inflate overloads build the tree and
 * pass its root to bind. bind performs sixteen child lookups in field order and takes the
 * coordinator container from the root itself. It returns an instance only when every lookup
 * succeeds and throws at the first missing view otherwise.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.elnolor.totem.R;
import com.elnolor.totem.feature.comments.GIFEnabledEditText;
import com.elnolor.totem.uikit.view.MentionsRecyclerView;

public final class ActivityCommentsBinding implements ViewBinding {
  /**
   * Root of the tree and also the value of coordinatorContainer; returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView attachmentButton;

  @NonNull
  public final ImageView closeGifPreview;

  /**
   * Declared with the app's own edit-text subclass, so the view carrying this id must be that
   * class for the typed assignment in bind to succeed.
   */
  @NonNull
  public final GIFEnabledEditText commentEt;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorContainer;

  /**
   * Held as a plain View, so bind only checks that it exists and imposes no widget type.
   */
  @NonNull
  public final View footer;

  @NonNull
  public final View footerTopBorder;

  @NonNull
  public final SimpleDraweeView gifImageView;

  @NonNull
  public final RelativeLayout gifPreview;

  /**
   * The loading_bar include, wrapped in its own binding instead of being exposed as a raw view.
   */
  @NonNull
  public final LoadingBarBinding loadingBar;

  @NonNull
  public final MentionsRecyclerView mentionsRecyclerview;

  @NonNull
  public final TextView post;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * The toolbar include, also wrapped in a nested binding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private; bind is the only path that constructs this class, after all eighteen arguments are in
   * hand.
   */
  private ActivityCommentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView attachmentButton,
      @NonNull ImageView closeGifPreview, @NonNull GIFEnabledEditText commentEt,
      @NonNull RecyclerView commentsList, @NonNull RelativeLayout container,
      @NonNull FrameLayout content, @NonNull CoordinatorLayout coordinatorContainer,
      @NonNull View footer, @NonNull View footerTopBorder, @NonNull SimpleDraweeView gifImageView,
      @NonNull RelativeLayout gifPreview, @NonNull LoadingBarBinding loadingBar,
      @NonNull MentionsRecyclerView mentionsRecyclerview, @NonNull TextView post,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.attachmentButton = attachmentButton;
    this.closeGifPreview = closeGifPreview;
    this.commentEt = commentEt;
    this.commentsList = commentsList;
    this.container = container;
    this.content = content;
    this.coordinatorContainer = coordinatorContainer;
    this.footer = footer;
    this.footerTopBorder = footerTopBorder;
    this.gifImageView = gifImageView;
    this.gifPreview = gifPreview;
    this.loadingBar = loadingBar;
    this.mentionsRecyclerview = mentionsRecyclerview;
    this.post = post;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the parent only shapes layout params. Attachment then
   * happens through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the missing view. For
    // example, if only the toolbar is missing, all fifteen earlier lookups succeed and the loading
    // bar is bound before the last check breaks with id set to toolbar.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.attachment_button;
      ImageView attachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentButton == null) {
        break missingId;
      }

      id = R.id.close_gif_preview;
      ImageView closeGifPreview = ViewBindings.findChildViewById(rootView, id);
      if (closeGifPreview == null) {
        break missingId;
      }

      id = R.id.comment_et;
      // findChildViewById is generic and casts to the declared type, so a view with this id but of
      // another class fails here with ClassCastException rather than being reported as missing.
      GIFEnabledEditText commentEt = ViewBindings.findChildViewById(rootView, id);
      if (commentEt == null) {
        break missingId;
      }

      id = R.id.comments_list;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is the coordinator container itself, and findChildViewById does not match the
      // view it starts from, so the root is taken by cast with no lookup.
      CoordinatorLayout coordinatorContainer = (CoordinatorLayout) rootView;

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_top_border;
      View footerTopBorder = ViewBindings.findChildViewById(rootView, id);
      if (footerTopBorder == null) {
        break missingId;
      }

      id = R.id.gif_image_view;
      SimpleDraweeView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.gif_preview;
      RelativeLayout gifPreview = ViewBindings.findChildViewById(rootView, id);
      if (gifPreview == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      // Only the include's root is checked here; it is then handed to LoadingBarBinding.bind to
      // produce the nested binding.
      View loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      LoadingBarBinding binding_loadingBar = LoadingBarBinding.bind(loadingBar);

      id = R.id.mentions_recyclerview;
      MentionsRecyclerView mentionsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (mentionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.post;
      TextView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Same include pattern as the loading bar: presence is checked, then the view becomes the
      // root for ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the root to be a CoordinatorLayout and throws ClassCastException
      // otherwise.
      return new ActivityCommentsBinding((CoordinatorLayout) rootView, appBar, attachmentButton,
          closeGifPreview, commentEt, commentsList, container, content, coordinatorContainer,
          footer, footerTopBorder, gifImageView, gifPreview, binding_loadingBar, mentionsRecyclerview,
          post, swipeContainer, binding_toolbar);
    }
    // Reached only by a break; the id is turned into its resource name so the exception shows
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
