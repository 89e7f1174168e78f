/*
 * Gives typed access to the activity_device_map_fence layout: a FrameLayout, an AppCompatSeekBar,
 * a SwitchButton and two AppCompatTextViews, each a final field set once in the constructor.
 * Callers obtain an instance by inflating the layout through an inflate overload or by wrapping an
 * existing view with bind. The overloads without a component argument supply DataBindingUtil's
 * default component and defer to the deprecated component-taking ones. Those pass
 * R.layout.activity_device_map_fence to ViewDataBinding.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.widget.SwitchButton;

public abstract class ActivityDeviceMapFenceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDeviceFenceMap;

  @NonNull
  public final AppCompatSeekBar seekDeviceFenceRadius;

  @NonNull
  public final SwitchButton switchDeviceFenceSwitch;

  @NonNull
  public final AppCompatTextView tvDeviceFenceRadius;

  @NonNull
  public final AppCompatTextView tvDeviceFenceSave;

  /**
   * The view parameters are ordered by field name, not by position in the layout, so a subclass
   * must match them by type and name. For example, ActivityDeviceMapFenceBindingImpl passes
   * bindings[3] as the second view because seekDeviceFenceRadius sorts second.
   */
  protected ActivityDeviceMapFenceBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flDeviceFenceMap, AppCompatSeekBar seekDeviceFenceRadius, SwitchButton switchDeviceFenceSwitch, AppCompatTextView tvDeviceFenceRadius, AppCompatTextView tvDeviceFenceSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDeviceFenceMap = flDeviceFenceMap;
    this.seekDeviceFenceRadius = seekDeviceFenceRadius;
    this.switchDeviceFenceSwitch = switchDeviceFenceSwitch;
    this.tvDeviceFenceRadius = tvDeviceFenceRadius;
    this.tvDeviceFenceSave = tvDeviceFenceSave;
  }

  @NonNull
  public static ActivityDeviceMapFenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceMapFenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceMapFenceBinding>inflateInternal(inflater, R.layout.activity_device_map_fence, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceMapFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceMapFenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached, so the caller
    // attaches getRoot() itself.
    return ViewDataBinding.<ActivityDeviceMapFenceBinding>inflateInternal(inflater, R.layout.activity_device_map_fence, null, false, component);
  }

  public static ActivityDeviceMapFenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceMapFenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which concrete binding is built for the view, and the result is cast
    // to this type.
    return (ActivityDeviceMapFenceBinding)bind(component, view, R.layout.activity_device_map_fence);
  }
}
