/*
 * Builds the item_home_device binding from a 10-slot array filled by one scan of the hierarchy.
 * The root in slot 0 is itself one of the named fields, llItemHomeDevice, so no separate
 * mboundView0 is kept. The constructor clears the root's tag and calls setRootTag, then
 * invalidateAll sets dirty bit 0x1. With no bound expressions, executeBindings only clears that
 * bit.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class ItemHomeDeviceBindingImpl extends ItemHomeDeviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 9 name the child views; slot 0 is the root and needs no entry.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_device_item_photo, 1);
    sViewsWithIds.put(R.id.tv_device_item_name, 2);
    sViewsWithIds.put(R.id.iv_device_item_state, 3);
    sViewsWithIds.put(R.id.tv_device_item_alarm_number, 4);
    sViewsWithIds.put(R.id.tv_device_item_address, 5);
    sViewsWithIds.put(R.id.tv_device_item_status, 6);
    sViewsWithIds.put(R.id.tv_device_item_daytime, 7);
    sViewsWithIds.put(R.id.tv_device_item_totaltime, 8);
    sViewsWithIds.put(R.id.ll_item_home_device_more, 9);
  }

  // views

  public ItemHomeDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root plus nine mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ItemHomeDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0], the root, is passed as llItemHomeDevice, and the rest are cast by their slot.
    // For example, tv_device_item_name at slot 2 becomes tvDeviceItemName.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        );
    // The tag is cleared through the superclass field, because the root is already stored there.
    this.llItemHomeDevice.setTag(null);
    setRootTag(root);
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
    // Reports success for any id but keeps nothing; the class declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and zeroes the flags in one locked step, which ends the pending state that
    // hasPendingBindings reports.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
