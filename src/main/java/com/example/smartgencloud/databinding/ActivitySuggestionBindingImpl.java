/*
 * Keeps edSuggDes and the view model's one field in step in both directions. Model to view:
 * setViewModel or a change in the observed field sets a dirty bit, requestRebind schedules
 * executeBindings, and executeBindings writes viewModel.one into the edit text. View to model: a
 * text watcher calls the inverse listener, which copies the typed text back into viewModel.one.
 * mDirtyFlags is shared by the setters and the binding pass and is only changed under the lock on
 * this.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.smartgencloud.BR;
import com.example.smartgencloud.R;

public class ActivitySuggestionBindingImpl extends ActivitySuggestionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Only the button needs an id slot. edSuggDes still fills slot 1 because it carries a binding
    // expression, so it is found by its tag instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bt_sugg_submit, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // variables
  private InverseBindingListener edSuggDesandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.one.get()
      //         is viewModel.one.set((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(edSuggDes);
      // Copies mViewModel to a local so that a concurrent setViewModel cannot swap it between the
      // null check and the write. If the model or its field is null, the typed text is dropped.
      com.example.smartgencloud.ui.mine.viewmodel.MineViewModel viewModel = mViewModel;
      com.helper.core.StringObservableField viewModelOne = null;
      if (viewModel != null) {
        viewModelOne = viewModel.getOne();
        if (viewModelOne != null) {
          viewModelOne.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  public ActivitySuggestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivitySuggestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot. Index 0 holds viewModel.one, registered in executeBindings.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[2]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.edSuggDes.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only bit 0x4, but both checks in executeBindings include that bit. A full
      // invalidation therefore rebinds the text and reinstalls the watcher.
      mDirtyFlags = 0x4L;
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
    // Only BR.viewModel is accepted. Any other id returns false and leaves the binding unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((com.example.smartgencloud.ui.mine.viewmodel.MineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.example.smartgencloud.ui.mine.viewmodel.MineViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is viewModel.one. A change reported as BR._all sets bit 0x1, and returning true tells
    // the base class to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.example.smartgencloud.ui.mine.viewmodel.MineViewModel viewModel = mViewModel;
    com.helper.core.StringObservableField viewModelOne = null;
    java.lang.String viewModelOneGet = null;
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.one
        viewModelOne = viewModel.getOne();
      }
      // Moves the listener registration to the current field, so after a model swap the old
      // field's changes are no longer seen.
      updateRegistration(0, viewModelOne);
      if (viewModelOne != null) {
        viewModelOneGet = viewModelOne.get();
      }
    }
    // Example: after setViewModel the flags are 0x2. 0x2 & 0x7 is nonzero, so the text is
    // refreshed, but 0x2 & 0x4 is 0, so the watcher is not installed again.
    if ((dirtyFlags & 0x4L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.edSuggDes, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edSuggDesandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // When the model or its field is null, null is passed and the edit text ends up empty.
      TextViewBindingAdapter.setText(this.edSuggDes, viewModelOneGet);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.one
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
