/*
 * Gives typed access to the activity_device_add layout: a RecyclerView, a text view, and the
 * ConstraintLayout that the concrete class takes as the layout's root. Instances come from the
 * static inflate methods or from bind on an existing view. Both routes end in ViewDataBinding,
 * which builds the concrete subclass and hands it the views it found. Overloads without a
 * component add DataBindingUtil's default one, so every inflation reaches inflateInternal with the
 * single layout resource id.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public abstract class ActivityDeviceAddBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView brvDeviceAdd;

  /**
   * The concrete class fills this from slot 0, so it is the root view itself and not a child.
   */
  @NonNull
  public final ConstraintLayout clDeviceLayout;

  @NonNull
  public final AppCompatTextView tvDeviceAddOk;

  /**
   * Stores the views once. _localFieldCount is the number of observed fields, and the concrete
   * class passes 0.
   */
  public ActivityDeviceAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView brvDeviceAdd, ConstraintLayout clDeviceLayout,
      AppCompatTextView tvDeviceAddOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brvDeviceAdd = brvDeviceAdd;
    this.clDeviceLayout = clDeviceLayout;
    this.tvDeviceAddOk = tvDeviceAddOk;
  }

  @NonNull
  public static ActivityDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, which uses no parent and attachToRoot false, so the
    // caller must attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths meet here. With attachToRoot true the view is added to root; with false,
    // root only supplies layout parameters.
    return ViewDataBinding.<ActivityDeviceAddBinding>inflateInternal(inflater, R.layout.activity_device_add, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceAddBinding>inflateInternal(inflater, R.layout.activity_device_add, null, false, component);
  }

  public static ActivityDeviceAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The general bind finds the binding for this layout id, and the cast narrows it to this type.
    return (ActivityDeviceAddBinding)bind(component, view, R.layout.activity_device_add);
  }
}
