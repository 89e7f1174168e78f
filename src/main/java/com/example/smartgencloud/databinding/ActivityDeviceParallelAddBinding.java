/*
 * Exposes the views of activity_device_parallel_add as final fields: two RecyclerViews, a
 * NestedScrollView and two text views. The layout has no variables. The inflate overloads build a
 * new view tree from the layout resource, and the bind overloads wrap an existing one. Each
 * overload without a component fetches DataBindingUtil's default component and passes it on. A
 * subclass finds the views and passes them to the constructor.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public abstract class ActivityDeviceParallelAddBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceParallelOne;

  @NonNull
  public final RecyclerView brvDeviceParallelTwo;

  @NonNull
  public final NestedScrollView nsDeviceParallelList;

  @NonNull
  public final AppCompatTextView tvDeviceParallelAddOk;

  @NonNull
  public final AppCompatTextView tvDeviceParallelItemAddOk;

  /**
   * Each argument is stored unchanged. The subclass decides which found view goes to which
   * parameter, so the caller must keep the argument order.
   */
  public ActivityDeviceParallelAddBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brvDeviceParallelOne, RecyclerView brvDeviceParallelTwo,
      NestedScrollView nsDeviceParallelList, AppCompatTextView tvDeviceParallelAddOk,
      AppCompatTextView tvDeviceParallelItemAddOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceParallelOne = brvDeviceParallelOne;
    this.brvDeviceParallelTwo = brvDeviceParallelTwo;
    this.nsDeviceParallelList = nsDeviceParallelList;
    this.tvDeviceParallelAddOk = tvDeviceParallelAddOk;
    this.tvDeviceParallelItemAddOk = tvDeviceParallelItemAddOk;
  }

  @NonNull
  public static ActivityDeviceParallelAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceParallelAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceParallelAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceParallelAddBinding>inflateInternal(inflater, R.layout.activity_device_parallel_add, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceParallelAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works the same as the four-argument form called with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityDeviceParallelAddBinding>inflateInternal(inflater, R.layout.activity_device_parallel_add, null, false, component);
  }

  /**
   * The view should be the root of a tree inflated from activity_device_parallel_add, because the
   * lookup uses that layout id.
   */
  public static ActivityDeviceParallelAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceParallelAddBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceParallelAddBinding)bind(component, view, R.layout.activity_device_parallel_add);
  }
}
