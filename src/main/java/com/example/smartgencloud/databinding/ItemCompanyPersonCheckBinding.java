/*
 * Declares the binding for the item_company_person_check layout. It holds the root LinearLayout
 * and a DeviceAddBean whose setter a subclass must supply. Every static inflate and bind factory
 * passes this layout's resource id to ViewDataBinding, and the overloads without a component use
 * DataBindingUtil's default component.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;
import com.example.smartgencloud.data.response.DeviceAddBean;

public abstract class ItemCompanyPersonCheckBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llItemCompanyPerson;
    /**
     * Written by the subclass's setBrvData; it stays null until a bean is set, and getBrvData
     * returns it as is.
     */
    @Bindable
    protected DeviceAddBean mBrvData;

    public ItemCompanyPersonCheckBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llItemCompanyPerson) {
        super(_bindingComponent, _root, _localFieldCount);
        // The root view is passed in by the subclass constructor, which takes it from slot 0 of
        // its mapped views.
        this.llItemCompanyPerson = llItemCompanyPerson;
    }
    public abstract void setBrvData(@Nullable DeviceAddBean brvData);
    @Nullable
    public DeviceAddBean getBrvData() {
        return mBrvData;
    }
    @NonNull
    public static ItemCompanyPersonCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new row is added to root or only uses root for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCompanyPersonCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemCompanyPersonCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<ItemCompanyPersonCheckBinding>inflateInternal(inflater, R.layout.item_company_person_check, null, false, _bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ItemCompanyPersonCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.<ItemCompanyPersonCheckBinding>inflateInternal(inflater, R.layout.item_company_person_check, root, attachToRoot, _bindingComponent);
    }
    public static ItemCompanyPersonCheckBinding bind(@NonNull View view) {
        // Binds a view that already exists, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCompanyPersonCheckBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (ItemCompanyPersonCheckBinding)bind(_bindingComponent, view, R.layout.item_company_person_check);
    }
}
