/*
 * Binds the dialog_change_environment layout, giving direct access to its LinearLayout root and
 * six TextViews. These are a title, a message, and one entry each for development, integration,
 * production and staging. Both inflate overloads build the view tree and delegate to bind, which
 * resolves the six children in a fixed order. bind stops at the first absent child and throws with
 * that child's resource name. Only a fully resolved tree yields an instance, so code holding one
 * can use every field without null checks.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class DialogChangeEnvironmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView developmentEnvironment;

  @NonNull
  public final TextView feedbackMessage;

  @NonNull
  public final TextView feedbackTitle;

  @NonNull
  public final TextView integrationEnvironment;

  @NonNull
  public final TextView productionEnvironment;

  @NonNull
  public final TextView stagingEnvironment;

  /**
   * Only reachable through bind, which guarantees that each of the six TextViews is non-null
   * before it gets here.
   */
  private DialogChangeEnvironmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView developmentEnvironment, @NonNull TextView feedbackMessage,
      @NonNull TextView feedbackTitle, @NonNull TextView integrationEnvironment,
      @NonNull TextView productionEnvironment, @NonNull TextView stagingEnvironment) {
    this.rootView = rootView;
    this.developmentEnvironment = developmentEnvironment;
    this.feedbackMessage = feedbackMessage;
    this.feedbackTitle = feedbackTitle;
    this.integrationEnvironment = integrationEnvironment;
    this.productionEnvironment = productionEnvironment;
    this.stagingEnvironment = stagingEnvironment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent shape the root's layout params. The
    // flag is then honoured by the manual addView, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_change_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeEnvironmentBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id to report it.
    int id;
    // id tracks the lookup in progress. If only staging_environment is absent, the five earlier
    // lookups succeed and the break leaves id equal to R.id.staging_environment for the message
    // below.
    missingId: {
      id = R.id.development_environment;
      // Each lookup is by id under this rootView only, so ids such as feedback_message and
      // feedback_title, which other dialog layouts also use, resolve within this tree alone.
      TextView developmentEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (developmentEnvironment == null) {
        break missingId;
      }

      id = R.id.feedback_message;
      TextView feedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMessage == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.integration_environment;
      TextView integrationEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (integrationEnvironment == null) {
        break missingId;
      }

      id = R.id.production_environment;
      TextView productionEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (productionEnvironment == null) {
        break missingId;
      }

      id = R.id.staging_environment;
      TextView stagingEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (stagingEnvironment == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a LinearLayout; any other root type throws
      // ClassCastException at this point.
      return new DialogChangeEnvironmentBinding((LinearLayout) rootView, developmentEnvironment,
          feedbackMessage, feedbackTitle, integrationEnvironment, productionEnvironment,
          stagingEnvironment);
    }
    // The resource name, rather than the raw integer, goes into the NullPointerException so the
    // missing view can be identified from the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
