/*
 * Binds item_multi_device_add by writing the bound device's gsname into an unnamed text view held
 * in slot 1. Both setBrvData and invalidateAll set bits in mDirtyFlags and request a rebind.
 * Later, executeBindings takes and clears those bits under the lock, and if either bit in 0x3 is
 * set it reads getGsname and pushes the result to the text view. The check box, photo and delete
 * views are located here but not bound to any data.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class ItemMultiDeviceAddBindingImpl extends ItemMultiDeviceAddBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root, and slot 1 is
   * the text view, found by its binding tag rather than by an id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.cb_multi_device_item_check, 2);
    sViewsWithIds.put(R.id.iv_device_item_photo, 3);
    sViewsWithIds.put(R.id.iv_multi_device_item_delete, 4);
  }

  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView1;

  /**
   * Starts as all ones, so the binding counts as pending before the constructor's invalidateAll
   * narrows the value to 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemMultiDeviceAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count is 5: the root, the text view and the three views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemMultiDeviceAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[0]
        );
    // Removes the binding tags that mapBindings read while locating these views.
    this.llItemMultiDeviceAdd.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Forces a first pass so the text view is set even if setBrvData is never called. With null
    // data it gets null text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the invalidate-all bit. The 0x3 mask in executeBindings treats it the same as the
      // brvData bit 0x1.
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // variable id 1 is brvData
    if (1 == variableId) {
      setBrvData((com.example.smartgencloud.data.response.MyDeviceListBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBrvData(@Nullable com.example.smartgencloud.data.response.MyDeviceListBean BrvData) {
    this.mBrvData = BrvData;
    synchronized(this) {
      // The OR keeps a bit that is already pending. For example, 0x2 from invalidateAll plus this
      // 0x1 gives 0x3, and one pass handles both.
      mDirtyFlags |= 0x1L;
    }
    // Uses 1, the brvData id that setVariable checks.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding registers no observable fields (count 0), so this returns false for any call.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under one lock. A setBrvData that runs during this pass sets a
      // fresh bit and so triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.example.smartgencloud.data.response.MyDeviceListBean brvData = mBrvData;
    java.lang.String brvDataGsname = null;

    if ((dirtyFlags & 0x3L) != 0) {
      if (brvData != null) {
        // If brvData is null, gsname stays null and the text is cleared.
        brvDataGsname = brvData.getGsname();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, brvDataGsname);
    }
  }
}
