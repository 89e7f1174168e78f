/*
 * Exposes the views of the activity_device_multi_monitor layout as typed, non-null fields: a
 * RecyclerView, a TitleBar and two image views. Static factories either inflate the layout or bind
 * a view already built from it. The simpler overloads add the default binding component and
 * forward to the deprecated ones. Those call inflateInternal or the library's bind with this
 * layout id. The fields are final and are assigned once by the subclass constructor.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;
import com.hjq.bar.TitleBar;

public abstract class ActivityDeviceMultiMonitorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceMultiMonitorList;

  @NonNull
  public final TitleBar tbDeviceMultiMonitorToollbar;

  @NonNull
  public final AppCompatImageView titleMultiMonitorSet;

  @NonNull
  public final AppCompatImageView titleMultiMonitorShare;

  /**
   * titleMultiMonitorSet and titleMultiMonitorShare are both AppCompatImageView. If the subclass
   * passes them in the wrong order, nothing fails, but the two fields are swapped.
   */
  public ActivityDeviceMultiMonitorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brvDeviceMultiMonitorList,
      TitleBar tbDeviceMultiMonitorToollbar, AppCompatImageView titleMultiMonitorSet,
      AppCompatImageView titleMultiMonitorShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceMultiMonitorList = brvDeviceMultiMonitorList;
    this.tbDeviceMultiMonitorToollbar = tbDeviceMultiMonitorToollbar;
    this.titleMultiMonitorSet = titleMultiMonitorSet;
    this.titleMultiMonitorShare = titleMultiMonitorShare;
  }

  @NonNull
  public static ActivityDeviceMultiMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, so the tree is inflated without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceMultiMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Matches the four-argument form, with the default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceMultiMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params. The inflated tree is added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityDeviceMultiMonitorBinding>inflateInternal(inflater, R.layout.activity_device_multi_monitor, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceMultiMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached; the caller must add the returned root view somewhere.
    return ViewDataBinding.<ActivityDeviceMultiMonitorBinding>inflateInternal(inflater, R.layout.activity_device_multi_monitor, null, false, component);
  }

  public static ActivityDeviceMultiMonitorBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceMultiMonitorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views of activity_device_multi_monitor, since the layout id
    // determines which binding class is built.
    return (ActivityDeviceMultiMonitorBinding)bind(component, view, R.layout.activity_device_multi_monitor);
  }
}
