/*
 * Gives typed access to the views of layout_device_info_edit_item: an input RecyclerView, the
 * outer LinearLayout, an ok text view and a remark text view. The layout has no data variables, so
 * the fields are the whole interface. The inflate overloads all reach inflateInternal with
 * R.layout.layout_device_info_edit_item, adding the default component when none is given. bind
 * wraps a view that was already inflated from that layout.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public abstract class LayoutDeviceInfoEditItemBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView brvDeviceInfoItemInput;

  @NonNull
  public final LinearLayout clDeviceInfoItemLayout;

  @NonNull
  public final AppCompatTextView tvDeviceInfoItemOk;

  @NonNull
  public final TextView tvDeviceInfoItemRemark;

  /**
   * Called by the subclass with views it has already located. The parameter order is fixed, so the
   * subclass must pass the views in exactly this sequence.
   */
  public LayoutDeviceInfoEditItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brvDeviceInfoItemInput, LinearLayout clDeviceInfoItemLayout,
      AppCompatTextView tvDeviceInfoItemOk, TextView tvDeviceInfoItemRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceInfoItemInput = brvDeviceInfoItemInput;
    this.clDeviceInfoItemLayout = clDeviceInfoItemLayout;
    this.tvDeviceInfoItemOk = tvDeviceInfoItemOk;
    this.tvDeviceInfoItemRemark = tvDeviceInfoItemRemark;
  }

  @NonNull
  public static LayoutDeviceInfoEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root. When it is false, root only
    // lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDeviceInfoEditItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceInfoEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDeviceInfoEditItemBinding>inflateInternal(inflater, R.layout.layout_device_info_edit_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceInfoEditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDeviceInfoEditItemBinding>inflateInternal(inflater, R.layout.layout_device_info_edit_item, null, false, component);
  }

  public static LayoutDeviceInfoEditItemBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from layout_device_info_edit_item, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDeviceInfoEditItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutDeviceInfoEditItemBinding)bind(component, view, R.layout.layout_device_info_edit_item);
  }
}
