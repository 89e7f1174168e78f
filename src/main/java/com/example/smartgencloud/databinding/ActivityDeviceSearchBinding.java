/*
 * Declares typed handles for the device search screen's views, a slot for a DeviceListViewModel,
 * and static factories that inflate the activity_device_search layout or attach to an existing
 * view of it. Every inflate and bind overload ends in a ViewDataBinding helper keyed by that
 * layout id. The concrete subclass passes the mapped views into the constructor and implements
 * setViewModel. Callers inflate first, then hand over the model so that its search key can drive
 * the edit text.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.main.devicefragment.viewmodel.DeviceListViewModel;

public abstract class ActivityDeviceSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceSearchLit;

  @NonNull
  public final PageRefreshLayout brvDeviceSearchSmartRefresh;

  @NonNull
  public final ImageView ivSearchBack;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final Toolbar tbSearch;

  @NonNull
  public final TextView tvSearch;

  /**
   * The subclass reads this on each rebind. It stays null until setViewModel runs, so getViewModel
   * can return null.
   */
  @Bindable
  protected DeviceListViewModel mViewModel;

  /**
   * The subclass passes views it has already mapped from the layout. _localFieldCount sizes how
   * many observable fields the base class can watch for this binding.
   */
  public ActivityDeviceSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView brvDeviceSearchLit, PageRefreshLayout brvDeviceSearchSmartRefresh,
      ImageView ivSearchBack, LinearLayout llSearch, AppCompatEditText searchEditText,
      Toolbar tbSearch, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceSearchLit = brvDeviceSearchLit;
    this.brvDeviceSearchSmartRefresh = brvDeviceSearchSmartRefresh;
    this.ivSearchBack = ivSearchBack;
    this.llSearch = llSearch;
    this.searchEditText = searchEditText;
    this.tbSearch = tbSearch;
    this.tvSearch = tvSearch;
  }

  /**
   * Implementations store the model and mark the binding dirty, so the search text is read again
   * on the next rebind.
   */
  public abstract void setViewModel(@Nullable DeviceListViewModel viewModel);

  @Nullable
  public DeviceListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the deprecated overload that
    // takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here, and the layout id fixes which views the returned binding
    // holds.
    return ViewDataBinding.<ActivityDeviceSearchBinding>inflateInternal(inflater, R.layout.activity_device_search, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceSearchBinding>inflateInternal(inflater, R.layout.activity_device_search, null, false, component);
  }

  public static ActivityDeviceSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call returns a plain ViewDataBinding, hence the cast to this type.
    return (ActivityDeviceSearchBinding)bind(component, view, R.layout.activity_device_search);
  }
}
