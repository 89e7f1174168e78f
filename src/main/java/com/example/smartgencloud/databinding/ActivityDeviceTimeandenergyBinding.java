/*
 * Exposes the views of the device time and energy screen: start and end time labels inside a
 * selector row, an image view, a titled chart view and a list. Static factories inflate
 * activity_device_timeandenergy or attach to an existing view of it. All factory overloads route
 * through ViewDataBinding helpers keyed by this layout id, and the concrete subclass passes the
 * mapped views into the constructor. No variables are declared, so the binding offers only view
 * access.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

public abstract class ActivityDeviceTimeandenergyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceTimeItem;

  @NonNull
  public final AAChartView cvDeviceTimeCanvas;

  @NonNull
  public final AppCompatImageView ivDeviceTimeMore;

  @NonNull
  public final LinearLayout llDeviceDataSelectTime;

  @NonNull
  public final TextView tvDeviceEndTime;

  @NonNull
  public final TextView tvDeviceStartTime;

  @NonNull
  public final AppCompatTextView tvDeviceTimeCanvasTitle;

  /**
   * Parameters come in field-name order, end time before start time. The subclass must pick
   * matching slots for each one, and a swapped pair would still compile because both are
   * TextViews.
   */
  public ActivityDeviceTimeandenergyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brvDeviceTimeItem, AAChartView cvDeviceTimeCanvas,
      AppCompatImageView ivDeviceTimeMore, LinearLayout llDeviceDataSelectTime,
      TextView tvDeviceEndTime, TextView tvDeviceStartTime,
      AppCompatTextView tvDeviceTimeCanvasTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceTimeItem = brvDeviceTimeItem;
    this.cvDeviceTimeCanvas = cvDeviceTimeCanvas;
    this.ivDeviceTimeMore = ivDeviceTimeMore;
    this.llDeviceDataSelectTime = llDeviceDataSelectTime;
    this.tvDeviceEndTime = tvDeviceEndTime;
    this.tvDeviceStartTime = tvDeviceStartTime;
    this.tvDeviceTimeCanvasTitle = tvDeviceTimeCanvasTitle;
  }

  @NonNull
  public static ActivityDeviceTimeandenergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceTimeandenergyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceTimeandenergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true. The layout id decides which views
    // the binding holds.
    return ViewDataBinding.<ActivityDeviceTimeandenergyBinding>inflateInternal(inflater, R.layout.activity_device_timeandenergy, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceTimeandenergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceTimeandenergyBinding>inflateInternal(inflater, R.layout.activity_device_timeandenergy, null, false, component);
  }

  public static ActivityDeviceTimeandenergyBinding bind(@NonNull View view) {
    // Uses the default component and defers to the two-argument bind below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceTimeandenergyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast to this type.
    return (ActivityDeviceTimeandenergyBinding)bind(component, view, R.layout.activity_device_timeandenergy);
  }
}
