/*
 * Gives typed access to the two views of layout_matter: a DslTabLayout tab strip and a ViewPager2
 * page container. Callers inflate the layout through a static inflate overload or wrap an existing
 * view with bind. Each route resolves this layout's resource id through ViewDataBinding. The
 * component-free overloads fill in DataBindingUtil's default component and forward to the
 * deprecated overloads.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.example.smartgencloud.R;

public abstract class LayoutMatterBinding extends ViewDataBinding {
  @NonNull
  public final DslTabLayout tbMatterTab;

  @NonNull
  public final ViewPager2 vpMatterPage;

  /**
   * Only stores the two views found by the subclass; the root container is not exposed as a field
   * here.
   */
  public LayoutMatterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DslTabLayout tbMatterTab, ViewPager2 vpMatterPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tbMatterTab = tbMatterTab;
    this.vpMatterPage = vpMatterPage;
  }

  @NonNull
  public static LayoutMatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters and the returned view
    // has no parent yet.
    return ViewDataBinding.<LayoutMatterBinding>inflateInternal(inflater, R.layout.layout_matter, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMatterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutMatterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root to a hierarchy.
    return ViewDataBinding.<LayoutMatterBinding>inflateInternal(inflater, R.layout.layout_matter, null, false, component);
  }

  public static LayoutMatterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMatterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must come from layout_matter, because the lookup result is cast directly
    // to this type.
    return (LayoutMatterBinding)bind(component, view, R.layout.layout_matter);
  }
}
