/*
 * Exposes the two views of fragment_home_two, an AAChartView and a title text view, as final
 * fields, and offers the static inflate and bind factories for that layout. The concrete subclass
 * calls the protected constructor once. Every factory routes to ViewDataBinding using
 * R.layout.fragment_home_two, with the default binding component unless one is passed.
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
import com.example.smartgencloud.R;
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView;

public abstract class FragmentHomeTwoBinding extends ViewDataBinding {
  @NonNull
  public final AAChartView cvHomeTwoLine;

  @NonNull
  public final AppCompatTextView tvHomeTwoTitle;

  /**
   * Stores the chart and the title as passed; the fields are final, so they are never reassigned.
   */
  protected FragmentHomeTwoBinding(Object _bindingComponent, View _root, int _localFieldCount, AAChartView cvHomeTwoLine, AppCompatTextView tvHomeTwoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvHomeTwoLine = cvHomeTwoLine;
    this.tvHomeTwoTitle = tvHomeTwoTitle;
  }

  @NonNull
  public static FragmentHomeTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; a false attachToRoot leaves the new root outside root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeTwoBinding>inflateInternal(inflater, R.layout.fragment_home_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the layout is inflated without a container.
    return ViewDataBinding.<FragmentHomeTwoBinding>inflateInternal(inflater, R.layout.fragment_home_two, null, false, component);
  }

  public static FragmentHomeTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeTwoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from fragment_home_two.
    return (FragmentHomeTwoBinding)bind(component, view, R.layout.fragment_home_two);
  }
}
