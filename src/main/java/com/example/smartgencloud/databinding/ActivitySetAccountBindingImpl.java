/*
 * Keeps the set-account screen's two text fields and a MineViewModel in step in both directions:
 * etSetAcc with viewModel.one and etSetAccountCode with viewModel.two. Text typed in either field
 * is copied into the matching StringObservableField by an InverseBindingListener. Changes to those
 * fields, or a new view model, set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits under the object's lock, re-reads only the affected fields and writes them
 * back, and attaches the two text watchers only on passes that carry the all-bindings bit.
 */
package com.example.smartgencloud.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.smartgencloud.R;

public class ActivitySetAccountBindingImpl extends ActivitySetAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with ids but no expressions, placed at slots 3 to 6 of the 7-slot bindings array.
     * Slots 1 and 2 hold the two bound text fields.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_set_account_title, 3);
        sViewsWithIds.put(R.id.cv_set_get_code, 4);
        sViewsWithIds.put(R.id.bt_set_account_success, 5);
        sViewsWithIds.put(R.id.tv_set_account_del, 6);
    }
    /**
     * Root LinearLayout at slot 0; the constructor only clears its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    /*mViewModelOne.get()*/
    private InverseBindingListener etSetAccandroidTextAttrChanged = new InverseBindingListener() {
        // Copies etSetAcc's text into viewModel.one on each text change. Nothing is stored while
        // the view model or its one field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.one.get()
            //         is viewModel.one.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etSetAcc);
            // localize variables for thread safety
            // viewModel.one != null
            boolean viewModelOneJavaLangObjectNull = false;
            // viewModel.one
            com.helper.core.StringObservableField viewModelOne = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.example.smartgencloud.ui.mine.viewmodel.MineViewModel viewModel = mViewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelOne = viewModel.getOne();
                viewModelOneJavaLangObjectNull = (viewModelOne) != (null);
                if (viewModelOneJavaLangObjectNull) {
                    viewModelOne.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /*mViewModelTwo.get()*/
    private InverseBindingListener etSetAccountCodeandroidTextAttrChanged = new InverseBindingListener() {
        // Copies etSetAccountCode's text into viewModel.two under the same null checks.
        @Override
        public void onChange() {
            // Inverse of viewModel.two.get()
            //         is viewModel.two.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etSetAccountCode);
            // localize variables for thread safety
            // viewModel.two != null
            boolean viewModelTwoJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.two
            com.helper.core.StringObservableField viewModelTwo = null;
            // viewModel
            com.example.smartgencloud.ui.mine.viewmodel.MineViewModel viewModel = mViewModel;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelTwo = viewModel.getTwo();
                viewModelTwoJavaLangObjectNull = (viewModelTwo) != (null);
                if (viewModelTwoJavaLangObjectNull) {
                    viewModelTwo.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Control Flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns a 7-slot array (slots 0 to 6) holding the root, the two bound fields and
     * the four views listed in sViewsWithIds.
     */
    public ActivitySetAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySetAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: id 0 is viewModel.two and id 1 is viewModel.one, matching onFieldChange
        // and the updateRegistration calls.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[5]
            , (com.example.smartgencloud.ui.widget.view.CountdownView) bindings[4]
            , (com.example.smartgencloud.ui.widget.view.RegexEditText) bindings[1]
            , (com.example.smartgencloud.ui.widget.view.RegexEditText) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Only the root and the two fields with expressions have their tags cleared; the other
        // four views were found by id.
        this.etSetAcc.setTag(null);
        this.etSetAccountCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags from -1 to the all bit 0x8. Every mask in executeBindings contains 0x8,
        // so the first pass reads both fields and attaches both watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 3 is the viewModel variable id. This layout has no other variable, so every other id
        // returns false.
        if (3 == variableId) {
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
            // 0x4 is in both field masks, 0xd and 0xe, so a new model makes the next pass re-read
            // and re-register both fields.
            mDirtyFlags |= 0x4L;
        }
        // variable id of viewModel
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids run opposite to the field names: 0 is two and 1 is one, as assigned by the
        // updateRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTwo((com.helper.core.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelOne((com.helper.core.StringObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true so the base class requests a rebind; a non-zero fieldId
     * returns false.
     */
    private boolean onChangeViewModelTwo(com.helper.core.StringObservableField object, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which feeds etSetAcc on the next pass.
     */
    private boolean onChangeViewModelOne(com.helper.core.StringObservableField object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock the setters share, so bits set during this pass
        // trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTwoGet = null;
        com.example.smartgencloud.ui.mine.viewmodel.MineViewModel viewModel = mViewModel;
        com.helper.core.StringObservableField viewModelOne = null;
        java.lang.String viewModelOneGet = null;
        com.helper.core.StringObservableField viewModelTwo = null;

        // 0xf covers every flag bit, so this guard passes whenever anything is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            // Worked case: typing in etSetAccountCode stores into two and gives dirtyFlags 0x1.
            // 0x1 & 0xd is 1, so two is read; 0x1 & 0xe is 0, so etSetAcc is left untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.two
                    viewModelTwo = viewModel.getTwo();
                }
                // The registration for id 0 follows the current field object, or is dropped when
                // it is null.
                updateRegistration(0, viewModelTwo);


                if (viewModelTwo != null) {
                    // read viewModel.two.get()
                    viewModelTwoGet = viewModelTwo.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.one
                    viewModelOne = viewModel.getOne();
                }
                updateRegistration(1, viewModelOne);


                if (viewModelOne != null) {
                    // read viewModel.one.get()
                    viewModelOneGet = viewModelOne.get();
                }
            }
        }
        // Uses the same mask as the read of one, so etSetAcc is written only when viewModelOneGet
        // was actually read.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSetAcc, viewModelOneGet);
        }
        // Watchers are attached only on passes that carry the all bit, which follow invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSetAcc, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSetAccandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSetAccountCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSetAccountCodeandroidTextAttrChanged);
        }
        // Uses the same mask as the read of two, so a clear bit leaves etSetAccountCode's text as
        // it is.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSetAccountCode, viewModelTwoGet);
        }
    }
    /**
     * flag bit 0 for viewModel.two
     * flag bit 1 for viewModel.one
     * flag bit 2 for viewModel
     * flag bit 3 for all bindings
     */
}
