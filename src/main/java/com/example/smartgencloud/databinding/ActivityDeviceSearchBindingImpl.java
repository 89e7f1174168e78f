/*
 * Links DeviceListViewModel.searchKey to the search edit text in both directions and tracks which
 * inputs changed with three bit flags. Setting the model, or a change to searchKey, sets a bit and
 * requests a rebind. executeBindings then reads the key, re-registers the observer and pushes the
 * text into the field. The text watcher is attached only on a full invalidate, and after each user
 * edit it writes the new text back into searchKey. The flags are read and written under a lock on
 * this binding, and each rebind takes them and clears them in one step.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.main.devicefragment.viewmodel.DeviceListViewModel;
import com.helper.core.StringObservableField;

public class ActivityDeviceSearchBindingImpl extends ActivityDeviceSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here get fixed slots 2 to 7 in the bindings array. Slot 0 is the root and
        // slot 1 is the edit text, which is not listed by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb_search, 2);
        sViewsWithIds.put(R.id.iv_search_back, 3);
        sViewsWithIds.put(R.id.ll_search, 4);
        sViewsWithIds.put(R.id.tv_search, 5);
        sViewsWithIds.put(R.id.brv_device_search_smart_refresh, 6);
        sViewsWithIds.put(R.id.brv_device_search_lit, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener searchEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back into viewModel.searchKey
            java.lang.String text = TextViewBindingAdapter.getTextString(searchEditText);
            DeviceListViewModel viewModel = mViewModel;

            if (viewModel != null) {
                StringObservableField viewModelSearchKey = viewModel.getSearchKey();
                if (viewModelSearchKey != null) {
                    viewModelSearchKey.set(text);
                }
            }
        }
    };

    public ActivityDeviceSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 8 covers slots 0 to 7, which the private constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 reserves a single observable slot, index 0, which executeBindings uses for
        // searchKey.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.drake.brv.PageRefreshLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchEditText.setTag(null);
        setRootTag(root);
        // Field initializers have already run by this point, so the flags go from all ones to 0x4.
        // That schedules the first full bind, including the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 alone already selects both the text
                // update and the watcher in executeBindings.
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
        // Returns false for any id other than the view model, which tells the caller the variable
        // does not belong to this layout.
        boolean variableSet = true;
        // 3: viewModel
        if (3 == variableId) {
            setViewModel((com.example.smartgencloud.ui.main.devicefragment.viewmodel.DeviceListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.example.smartgencloud.ui.main.devicefragment.viewmodel.DeviceListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 re-reads the text but adds no watcher: 0x2 & 0x7 = 0x2 is nonzero, while 0x2
            // & 0x4 = 0.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its viewModel property changed before the rebind is
        // requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the searchKey registered in executeBindings. Any other id is ignored
        // and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchKey((com.helper.core.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchKey(com.helper.core.StringObservableField ViewModelSearchKey, int fieldId) {
        // Only a whole-object change counts. A change reported for another field id returns false
        // and leaves the flags alone.
        if (fieldId == com.example.smartgencloud.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the binding is dirty and needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during the bind set
            // fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSearchKeyGet = null;
        com.helper.core.StringObservableField viewModelSearchKey = null;
        com.example.smartgencloud.ui.main.devicefragment.viewmodel.DeviceListViewModel viewModel = mViewModel;

        // 0x7 is the union of all three bits, so any change leads to reading the key again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.searchKey
                    viewModelSearchKey = viewModel.getSearchKey();
                }
                // Called even with null, so a replaced or removed searchKey stops being observed
                // and the current one is watched.
                updateRegistration(0, viewModelSearchKey);


                // A null model or key leaves the text null, and that null is what gets set on the
                // edit text.
                if (viewModelSearchKey != null) {
                    // read viewModel.searchKey.get()
                    viewModelSearchKeyGet = viewModelSearchKey.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEditText, viewModelSearchKeyGet);
        }
        // Only the full-invalidate bit adds the watcher, so it is installed once rather than on
        // every text change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchEditTextandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.searchKey
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
