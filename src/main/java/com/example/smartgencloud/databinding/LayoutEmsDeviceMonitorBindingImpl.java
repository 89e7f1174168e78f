/*
 * Locates the views of layout_ems_device_monitor, whose root is a ZoomView, and binds no data to
 * them. The dirty flag only records one pending pass, which executeBindings clears without
 * touching any view.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class LayoutEmsDeviceMonitorBindingImpl extends LayoutEmsDeviceMonitorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 1 to 4 hold llZoom, the first list, vOther and the second list. Slot 0 is the root
    // ZoomView.
    sViewsWithIds.put(R.id.ll_zoom, 1);
    sViewsWithIds.put(R.id.brv_list_one, 2);
    sViewsWithIds.put(R.id.v_other, 3);
    sViewsWithIds.put(R.id.brv_list_two, 4);
  }

  /**
   * Keeps the root cast to ZoomView. The abstract class exposes the root only as a View through
   * getRoot.
   */
  @NonNull
  private final com.example.smartgencloud.ui.widget.ZoomView mboundView0;

  private long mDirtyFlags = -1L;

  public LayoutEmsDeviceMonitorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count is 5: the root plus four views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LayoutEmsDeviceMonitorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are passed in the abstract constructor's order, so the slots go 2, 4, 1, 3.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.LinearLayout) bindings[1]
        , (android.view.View) bindings[3]
        );
    this.mboundView0 = (com.example.smartgencloud.ui.widget.ZoomView) bindings[0];
    // Removes the binding tag from the root after mapping.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks one pass as pending so that hasPendingBindings is true until executeBindings runs.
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
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flag and binds nothing, because the layout has no variables.
      mDirtyFlags = 0;
    }
  }
}
