/*
 * Gives typed access to the activity_ems_device_his_data layout: two RecyclerViews, a
 * PageRefreshLayout, an AppCompatImageView, a LinearLayout and three TextViews, each a final field
 * fixed at construction. Callers get an instance by inflating the layout through an inflate
 * overload or by wrapping an already inflated view through bind. The overloads without a component
 * argument forward to the deprecated component-taking ones with DataBindingUtil's default
 * component. Those hand R.layout.activity_ems_device_his_data to ViewDataBinding, which builds the
 * concrete class for that layout.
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
import androidx.recyclerview.widget.RecyclerView;
import com.drake.brv.PageRefreshLayout;
import com.example.smartgencloud.R;

public abstract class ActivityEmsDeviceHisDataBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvEmsDeviceHisDataItem;

  @NonNull
  public final RecyclerView brvEmsDeviceHisDataRecy;

  @NonNull
  public final PageRefreshLayout brvEmsDeviceHisDataRefresh;

  @NonNull
  public final AppCompatImageView ivEmsDeviceHisDataMore;

  @NonNull
  public final LinearLayout llEmsDeviceHisDataSelectTime;

  @NonNull
  public final TextView tvEmsDeviceHisData;

  @NonNull
  public final TextView tvEmsDeviceHisDataEndTime;

  @NonNull
  public final TextView tvEmsDeviceHisDataTime;

  /**
   * Only a subclass calls this, passing views it has already located. The view parameters run in
   * field-name order, so the two RecyclerViews and the PageRefreshLayout come before the image,
   * layout and text views, whatever their place in the layout.
   */
  protected ActivityEmsDeviceHisDataBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView brvEmsDeviceHisDataItem, RecyclerView brvEmsDeviceHisDataRecy, PageRefreshLayout brvEmsDeviceHisDataRefresh, AppCompatImageView ivEmsDeviceHisDataMore, LinearLayout llEmsDeviceHisDataSelectTime, TextView tvEmsDeviceHisData, TextView tvEmsDeviceHisDataEndTime, TextView tvEmsDeviceHisDataTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvEmsDeviceHisDataItem = brvEmsDeviceHisDataItem;
    this.brvEmsDeviceHisDataRecy = brvEmsDeviceHisDataRecy;
    this.brvEmsDeviceHisDataRefresh = brvEmsDeviceHisDataRefresh;
    this.ivEmsDeviceHisDataMore = ivEmsDeviceHisDataMore;
    this.llEmsDeviceHisDataSelectTime = llEmsDeviceHisDataSelectTime;
    this.tvEmsDeviceHisData = tvEmsDeviceHisData;
    this.tvEmsDeviceHisDataEndTime = tvEmsDeviceHisDataEndTime;
    this.tvEmsDeviceHisDataTime = tvEmsDeviceHisDataTime;
  }

  @NonNull
  public static ActivityEmsDeviceHisDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters and the caller attaches the result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmsDeviceHisDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmsDeviceHisDataBinding>inflateInternal(inflater, R.layout.activity_ems_device_his_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmsDeviceHisDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmsDeviceHisDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmsDeviceHisDataBinding>inflateInternal(inflater, R.layout.activity_ems_device_his_data, null, false, component);
  }

  public static ActivityEmsDeviceHisDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmsDeviceHisDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this binding's concrete class for the view.
    return (ActivityEmsDeviceHisDataBinding)bind(component, view, R.layout.activity_ems_device_his_data);
  }
}
