/*
 * Exposes the views of the activity_device_monitor layout as typed, non-null fields, and offers
 * static factories that either inflate that layout or wrap a view already inflated from it. Each
 * inflate or bind overload ends in one of the deprecated overloads, which pass the layout id to
 * the ViewDataBinding helpers. The shorter overloads only fill in the default binding component
 * and forward. The concrete subclass passes the views to the constructor, so the fields are final
 * and set exactly once before any factory returns.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.example.smartgencloud.R;
import com.hjq.bar.TitleBar;

public abstract class ActivityDeviceMonitorBinding extends ViewDataBinding {
  @NonNull
  public final DslTabLayout dlDeviceMonitorTab;

  @NonNull
  public final AppCompatImageView ivDeviceMonitorCheck;

  @NonNull
  public final ImageView ivDeviceMonitorRefresh;

  @NonNull
  public final AppCompatImageView ivDeviceMonitorSet;

  @NonNull
  public final TitleBar tbDeviceMonitorToollbar;

  @NonNull
  public final ViewPager2 vpDeviceMonitorPage;

  /**
   * Parameters follow the alphabetical field order, not the order of the view slots the subclass
   * looks up. Each cast in the subclass must therefore stay matched to its parameter, or views
   * will land in the wrong fields.
   */
  public ActivityDeviceMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DslTabLayout dlDeviceMonitorTab, AppCompatImageView ivDeviceMonitorCheck,
      ImageView ivDeviceMonitorRefresh, AppCompatImageView ivDeviceMonitorSet,
      TitleBar tbDeviceMonitorToollbar, ViewPager2 vpDeviceMonitorPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dlDeviceMonitorTab = dlDeviceMonitorTab;
    this.ivDeviceMonitorCheck = ivDeviceMonitorCheck;
    this.ivDeviceMonitorRefresh = ivDeviceMonitorRefresh;
    this.ivDeviceMonitorSet = ivDeviceMonitorSet;
    this.tbDeviceMonitorToollbar = tbDeviceMonitorToollbar;
    this.vpDeviceMonitorPage = vpDeviceMonitorPage;
  }

  @NonNull
  public static ActivityDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so the view is inflated with no parent and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument form, with DataBindingUtil's default component supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_device_monitor and returns its binding. With
    // attachToRoot false, LayoutInflater uses root only for layout params and does not add the new
    // tree to it.
    return ViewDataBinding.<ActivityDeviceMonitorBinding>inflateInternal(inflater, R.layout.activity_device_monitor, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachment give a detached tree that the caller must add to a window
    // or container itself.
    return ViewDataBinding.<ActivityDeviceMonitorBinding>inflateInternal(inflater, R.layout.activity_device_monitor, null, false, component);
  }

  /**
   * Use this for a view that already exists; it wraps that view and does not create a new one.
   */
  public static ActivityDeviceMonitorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceMonitorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, because the library picks the
    // binding class by the layout id.
    return (ActivityDeviceMonitorBinding)bind(component, view, R.layout.activity_device_monitor);
  }
}
