/*
 * Exposes the map selection screen's container, marker icon and address text from
 * R.layout.activity_map_select, and holds no bindable variables. The inflate overloads differ only
 * in whether a parent and an attach choice are given, and in whether the default binding component
 * is used. Every inflate and bind overload resolves to that one layout id and casts the result to
 * this type.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public abstract class ActivityMapSelectBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDeviceMap;

  @NonNull
  public final AppCompatImageView mapSelectIcon;

  @NonNull
  public final TextView mapSelectedAddress;

  /**
   * The three views are handed in by the subclass after it maps the inflated layout, and they
   * cannot be replaced later.
   */
  public ActivityMapSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flDeviceMap, AppCompatImageView mapSelectIcon, TextView mapSelectedAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDeviceMap = flDeviceMap;
    this.mapSelectIcon = mapSelectIcon;
    this.mapSelectedAddress = mapSelectedAddress;
  }

  @NonNull
  public static ActivityMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMapSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is
   * returned unattached.
   */
  @NonNull
  @Deprecated
  public static ActivityMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMapSelectBinding)ViewDataBinding.<ActivityMapSelectBinding>inflateInternal(inflater, R.layout.activity_map_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMapSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMapSelectBinding)ViewDataBinding.<ActivityMapSelectBinding>inflateInternal(inflater, R.layout.activity_map_select, null, false, component);
  }

  public static ActivityMapSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument may be null; the view is wrapped as a binding of the map select layout.
   */
  @Deprecated
  public static ActivityMapSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMapSelectBinding)bind(component, view, R.layout.activity_map_select);
  }
}
