/*
 * Typed access to the views of R.layout.activity_company_person_info: a RecyclerView, an image
 * view and three text views. The static factories either inflate that layout or bind an existing
 * view of it, and both return the concrete subclass. No variables are declared, so the binding
 * puts no content into these views; callers reach them through the public final fields.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.example.smartgencloud.R;

public abstract class ActivityCompanyPersonInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvCompanyPersonList;

  @NonNull
  public final AppCompatImageView ivCompanyPersonPhoto;

  @NonNull
  public final AppCompatTextView tvCompanyPersonCompany;

  @NonNull
  public final AppCompatTextView tvCompanyPersonRole;

  @NonNull
  public final AppCompatTextView tvCompanyPersonUsername;

  /**
   * Parameters come in field order, which differs from layout order; the subclass maps slots to
   * parameters.
   */
  protected ActivityCompanyPersonInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView brvCompanyPersonList, AppCompatImageView ivCompanyPersonPhoto, AppCompatTextView tvCompanyPersonCompany, AppCompatTextView tvCompanyPersonRole, AppCompatTextView tvCompanyPersonUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvCompanyPersonList = brvCompanyPersonList;
    this.ivCompanyPersonPhoto = ivCompanyPersonPhoto;
    this.tvCompanyPersonCompany = tvCompanyPersonCompany;
    this.tvCompanyPersonRole = tvCompanyPersonRole;
    this.tvCompanyPersonUsername = tvCompanyPersonUsername;
  }

  @NonNull
  public static ActivityCompanyPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null, and attachToRoot decides whether the inflated view is added to it.
    return ViewDataBinding.<ActivityCompanyPersonInfoBinding>inflateInternal(inflater, R.layout.activity_company_person_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanyPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyPersonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the caller attaches getRoot() itself.
    return ViewDataBinding.<ActivityCompanyPersonInfoBinding>inflateInternal(inflater, R.layout.activity_company_person_info, null, false, component);
  }

  public static ActivityCompanyPersonInfoBinding bind(@NonNull View view) {
    // Uses the default component; the view must already be inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompanyPersonInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails for a view inflated from any other layout.
    return (ActivityCompanyPersonInfoBinding)bind(component, view, R.layout.activity_company_person_info);
  }
}
