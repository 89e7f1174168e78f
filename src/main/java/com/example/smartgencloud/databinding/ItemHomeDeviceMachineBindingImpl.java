/*
 * Finds the machine row's views by id once, then copies a ParallelDeviceInfoBean's name and member
 * count into two of them. setVariable stores the bean, sets a dirty bit and schedules a rebind;
 * executeBindings later reads and clears the bits under the lock on this before it writes the
 * views. The dirty flags are the only state shared between the thread that sets the variable and
 * the one that runs the bindings, which is why every access to them is synchronized.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class ItemHomeDeviceMachineBindingImpl extends ItemHomeDeviceMachineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the array mapBindings fills. Slot 0 is the root
    // LinearLayout, which needs no entry because it is reached as the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_device_machine_item_photo, 1);
    sViewsWithIds.put(R.id.tv_device_machine_item_name, 2);
    sViewsWithIds.put(R.id.tv_device_machine_item_number, 3);
    sViewsWithIds.put(R.id.tv_device_machine_item_status_one, 4);
    sViewsWithIds.put(R.id.tv_device_machine_item_status_two, 5);
    sViewsWithIds.put(R.id.tv_device_machine_item_status_three, 6);
    sViewsWithIds.put(R.id.tv_device_machine_item_status_four, 7);
  }

  // views

  public ItemHomeDeviceMachineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array size: slot 0 for the root plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemHomeDeviceMachineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are watched, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the tag the layout left on the root before setRootTag stores this binding on it.
    this.llItemHomeDeviceMachine.setTag(null);
    setRootTag(root);
    // This sets only bit 0 (0x1), so the first pass writes nothing: the texts are written only
    // when bit 1 (0x2) is set, and only setVariable sets it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // variable id 1 is brvData: the group of the row
    if (1 != variableId) return false;
    // A value of another type throws ClassCastException here, before any flag is set.
    mBrvData = (com.example.smartgencloud.data.response.ParallelDeviceBean.ParallelDeviceInfoBean) variable;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
    return true;
  }

  @Nullable
  private com.example.smartgencloud.data.response.ParallelDeviceBean.ParallelDeviceInfoBean mBrvData;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after setVariable the flags are 0x3 and the texts are written; after invalidateAll
    // alone they are 0x1 and the views keep their old text. A null bean also leaves the old text.
    if ((dirtyFlags & 0x2L) != 0 && mBrvData != null) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceMachineItemName, mBrvData.getName());
      // Formats R.string.groups_member_count with getShuliang() as its argument, using the row's
      // context.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeviceMachineItemNumber,
          getRoot().getContext().getString(R.string.groups_member_count, mBrvData.getShuliang()));
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
