/*
 * Two-way binding for a DeviceAddBean row: the bean's name drives the TextView, checked drives the
 * ImageView's visibility, and text edits are written back through setName. setBrvData registers
 * the bean as observable local field 0 and sets dirty bit 0x1, and property changes with field id
 * 0 set the same bit. invalidateAll sets bit 0x2. executeBindings refreshes the text and
 * visibility when either bit is set, and installs the text-change listener only when bit 0x2 is
 * set.
 */
package com.example.smartgencloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCompanyPersonCheckBindingImpl extends ItemCompanyPersonCheckBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of brvData.name
            //         is brvData.setName((java.lang.String) textString)
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // mBrvData is read once into a local. With no bean bound, the edited text is dropped
            // instead of stored.
            com.example.smartgencloud.data.response.DeviceAddBean brvData = mBrvData;
            boolean brvDataJavaLangObjectNull = false;
            brvDataJavaLangObjectNull = (brvData) != (null);
            if (brvDataJavaLangObjectNull) {
                brvData.setName(((java.lang.String) (textString)));
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // No ids are needed, because all three views, root, text and image, are found by their
        // layout tags.
        sViewsWithIds = null;
    }

    public ItemCompanyPersonCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCompanyPersonCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is reserved for watching the bound bean.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.llItemCompanyPerson.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here, and it is the only bit that makes executeBindings
                // install the text watcher.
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
        // Variable id 1 is brvData; any other id returns false.
        if (1 == variableId) {
            setBrvData((com.example.smartgencloud.data.response.DeviceAddBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBrvData(@Nullable com.example.smartgencloud.data.response.DeviceAddBean BrvData) {
        // This runs before the field is assigned, so the registration moves from the old bean to
        // the new one, and passing null stops watching.
        updateRegistration(0, BrvData);
        this.mBrvData = BrvData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeBrvData((com.example.smartgencloud.data.response.DeviceAddBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBrvData(com.example.smartgencloud.data.response.DeviceAddBean BrvData, int fieldId) {
        // Only field id 0 marks the row dirty; any other field id returns false and schedules
        // nothing.
        if (fieldId == 0) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bean is read outside the lock, so a bean set after the mask was taken is picked up
        // on this pass or on the next one.
        com.example.smartgencloud.data.response.DeviceAddBean brvData = mBrvData;
        java.lang.String brvDataName = null;
        boolean brvDataChecked = false;
        int brvDataCheckedViewVISIBLEViewINVISIBLE = 0;

        // Mask 0x3 matches either a new or changed bean (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, the name stays null and checked stays false, so the text is
                // cleared and the image becomes INVISIBLE.
                if (brvData != null) {
                    // read brvData.name
                    brvDataName = brvData.getName();
                    // read brvData.checked
                    brvDataChecked = brvData.getChecked();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(brvDataChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read brvData.checked ? View.VISIBLE : View.INVISIBLE
                brvDataCheckedViewVISIBLEViewINVISIBLE = ((brvDataChecked) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // For example, checked true gives View.VISIBLE. Checked false gives INVISIBLE, so the
        // image hides but keeps its space in the row.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, brvDataName);
            this.mboundView2.setVisibility(brvDataCheckedViewVISIBLEViewINVISIBLE);
        }
        // The watcher is installed once per full invalidation. It reads mBrvData when the text
        // changes, so it follows bean swaps without being reinstalled.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
}
