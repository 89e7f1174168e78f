/*
 * Binds one DeviceInfoTimeEnergyBean.TimeEnergyBean to three text views inside a LinearLayout
 * root, showing its date, runtime and energy in slots 1, 2 and 3. The bean arrives either through
 * setVariable with BR.brvData or through setBrvData. Both paths store it, set dirty bit 0x1 and
 * request a rebind, while invalidateAll sets bit 0x2 to force a full refresh. executeBindings
 * takes and clears the flags under the lock, reads the three getters from a single copy of the
 * bean, then pushes the values through TextViewBindingAdapter.setText.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.smartgencloud.BR;
import com.example.smartgencloud.data.response.DeviceInfoTimeEnergyBean;

public class ItemDeviceInfoDataTimeenergyBindingImpl extends ItemDeviceInfoDataTimeenergyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public ItemDeviceInfoDataTimeenergyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots, for the root and its three text views; no id map is supplied.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemDeviceInfoDataTimeenergyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the flag mapped to null below. It leaves brvData's bit 0x1 alone, but the 0x3 mask
      // in executeBindings still picks it up.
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
    // Only BR.brvData is handled and any other id returns false; a value of the wrong type under
    // that id fails the cast.
    if (BR.brvData == variableId) {
      setBrvData((DeviceInfoTimeEnergyBean.TimeEnergyBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBrvData(@Nullable DeviceInfoTimeEnergyBean.TimeEnergyBean BrvData) {
    // There is no equality check: storing the same bean again still sets 0x1 and schedules a
    // rebind.
    this.mBrvData = BrvData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners hear of the change before the rebind is requested.
    notifyPropertyChanged(BR.brvData);
    super.requestRebind();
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
    // These stay null when brvData is null, so a cleared bean sends null to all three views.
    java.lang.String brvDataDate = null;
    java.lang.String brvDataRuntime = null;
    java.lang.String brvDataEnergy = null;
    // The field is read once, so all three getters come from the same bean even if setBrvData runs
    // meanwhile.
    DeviceInfoTimeEnergyBean.TimeEnergyBean brvData = mBrvData;

    // For example, after setBrvData the snapshot is 0x1, and after invalidateAll it is 0x2. Either
    // gives (flags & 0x3) != 0, while 0 skips both blocks and leaves the texts as they were.
    if ((dirtyFlags & 0x3L) != 0) {
      if (brvData != null) {
        // read brvData.date
        brvDataDate = brvData.getDate();
        // read brvData.runtime
        brvDataRuntime = brvData.getRuntime();
        // read brvData.energy
        brvDataEnergy = brvData.getEnergy();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, brvDataDate);
      TextViewBindingAdapter.setText(this.mboundView2, brvDataRuntime);
      TextViewBindingAdapter.setText(this.mboundView3, brvDataEnergy);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): brvData
      flag 1 (0x2L): null
  flag mapping end*/
}
