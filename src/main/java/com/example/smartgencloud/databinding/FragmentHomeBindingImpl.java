/*
 * Builds the fragment_home binding by scanning the inflated hierarchy once and placing every view
 * whose id is listed in sViewsWithIds into a 14-slot array, with the NestedScrollView root at slot
 * 0. The private constructor passes those slots to FragmentHomeBinding in its parameter order,
 * calls setRootTag and marks the binding dirty. No expressions are bound, so the single dirty bit
 * only drives the pending-rebind handshake. invalidateAll sets 0x1, hasPendingBindings reports it,
 * and executeBindings clears it under the same lock without touching a view.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers 1 to 13 must match the indexes cast in the private constructor; slot 0 is kept
    // for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_home_user_info, 1);
    sViewsWithIds.put(R.id.iv_home_one, 2);
    sViewsWithIds.put(R.id.tv_home_two, 3);
    sViewsWithIds.put(R.id.tv_home_three, 4);
    sViewsWithIds.put(R.id.cl_home_message, 5);
    sViewsWithIds.put(R.id.v_home_message_have, 6);
    sViewsWithIds.put(R.id.vp_home_info, 7);
    sViewsWithIds.put(R.id.iv_home_info, 8);
    sViewsWithIds.put(R.id.ll_device_map, 9);
    sViewsWithIds.put(R.id.tv_home_device_map, 10);
    sViewsWithIds.put(R.id.ll_device_alarm, 11);
    sViewsWithIds.put(R.id.tv_home_device_alarm_number, 12);
    sViewsWithIds.put(R.id.tv_home_device_alarm_info_number, 13);
  }

  // views
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array length of 14 is the highest slot, 13, plus one for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast by its index: cl_home_message was put at 5 above, so bindings[5] becomes
    // clHomeMessage.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (com.zhpan.indicator.IndicatorView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (android.view.View) bindings[6]
        , (androidx.viewpager2.widget.ViewPager2) bindings[7]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x1 is the only flag this class uses.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts as pending, including the all-ones starting value of mDirtyFlags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every id without storing anything; the class has no variable fields.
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
