/*
 * Concrete binding for the about-us layout: it finds the views, holds three click listeners and
 * forwards each click to the matching ClickHandler method. Pending work lives in the mDirtyFlags
 * mask, with 0x1 for the click variable and 0x2 for a full rebind. setClick and invalidateAll
 * write it under the object lock, and executeBindings consumes it. Listeners are attached only on
 * a full rebind and read mClick at click time, so a later handler change needs no re-attach.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.BR;
import com.example.smartgencloud.R;

import callback.ClickCallback;

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding implements ClickCallback.ClickCallbackListener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the version text view has an id, so it takes slot 4, after the root and three text
    // views in slots 0 to 3.
    sViewsWithIds.put(R.id.tv_about_us_version, 4);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback3;

  public ActivityAboutUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, since the highest index used is 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag each stored view carried, so it is not left on the view after lookup.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickCallback(this, 1);
    mCallback2 = new ClickCallback(this, 2);
    mCallback3 = new ClickCallback(this, 3);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs; 0x2 is the bit executeBindings needs before it attaches
      // listeners.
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
    // Any other id returns false, and a value that is not a ClickHandler fails the cast.
    if (BR.click == variableId) {
      setClick((com.example.smartgencloud.ui.mine.AboutUsActivity.ClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable com.example.smartgencloud.ui.mine.AboutUsActivity.ClickHandler Click) {
    this.mClick = Click;
    synchronized(this) {
      // executeBindings does not act on this bit, because the listeners look up mClick on every
      // click.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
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
      // Copying and clearing in one locked step keeps any change made during this pass for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.mboundView1.setOnClickListener(mCallback1);
      this.mboundView2.setOnClickListener(mCallback2);
      this.mboundView3.setOnClickListener(mCallback3);
    }
  }

  // Listener Stub Implementations
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // Reads the handler once into a local, so the null check and the call use the same handler.
    com.example.smartgencloud.ui.mine.AboutUsActivity.ClickHandler click = mClick;
    // Example: a tap on mboundView2 arrives with id 2 and calls onPrivacyPolicyClick; a null
    // handler or an id outside 1 to 3 does nothing.
    switch(sourceId) {
      case 1: {
        if (click != null) {
          click.onUserAgreementClick();
        }
        break;
      }
      case 2: {
        if (click != null) {
          click.onPrivacyPolicyClick();
        }
        break;
      }
      case 3: {
        if (click != null) {
          click.onFeedbackClick();
        }
        break;
      }
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): click
      flag 1 (0x2L): null
  flag mapping end*/
}
