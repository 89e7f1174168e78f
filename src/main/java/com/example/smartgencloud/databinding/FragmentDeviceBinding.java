/*
 * Declares the binding for the fragment_device layout, exposing a TitleBar, a search image, a
 * DslTabLayout and a ViewPager2 as final fields. Callers create it by inflating the layout or
 * binding an existing root, and ViewDataBinding chooses the concrete class from the layout id. No
 * variables are declared, so after creation the fields are all a caller uses.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.angcyo.tablayout.DslTabLayout;
import com.example.smartgencloud.R;
import com.hjq.bar.TitleBar;

public abstract class FragmentDeviceBinding extends ViewDataBinding {
  @NonNull
  public final DslTabLayout tbDeviceTab;

  @NonNull
  public final TitleBar tbDeviceToollbar;

  @NonNull
  public final AppCompatImageView titleDeviceSearch;

  @NonNull
  public final ViewPager2 vpDevicePage;

  /**
   * The parameter order is tab, title bar, search icon, pager. The subclass must pass its located
   * views in exactly this order.
   */
  protected FragmentDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, DslTabLayout tbDeviceTab, TitleBar tbDeviceToollbar, AppCompatImageView titleDeviceSearch, ViewPager2 vpDevicePage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tbDeviceTab = tbDeviceTab;
    this.tbDeviceToollbar = tbDeviceToollbar;
    this.titleDeviceSearch = titleDeviceSearch;
    this.vpDevicePage = vpDevicePage;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. attachToRoot controls whether the new tree joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Has no parent, so the caller must add the returned root view to a container.
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, null, false, component);
  }

  public static FragmentDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_device layout for the cast to hold.
    return (FragmentDeviceBinding)bind(component, view, R.layout.fragment_device);
  }
}
