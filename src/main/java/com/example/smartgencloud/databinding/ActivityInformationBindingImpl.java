/*
 * Concrete binding for activity_information that keeps the text of etInfoName and the view model's
 * userName field in step both ways, and sends avatar and update-button clicks to the ClickHandler.
 * Setters store a variable, set its bit in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears the bits and applies only the parts they cover. userName changes come back
 * through observer slot 0 into onFieldChange, and typed edits go out through
 * etInfoNameandroidTextAttrChanged.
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

import callback.ClickCallback;

public class ActivityInformationBindingImpl extends ActivityInformationBinding implements ClickCallback.ClickCallbackListener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_info_name_title, 4);
    sViewsWithIds.put(R.id.tv_username_size, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // variables
  private InverseBindingListener etInfoNameandroidTextAttrChanged = new InverseBindingListener() {
    // Writes the current text into viewModel.getUserName(). If either the view model or that field
    // is null, the edit is dropped.
    @Override
    public void onChange() {
      // Inverse of viewModel.userName.get()
      //         is viewModel.userName.set((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etInfoName);
      com.example.smartgencloud.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
      com.helper.core.StringObservableField viewModelUserName = null;
      if (viewModel != null) {
        viewModelUserName = viewModel.getUserName();
        if (viewModelUserName != null) {
          viewModelUserName.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;

  public ActivityInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[3]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.ivInformationAvatar.setTag(null);
    this.etInfoName.setTag(null);
    this.btInfoUpdate.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickCallback(this, 1);
    mCallback2 = new ClickCallback(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 marks a full pass. It is also in the 0xd mask, so the user name is re-read as well as
      // the listeners being set.
      mDirtyFlags = 0x8L;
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
    if (BR.click == variableId) {
      setClick((com.example.smartgencloud.ui.login.InformationActivity.ClickHandler) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.example.smartgencloud.ui.login.viewmodel.LoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable com.example.smartgencloud.ui.login.InformationActivity.ClickHandler Click) {
    this.mClick = Click;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable com.example.smartgencloud.ui.login.viewmodel.LoginViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the userName field registered in executeBindings. Only a BR._all change marks flag
    // 0x1, and returning true asks the base class for a rebind.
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
    com.example.smartgencloud.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
    com.helper.core.StringObservableField viewModelUserName = null;
    java.lang.String viewModelUserNameGet = null;
    // 0xd is 0x8 | 0x4 | 0x1: a full pass, a new view model, or a userName change. A new click
    // handler alone (0x2) matches neither this mask nor 0x8, so nothing here re-runs for it.
    if ((dirtyFlags & 0xdL) != 0) {
      if (viewModel != null) {
        // read viewModel.userName
        viewModelUserName = viewModel.getUserName();
      }
      // Moves observer slot 0 onto the current field, so a field from a replaced view model stops
      // triggering onFieldChange. With no field, it only drops the old one.
      updateRegistration(0, viewModelUserName);
      if (viewModelUserName != null) {
        viewModelUserNameGet = viewModelUserName.get();
      }
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.ivInformationAvatar.setOnClickListener(mCallback1);
      this.btInfoUpdate.setOnClickListener(mCallback2);
      // Listeners and the text watcher are attached only on a full pass, which the constructor's
      // invalidateAll ensures once. The watcher feeds etInfoNameandroidTextAttrChanged.
      TextViewBindingAdapter.setTextWatcher(this.etInfoName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etInfoNameandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // Writing the text the user just typed back into the box closes the two-way loop.
      // TextViewBindingAdapter.setText returns without touching the view when the text is
      // unchanged.
      TextViewBindingAdapter.setText(this.etInfoName, viewModelUserNameGet);
    }
  }

  // Listener Stub Implementations
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // mClick is read once per click, so a handler set after binding takes effect on the next click
    // without a rebind. With a null handler, the click is ignored.
    com.example.smartgencloud.ui.login.InformationActivity.ClickHandler click = mClick;
    switch(sourceId) {
      case 1: {
        if (click != null) {
          click.onAvatarClick();
        }
        break;
      }
      case 2: {
        if (click != null) {
          click.onSubmitClick();
        }
        break;
      }
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.userName
      flag 1 (0x2L): click
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
  flag mapping end*/
}
