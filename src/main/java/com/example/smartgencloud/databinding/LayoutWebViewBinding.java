/*
 * Gives typed access to layout_web_view, whose one named view is a LanguagesWebView. Callers
 * obtain an instance by inflating the layout with a static inflate overload or by wrapping an
 * existing view with bind. Both paths look up this layout's resource id through ViewDataBinding.
 * The overloads that omit the component pass DataBindingUtil's default one to the deprecated
 * overloads.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.widget.LanguagesWebView;

public abstract class LayoutWebViewBinding extends ViewDataBinding {
  @NonNull
  public final LanguagesWebView wvWeb;

  /**
   * Holds only the web view; the subclass locates it and _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  public LayoutWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LanguagesWebView wvWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wvWeb = wvWeb;
  }

  @NonNull
  public static LayoutWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root contributes layout parameters only and the inflated view is
    // returned unattached.
    return ViewDataBinding.<LayoutWebViewBinding>inflateInternal(inflater, R.layout.layout_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment means the caller adds the returned root to a hierarchy.
    return ViewDataBinding.<LayoutWebViewBinding>inflateInternal(inflater, R.layout.layout_web_view, null, false, component);
  }

  public static LayoutWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from layout_web_view, since the lookup result is cast straight
    // to this type.
    return (LayoutWebViewBinding)bind(component, view, R.layout.layout_web_view);
  }
}
