/*
 * Typed access to the views of R.layout.activity_device_his_data: a RecyclerView, a
 * PageRefreshLayout, an image view, a LinearLayout and three text views. Every inflate and bind
 * factory resolves to that layout id and returns the concrete subclass, whose constructor supplies
 * these views. No binding variables exist, so the public fields are the only way the binding
 * exposes the views, and it sets nothing on them.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.drake.brv.PageRefreshLayout;
import com.example.smartgencloud.R;

public abstract class ActivityDeviceHisDataBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceHisDataRecy;

  @NonNull
  public final PageRefreshLayout brvDeviceHisDataRefresh;

  @NonNull
  public final AppCompatImageView ivDeviceHisDataMore;

  @NonNull
  public final LinearLayout llDeviceHisDataSelectTime;

  @NonNull
  public final TextView tvDeviceHisData;

  @NonNull
  public final TextView tvDeviceHisDataEndTime;

  @NonNull
  public final TextView tvDeviceHisDataTime;

  /**
   * Receives seven views already cast by the subclass, in field order rather than layout order;
   * each field is assigned once.
   */
  protected ActivityDeviceHisDataBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView brvDeviceHisDataRecy, PageRefreshLayout brvDeviceHisDataRefresh, AppCompatImageView ivDeviceHisDataMore, LinearLayout llDeviceHisDataSelectTime, TextView tvDeviceHisData, TextView tvDeviceHisDataEndTime, TextView tvDeviceHisDataTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceHisDataRecy = brvDeviceHisDataRecy;
    this.brvDeviceHisDataRefresh = brvDeviceHisDataRefresh;
    this.ivDeviceHisDataMore = ivDeviceHisDataMore;
    this.llDeviceHisDataSelectTime = llDeviceHisDataSelectTime;
    this.tvDeviceHisData = tvDeviceHisData;
    this.tvDeviceHisDataEndTime = tvDeviceHisDataEndTime;
    this.tvDeviceHisDataTime = tvDeviceHisDataTime;
  }

  @NonNull
  public static ActivityDeviceHisDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceHisDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only lends layout parameters, and the caller adds
    // the view later.
    return ViewDataBinding.<ActivityDeviceHisDataBinding>inflateInternal(inflater, R.layout.activity_device_his_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceHisDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceHisDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the returned root is unattached.
    return ViewDataBinding.<ActivityDeviceHisDataBinding>inflateInternal(inflater, R.layout.activity_device_his_data, null, false, component);
  }

  public static ActivityDeviceHisDataBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceHisDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.activity_device_his_data.
    return (ActivityDeviceHisDataBinding)bind(component, view, R.layout.activity_device_his_data);
  }
}
