/*
 * Binds the login layout to its LoginViewModel in both directions and routes its clicks to
 * LoginActivity.ClickHandler. Setters and observable field changes set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits and rereads only the view
 * model fields whose bits are set, pushing text into the two edit fields. Edits flow back through
 * the two InverseBindingListener fields, which write the view's text into the matching
 * StringObservableField. Clicks go through five ClickCallback objects, each tagged with an id that
 * _internalCallbackOnClick maps to one handler method, reading mClick only when the click happens.
 */
package com.example.smartgencloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.example.smartgencloud.R;
import com.example.smartgencloud.ui.login.viewmodel.LoginViewModel;

import callback.ClickCallback;

public class ActivityLoginBindingImpl extends ActivityLoginBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The views at indexes 8 and 9 carry ids but no expressions, so they are located through
        // this table; mapBindings gets 10 slots, indexes 0 through 9.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cb_login_protocol, 8);
        sViewsWithIds.put(R.id.tv_login_protocol, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Unnamed views that still need wiring: index 0 is the scroll root, while indexes 5 and 7
     * receive click callbacks in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // variables
    private InverseBindingListener retLoginPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the password view's current text into viewModel.password after each edit, and
        // drops the edit when the view model or its field is null. If the set raises a change, the
        // next pass writes the same text back, and TextViewBindingAdapter.setText leaves a view
        // alone when its text is unchanged.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(retLoginPassword);
            // localize variables for thread safety
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            viewModelPasswordJavaLangObjectNull = (viewModel) != (null);
            // viewModel.password
            com.helper.core.StringObservableField viewModelPassword = null;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNullReturn = false;
            if (viewModelPasswordJavaLangObjectNull) {
                viewModelPassword = viewModel.getPassword();
                viewModelPasswordJavaLangObjectNullReturn = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNullReturn) {




                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * The same write-back for the username view into viewModel.userName, with the same two null
     * checks.
     */
    private InverseBindingListener retLoginUsernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.get()
            //         is viewModel.userName.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(retLoginUsername);
            // localize variables for thread safety
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel.userName
            com.helper.core.StringObservableField viewModelUserName = null;
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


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
    // processors
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback13;

    /**
     * Maps the inflated tree into a 10-slot array before handing it to the private constructor,
     * which casts each slot to its view type.
     */
    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields this binding can watch. Slot 0 is
        // viewModel.userName and slot 1 is viewModel.password, matching onFieldChange and the
        // updateRegistration calls.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (com.example.smartgencloud.ui.widget.view.PasswordEditText) bindings[4]
            , (com.example.smartgencloud.ui.widget.view.RegexEditText) bindings[3]
            , (com.example.smartgencloud.ui.widget.SettingBar) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag on each view that was located by its layout tag; cbLoginProtocol and
        // tvLoginProtocol, which were found by id, are not touched.
        this.btLogin.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.retLoginPassword.setTag(null);
        this.retLoginUsername.setTag(null);
        this.sbUserMap.setTag(null);
        this.tvLoginRegister.setTag(null);
        // Stores this binding on the root so that it can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback16 = new ClickCallback(this, 4);
        mCallback17 = new ClickCallback(this, 5);
        mCallback14 = new ClickCallback(this, 2);
        mCallback15 = new ClickCallback(this, 3);
        mCallback13 = new ClickCallback(this, 1);
        // Forces the first executeBindings pass, which attaches the listeners and watchers and
        // loads both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0x10 is set, yet every mask tested in executeBindings includes it. A
                // full invalidation therefore rereads both fields and reattaches all listeners.
                // The click flag 0x4 is not needed, because clicks read mClick when they happen.
                mDirtyFlags = 0x10L;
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

    /**
     * Ids 2 and 3 are the same ids that setClick and setViewModel announce through
     * notifyPropertyChanged. Any other id is reported as not set, and its value is ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setClick((com.example.smartgencloud.ui.login.LoginActivity.ClickHandler) variable);
        }
        else if (3 == variableId) {
            setViewModel((com.example.smartgencloud.ui.login.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks flag 0x4, which no mask in executeBindings tests, so the requested rebind changes no
     * view; the new handler simply takes effect on the next click.
     */
    public void setClick(@Nullable com.example.smartgencloud.ui.login.LoginActivity.ClickHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Marks flag 0x8, which is part of both masks 0x19 and 0x1a. The next pass therefore reloads
     * both texts from the new view model and moves the field registrations onto its fields; a null
     * view model empties both edit texts.
     */
    public void setViewModel(@Nullable com.example.smartgencloud.ui.login.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and fieldId 0 means the field as a
        // whole changed; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((com.helper.core.StringObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((com.helper.core.StringObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * Sets flag 0x1, which matches mask 0x19 but not 0x1a, so only the username is reread on the
     * next pass.
     */
    private boolean onChangeViewModelUserName(com.helper.core.StringObservableField ViewModelUserName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets flag 0x2, which matches mask 0x1a only, so the username view is left untouched.
     */
    private boolean onChangeViewModelPassword(com.helper.core.StringObservableField ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change arriving while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserNameGet = null;
        com.helper.core.StringObservableField viewModelPassword = null;
        com.helper.core.StringObservableField viewModelUserName = null;
        java.lang.String viewModelPasswordGet = null;
        com.example.smartgencloud.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;

        // 0x1b is the union of the username mask 0x19 and the password mask 0x1a; for example,
        // dirtyFlags 0x2 skips the username block but enters the password block.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelUserName = viewModel.getUserName();
                }
                // Registering even a null field drops the observer from the previous view model's
                // field, so an old view model no longer triggers rebinds.
                updateRegistration(0, viewModelUserName);


                if (viewModelUserName != null) {
                    // read viewModel.userName.get()
                    viewModelUserNameGet = viewModelUserName.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateRegistration(1, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.get()
                    viewModelPasswordGet = viewModelPassword.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners and text watchers are attached only on a full invalidation, since the
            // callback objects and inverse listeners are fixed at construction.
            this.btLogin.setOnClickListener(mCallback16);
            this.mboundView5.setOnClickListener(mCallback15);
            this.mboundView7.setOnClickListener(mCallback17);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.retLoginPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, retLoginPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.retLoginUsername, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, retLoginUsernameandroidTextAttrChanged);
            this.sbUserMap.setOnClickListener(mCallback14);
            this.tvLoginRegister.setOnClickListener(mCallback13);
        }
        // The text is pushed even when it is null, which empties the view.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.retLoginPassword, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.retLoginUsername, viewModelUserNameGet);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click.onClickRegister()
        boolean clickJavaLangObjectNull2 = false;
        // click.onClickLogin()
        boolean clickJavaLangObjectNull3 = false;
        // click
        com.example.smartgencloud.ui.login.LoginActivity.ClickHandler click = mClick;
        // click.onClickLoginText()
        boolean clickJavaLangObjectNull1 = false;
        // click.onClickUserMap()
        boolean clickJavaLangObjectNull = false;
        // click.onClickProtocol()
        boolean clickJavaLangObjectNull4 = false;



        // mClick is read once per click into a local, and a null handler makes every case a no-op.
        // For example, the login button was created with id 4 and reaches onClickLogin.
        switch(sourceId) {
            case 2: {

                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.onClickUserMap();
                }
                break;
            }
            case 4: {

                clickJavaLangObjectNull3 = (click) != (null);
                if (clickJavaLangObjectNull3) {




                    click.onClickLogin();
                }
                break;
            }
            case 5: {

                clickJavaLangObjectNull4 = (click) != (null);
                if (clickJavaLangObjectNull4) {




                    click.onClickProtocol();
                }
                break;
            }
            case 1: {

                clickJavaLangObjectNull2 = (click) != (null);
                if (clickJavaLangObjectNull2) {




                    click.onClickRegister();
                }
                break;
            }
            case 3: {

                clickJavaLangObjectNull1 = (click) != (null);
                if (clickJavaLangObjectNull1) {




                    click.onClickLoginText();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): click
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
