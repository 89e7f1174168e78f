/*
 * Concrete binding for the company-manage layout: the constructor gathers the root and five views
 * with ids into an array, passes five of them to the superclass and keeps the root. No expression
 * is bound, so the dirty flag only records whether the first pass has run.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class ActivityCompanyManageBindingImpl extends ActivityCompanyManageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_company_manage_black, 1);
    sViewsWithIds.put(R.id.iv_company_manage_photo, 2);
    sViewsWithIds.put(R.id.tv_company_manage_name, 3);
    sViewsWithIds.put(R.id.tv_company_manage_url, 4);
    // Slots 1 to 5 follow layout order, and slot 0 is the root LinearLayout.
    sViewsWithIds.put(R.id.brv_company_manage_list, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityCompanyManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus five views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityCompanyManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Example: the list sits in slot 5 but the superclass wants it first, so bindings[5] leads and
    // slots 1 to 4 follow.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag the root carried once it is stored.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A full rebind is this one bit; executeBindings then finds nothing to set.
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
      // Swaps the flags to zero under the lock; the copied value goes unused because no view is
      // bound.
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
