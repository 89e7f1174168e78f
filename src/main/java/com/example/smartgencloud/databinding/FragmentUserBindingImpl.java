/*
 * Binds the user page layout to a click handler so that taps on its nine clickable views reach
 * that handler. The constructor maps the inflated views into a 13-slot array and keeps the root
 * scroll view. It also creates one ClickCallback for each clickable view, each carrying its own
 * source id from 1 to 9. The constructor's invalidateAll sets the dirty mask to 0x2, so the first
 * executeBindings attaches those callbacks as click listeners. A tap comes back through
 * _internalCallbackOnClick, which reads the current mClick and calls the handler method chosen by
 * the source id. setClick only replaces the handler: the listeners stay attached, and taps while
 * the handler is null do nothing.
 */
package com.example.smartgencloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.smartgencloud.R;

import callback.ClickCallback;

/**
 * Implementing ClickCallbackListener lets each ClickCallback created in the constructor report its
 * source id back to _internalCallbackOnClick on this object.
 */
public class FragmentUserBindingImpl extends FragmentUserBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    static {
        sIncludes = null;
        // Views that have an id but no bound expression are found by id and placed into slots 10,
        // 11 and 12. The other slots come from layout tags, which is why the constructor clears
        // those views' tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_user_username, 10);
        sViewsWithIds.put(R.id.tv_user_nick, 11);
        sViewsWithIds.put(R.id.iv_user_photo, 12);
    }

    public FragmentUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 13 slots, numbered 0 to 12, and the super call below indexes into it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are registered, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (com.example.smartgencloud.ui.widget.SettingBar) bindings[7]
            , (com.example.smartgencloud.ui.widget.SettingBar) bindings[8]
            , (com.example.smartgencloud.ui.widget.SettingBar) bindings[4]
            , (com.example.smartgencloud.ui.widget.SettingBar) bindings[6]
            , (com.example.smartgencloud.ui.widget.SettingBar) bindings[3]
            , (com.example.smartgencloud.ui.widget.SettingBar) bindings[2]
            , (com.example.smartgencloud.ui.widget.SettingBar) bindings[9]
            , (com.example.smartgencloud.ui.widget.SettingBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // Each view in a tag-mapped slot gets its tag set to null, so the tag no longer carries a
        // binding marker.
        this.clUserAvatar.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.sbUserAbout.setTag(null);
        this.sbUserAcc.setTag(null);
        this.sbUserCloud.setTag(null);
        this.sbUserGuide.setTag(null);
        this.sbUserMap.setTag(null);
        this.sbUserServe.setTag(null);
        this.sbUserSetting.setTag(null);
        this.sbUserShare.setTag(null);
        // Marks the root view so that a later lookup on it finds this binding.
        setRootTag(root);
        // listeners
        mCallback12 = new ClickCallback(this, 9);
        // The callback field suffix does not match its source id; for example, mCallback12 carries
        // id 9 (settings) and mCallback4 carries id 1. Only the id decides which case
        // _internalCallbackOnClick runs.
        mCallback10 = new ClickCallback(this, 7);
        mCallback11 = new ClickCallback(this, 8);
        mCallback9 = new ClickCallback(this, 6);
        mCallback7 = new ClickCallback(this, 4);
        mCallback8 = new ClickCallback(this, 5);
        mCallback5 = new ClickCallback(this, 2);
        mCallback6 = new ClickCallback(this, 3);
        mCallback4 = new ClickCallback(this, 1);
        // The full invalidation is needed so that the first binding pass sees bit 0x2 and attaches
        // every listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, whether it is 0x1 from setClick or 0x2 from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the mask rather than OR-ing into it, so a pending 0x1 is dropped, which
            // does no harm because executeBindings only tests 0x2.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the click handler. Any other id leaves the binding unchanged and
        // returns false, so the caller can tell the variable was not accepted.
        if (2 == variableId) {
            setClick((com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler Click) {
        // The field is written before the rebind request, and the callbacks read it at tap time,
        // so the new handler applies to the very next tap.
        this.mClick = Click;
        synchronized(this) {
            // executeBindings tests only bit 0x2, so a pass caused by this bit alone leaves the
            // listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property id 2 that the handler changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change made during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, a mask of 0x2 after invalidateAll attaches all nine listeners, while a mask
        // of 0x1 from setClick alone skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            // Listener mapping, traced through the source ids: avatar 1 openInformation, about 7
            // openAboutUs, account 8 openAccount, cloud 4 onCompanyClick, guide 6 openGuide, map 3
            // openMap, serve 2 openDeviceService, setting 9 openSettings, share 5 openShare.
            this.clUserAvatar.setOnClickListener(mCallback4);
            this.sbUserAbout.setOnClickListener(mCallback10);
            this.sbUserAcc.setOnClickListener(mCallback11);
            this.sbUserCloud.setOnClickListener(mCallback7);
            this.sbUserGuide.setOnClickListener(mCallback9);
            this.sbUserMap.setOnClickListener(mCallback6);
            this.sbUserServe.setOnClickListener(mCallback5);
            this.sbUserSetting.setOnClickListener(mCallback12);
            this.sbUserShare.setOnClickListener(mCallback8);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // A source id outside 1 to 9 matches no case, so the tap is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                // With no handler set, for example before setClick is called, the tap does nothing
                // instead of throwing.
                if (clickJavaLangObjectNull) {
                    click.openInformation();
                }
                break;
            }
            case 2: {
                com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openDeviceService();
                }
                break;
            }
            case 3: {
                com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openMap();
                }
                break;
            }
            case 4: {
                com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    // Source id 4 comes from sbUserCloud, whose tap calls onCompanyClick.
                    click.onCompanyClick();
                }
                break;
            }
            case 5: {
                com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openShare();
                }
                break;
            }
            case 6: {
                com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openGuide();
                }
                break;
            }
            case 7: {
                com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openAboutUs();
                }
                break;
            }
            case 8: {
                com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openAccount();
                }
                break;
            }
            case 9: {
                com.example.smartgencloud.ui.main.fragment.UserFragment.ClickHandler click = mClick;
                boolean clickJavaLangObjectNull = false;
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {
                    click.openSettings();
                }
                break;
            }
        }
    }
}
