/*
 * Exposes the RecyclerView and logout Button of the activity_mine_set layout as final fields. It
 * also offers the standard ways to create the binding: inflating the layout or wrapping an
 * existing root view. All overloads delegate to ViewDataBinding with the layout id, which returns
 * the concrete subclass.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.example.smartgencloud.R;

public abstract class ActivityMineSetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvMineSet;

  @NonNull
  public final Button btLogout;

  /**
   * Called only from a subclass after it has located both views. The fields never change
   * afterwards.
   */
  protected ActivityMineSetBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView brvMineSet, Button btLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvMineSet = brvMineSet;
    this.btLogout = btLogout;
  }

  @NonNull
  public static ActivityMineSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMineSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or only takes its layout
    // parameters from root.
    return ViewDataBinding.<ActivityMineSetBinding>inflateInternal(inflater, R.layout.activity_mine_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMineSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMineSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller adds the returned root view to its own hierarchy.
    return ViewDataBinding.<ActivityMineSetBinding>inflateInternal(inflater, R.layout.activity_mine_set, null, false, component);
  }

  public static ActivityMineSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMineSetBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_mine_set layout for the cast to succeed.
    return (ActivityMineSetBinding)bind(component, view, R.layout.activity_mine_set);
  }
}
