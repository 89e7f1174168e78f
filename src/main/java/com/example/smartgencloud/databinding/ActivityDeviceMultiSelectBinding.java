/*
 * Exposes the views of the activity_device_multi_select layout as final fields and holds a
 * bindable MultiViewModel that the layout's expressions read. The static inflate overloads build a
 * new view tree from the layout resource, and the bind overloads wrap a view tree that already
 * exists. Each overload without a component argument fetches DataBindingUtil's default component
 * and passes it to the overload that takes one. A subclass finds the views, passes them to the
 * constructor and supplies setViewModel.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.machine.viewmodel.MultiViewModel;

public abstract class ActivityDeviceMultiSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceMultiSearchLit;

  @NonNull
  public final ImageView ivMultiSearchBack;

  @NonNull
  public final LinearLayout llMultiSearch;

  @NonNull
  public final Toolbar tbMultiSearch;

  @NonNull
  public final AppCompatTextView tvDeviceMultiSelectAddOk;

  @NonNull
  public final AppCompatTextView tvMultiSearchCancel;

  @NonNull
  public final AppCompatEditText tvMultiSearchEdit;

  @NonNull
  public final AppCompatTextView tvMultiSearchOk;

  /**
   * Null until a view model is set. The subclass assigns it in setViewModel and reads it when it
   * applies bindings and when it handles text typed by the user.
   */
  @Bindable
  protected MultiViewModel mViewModel;

  /**
   * Stores each view passed in by the subclass. _localFieldCount tells the base class how many
   * observable fields it may track for this layout.
   */
  public ActivityDeviceMultiSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView brvDeviceMultiSearchLit, ImageView ivMultiSearchBack, LinearLayout llMultiSearch,
      Toolbar tbMultiSearch, AppCompatTextView tvDeviceMultiSelectAddOk,
      AppCompatTextView tvMultiSearchCancel, AppCompatEditText tvMultiSearchEdit,
      AppCompatTextView tvMultiSearchOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceMultiSearchLit = brvDeviceMultiSearchLit;
    this.ivMultiSearchBack = ivMultiSearchBack;
    this.llMultiSearch = llMultiSearch;
    this.tbMultiSearch = tbMultiSearch;
    this.tvDeviceMultiSelectAddOk = tvDeviceMultiSelectAddOk;
    this.tvMultiSearchCancel = tvMultiSearchCancel;
    this.tvMultiSearchEdit = tvMultiSearchEdit;
    this.tvMultiSearchOk = tvMultiSearchOk;
  }

  /**
   * Implementations store the view model, mark the bindings dirty and schedule a rebind. A null
   * argument is allowed and leaves the search box with null text.
   */
  public abstract void setViewModel(@Nullable MultiViewModel viewModel);

  @Nullable
  public MultiViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDeviceMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceMultiSelectBinding>inflateInternal(inflater, R.layout.activity_device_multi_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceMultiSelectBinding>inflateInternal(inflater, R.layout.activity_device_multi_select, null, false, component);
  }

  /**
   * The view should be the root of a tree inflated from activity_device_multi_select, because the
   * lookup is keyed to that layout id.
   */
  public static ActivityDeviceMultiSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceMultiSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceMultiSelectBinding)bind(component, view, R.layout.activity_device_multi_select);
  }
}
