/*
 * Exposes the views of activity_device_remote_sensor_coordinate as final fields: a RecyclerView, a
 * SettingBar title and three text views. The layout has no variables. The inflate overloads build
 * a new view tree from the layout resource, and the bind overloads wrap an existing one. Each
 * overload without a component fetches DataBindingUtil's default component and passes it on. A
 * subclass finds the views and passes them to the constructor in parameter order.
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
import com.example.smartgencloud.ui.widget.SettingBar;

public abstract class ActivityDeviceRemoteSensorCoordinateBinding extends ViewDataBinding {
  /**
   * This field holds a RecyclerView, not a SettingBar, despite its prefix.
   */
  @NonNull
  public final RecyclerView sbDeviceRemoteCoordList;

  @NonNull
  public final SettingBar sbDeviceRemoteCoordTitle;

  @NonNull
  public final AppCompatTextView tvDeviceRemoteCoordOne;

  @NonNull
  public final AppCompatTextView tvDeviceRemoteCoordThree;

  @NonNull
  public final AppCompatTextView tvDeviceRemoteCoordTwo;

  /**
   * Each view is stored as given. The parameters list Three before Two, so a caller passing views
   * by position must follow that order.
   */
  public ActivityDeviceRemoteSensorCoordinateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView sbDeviceRemoteCoordList,
      SettingBar sbDeviceRemoteCoordTitle, AppCompatTextView tvDeviceRemoteCoordOne,
      AppCompatTextView tvDeviceRemoteCoordThree, AppCompatTextView tvDeviceRemoteCoordTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sbDeviceRemoteCoordList = sbDeviceRemoteCoordList;
    this.sbDeviceRemoteCoordTitle = sbDeviceRemoteCoordTitle;
    this.tvDeviceRemoteCoordOne = tvDeviceRemoteCoordOne;
    this.tvDeviceRemoteCoordThree = tvDeviceRemoteCoordThree;
    this.tvDeviceRemoteCoordTwo = tvDeviceRemoteCoordTwo;
  }

  @NonNull
  public static ActivityDeviceRemoteSensorCoordinateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceRemoteSensorCoordinateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceRemoteSensorCoordinateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceRemoteSensorCoordinateBinding>inflateInternal(inflater, R.layout.activity_device_remote_sensor_coordinate, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceRemoteSensorCoordinateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works the same as the four-argument form called with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityDeviceRemoteSensorCoordinateBinding>inflateInternal(inflater, R.layout.activity_device_remote_sensor_coordinate, null, false, component);
  }

  /**
   * The view should be the root of a tree inflated from activity_device_remote_sensor_coordinate,
   * because the lookup uses that layout id.
   */
  public static ActivityDeviceRemoteSensorCoordinateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceRemoteSensorCoordinateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceRemoteSensorCoordinateBinding)bind(component, view, R.layout.activity_device_remote_sensor_coordinate);
  }
}
