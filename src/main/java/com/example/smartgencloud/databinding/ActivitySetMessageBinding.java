/*
 * Gives typed access to the message-settings layout's list, container and switch, kept in final
 * fields. Instances come from the inflate overloads, which inflate R.layout.activity_set_message
 * through the library's inflateInternal, or from bind on a root that is already inflated. No
 * bindable variables are declared, so the class serves only as a view holder.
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

import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.widget.SwitchButton;

/**
 * The binding type for a layout with three named views; the behaviour comes from the subclass the
 * library selects.
 */
public abstract class ActivitySetMessageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvSetMessage;

  @NonNull
  public final LinearLayout llMessageAll;

  @NonNull
  public final SwitchButton swSetMessageOne;

  /**
   * The arguments come pre-cast from the mapped view array, and the local field count goes
   * straight to the base class.
   */
  public ActivitySetMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView brvSetMessage, LinearLayout llMessageAll, SwitchButton swSetMessageOne) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvSetMessage = brvSetMessage;
    this.llMessageAll = llMessageAll;
    this.swSetMessageOne = swSetMessageOne;
  }

  @NonNull
  public static ActivitySetMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload with a null parent, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the given parent still supplies layout params to the root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetMessageBinding>inflateInternal(inflater, R.layout.activity_set_message, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySetMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetMessageBinding>inflateInternal(inflater, R.layout.activity_set_message, null, false, component);
  }

  public static ActivitySetMessageBinding bind(@NonNull View view) {
    // The view must be the root of an activity_set_message layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's general ViewDataBinding to this type.
    return (ActivitySetMessageBinding)bind(component, view, R.layout.activity_set_message);
  }
}
