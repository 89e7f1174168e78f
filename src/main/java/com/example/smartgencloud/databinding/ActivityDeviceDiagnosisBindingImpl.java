/*
 * Concrete binding for the device diagnosis layout. The constructor collects the three id-mapped
 * views and the LinearLayout root in one mapBindings pass, passes the views to the abstract parent
 * by slot, and marks the root with this binding. No view is set from data, so mDirtyFlags only
 * records a pending rebind: invalidateAll sets it and schedules a pass, and executeBindings zeroes
 * it.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.smartgencloud.R;

public class ActivityDeviceDiagnosisBindingImpl extends ActivityDeviceDiagnosisBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 3. Slot 0 is the root, which has no id entry.
        sViewsWithIds.put(R.id.tv_device_diagnosis_faction, 1);
        sViewsWithIds.put(R.id.brv_device_diagnosis_faction_run, 2);
        sViewsWithIds.put(R.id.brv_device_diagnosis, 3);
    }
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityDeviceDiagnosisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceDiagnosisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the map, not the order of the ids. brv_device_diagnosis maps to 3, so
        // bindings[3] is passed first, and both RecyclerView casts depend on these indices staying
        // in step with the map.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, after which setRootTag records this binding on the root so a
        // later bind of that view can return it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Reached after the initializer set every bit. It leaves 1, so hasPendingBindings
                // reports true until the first executeBindings.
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
        // Any id and value is accepted, and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed (0 local fields), so no change causes a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The whole rebind pass is clearing the flags under the shared lock.
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
