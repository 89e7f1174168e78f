/*
 * Concrete binding for the company review info two layout. The constructor finds the six id-mapped
 * views and the LinearLayout root in one mapBindings pass, passes the six views up to the abstract
 * parent by slot, and tags the root with itself. No view is set from data, so mDirtyFlags only
 * says whether a rebind pass is pending: invalidateAll sets it and schedules a pass, and
 * executeBindings resets it to 0.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public class ActivityCompanyReviewInfoTwoBindingImpl extends ActivityCompanyReviewInfoTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 6 are given by id. Slot 0 holds the root, which has no entry here.
        sViewsWithIds.put(R.id.iv_company_review_two_photo, 1);
        sViewsWithIds.put(R.id.ll_company_review_two_one, 2);
        sViewsWithIds.put(R.id.tv_company_review_two_name, 3);
        sViewsWithIds.put(R.id.tv_company_review_two_yun, 4);
        sViewsWithIds.put(R.id.tv_company_review_two_status, 5);
        sViewsWithIds.put(R.id.tv_company_review_two_more, 6);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityCompanyReviewInfoTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCompanyReviewInfoTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the id map, not parameter order. For example, tv_company_review_two_more
        // maps to 6, so bindings[6] is passed third as the RecyclerView. Changing an index in the
        // map without changing it here makes the cast throw ClassCastException.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[6]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then records this binding on the root so a
        // later bind can return it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Runs after the field initializer has set all bits. It leaves 1, which keeps
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // Accepts any id and value and keeps neither.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, matching the 0 passed as the local field count, so this
        // never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flags under the same lock as invalidateAll is the whole rebind pass.
            mDirtyFlags = 0;
        }
    }
    /**
     * Set to all ones right after super returns, then replaced by 1 in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
