/*
 * Locates the four views of layout_device_info_edit_item and binds no data to them. The single
 * dirty bit is set on construction and cleared by executeBindings, which does nothing else.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class LayoutDeviceInfoEditItemBindingImpl extends LayoutDeviceInfoEditItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Places the input list in slot 1, the remark in slot 2 and the ok text in slot 3. Slot 0 is the
   * root LinearLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.brv_device_info_item_input, 1);
    sViewsWithIds.put(R.id.tv_device_info_item_remark, 2);
    sViewsWithIds.put(R.id.tv_device_info_item_ok, 3);
  }

  /**
   * Starts as all ones so the binding reads as pending until invalidateAll sets 0x1.
   */
  private long mDirtyFlags = -1L;

  public LayoutDeviceInfoEditItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count is 4: the root and three views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LayoutDeviceInfoEditItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the abstract constructor's order, not slot order: slot 1, then 0, then
    // 3, then 2.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Removes the binding tag from the root once mapping is done.
    this.clDeviceInfoItemLayout.setTag(null);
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
    boolean variableSet = true;
    // Returns true for any id and stores nothing, because the binding has no variable fields.
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flag, so hasPendingBindings becomes false.
      mDirtyFlags = 0;
    }
  }
}
