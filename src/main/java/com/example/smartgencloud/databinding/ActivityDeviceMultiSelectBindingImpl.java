/*
 * Binds the multi-select search layout and keeps the search edit box in step with the view model's
 * searchKey field in both directions. A dirty mask records what changed: 0x1 when the searchKey
 * value changes, 0x2 when a new view model is set, and 0x4 for a full invalidation. Setters and
 * field callbacks set these bits and request a rebind. executeBindings then reads and clears the
 * mask under the same lock and pushes values to the views. Text typed into the box flows back to
 * searchKey through the inverse listener.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class ActivityDeviceMultiSelectBindingImpl extends ActivityDeviceMultiSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tb_multi_search, 2);
        sViewsWithIds.put(R.id.iv_multi_search_back, 3);
        sViewsWithIds.put(R.id.ll_multi_search, 4);
        sViewsWithIds.put(R.id.tv_multi_search_ok, 5);
        sViewsWithIds.put(R.id.tv_multi_search_cancel, 6);
        sViewsWithIds.put(R.id.brv_device_multi_search_lit, 7);
        sViewsWithIds.put(R.id.tv_device_multi_select_add_ok, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDeviceMultiSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots in all: the root at 0, the edit box at 1, and the ids in this table at 2
        // through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceMultiSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which holds viewModel.searchKey.
        // Each array entry is cast to the view type expected at that constructor position, so the
        // slot numbers must match the table above.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMultiSearchEdit.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which sets the box text and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 is enough. executeBindings tests 0x7 for the text, and 0x7
                // includes 0x4; it tests 0x4 alone before attaching the watcher.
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
        // Variable id 3 is the view model. Any other id is refused and false is returned, so the
        // caller can tell that the layout has no such variable.
        if (3 == variableId) {
            setViewModel((com.example.smartgencloud.ui.machine.viewmodel.MultiViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.smartgencloud.ui.machine.viewmodel.MultiViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings re-read searchKey from the new view model and
            // move the observer onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only tracked field. executeBindings registers it as
                // viewModel.searchKey.
                return onChangeViewModelSearchKey((com.helper.core.StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchKey(com.helper.core.StringObservableField ViewModelSearchKey, int fieldId) {
        // Only fieldId 0, a change of the observable's whole value, marks the text dirty. Any
        // other id is ignored and false is returned.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 falls inside the 0x7 mask, so the next bind re-reads the text
                    // without attaching the watcher again.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock. A change that arrives during the bind
            // sets fresh bits and causes a later pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSearchKeyGet = null;
        com.example.smartgencloud.ui.machine.viewmodel.MultiViewModel viewModel = mViewModel;
        com.helper.core.StringObservableField viewModelSearchKey = null;

        // Example: when only searchKey changed, the mask is 0x1, and 0x1 & 0x7 = 0x1, so the text
        // is re-read. A new view model (0x2) or a full invalidation (0x4) passes the same test.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.searchKey
                    viewModelSearchKey = viewModel.getSearchKey();
                }
                // Registering on every pass moves the observer from an old searchKey to the
                // current one, or drops it when searchKey is null.
                updateRegistration(0, viewModelSearchKey);


                if (viewModelSearchKey != null) {
                    // read viewModel.searchKey.get()
                    viewModelSearchKeyGet = viewModelSearchKey.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When the view model or its searchKey is null, the box text is set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMultiSearchEdit, viewModelSearchKeyGet);
        }
        // Only a full invalidation (0x4) attaches the watcher. That happens after construction or
        // invalidateAll, not on every text change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvMultiSearchEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvMultiSearchEditandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Runs when the edit box text changes and copies the text into viewModel.searchKey. If the
     * view model or searchKey is null, nothing is written and nothing is reported.
     */
    private InverseBindingListener tvMultiSearchEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.searchKey.get()
            //         is viewModel.searchKey.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvMultiSearchEdit);
            // viewModel
            com.example.smartgencloud.ui.machine.viewmodel.MultiViewModel viewModel = mViewModel;
            // viewModel.searchKey
            com.helper.core.StringObservableField viewModelSearchKey = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchKey != null
            boolean viewModelSearchKeyJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSearchKey = viewModel.getSearchKey();

                viewModelSearchKeyJavaLangObjectNull = (viewModelSearchKey) != (null);
                if (viewModelSearchKeyJavaLangObjectNull) {




                    // Setting the field notifies its observers, and this binding is one of them
                    // through local field 0.
                    viewModelSearchKey.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
