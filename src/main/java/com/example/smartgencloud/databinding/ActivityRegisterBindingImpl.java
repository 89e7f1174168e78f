/*
 * Keeps the registration screen's views and a LoginViewModel in step in both directions, and
 * routes its clicks to a click handler. Typing in the phone, code, password or new-password field
 * runs an InverseBindingListener, which writes the text into the matching StringObservableField on
 * the view model. Changes to those fields, a new view model or a new handler set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the object's
 * lock and pushes only the affected values back into the views. Clicks on the code view, the
 * register button and the protocol row come back through _internalCallbackOnClick, which calls
 * whatever handler mClick holds at that moment.
 */
package com.example.smartgencloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.smartgencloud.R;

import callback.ClickCallback;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding implements ClickCallback.ClickCallbackListener {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no included
     * layouts to resolve.
     */
    @Nullable

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps the ids of views that have no binding expression but still need a field to their slot
     * in the bindings array, here slots 8, 9 and 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();

        sViewsWithIds.put(R.id.tv_register_title, 8);

        sViewsWithIds.put(R.id.cb_register_protocol, 9);

        sViewsWithIds.put(R.id.tv_register_protocol, 10);

    }

    /**
     * Root of the layout at slot 0; the constructor only clears its tag.
     */
    @NonNull

    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * Row at slot 7 whose only binding is the click listener that ends in toggleProtocol.
     */
    @NonNull

    private final android.widget.LinearLayout mboundView7;

    // Inverse Binding Event Handlers

    /*mViewModelCode.get()*/

    private InverseBindingListener etRegCodeandroidTextAttrChanged = new InverseBindingListener() {

        // Runs on every text change in etRegCode once executeBindings has installed the watcher.
        // It copies the text into viewModel.code, and stores nothing while the view model or its
        // code field is null, so text typed before setViewModel is not kept.
        @Override

        public void onChange() {

            // Inverse of viewModel.code.get()

            //         is viewModel.code.set((java.lang.String) callbackArg_0)

            String callbackArg_0 = TextViewBindingAdapter.getTextString(etRegCode);

            // localize variables for thread safety

            // viewModel.code != null

            boolean viewModelCodeJavaLangObjectNull = false;

            // viewModel

            com.example.smartgencloud.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;

            // viewModel != null

            boolean viewModelJavaLangObjectNull = false;

            // viewModel.code

            com.helper.core.StringObservableField viewModelCode = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {

                viewModelCode = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);

                if (viewModelCodeJavaLangObjectNull) {

                    viewModelCode.set(((java.lang.String) (callbackArg_0)));

                }

            }

        }

    };

    /*mViewModelNewPassword.get()*/

    private InverseBindingListener etRegNewPasswordandroidTextAttrChanged = new InverseBindingListener() {

        // Same write-back as the code listener, from etRegNewPassword into viewModel.newPassword.
        @Override

        public void onChange() {

            // Inverse of viewModel.newPassword.get()

            //         is viewModel.newPassword.set((java.lang.String) callbackArg_0)

            String callbackArg_0 = TextViewBindingAdapter.getTextString(etRegNewPassword);

            // localize variables for thread safety

            // viewModel.newPassword != null

            boolean viewModelNewPasswordJavaLangObjectNull = false;

            // viewModel

            com.example.smartgencloud.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;

            // viewModel.newPassword

            com.helper.core.StringObservableField viewModelNewPassword = null;

            // viewModel != null

            boolean viewModelJavaLangObjectNull = false;

            // viewModel.newPassword

            com.helper.core.StringObservableField viewModelNewPassword1 = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {

                viewModelNewPassword = viewModel.getNewPassword();

                viewModelNewPasswordJavaLangObjectNull = (viewModelNewPassword) != (null);

                if (viewModelNewPasswordJavaLangObjectNull) {

                    // viewModelNewPassword1 is only a second reference to the same field, so the
                    // value lands in the object that getNewPassword returned.
                    viewModelNewPassword1 = viewModelNewPassword;

                    viewModelNewPassword1.set(((java.lang.String) (callbackArg_0)));

                }

            }

        }

    };

    /*mViewModelPassword.get()*/

    private InverseBindingListener etRegPasswordandroidTextAttrChanged = new InverseBindingListener() {

        // Writes etRegPassword's text into viewModel.password under the same two null checks.
        @Override

        public void onChange() {

            // Inverse of viewModel.password.get()

            //         is viewModel.password.set((java.lang.String) callbackArg_0)

            String callbackArg_0 = TextViewBindingAdapter.getTextString(etRegPassword);

            // localize variables for thread safety

            // viewModel.password != null

            boolean viewModelPasswordJavaLangObjectNull = false;

            // viewModel.password

            com.helper.core.StringObservableField viewModelPassword = null;

            // viewModel != null

            boolean viewModelJavaLangObjectNull = false;

            // viewModel

            com.example.smartgencloud.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {

                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);

                if (viewModelPasswordJavaLangObjectNull) {

                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));

                }

            }

        }

    };

    /*mViewModelUserName.get()*/

    private InverseBindingListener etRegPhoneandroidTextAttrChanged = new InverseBindingListener() {

        // etRegPhone's text is stored in viewModel.userName, the same field that executeBindings
        // reads back into etRegPhone under bit 0x2.
        @Override

        public void onChange() {

            // Inverse of viewModel.userName.get()

            //         is viewModel.userName.set((java.lang.String) callbackArg_0)

            String callbackArg_0 = TextViewBindingAdapter.getTextString(etRegPhone);

            // localize variables for thread safety

            // viewModel.userName != null

            boolean viewModelUserNameJavaLangObjectNull = false;

            // viewModel != null

            boolean viewModelJavaLangObjectNull = false;

            // viewModel.userName

            com.helper.core.StringObservableField viewModelUserName = null;

            // viewModel

            com.example.smartgencloud.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);

            if (viewModelJavaLangObjectNull) {

                viewModelUserName = viewModel.getUserName();

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);

                if (viewModelUserNameJavaLangObjectNull) {

                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));

                }

            }

        }

    };

    // Control Flags

    private long mDirtyFlags = -1L;
    // OnClickListeners for the variables
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Public entry used when the layout is inflated or bound. mapBindings walks the view tree and
     * returns an 11-slot array (slots 0 to 10), filled from the bound views' tags and from
     * sViewsWithIds.
     */
    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));

    }

    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // 4 is the number of local observable fields, one for each StringObservableField that
        // executeBindings registers under ids 0 to 3. The views follow in the order the base
        // constructor takes them.
        super(bindingComponent, root, 4

                , (android.widget.Button) bindings[6]

                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]

                , (com.example.smartgencloud.ui.widget.view.CountdownView) bindings[3]

                , (com.example.smartgencloud.ui.widget.view.RegexEditText) bindings[2]

                , (com.example.smartgencloud.ui.widget.view.PasswordEditText) bindings[5]

                , (com.example.smartgencloud.ui.widget.view.PasswordEditText) bindings[4]

                , (com.example.smartgencloud.ui.widget.view.RegexEditText) bindings[1]

                , (android.widget.TextView) bindings[10]

                , (android.widget.TextView) bindings[8]

        );

        // Clears the tags that mapBindings used to find the bound views, so those tags are free
        // for other code.
        this.btReg.setTag(null);

        this.cvGetCode.setTag(null);

        this.etRegCode.setTag(null);

        this.etRegNewPassword.setTag(null);

        this.etRegPassword.setTag(null);

        this.etRegPhone.setTag(null);

        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];

        this.mboundView0.setTag(null);

        this.mboundView7 = (android.widget.LinearLayout) bindings[7];

        this.mboundView7.setTag(null);

        // Tags the root with this binding, so a later lookup of the binding for the same view
        // returns this object instead of creating a new one.
        setRootTag(root);

        // listeners

        mCallback2 = new ClickCallback(this, 2);

        // The second argument is the sourceId that _internalCallbackOnClick switches on: 1 goes to
        // the countdown view's sendCode, 2 to the register button and 3 to the protocol row.
        mCallback3 = new ClickCallback(this, 3);

        mCallback1 = new ClickCallback(this, 1);

        // Replaces the starting value -1 with only the all-bindings bit 0x40. Every mask in
        // executeBindings contains 0x40, so the first pass reads all four fields and installs the
        // listeners and watchers.
        invalidateAll();

    }

    @Override

    public void invalidateAll() {

        synchronized (this) {

            mDirtyFlags = 0x40L;

        }

        // requestRebind schedules executeBindings instead of running it at once, so several
        // invalidations before the next pass are handled together.
        requestRebind();

    }

    @Override

    public boolean hasPendingBindings() {

        synchronized (this) {

            // Any set bit counts as pending, including the click bit 0x10 that executeBindings
            // never tests, until the next pass resets mDirtyFlags to 0.
            if (mDirtyFlags != 0) {

                return true;

            }

        }

        return false;

    }

    @Override

    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;

        // 2 and 3 are the ids of the layout's click and viewModel variables. Any other id returns
        // false so the caller knows this layout lacks that variable, and a value of the wrong type
        // fails the cast with ClassCastException.
        if (2 == variableId) {

            setClick((com.example.smartgencloud.ui.login.RegisterActivity.RegisterClickHandler) variable);

        } else if (3 == variableId) {

            setViewModel((com.example.smartgencloud.ui.login.viewmodel.LoginViewModel) variable);

        } else {

            variableSet = false;

        }

        return variableSet;

    }

    @Override

    public void setClick(@Nullable com.example.smartgencloud.ui.login.RegisterActivity.RegisterClickHandler Click) {

        this.mClick = Click;

        synchronized (this) {

            // No mask in executeBindings covers 0x10, so a new handler changes no view. The click
            // listeners read mClick when a click happens, so the new handler takes effect on the
            // next click.
            mDirtyFlags |= 0x10L;

        }

        // variable id of click

        notifyPropertyChanged(2);

        super.requestRebind();

    }

    @Override

    public void setViewModel(@Nullable com.example.smartgencloud.ui.login.viewmodel.LoginViewModel ViewModel) {

        this.mViewModel = ViewModel;

        synchronized (this) {

            // 0x20 is in every field mask (0x61, 0x62, 0x64, 0x68), so a new view model makes the
            // next pass re-read all four fields and move their registrations to the new model's
            // objects.
            mDirtyFlags |= 0x20L;

        }

        // variable id of viewModel

        notifyPropertyChanged(3);

        super.requestRebind();

    }

    @Override

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // localFieldId is the id given to updateRegistration in executeBindings: 0 is code, 1 is
        // userName, 2 is newPassword and 3 is password. An unknown id returns false and marks
        // nothing.
        switch (localFieldId) {

            case 0:

                return onChangeViewModelCode((com.helper.core.StringObservableField) object, fieldId);

            case 1:

                return onChangeViewModelUserName((com.helper.core.StringObservableField) object, fieldId);

            case 2:

                return onChangeViewModelNewPassword((com.helper.core.StringObservableField) object, fieldId);

            case 3:

                return onChangeViewModelPassword((com.helper.core.StringObservableField) object, fieldId);

        }

        return false;

    }

    /**
     * Sets bit 0x1 and returns true, which makes the base class request a rebind. Any non-zero
     * fieldId returns false and leaves the flags alone.
     */
    private boolean onChangeViewModelCode(com.helper.core.StringObservableField object, int fieldId) {

        // 0 means the whole object changed

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x1L;

            }

            return true;

        }

        return false;

    }

    /**
     * Bit 0x2 makes the next pass re-read userName into etRegPhone.
     */
    private boolean onChangeViewModelUserName(com.helper.core.StringObservableField object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x2L;

            }

            return true;

        }

        return false;

    }

    /**
     * Bit 0x4 routes the change to etRegNewPassword.
     */
    private boolean onChangeViewModelNewPassword(com.helper.core.StringObservableField object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x4L;

            }

            return true;

        }

        return false;

    }

    /**
     * Bit 0x8 routes the change to etRegPassword.
     */
    private boolean onChangeViewModelPassword(com.helper.core.StringObservableField object, int fieldId) {

        if (fieldId == 0) {

            synchronized (this) {

                mDirtyFlags |= 0x8L;

            }

            return true;

        }

        return false;

    }

    @Override

    public void executeBindings() {

        long dirtyFlags = 0;

        // Takes a snapshot and clears the flags under the same lock the setters use. A change that
        // arrives during this pass therefore sets a fresh bit and gets its own pass instead of
        // being lost.
        synchronized (this) {

            dirtyFlags = mDirtyFlags;

            mDirtyFlags = 0;

        }

        java.lang.String viewModelCodeGet = null;

        // Read once, so every block in this pass uses the same model even if setViewModel runs
        // meanwhile.
        com.example.smartgencloud.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;

        java.lang.String viewModelNewPasswordGet = null;

        java.lang.String viewModelUserNameGet = null;

        com.helper.core.StringObservableField viewModelCode = null;

        com.helper.core.StringObservableField viewModelUserName = null;

        java.lang.String viewModelPasswordGet = null;

        com.helper.core.StringObservableField viewModelNewPassword = null;

        com.helper.core.StringObservableField viewModelPassword = null;

        // 0x6f covers all four field bits, the viewModel bit 0x20 and the all bit 0x40. It leaves
        // out only the click bit 0x10, which needs no reads.
        if ((dirtyFlags & 0x6fL) != 0) {

            // Worked case: typing in etRegCode leads to bit 0x1, so dirtyFlags is 0x1. 0x1 & 0x61
            // is non-zero, so only this block runs; 0x62, 0x64 and 0x68 each give zero, so the
            // other three fields are neither read nor rewritten.
            if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {

                    viewModelCode = viewModel.getCode();

                }

                // Called even with a null field, so the registration for id 0 moves to the current
                // object, or is dropped when the view model or its code is null. In that case the
                // text written below is null.
                updateRegistration(0, viewModelCode);

                if (viewModelCode != null) {

                    viewModelCodeGet = viewModelCode.get();

                }

            }

            if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {

                    viewModelUserName = viewModel.getUserName();

                }

                updateRegistration(1, viewModelUserName);

                if (viewModelUserName != null) {

                    viewModelUserNameGet = viewModelUserName.get();

                }

            }

            if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {

                    viewModelNewPassword = viewModel.getNewPassword();

                }

                updateRegistration(2, viewModelNewPassword);

                if (viewModelNewPassword != null) {

                    viewModelNewPasswordGet = viewModelNewPassword.get();

                }

            }

            if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {

                    viewModelPassword = viewModel.getPassword();

                }

                updateRegistration(3, viewModelPassword);

                if (viewModelPassword != null) {

                    viewModelPasswordGet = viewModelPassword.get();

                }

            }

        }

        // Click listeners and text watchers are attached only on passes that carry the all bit,
        // which follow invalidateAll, and not on later field changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btReg.setOnClickListener(mCallback2);

            this.cvGetCode.setOnClickListener(mCallback1);

            // The last argument is the inverse listener. The three callbacks before it are null,
            // so this watcher exists only to write text back into the view model.
            TextViewBindingAdapter.setTextWatcher(this.etRegCode, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etRegCodeandroidTextAttrChanged);

            TextViewBindingAdapter.setTextWatcher(this.etRegNewPassword, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etRegNewPasswordandroidTextAttrChanged);

            TextViewBindingAdapter.setTextWatcher(this.etRegPassword, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etRegPasswordandroidTextAttrChanged);

            TextViewBindingAdapter.setTextWatcher(this.etRegPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etRegPhoneandroidTextAttrChanged);

            this.mboundView7.setOnClickListener(mCallback3);

        }

        // Each setText uses the same mask as its read above. When the bit is clear the view keeps
        // its text, and the null default is never written over it.
        if ((dirtyFlags & 0x61L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text matches what
            // it shows, which stops text the watcher just wrote back from being set again.
            TextViewBindingAdapter.setText(this.etRegCode, viewModelCodeGet);

        }

        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.etRegNewPassword, viewModelNewPasswordGet);

        }

        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.etRegPassword, viewModelPasswordGet);

        }

        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.etRegPhone, viewModelUserNameGet);

        }

    }

    // callback impls

    @Override

    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // sourceId is the id each ClickCallback was built with. Every case reads mClick at click
        // time and does nothing while no handler is set.
        switch (sourceId) {

            // Comes from the countdown view cvGetCode.
            case 1: {

                // Click.sendCode()

                com.example.smartgencloud.ui.login.RegisterActivity.RegisterClickHandler Click = mClick;

                // Click != null

                boolean ClickJavaLangObjectNull = false;

                ClickJavaLangObjectNull = (Click) != (null);

                if (ClickJavaLangObjectNull) {

                    Click.sendCode();

                }

                break;

            }

            // Comes from the register button btReg.
            case 2: {

                // Click.register()

                com.example.smartgencloud.ui.login.RegisterActivity.RegisterClickHandler Click = mClick;

                // Click != null

                boolean ClickJavaLangObjectNull = false;

                ClickJavaLangObjectNull = (Click) != (null);

                if (ClickJavaLangObjectNull) {

                    Click.register();

                }

                break;

            }

            // Comes from the row mboundView7.
            case 3: {

                // Click.toggleProtocol()

                com.example.smartgencloud.ui.login.RegisterActivity.RegisterClickHandler Click = mClick;

                // Click != null

                boolean ClickJavaLangObjectNull = false;

                ClickJavaLangObjectNull = (Click) != (null);

                if (ClickJavaLangObjectNull) {

                    Click.toggleProtocol();

                }

                break;

            }

        }

    }

    /**
     * flag bit 0 for viewModel.code
     * flag bit 1 for viewModel.userName
     * flag bit 2 for viewModel.newPassword
     * flag bit 3 for viewModel.password
     * flag bit 4 for click
     * flag bit 5 for viewModel
     * flag bit 6 for all bindings
     */

}
