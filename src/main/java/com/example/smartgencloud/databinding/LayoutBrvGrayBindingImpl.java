/*
 * Locates the three views of layout_brv_gray and binds no data to them. The dirty flag exists only
 * so that hasPendingBindings is true until the first executeBindings, which just clears it.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class LayoutBrvGrayBindingImpl extends LayoutBrvGrayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Assigns slot 1 to the refresh layout and slot 2 to the list. Slot 0 is the root LinearLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.brv_smart_refresh, 1);
    sViewsWithIds.put(R.id.brv_recy_item, 2);
  }

  /**
   * Starts as all ones so the binding reads as pending until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public LayoutBrvGrayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count is 3: the root plus the two views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutBrvGrayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.drake.brv.PageRefreshLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    // Removes the binding tag from the root after mapping.
    this.llBrvLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit used, and it marks one pending pass.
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
    // Accepts any id without storing anything, because the binding has no variable fields.
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // There is nothing to push to the views. Clearing the flags only makes hasPendingBindings
    // report false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
