/*
 * Concrete binding for activity_ems_device_his_data that binds no variables: its eight views are
 * found once, and each update pass only clears a flag. mapBindings walks the root into a nine-slot
 * array, with slot 0 the root LinearLayout and slots 1 to 8 the ids registered in sViewsWithIds.
 * The private constructor casts those slots into the superclass fields. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class ActivityEmsDeviceHisDataBindingImpl extends ActivityEmsDeviceHisDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_ems_device_his_data_select_time, 1);
    sViewsWithIds.put(R.id.tv_ems_device_his_data_time, 2);
    sViewsWithIds.put(R.id.tv_ems_device_his_data_end_time, 3);
    sViewsWithIds.put(R.id.tv_ems_device_his_data, 4);
    sViewsWithIds.put(R.id.iv_ems_device_his_data_more, 5);
    sViewsWithIds.put(R.id.brv_ems_device_his_data_item, 6);
    sViewsWithIds.put(R.id.brv_ems_device_his_data_refresh, 7);
    sViewsWithIds.put(R.id.brv_ems_device_his_data_recy, 8);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityEmsDeviceHisDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is one more than the highest slot in sViewsWithIds (8); slot 0 is left for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityEmsDeviceHisDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's field-name order, not slot order: the first RecyclerView
    // is bindings[6], the second is bindings[8], and the PageRefreshLayout is bindings[7].
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.drake.brv.PageRefreshLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    return variableSet;
  }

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
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
