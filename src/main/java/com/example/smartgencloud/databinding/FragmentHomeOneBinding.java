/*
 * Holds the five views of the fragment_home_one layout and the static entry points that produce a
 * binding for it. The concrete subclass passes the views to the protected constructor, which
 * stores them once in final fields. All inflate and bind overloads end at ViewDataBinding with
 * R.layout.fragment_home_one, using DataBindingUtil.getDefaultComponent() when no component is
 * supplied.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.smartgencloud.R;

public abstract class FragmentHomeOneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivHomeOneRound;

  @NonNull
  public final LinearLayout llHomeOneNumber;

  @NonNull
  public final AppCompatTextView tvHomeOneNumber;

  @NonNull
  public final AppCompatTextView tvHomeOneStatus;

  @NonNull
  public final AppCompatTextView tvHomeOneTab;

  /**
   * Calls the ViewDataBinding constructor first, then assigns the views. Three parameters are
   * AppCompatTextView, so the compiler does not check their order.
   */
  protected FragmentHomeOneBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivHomeOneRound, LinearLayout llHomeOneNumber, AppCompatTextView tvHomeOneNumber, AppCompatTextView tvHomeOneStatus, AppCompatTextView tvHomeOneTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHomeOneRound = ivHomeOneRound;
    this.llHomeOneNumber = llHomeOneNumber;
    this.tvHomeOneNumber = tvHomeOneNumber;
    this.tvHomeOneStatus = tvHomeOneStatus;
    this.tvHomeOneTab = tvHomeOneTab;
  }

  @NonNull
  public static FragmentHomeOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, the inflated root stays detached and root only contributes
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeOneBinding>inflateInternal(inflater, R.layout.fragment_home_one, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the result is an unattached root.
    return ViewDataBinding.<FragmentHomeOneBinding>inflateInternal(inflater, R.layout.fragment_home_one, null, false, component);
  }

  public static FragmentHomeOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeOneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from fragment_home_one.
    return (FragmentHomeOneBinding)bind(component, view, R.layout.fragment_home_one);
  }
}
