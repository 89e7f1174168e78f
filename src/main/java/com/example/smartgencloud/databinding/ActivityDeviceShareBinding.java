/*
 * Holds typed handles to the six named views of the device share layout, plus static factories
 * that inflate activity_device_share or attach to an existing view of it. Each overload funnels
 * into a ViewDataBinding helper keyed by that layout id, and the concrete subclass fills the
 * fields through the constructor. No variables are declared, so callers use the binding only to
 * reach the views.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public abstract class ActivityDeviceShareBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDeviceShareCode;

  @NonNull
  public final LinearLayout llShareOne;

  @NonNull
  public final AppCompatTextView tvDeviceShareAddress;

  @NonNull
  public final AppCompatTextView tvDeviceShareCatId;

  @NonNull
  public final AppCompatTextView tvDeviceShareName;

  @NonNull
  public final AppCompatTextView tvShareMore;

  /**
   * The subclass passes views it has already mapped from the layout, with 0 as the local field
   * count because nothing is observed.
   */
  public ActivityDeviceShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivDeviceShareCode, LinearLayout llShareOne,
      AppCompatTextView tvDeviceShareAddress, AppCompatTextView tvDeviceShareCatId,
      AppCompatTextView tvDeviceShareName, AppCompatTextView tvShareMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceShareCode = ivDeviceShareCode;
    this.llShareOne = llShareOne;
    this.tvDeviceShareAddress = tvDeviceShareAddress;
    this.tvDeviceShareCatId = tvDeviceShareCatId;
    this.tvDeviceShareName = tvDeviceShareName;
    this.tvShareMore = tvShareMore;
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the deprecated overload that
    // accepts one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true. Otherwise the new root comes back
    // unattached.
    return ViewDataBinding.<ActivityDeviceShareBinding>inflateInternal(inflater, R.layout.activity_device_share, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is not attached anywhere.
    return ViewDataBinding.<ActivityDeviceShareBinding>inflateInternal(inflater, R.layout.activity_device_share, null, false, component);
  }

  public static ActivityDeviceShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast to this type.
    return (ActivityDeviceShareBinding)bind(component, view, R.layout.activity_device_share);
  }
}
