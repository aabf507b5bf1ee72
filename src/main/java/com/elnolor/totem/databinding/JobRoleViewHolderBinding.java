/*
 * Binds the job role row layout, whose RelativeLayout root holds one TextView for the role name.
 * inflate builds the layout and passes its root to bind. bind finds that text view and throws an
 * exception naming its resource when it is absent.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class JobRoleViewHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView jobRoleName;

  private JobRoleViewHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView jobRoleName) {
    this.rootView = rootView;
    this.jobRoleName = jobRoleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobRoleViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobRoleViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false limits parent to supplying layout parameters. Adding the view by hand
    // afterwards means bind still receives the row root and not the parent.
    View root = inflater.inflate(R.layout.job_role_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobRoleViewHolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There is only one lookup, so the break can only be reached when job_role_name is missing,
    // and the message then names it.
    missingId: {
      id = R.id.job_role_name;
      TextView jobRoleName = ViewBindings.findChildViewById(rootView, id);
      if (jobRoleName == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a RelativeLayout throws
      // ClassCastException here, not NullPointerException.
      return new JobRoleViewHolderBinding((RelativeLayout) rootView, jobRoleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
