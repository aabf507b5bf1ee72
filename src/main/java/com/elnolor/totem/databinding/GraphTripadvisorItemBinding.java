/*
 * Wraps one inflated card layout and holds typed references to its line chart, title texts,
 * average text and review views, so callers reach them without repeated id lookups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each of the eight required
 * child views in a fixed order and throws as soon as one is absent, so a returned binding never
 * holds a null reference. Once built, the binding does not change: the card root stays private
 * behind getRoot, and the child references are public final fields.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.elnolor.totem.R;

public final class GraphTripadvisorItemBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; it is the same CardView instance that bind
   * received.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView graphAverage;

  @NonNull
  public final TextView graphSubTitle;

  @NonNull
  public final TextView graphTitle;

  @NonNull
  public final RelativeLayout reviewContainer;

  @NonNull
  public final LinearLayout reviewScoreContainer;

  @NonNull
  public final TextView reviewText;

  @NonNull
  public final TextView reviewTitle;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private GraphTripadvisorItemBinding(@NonNull CardView rootView, @NonNull LineChart chart,
      @NonNull TextView graphAverage, @NonNull TextView graphSubTitle,
      @NonNull TextView graphTitle, @NonNull RelativeLayout reviewContainer,
      @NonNull LinearLayout reviewScoreContainer, @NonNull TextView reviewText,
      @NonNull TextView reviewTitle) {
    this.rootView = rootView;
    this.chart = chart;
    this.graphAverage = graphAverage;
    this.graphSubTitle = graphSubTitle;
    this.graphTitle = graphTitle;
    this.reviewContainer = reviewContainer;
    this.reviewScoreContainer = reviewScoreContainer;
    this.reviewText = reviewText;
    this.reviewTitle = reviewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GraphTripadvisorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params from the XML are not resolved against any
    // container and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraphTripadvisorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so that LayoutInflater can build layout params
    // that match its type; attaching happens separately below. With attachToParent true the parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.graph_tripadvisor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraphTripadvisorItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A missing view breaks out of this labeled block and skips the return, so control reaches the
    // throw below with id still set to the failed lookup. For example, if graph_average is absent,
    // the chart lookup has already passed and id is R.id.graph_average.
    missingId: {
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.graph_average;
      TextView graphAverage = ViewBindings.findChildViewById(rootView, id);
      if (graphAverage == null) {
        break missingId;
      }

      id = R.id.graph_sub_title;
      TextView graphSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (graphSubTitle == null) {
        break missingId;
      }

      id = R.id.graph_title;
      TextView graphTitle = ViewBindings.findChildViewById(rootView, id);
      if (graphTitle == null) {
        break missingId;
      }

      id = R.id.review_container;
      RelativeLayout reviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewContainer == null) {
        break missingId;
      }

      id = R.id.review_score_container;
      LinearLayout reviewScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewScoreContainer == null) {
        break missingId;
      }

      id = R.id.review_text;
      TextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.review_title;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other view passed to bind fails
      // here with a ClassCastException, but only after all eight lookups succeed.
      return new GraphTripadvisorItemBinding((CardView) rootView, chart, graphAverage,
          graphSubTitle, graphTitle, reviewContainer, reviewScoreContainer, reviewText,
          reviewTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, ending for
    // example in id/review_text, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
