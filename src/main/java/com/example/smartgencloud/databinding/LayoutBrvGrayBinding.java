/*
 * Gives typed access to the views of layout_brv_gray: a RecyclerView, the PageRefreshLayout around
 * it and the outer LinearLayout. The layout declares no data variables, so callers reach the views
 * only through these fields. The inflate overloads meet in inflateInternal with
 * R.layout.layout_brv_gray, using the default component unless one is passed. bind wraps a view
 * already inflated from the same layout.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.example.smartgencloud.R;

public abstract class LayoutBrvGrayBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView brvRecyItem;

  @NonNull
  public final PageRefreshLayout brvSmartRefresh;

  @NonNull
  public final LinearLayout llBrvLayout;

  /**
   * The subclass passes views it found by id and the root LinearLayout. _localFieldCount is the
   * number of observable fields watched.
   */
  public LayoutBrvGrayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView brvRecyItem, PageRefreshLayout brvSmartRefresh, LinearLayout llBrvLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvRecyItem = brvRecyItem;
    this.brvSmartRefresh = brvSmartRefresh;
    this.llBrvLayout = llBrvLayout;
  }

  @NonNull
  public static LayoutBrvGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the result is added to root. When it is false, root only provides
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBrvGrayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBrvGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBrvGrayBinding>inflateInternal(inflater, R.layout.layout_brv_gray, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutBrvGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBrvGrayBinding>inflateInternal(inflater, R.layout.layout_brv_gray, null, false, component);
  }

  public static LayoutBrvGrayBinding bind(@NonNull View view) {
    // Wraps an existing layout_brv_gray view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBrvGrayBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutBrvGrayBinding)bind(component, view, R.layout.layout_brv_gray);
  }
}
