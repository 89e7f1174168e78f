/*
 * One-way binding of a CompanyDeptData row: the name goes into tvCompanyDeptTwo and checked sets
 * the visibility of ivCompanyDeptThree. setBrvData registers the bean as observable local field 0
 * and sets dirty bit 0x1, and bean changes with field id 0 set the same bit. invalidateAll sets
 * 0x2. executeBindings refreshes both views when either bit is set.
 */
package com.example.smartgencloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.smartgencloud.R;

public class ItemCompanyPersonDeptBindingImpl extends ItemCompanyPersonDeptBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll assigns 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no expression go into slots 3 and 4. Slots 0 to 2 are the
        // tag-mapped root, text and image.
        sViewsWithIds.put(R.id.ll_item_company_person_dept_item, 3);
        sViewsWithIds.put(R.id.iv_company_dept_one, 4);
    }

    public ItemCompanyPersonDeptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCompanyPersonDeptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the super constructor: slot 4 is image one, slot 2 is image
        // three, slot 3 is the inner layout and slot 1 is the text.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // Only the tag-mapped views, slots 0 to 2, have their tags cleared.
        this.ivCompanyDeptThree.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCompanyDeptTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setBrvData((com.example.smartgencloud.data.response.CompanyDeptData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBrvData(@Nullable com.example.smartgencloud.data.response.CompanyDeptData BrvData) {
        // Moves the change registration from the old bean to this one before the field is
        // replaced.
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
            return onChangeBrvData((com.example.smartgencloud.data.response.CompanyDeptData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBrvData(com.example.smartgencloud.data.response.CompanyDeptData BrvData, int fieldId) {
        // Field id 0 marks the row dirty; any other field id is ignored.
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
        com.example.smartgencloud.data.response.CompanyDeptData brvData = mBrvData;
        java.lang.String brvDataName = null;
        boolean brvDataChecked = false;
        int brvDataCheckedViewVISIBLEViewINVISIBLE = 0;

        // Either bit 0x1 or bit 0x2 triggers a refresh, so the first pass after construction fills
        // the row even when no bean has been set.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the name null and checked false.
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
        // For example, checked true shows image three. Checked false makes it INVISIBLE, so it
        // keeps its place and the text does not shift.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivCompanyDeptThree.setVisibility(brvDataCheckedViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompanyDeptTwo, brvDataName);
        }
    }
}
