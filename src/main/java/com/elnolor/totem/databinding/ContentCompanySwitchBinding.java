/*
 * Binds the content_company_switch layout, whose root is a ScrollView; getRoot and the final cast
 * in bind both use that type. inflate builds the tree and delegates to bind. bind finds a
 * RecyclerView, a RelativeLayout, a CardView and a TextView by id in that order, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.elnolor.totem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnolor.totem.R;

public final class ContentCompanySwitchBinding implements ViewBinding {
  /**
   * Returned by getRoot. Because bind casts its argument to ScrollView, binding a view tree with
   * any other root type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView companiesRecyclerview;

  @NonNull
  public final RelativeLayout joinNewCompany;

  /**
   * Typed as CardView, so a view of another type with the id new_company_image fails the typed
   * lookup in bind with ClassCastException.
   */
  @NonNull
  public final CardView newCompanyImage;

  @NonNull
  public final TextView newCompanyTitle;

  private ContentCompanySwitchBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView companiesRecyclerview, @NonNull RelativeLayout joinNewCompany,
      @NonNull CardView newCompanyImage, @NonNull TextView newCompanyTitle) {
    this.rootView = rootView;
    this.companiesRecyclerview = companiesRecyclerview;
    this.joinNewCompany = joinNewCompany;
    this.newCompanyImage = newCompanyImage;
    this.newCompanyTitle = newCompanyTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCompanySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates content_company_switch against parent without attaching it, then adds it with addView
   * only when asked. If attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ContentCompanySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_company_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCompanySwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if join_new_company is absent, companies_recyclerview is found first, then the
    // break leaves id at R.id.join_new_company, and the two later ids are never searched.
    missingId: {
      id = R.id.companies_recyclerview;
      RecyclerView companiesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (companiesRecyclerview == null) {
        break missingId;
      }

      id = R.id.join_new_company;
      RelativeLayout joinNewCompany = ViewBindings.findChildViewById(rootView, id);
      if (joinNewCompany == null) {
        break missingId;
      }

      id = R.id.new_company_image;
      CardView newCompanyImage = ViewBindings.findChildViewById(rootView, id);
      if (newCompanyImage == null) {
        break missingId;
      }

      id = R.id.new_company_title;
      TextView newCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (newCompanyTitle == null) {
        break missingId;
      }

      // Reached only once all four views exist; the cast matches the ScrollView type that getRoot
      // returns.
      return new ContentCompanySwitchBinding((ScrollView) rootView, companiesRecyclerview,
          joinNewCompany, newCompanyImage, newCompanyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
