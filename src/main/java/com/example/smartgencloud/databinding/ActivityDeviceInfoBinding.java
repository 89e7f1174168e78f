/*
 * Typed access to the views of R.layout.activity_device_info: a RecyclerView, an image view and
 * two text views. The inflate and bind factories all reach that layout id through ViewDataBinding
 * and return the concrete subclass. No variables are declared, so the binding sets no content on
 * these views and only exposes them as public final fields.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.example.smartgencloud.R;

public abstract class ActivityDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceInfoSet;

  @NonNull
  public final AppCompatImageView ivDeviceInfoPhoto;

  @NonNull
  public final AppCompatTextView tvDeviceInfoName;

  @NonNull
  public final AppCompatTextView tvDeviceInfoStatus;

  /**
   * Receives the views already cast by the subclass, in field order; each field is set once.
   */
  protected ActivityDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView brvDeviceInfoSet, AppCompatImageView ivDeviceInfoPhoto, AppCompatTextView tvDeviceInfoName, AppCompatTextView tvDeviceInfoStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceInfoSet = brvDeviceInfoSet;
    this.ivDeviceInfoPhoto = ivDeviceInfoPhoto;
    this.tvDeviceInfoName = tvDeviceInfoName;
    this.tvDeviceInfoStatus = tvDeviceInfoStatus;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters.
    return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the caller attaches getRoot() itself.
    return ViewDataBinding.<ActivityDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_device_info, null, false, component);
  }

  public static ActivityDeviceInfoBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires a view inflated from R.layout.activity_device_info.
    return (ActivityDeviceInfoBinding)bind(component, view, R.layout.activity_device_info);
  }
}
