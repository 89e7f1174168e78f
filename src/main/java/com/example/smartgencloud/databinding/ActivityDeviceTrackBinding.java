/*
 * Gives typed access to the activity_device_track layout: a FrameLayout, a LinearLayout and two
 * AppCompatTextViews, each a final field fixed at construction. Instances come from inflating the
 * layout through inflate or from wrapping an already inflated view through bind. Overloads that
 * take no component forward to the deprecated ones with DataBindingUtil's default component. Those
 * pass R.layout.activity_device_track to ViewDataBinding so the matching concrete class is built.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.smartgencloud.R;

public abstract class ActivityDeviceTrackBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flDeviceInfoTrackMap;

  @NonNull
  public final LinearLayout llDeviceInfoTime;

  @NonNull
  public final AppCompatTextView tvDeviceTrackEndTime;

  @NonNull
  public final AppCompatTextView tvDeviceTrackStartTime;

  /**
   * Only a subclass calls this, passing views it has already found. The view parameters are
   * ordered by field name, so tvDeviceTrackEndTime comes before tvDeviceTrackStartTime.
   */
  protected ActivityDeviceTrackBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flDeviceInfoTrackMap, LinearLayout llDeviceInfoTime, AppCompatTextView tvDeviceTrackEndTime, AppCompatTextView tvDeviceTrackStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flDeviceInfoTrackMap = flDeviceInfoTrackMap;
    this.llDeviceInfoTime = llDeviceInfoTime;
    this.tvDeviceTrackEndTime = tvDeviceTrackEndTime;
    this.tvDeviceTrackStartTime = tvDeviceTrackStartTime;
  }

  @NonNull
  public static ActivityDeviceTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceTrackBinding>inflateInternal(inflater, R.layout.activity_device_track, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceTrackBinding>inflateInternal(inflater, R.layout.activity_device_track, null, false, component);
  }

  public static ActivityDeviceTrackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceTrackBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses the concrete binding class for the view, and the result is cast to
    // this type.
    return (ActivityDeviceTrackBinding)bind(component, view, R.layout.activity_device_track);
  }
}
