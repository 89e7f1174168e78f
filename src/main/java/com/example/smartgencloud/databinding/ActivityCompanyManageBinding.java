/*
 * Typed access to the views of R.layout.activity_company_manage: a RecyclerView, two image views
 * and two text views. The inflate and bind factories all resolve to that layout id through
 * ViewDataBinding, and the concrete subclass hands the located views to the constructor. No
 * variables are declared, so the binding itself sets nothing on these views.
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

public abstract class ActivityCompanyManageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvCompanyManageList;

  @NonNull
  public final AppCompatImageView ivCompanyManageBlack;

  @NonNull
  public final AppCompatImageView ivCompanyManagePhoto;

  @NonNull
  public final AppCompatTextView tvCompanyManageName;

  @NonNull
  public final AppCompatTextView tvCompanyManageUrl;

  /**
   * Each field is assigned once here and is final, so it holds the same view for the binding's
   * whole life.
   */
  protected ActivityCompanyManageBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView brvCompanyManageList, AppCompatImageView ivCompanyManageBlack, AppCompatImageView ivCompanyManagePhoto, AppCompatTextView tvCompanyManageName, AppCompatTextView tvCompanyManageUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvCompanyManageList = brvCompanyManageList;
    this.ivCompanyManageBlack = ivCompanyManageBlack;
    this.ivCompanyManagePhoto = ivCompanyManagePhoto;
    this.tvCompanyManageName = tvCompanyManageName;
    this.tvCompanyManageUrl = tvCompanyManageUrl;
  }

  @NonNull
  public static ActivityCompanyManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates under root; with attachToRoot false, root only supplies layout parameters and the
    // caller adds the view.
    return ViewDataBinding.<ActivityCompanyManageBinding>inflateInternal(inflater, R.layout.activity_company_manage, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompanyManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompanyManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view is neither attached nor given layout parameters from one.
    return ViewDataBinding.<ActivityCompanyManageBinding>inflateInternal(inflater, R.layout.activity_company_manage, null, false, component);
  }

  public static ActivityCompanyManageBinding bind(@NonNull View view) {
    // Binds with the default component; the view must already be inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompanyManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view to come from R.layout.activity_company_manage.
    return (ActivityCompanyManageBinding)bind(component, view, R.layout.activity_company_manage);
  }
}
