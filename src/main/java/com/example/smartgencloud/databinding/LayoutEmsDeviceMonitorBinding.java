/*
 * Gives typed access to the views of layout_ems_device_monitor: two RecyclerViews, a LinearLayout
 * named llZoom and a plain View named vOther. The layout has no data variables, so callers use
 * only these fields. The inflate overloads reach inflateInternal with
 * R.layout.layout_ems_device_monitor, and bind wraps a view already inflated from it, with the
 * default component unless one is supplied.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public abstract class LayoutEmsDeviceMonitorBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView brvListOne;

  @NonNull
  public final RecyclerView brvListTwo;

  @NonNull
  public final LinearLayout llZoom;

  /**
   * Typed only as View, so no widget-specific methods are available through this field.
   */
  @NonNull
  public final View vOther;

  /**
   * The subclass passes the four views it located by id. The root is not among them.
   */
  public LayoutEmsDeviceMonitorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brvListOne, RecyclerView brvListTwo,
      LinearLayout llZoom, View vOther) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvListOne = brvListOne;
    this.brvListTwo = brvListTwo;
    this.llZoom = llZoom;
    this.vOther = vOther;
  }

  @NonNull
  public static LayoutEmsDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the result is added to root. When it is false, root only provides
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEmsDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmsDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutEmsDeviceMonitorBinding>inflateInternal(inflater, R.layout.layout_ems_device_monitor, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutEmsDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutEmsDeviceMonitorBinding>inflateInternal(inflater, R.layout.layout_ems_device_monitor, null, false, component);
  }

  public static LayoutEmsDeviceMonitorBinding bind(@NonNull View view) {
    // Wraps an existing layout_ems_device_monitor view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmsDeviceMonitorBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutEmsDeviceMonitorBinding)bind(component, view, R.layout.layout_ems_device_monitor);
  }
}
