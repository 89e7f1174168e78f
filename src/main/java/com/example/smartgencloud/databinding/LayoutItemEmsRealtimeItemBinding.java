/*
 * Gives typed access to the views of layout_item_ems_realtime_item: a title text view, a
 * RecyclerView list and the LinearLayout that holds them. A caller either inflates the layout with
 * one of the static inflate overloads or wraps an already inflated view with bind. Both routes
 * resolve through ViewDataBinding using this layout's resource id. The overloads without a
 * component argument supply DataBindingUtil's default component and delegate to the deprecated
 * forms that take one.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public abstract class LayoutItemEmsRealtimeItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvItemEmsRealtimeList;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final AppCompatTextView tvItemEmsRealtimeTitle;

  /**
   * Receives views the subclass has already located and keeps them as final fields;
   * _localFieldCount is passed through unchanged to ViewDataBinding.
   */
  public LayoutItemEmsRealtimeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView brvItemEmsRealtimeList, LinearLayout llItem,
      AppCompatTextView tvItemEmsRealtimeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvItemEmsRealtimeList = brvItemEmsRealtimeList;
    this.llItem = llItem;
    this.tvItemEmsRealtimeTitle = tvItemEmsRealtimeTitle;
  }

  @NonNull
  public static LayoutItemEmsRealtimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this call behaves like the four-argument form when no custom
    // DataBindingComponent has been installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemEmsRealtimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters and the view is returned detached.
    return ViewDataBinding.<LayoutItemEmsRealtimeItemBinding>inflateInternal(inflater, R.layout.layout_item_ems_realtime_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemEmsRealtimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemEmsRealtimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment, so the caller must place the returned root view into
    // a hierarchy itself.
    return ViewDataBinding.<LayoutItemEmsRealtimeItemBinding>inflateInternal(inflater, R.layout.layout_item_ems_realtime_item, null, false, component);
  }

  public static LayoutItemEmsRealtimeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemEmsRealtimeItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout, since the result of the layout-id lookup
    // is cast straight to this type.
    return (LayoutItemEmsRealtimeItemBinding)bind(component, view, R.layout.layout_item_ems_realtime_item);
  }
}
