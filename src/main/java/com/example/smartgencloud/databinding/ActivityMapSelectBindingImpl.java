/*
 * Binds the map selection layout, whose only expression is a label: the TextView at index 1 shows
 * a string resource followed by a colon. The three named views come through the id table at
 * indexes 2 to 4, and the root is at index 0. Only invalidateAll sets the single dirty flag, so
 * the label is written on the first pass and again whenever all bindings are invalidated.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class ActivityMapSelectBindingImpl extends ActivityMapSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Indexes 2 to 4 are found by id, and indexes 0 and 1 carry layout tags, making 5 slots in
        // all for mapBindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_device_map, 2);
        sViewsWithIds.put(R.id.map_select_icon, 3);
        sViewsWithIds.put(R.id.map_selected_address, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Held only so that executeBindings can set the label text.
     */
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityMapSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Zero observable fields are passed, because the label depends on no variable or field.
     */
    private ActivityMapSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the two views located by layout tag have their tags cleared; the views found by id
        // are untouched.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so an invalidation arriving during the pass
        // schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidResourcesGetStringHomeDeviceEditFourteen = null;

        // The string is looked up through the label's own resources, so it follows the current
        // configuration on each full rebind. For a resource text T, the label shows T followed by
        // a colon.
        if ((dirtyFlags & 0x1L) != 0) {


                // read resources.getString(@string/home_device_edit_fourteen)
                androidResourcesGetStringHomeDeviceEditFourteen = mboundView1.getResources().getString(R.string.home_device_edit_fourteen);


                // read (resources.getString(@string/home_device_edit_fourteen)) + (":")
                androidResourcesGetStringHomeDeviceEditFourteen = (androidResourcesGetStringHomeDeviceEditFourteen) + (":");
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            // Text is set only when flag 0x1 is on, so nothing touches the label between
            // invalidations.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidResourcesGetStringHomeDeviceEditFourteen);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
