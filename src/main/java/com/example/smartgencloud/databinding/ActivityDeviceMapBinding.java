/*
 * Gives typed access to the activity_device_map layout through two final fields, a FrameLayout and
 * a DslTabLayout, which never change after construction. You get an instance in one of two ways:
 * inflate the layout with an inflate overload, or wrap a view that is already inflated with bind.
 * Each overload that takes no component forwards to its component-taking twin with
 * DataBindingUtil's default component. Every path therefore ends in a ViewDataBinding lookup keyed
 * on R.layout.activity_device_map.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.angcyo.tablayout.DslTabLayout;
import com.example.smartgencloud.R;

public abstract class ActivityDeviceMapBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDeviceMap;

  @NonNull
  public final DslTabLayout tbMatterTab;

  /**
   * Only a concrete subclass calls this, passing views it has already found in the tree.
   * ActivityDeviceMapBindingImpl passes 0 for _localFieldCount because it observes nothing.
   */
  protected ActivityDeviceMapBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flDeviceMap, DslTabLayout tbMatterTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDeviceMap = flDeviceMap;
    this.tbMatterTab = tbMatterTab;
  }

  @NonNull
  public static ActivityDeviceMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceMapBinding>inflateInternal(inflater, R.layout.activity_device_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached, so the caller must
    // attach getRoot() itself.
    return ViewDataBinding.<ActivityDeviceMapBinding>inflateInternal(inflater, R.layout.activity_device_map, null, false, component);
  }

  public static ActivityDeviceMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceMapBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDeviceMapBinding)bind(component, view, R.layout.activity_device_map);
  }
}
