/*
 * Holds typed, non-null references to the RecyclerView and two text views of the
 * activity_device_monitor_real_unit_set layout. It also supplies static factories to inflate that
 * layout or bind an existing view of it. Each convenience overload adds DataBindingUtil's default
 * component and delegates. The deprecated overloads do the actual work through inflateInternal or
 * the library's bind with this layout's id. The subclass constructor assigns the fields exactly
 * once.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public abstract class ActivityDeviceMonitorRealUnitSetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceMonitorRealUnitSet;

  @NonNull
  public final AppCompatTextView tvDeviceMonitorRealUnitSetOne;

  @NonNull
  public final AppCompatTextView tvDeviceMonitorRealUnitSetTwo;

  /**
   * tvDeviceMonitorRealUnitSetOne and tvDeviceMonitorRealUnitSetTwo share a type. If their
   * arguments are swapped, nothing fails at run time, but each field points at the other view.
   */
  public ActivityDeviceMonitorRealUnitSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brvDeviceMonitorRealUnitSet,
      AppCompatTextView tvDeviceMonitorRealUnitSetOne,
      AppCompatTextView tvDeviceMonitorRealUnitSetTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceMonitorRealUnitSet = brvDeviceMonitorRealUnitSet;
    this.tvDeviceMonitorRealUnitSetOne = tvDeviceMonitorRealUnitSetOne;
    this.tvDeviceMonitorRealUnitSetTwo = tvDeviceMonitorRealUnitSetTwo;
  }

  @NonNull
  public static ActivityDeviceMonitorRealUnitSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceMonitorRealUnitSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the four-argument form, with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceMonitorRealUnitSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params. When it is true,
    // LayoutInflater adds the new tree to root.
    return ViewDataBinding.<ActivityDeviceMonitorRealUnitSetBinding>inflateInternal(inflater, R.layout.activity_device_monitor_real_unit_set, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceMonitorRealUnitSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Produces a detached tree for the caller to place.
    return ViewDataBinding.<ActivityDeviceMonitorRealUnitSetBinding>inflateInternal(inflater, R.layout.activity_device_monitor_real_unit_set, null, false, component);
  }

  public static ActivityDeviceMonitorRealUnitSetBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceMonitorRealUnitSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The returned binding matches this class only for views of
    // activity_device_monitor_real_unit_set, because the layout id drives the lookup.
    return (ActivityDeviceMonitorRealUnitSetBinding)bind(component, view, R.layout.activity_device_monitor_real_unit_set);
  }
}
