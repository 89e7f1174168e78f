/*
 * Exposes the views of the item_home_device layout as final fields: two image views, two
 * LinearLayouts and six text views. The concrete subclass fills them once through the protected
 * constructor. The static inflate and bind overloads all resolve to R.layout.item_home_device,
 * falling back to DataBindingUtil.getDefaultComponent() when no component is passed.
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
import com.example.smartgencloud.R;

public abstract class ItemHomeDeviceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDeviceItemPhoto;

  @NonNull
  public final AppCompatImageView ivDeviceItemState;

  @NonNull
  public final LinearLayout llItemHomeDevice;

  @NonNull
  public final LinearLayout llItemHomeDeviceMore;

  @NonNull
  public final TextView tvDeviceItemAddress;

  @NonNull
  public final TextView tvDeviceItemAlarmNumber;

  @NonNull
  public final TextView tvDeviceItemDaytime;

  @NonNull
  public final TextView tvDeviceItemName;

  @NonNull
  public final TextView tvDeviceItemStatus;

  @NonNull
  public final TextView tvDeviceItemTotaltime;

  /**
   * Each view is stored after the ViewDataBinding constructor runs. Six parameters are TextView
   * and two are AppCompatImageView, so a reordered call still compiles and binds the wrong views.
   */
  protected ItemHomeDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivDeviceItemPhoto, AppCompatImageView ivDeviceItemState, LinearLayout llItemHomeDevice, LinearLayout llItemHomeDeviceMore, TextView tvDeviceItemAddress, TextView tvDeviceItemAlarmNumber, TextView tvDeviceItemDaytime, TextView tvDeviceItemName, TextView tvDeviceItemStatus, TextView tvDeviceItemTotaltime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceItemPhoto = ivDeviceItemPhoto;
    this.ivDeviceItemState = ivDeviceItemState;
    this.llItemHomeDevice = llItemHomeDevice;
    this.llItemHomeDeviceMore = llItemHomeDeviceMore;
    this.tvDeviceItemAddress = tvDeviceItemAddress;
    this.tvDeviceItemAlarmNumber = tvDeviceItemAlarmNumber;
    this.tvDeviceItemDaytime = tvDeviceItemDaytime;
    this.tvDeviceItemName = tvDeviceItemName;
    this.tvDeviceItemStatus = tvDeviceItemStatus;
    this.tvDeviceItemTotaltime = tvDeviceItemTotaltime;
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is substituted; a false attachToRoot keeps the inflated root out of
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that inflateInternal builds for R.layout.item_home_device.
    return ViewDataBinding.<ItemHomeDeviceBinding>inflateInternal(inflater, R.layout.item_home_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent by delegating to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and a false attachToRoot give a detached root.
    return ViewDataBinding.<ItemHomeDeviceBinding>inflateInternal(inflater, R.layout.item_home_device, null, false, component);
  }

  public static ItemHomeDeviceBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from item_home_device instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from any other layout makes this cast fail.
    return (ItemHomeDeviceBinding)bind(component, view, R.layout.item_home_device);
  }
}
