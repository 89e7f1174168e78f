/*
 * Concrete binding for the company review info one layout. The constructor collects the five
 * id-mapped views and the LinearLayout root in a single mapBindings pass and hands them to the
 * abstract parent. It then records itself on the root view. No view is filled from data, so the
 * dirty flags only track whether a rebind pass is pending: invalidateAll sets a bit and schedules
 * a pass, and executeBindings clears the bits.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public class ActivityCompanyReviewInfoOneBindingImpl extends ActivityCompanyReviewInfoOneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_company_review_one_photo, 1);
        sViewsWithIds.put(R.id.tv_company_review_one_name, 2);
        sViewsWithIds.put(R.id.tv_company_review_one_time, 3);
        sViewsWithIds.put(R.id.brv_company_review_one_more, 4);
        sViewsWithIds.put(R.id.tv_device_add_ok, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityCompanyReviewInfoOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 6 is the root plus the five mapped ids, so the highest slot used is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCompanyReviewInfoOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are picked by slot, not by position. For example, brv_company_review_one_more
        // maps to 4, so bindings[4] is cast to RecyclerView and passed first. Changing an index in
        // the map means changing it here too, or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root view so that a
        // later bind of the same view can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Called from the constructor after the field initializer has set every bit. It
                // leaves one bit set, so hasPendingBindings stays true until the first
                // executeBindings.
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
        // Returns true for any id and value, and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, which matches the 0 local fields passed to the parent, so no field
        // change leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A rebind pass only clears the flags. The lock is the same monitor invalidateAll and
            // hasPendingBindings use.
            mDirtyFlags = 0;
        }
    }
    /**
     * The initializer runs right after super returns, then invalidateAll in the constructor
     * replaces all ones with 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
