/*
 * Declares the binding for the item_company_person_dept layout. It exposes two images, a text view
 * and an inner LinearLayout, plus a CompanyDeptData whose setter a subclass implements. The static
 * inflate and bind factories all pass this layout's resource id to ViewDataBinding, and the
 * overloads without a component fall back to DataBindingUtil's default component.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;
import com.example.smartgencloud.data.response.CompanyDeptData;

public abstract class ItemCompanyPersonDeptBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivCompanyDeptOne;
    @NonNull
    public final AppCompatImageView ivCompanyDeptThree;
    @NonNull
    public final LinearLayout llItemCompanyPersonDeptItem;
    /**
     * The text view that shows the bean's name.
     */
    @NonNull
    public final AppCompatTextView tvCompanyDeptTwo;
    /**
     * Set only through the subclass's setBrvData and null until then.
     */
    @Bindable
    protected CompanyDeptData mBrvData;

    public ItemCompanyPersonDeptBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivCompanyDeptOne, AppCompatImageView ivCompanyDeptThree,
        LinearLayout llItemCompanyPersonDeptItem, AppCompatTextView tvCompanyDeptTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCompanyDeptOne = ivCompanyDeptOne;
        this.ivCompanyDeptThree = ivCompanyDeptThree;
        this.llItemCompanyPersonDeptItem = llItemCompanyPersonDeptItem;
        this.tvCompanyDeptTwo = tvCompanyDeptTwo;
    }
    public abstract void setBrvData(@Nullable CompanyDeptData brvData);
    @Nullable
    public CompanyDeptData getBrvData() {
        return mBrvData;
    }
    @NonNull
    public static ItemCompanyPersonDeptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses root for layout parameters, and adds the row to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCompanyPersonDeptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemCompanyPersonDeptBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // No parent and no attach, so the caller places the returned view.
        return ViewDataBinding.<ItemCompanyPersonDeptBinding>inflateInternal(inflater, R.layout.item_company_person_dept, null, false, _bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ItemCompanyPersonDeptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.<ItemCompanyPersonDeptBinding>inflateInternal(inflater, R.layout.item_company_person_dept, root, attachToRoot, _bindingComponent);
    }
    public static ItemCompanyPersonDeptBinding bind(@NonNull View view) {
        // Binds an already-inflated row with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCompanyPersonDeptBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (ItemCompanyPersonDeptBinding)bind(_bindingComponent, view, R.layout.item_company_person_dept);
    }
}
