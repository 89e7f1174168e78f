/*
 * Gives typed access to the views of the item_multi_device_add row: a check box, a photo image, a
 * delete image and the outer LinearLayout, plus one bindable MyDeviceListBean. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_multi_device_add, and the data binding library picks the implementing class for
 * that layout id. Callers hand the row its data through setBrvData, which the subclass implements.
 * getBrvData just returns the stored field.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;
import com.example.smartgencloud.data.response.MyDeviceListBean;

public abstract class ItemMultiDeviceAddBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatCheckBox cbMultiDeviceItemCheck;

  @NonNull
  public final AppCompatImageView ivDeviceItemPhoto;

  @NonNull
  public final AppCompatImageView ivMultiDeviceItemDelete;

  @NonNull
  public final LinearLayout llItemMultiDeviceAdd;

  @Bindable
  protected MyDeviceListBean mBrvData;

  /**
   * Receives views that the subclass has already located. _localFieldCount is the number of
   * observable fields the binding listens to, and the final fields keep these references for the
   * binding's lifetime.
   */
  public ItemMultiDeviceAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbMultiDeviceItemCheck, AppCompatImageView ivDeviceItemPhoto,
      AppCompatImageView ivMultiDeviceItemDelete, LinearLayout llItemMultiDeviceAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbMultiDeviceItemCheck = cbMultiDeviceItemCheck;
    this.ivDeviceItemPhoto = ivDeviceItemPhoto;
    this.ivMultiDeviceItemDelete = ivMultiDeviceItemDelete;
    this.llItemMultiDeviceAdd = llItemMultiDeviceAdd;
  }

  public abstract void setBrvData(@Nullable MyDeviceListBean brvData);

  @Nullable
  public MyDeviceListBean getBrvData() {
    return mBrvData;
  }

  @NonNull
  public static ItemMultiDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated row is added to root. When it is false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMultiDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMultiDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMultiDeviceAddBinding>inflateInternal(inflater, R.layout.item_multi_device_add, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMultiDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMultiDeviceAddBinding>inflateInternal(inflater, R.layout.item_multi_device_add, null, false, component);
  }

  public static ItemMultiDeviceAddBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from item_multi_device_add, for example by a plain
    // LayoutInflater, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMultiDeviceAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMultiDeviceAddBinding)bind(component, view, R.layout.item_multi_device_add);
  }
}
