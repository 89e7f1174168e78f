/*
 * Keeps three password edit fields and three string fields of MineViewModel in step in both
 * directions. Going forward, executeBindings reads each field and writes its text into the
 * matching edit view; going back, one listener per edit view copies typed text into the matching
 * field. A five-bit dirty mask decides what a pass does: bits 0 to 2 mark changes in the Two,
 * Three and One fields, bit 3 marks a new view model, and bit 4 a full invalidate. setViewModel
 * and onFieldChange set bits and ask for a pass, then executeBindings takes and clears the mask
 * under the object's lock before touching views. Each field is registered in an observer slot, so
 * the next pass drops a field that has been replaced.
 */
package com.example.smartgencloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;

public class ActivitySetPasswordBindingImpl extends ActivitySetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the title and the button are looked up by id; the root and the three edit views
        // take slots 0 to 3, which mapBindings fills from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_set_account_title, 4);
        sViewsWithIds.put(R.id.bt_set_password_success, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etSetPasswordOneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etSetPasswordOne's text changes, through the watcher attached in the first
        // pass, and copies that text into viewModel.One.
        @Override
        public void onChange() {
            // Inverse of viewModel.One.get()
            //         is viewModel.One.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSetPasswordOne);
            // viewModel
            com.example.smartgencloud.ui.mine.viewmodel.MineViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.One != null
            boolean viewModelOneJavaLangObjectNull = false;
            // viewModel.One
            com.helper.core.StringObservableField viewModelOne = null;



            // mViewModel is read into a local first, so the null check and the write use the same
            // instance; if the model or its One field is null, the typed text is simply dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelOne = viewModel.getOne();

                viewModelOneJavaLangObjectNull = (viewModelOne) != (null);
                if (viewModelOneJavaLangObjectNull) {




                    viewModelOne.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etSetPasswordThreeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern as the One listener, for etSetPasswordThree and viewModel.Three.
        @Override
        public void onChange() {
            // Inverse of viewModel.Three.get()
            //         is viewModel.Three.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSetPasswordThree);
            // viewModel
            com.example.smartgencloud.ui.mine.viewmodel.MineViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.Three != null
            boolean viewModelThreeJavaLangObjectNull = false;
            // viewModel.Three
            com.helper.core.StringObservableField viewModelThree = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no model or no Three field, the text stays only in the view.
            if (viewModelJavaLangObjectNull) {


                viewModelThree = viewModel.getThree();

                viewModelThreeJavaLangObjectNull = (viewModelThree) != (null);
                if (viewModelThreeJavaLangObjectNull) {




                    viewModelThree.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etSetPasswordTwoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern again, for etSetPasswordTwo and viewModel.Two.
        @Override
        public void onChange() {
            // Inverse of viewModel.Two.get()
            //         is viewModel.Two.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSetPasswordTwo);
            // viewModel.Two != null
            boolean viewModelTwoJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.Two
            com.helper.core.StringObservableField viewModelTwo = null;
            // viewModel
            com.example.smartgencloud.ui.mine.viewmodel.MineViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            // A missing model or Two field discards the text, as in the other two listeners.
            if (viewModelJavaLangObjectNull) {


                viewModelTwo = viewModel.getTwo();

                viewModelTwoJavaLangObjectNull = (viewModelTwo) != (null);
                if (viewModelTwoJavaLangObjectNull) {




                    viewModelTwo.set(((String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivitySetPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: the root at 0, the edit views at 1 to 3, the title at 4 and the
        // button at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 reserves observer slots 0, 1 and 2 for the Two, Three and One fields that
        // executeBindings registers.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (com.example.smartgencloud.ui.widget.view.RegexEditText) bindings[1]
            , (com.example.smartgencloud.ui.widget.view.PasswordEditText) bindings[3]
            , (com.example.smartgencloud.ui.widget.view.PasswordEditText) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Once the bound views are mapped, their lookup tags are cleared.
        this.etSetPasswordOne.setTag(null);
        this.etSetPasswordThree.setTag(null);
        this.etSetPasswordTwo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with bit 4 only, so the first pass both attaches the
        // text watchers and fills all three fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 4 alone already selects every block in
                // executeBindings: it is part of 0x19, 0x1a, 0x1c and 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setViewModel or
            // field change until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Lets generic callers set the model by variable id; any other id is reported as not set.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // Throws ClassCastException if the value passed for this id is not a MineViewModel.
            setViewModel((com.example.smartgencloud.ui.mine.viewmodel.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.smartgencloud.ui.mine.viewmodel.MineViewModel ViewModel) {
        // The field is written before the flag is set under the lock, so a pass that sees bit 3
        // also reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is in all three field masks; for example, 0x8 & 0x19 is 0x8, so every text
            // field is re-read from the new model.
            mDirtyFlags |= 0x8L;
        }
        // Tells property listeners that the viewModel variable was replaced.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls in executeBindings: 0 is Two, 1 is
        // Three, 2 is One.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTwo((com.helper.core.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelThree((com.helper.core.StringObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelOne((com.helper.core.StringObservableField) object, fieldId);
        }
        // An unknown slot reports no change.
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangeViewModelTwo(com.helper.core.StringObservableField ViewModelTwo, int fieldId) {
        // Any other field id is ignored; only a change of the whole value sets bit 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThree(com.helper.core.StringObservableField ViewModelThree, int fieldId) {
        // Sets bit 1, which only the Three block's mask 0x1a selects.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOne(com.helper.core.StringObservableField ViewModelOne, int fieldId) {
        // Sets bit 2, which only the One block's mask 0x1c selects.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so a change flagged while the views are
        // being updated sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value stays null when its model or field is missing, and that null is then passed
        // to setText for the matching view.
        java.lang.String viewModelOneGet = null;
        com.example.smartgencloud.ui.mine.viewmodel.MineViewModel viewModel = mViewModel;
        java.lang.String viewModelThreeGet = null;
        java.lang.String viewModelTwoGet = null;
        com.helper.core.StringObservableField viewModelTwo = null;
        com.helper.core.StringObservableField viewModelThree = null;
        com.helper.core.StringObservableField viewModelOne = null;

        // 0x1f matches any of the five bits; if none is set, the pass writes nothing.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers Two's own bit, a new model and a full invalidate; a change in One alone
            // (0x4) skips this block.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.Two
                    viewModelTwo = viewModel.getTwo();
                }
                // Moves slot 0 to the current Two field, or empties it when that is null, so a
                // field that was replaced no longer triggers passes.
                updateRegistration(0, viewModelTwo);

                if (viewModelTwo != null) {
                    // read viewModel.Two.get()
                    viewModelTwoGet = viewModelTwo.get();
                }
            }
            // 0x1a is Three's bit plus the model and invalidate bits.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.Three
                    viewModelThree = viewModel.getThree();
                }
                // Slot 1 follows the current Three field.
                updateRegistration(1, viewModelThree);

                if (viewModelThree != null) {
                    // read viewModel.Three.get()
                    viewModelThreeGet = viewModelThree.get();
                }
            }
            // 0x1c is One's bit plus the model and invalidate bits.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.One
                    viewModelOne = viewModel.getOne();
                }
                // Slot 2 follows the current One field.
                updateRegistration(2, viewModelOne);

                if (viewModelOne != null) {
                    // read viewModel.One.get()
                    viewModelOneGet = viewModelOne.get();
                }
            }
        }
        // Example: after One changes, the mask is 0x4; 0x4 & 0x1c is nonzero, so etSetPasswordOne
        // is set, while 0x4 & 0x1a and 0x4 & 0x19 are zero, so the other two views are left
        // untouched.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSetPasswordOne, viewModelOneGet);
        }
        // The watchers are attached only under bit 4, so swapping the model keeps the same
        // listeners, and those read mViewModel at the moment they run.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSetPasswordOne, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSetPasswordOneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSetPasswordThree, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSetPasswordThreeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSetPasswordTwo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSetPasswordTwoandroidTextAttrChanged);
        }
        // Updates etSetPasswordThree only for Three, model or invalidate changes.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSetPasswordThree, viewModelThreeGet);
        }
        // Updates etSetPasswordTwo only for Two, model or invalidate changes.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSetPasswordTwo, viewModelTwoGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.Two
        flag 1 (0x2L): viewModel.Three
        flag 2 (0x4L): viewModel.One
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
