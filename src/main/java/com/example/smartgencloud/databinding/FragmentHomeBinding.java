/*
 * Gives typed access to the views of the fragment_home layout and supplies the static factories
 * that create a binding for it or attach one to an existing view. The concrete subclass fills each
 * view into a public final field once, through the protected constructor, so the references stay
 * fixed for the binding's life. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or the inherited bind, always with R.layout.fragment_home. The
 * overloads that take no component pass DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.example.smartgencloud.R;
import com.zhpan.indicator.IndicatorView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHomeMessage;

  @NonNull
  public final IndicatorView ivHomeInfo;

  @NonNull
  public final AppCompatImageView ivHomeOne;

  @NonNull
  public final LinearLayout llDeviceAlarm;

  @NonNull
  public final LinearLayout llDeviceMap;

  @NonNull
  public final LinearLayout llHomeUserInfo;

  @NonNull
  public final AppCompatTextView tvHomeDeviceAlarmInfoNumber;

  @NonNull
  public final AppCompatTextView tvHomeDeviceAlarmNumber;

  @NonNull
  public final AppCompatTextView tvHomeDeviceMap;

  @NonNull
  public final AppCompatTextView tvHomeThree;

  @NonNull
  public final AppCompatTextView tvHomeTwo;

  @NonNull
  public final View vHomeMessageHave;

  @NonNull
  public final ViewPager2 vpHomeInfo;

  /**
   * Hands the component, root and local field count to ViewDataBinding before storing the views.
   * Several parameters share the AppCompatTextView or LinearLayout type, so a caller that swaps
   * two of them still compiles but wires the wrong field.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clHomeMessage, IndicatorView ivHomeInfo, AppCompatImageView ivHomeOne, LinearLayout llDeviceAlarm, LinearLayout llDeviceMap, LinearLayout llHomeUserInfo, AppCompatTextView tvHomeDeviceAlarmInfoNumber, AppCompatTextView tvHomeDeviceAlarmNumber, AppCompatTextView tvHomeDeviceMap, AppCompatTextView tvHomeThree, AppCompatTextView tvHomeTwo, View vHomeMessageHave, ViewPager2 vpHomeInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHomeMessage = clHomeMessage;
    this.ivHomeInfo = ivHomeInfo;
    this.ivHomeOne = ivHomeOne;
    this.llDeviceAlarm = llDeviceAlarm;
    this.llDeviceMap = llDeviceMap;
    this.llHomeUserInfo = llHomeUserInfo;
    this.tvHomeDeviceAlarmInfoNumber = tvHomeDeviceAlarmInfoNumber;
    this.tvHomeDeviceAlarmNumber = tvHomeDeviceAlarmNumber;
    this.tvHomeDeviceMap = tvHomeDeviceMap;
    this.tvHomeThree = tvHomeThree;
    this.tvHomeTwo = tvHomeTwo;
    this.vHomeMessageHave = vHomeMessageHave;
    this.vpHomeInfo = vpHomeInfo;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_home and returns the binding created for it; the type argument
    // only fixes the return type.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent to attach to, so the overload below is called, which passes a null root
    // and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from fragment_home; a view from another layout gets a
    // different binding class and the cast fails.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
