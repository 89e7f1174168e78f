/*
 * Gives typed, non-null access to three RecyclerViews and a text view of the
 * activity_device_monitor_chart_set layout. It also offers static factories that inflate the
 * layout or wrap an existing view. The non-deprecated factories only add the default binding
 * component and forward the call. All creation therefore passes through inflateInternal or the
 * library's bind with this layout's id. The subclass constructor fills the fields once, and they
 * are never reassigned.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public abstract class ActivityDeviceMonitorChartSetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceChartSetMore;

  @NonNull
  public final RecyclerView brvDeviceChartSetOne;

  @NonNull
  public final RecyclerView brvDeviceChartSetTwo;

  @NonNull
  public final AppCompatTextView tvDeviceChartSetOk;

  /**
   * The three RecyclerView parameters share one type. If they are swapped here or in the subclass,
   * the code still compiles and runs but attaches the wrong lists to the fields.
   */
  public ActivityDeviceMonitorChartSetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brvDeviceChartSetMore, RecyclerView brvDeviceChartSetOne,
      RecyclerView brvDeviceChartSetTwo, AppCompatTextView tvDeviceChartSetOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceChartSetMore = brvDeviceChartSetMore;
    this.brvDeviceChartSetOne = brvDeviceChartSetOne;
    this.brvDeviceChartSetTwo = brvDeviceChartSetTwo;
    this.tvDeviceChartSetOk = tvDeviceChartSetOk;
  }

  @NonNull
  public static ActivityDeviceMonitorChartSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceMonitorChartSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceMonitorChartSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether LayoutInflater adds the inflated tree to root. When it is
    // false, root only supplies layout params.
    return ViewDataBinding.<ActivityDeviceMonitorChartSetBinding>inflateInternal(inflater, R.layout.activity_device_monitor_chart_set, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceMonitorChartSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached; the caller is responsible for placing the returned root view.
    return ViewDataBinding.<ActivityDeviceMonitorChartSetBinding>inflateInternal(inflater, R.layout.activity_device_monitor_chart_set, null, false, component);
  }

  public static ActivityDeviceMonitorChartSetBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, this wraps the view instead of inflating
    // again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceMonitorChartSetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when the view comes from activity_device_monitor_chart_set, since the
    // layout id selects the binding class.
    return (ActivityDeviceMonitorChartSetBinding)bind(component, view, R.layout.activity_device_monitor_chart_set);
  }
}
