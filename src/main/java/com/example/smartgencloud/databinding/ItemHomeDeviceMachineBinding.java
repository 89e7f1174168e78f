/*
 * Holds the views of one row of the item_home_device_machine layout and builds that row, either by
 * inflating the layout or by attaching to a view that already has it. The inflate and bind
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take one. Those hand the layout id to ViewDataBinding, which creates the concrete
 * subclass. That subclass fills the eight final view fields through the protected constructor, so
 * callers can read them as soon as inflate or bind returns.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.example.smartgencloud.R;

public abstract class ItemHomeDeviceMachineBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDeviceMachineItemPhoto;

  @NonNull
  public final LinearLayout llItemHomeDeviceMachine;

  @NonNull
  public final TextView tvDeviceMachineItemName;

  @NonNull
  public final TextView tvDeviceMachineItemNumber;

  @NonNull
  public final TextView tvDeviceMachineItemStatusFour;

  @NonNull
  public final TextView tvDeviceMachineItemStatusOne;

  @NonNull
  public final TextView tvDeviceMachineItemStatusThree;

  @NonNull
  public final TextView tvDeviceMachineItemStatusTwo;

  /**
   * The subclass passes views by array slot, for example bindings[7] as StatusFour and bindings[6]
   * as StatusThree. Six parameters here share the type TextView, so reordering them would silently
   * swap which label each field points to.
   */
  protected ItemHomeDeviceMachineBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivDeviceMachineItemPhoto, LinearLayout llItemHomeDeviceMachine, TextView tvDeviceMachineItemName, TextView tvDeviceMachineItemNumber, TextView tvDeviceMachineItemStatusFour, TextView tvDeviceMachineItemStatusOne, TextView tvDeviceMachineItemStatusThree, TextView tvDeviceMachineItemStatusTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeviceMachineItemPhoto = ivDeviceMachineItemPhoto;
    this.llItemHomeDeviceMachine = llItemHomeDeviceMachine;
    this.tvDeviceMachineItemName = tvDeviceMachineItemName;
    this.tvDeviceMachineItemNumber = tvDeviceMachineItemNumber;
    this.tvDeviceMachineItemStatusFour = tvDeviceMachineItemStatusFour;
    this.tvDeviceMachineItemStatusOne = tvDeviceMachineItemStatusOne;
    this.tvDeviceMachineItemStatusThree = tvDeviceMachineItemStatusThree;
    this.tvDeviceMachineItemStatusTwo = tvDeviceMachineItemStatusTwo;
  }

  @NonNull
  public static ItemHomeDeviceMachineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the row is added to root at once; a row made for a RecyclerView
    // passes false, because the list attaches it itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeDeviceMachineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is what tells ViewDataBinding which binding class to create for the inflated
    // view.
    return ViewDataBinding.<ItemHomeDeviceMachineBinding>inflateInternal(inflater, R.layout.item_home_device_machine, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeDeviceMachineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeDeviceMachineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the layout parameters on the layout's root element are not resolved
    // against one.
    return ViewDataBinding.<ItemHomeDeviceMachineBinding>inflateInternal(inflater, R.layout.item_home_device_machine, null, false, component);
  }

  public static ItemHomeDeviceMachineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeDeviceMachineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from item_home_device_machine, since that id picks
    // the binding class.
    return (ItemHomeDeviceMachineBinding)bind(component, view, R.layout.item_home_device_machine);
  }
}
