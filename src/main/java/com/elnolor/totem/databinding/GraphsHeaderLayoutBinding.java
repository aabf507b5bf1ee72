/*
 * Binds the header layout. inflate builds the view tree, and bind resolves the image, the title
 * and the inner header container by id, then returns a binding whose public fields point at those
 * views. bind either finds all three views or throws, so no field is ever left null.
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

public final class GraphsHeaderLayoutBinding implements ViewBinding {
  /**
   * The FrameLayout root, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView genericImage;

  @NonNull
  public final TextView graphHeaderTitle;

  @NonNull
  public final RelativeLayout graphsHeader;

  private GraphsHeaderLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView genericImage,
      @NonNull TextView graphHeaderTitle, @NonNull RelativeLayout graphsHeader) {
    this.rootView = rootView;
    this.genericImage = genericImage;
    this.graphHeaderTitle = graphHeaderTitle;
    this.graphsHeader = graphsHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container-specific layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphsHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied here only so layout params can be resolved; attaching happens
    // afterwards through addView. A null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.graphs_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphsHeaderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order generic_image, graph_header_title, graphs_header. The first null
    // leaves id at that view's id and jumps past the return to the throw.
    missingId: {
      id = R.id.generic_image;
      ImageView genericImage = ViewBindings.findChildViewById(rootView, id);
      if (genericImage == null) {
        break missingId;
      }

      id = R.id.graph_header_title;
      TextView graphHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (graphHeaderTitle == null) {
        break missingId;
      }

      id = R.id.graphs_header;
      RelativeLayout graphsHeader = ViewBindings.findChildViewById(rootView, id);
      if (graphsHeader == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a FrameLayout; otherwise it throws a
      // ClassCastException after the lookups.
      return new GraphsHeaderLayoutBinding((FrameLayout) rootView, genericImage, graphHeaderTitle,
          graphsHeader);
    }
    // Converts the failed id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
