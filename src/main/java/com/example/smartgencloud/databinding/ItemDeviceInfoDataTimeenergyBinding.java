/*
 * Declares the binding for the item_device_info_data_timeenergy layout. It exposes no view fields,
 * only the bindable TimeEnergyBean nested in DeviceInfoTimeEnergyBean, whose setter a subclass
 * provides. The static inflate and bind overloads pass this layout's resource id to
 * ViewDataBinding, using DataBindingUtil's default component unless one is given.
 */
package com.example.smartgencloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.smartgencloud.R;
import com.example.smartgencloud.data.response.DeviceInfoTimeEnergyBean;

public abstract class ItemDeviceInfoDataTimeenergyBinding extends ViewDataBinding {
    @Bindable
    protected DeviceInfoTimeEnergyBean.TimeEnergyBean mBrvData;

    public ItemDeviceInfoDataTimeenergyBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        // The subclass supplies the local field count, which is how many observable objects it may
        // watch.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setBrvData(@Nullable DeviceInfoTimeEnergyBean.TimeEnergyBean brvData);
    @Nullable
    public DeviceInfoTimeEnergyBean.TimeEnergyBean getBrvData() {
        return mBrvData;
    }
    @NonNull
    public static ItemDeviceInfoDataTimeenergyBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the row to root only when attachToRoot is true; otherwise root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDeviceInfoDataTimeenergyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemDeviceInfoDataTimeenergyBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable Object _bindingComponent) {
        // Inflates without a parent, so the caller must attach the returned view.
        return ViewDataBinding.<ItemDeviceInfoDataTimeenergyBinding>inflateInternal(inflater, R.layout.item_device_info_data_timeenergy, null, false, _bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ItemDeviceInfoDataTimeenergyBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
        return ViewDataBinding.<ItemDeviceInfoDataTimeenergyBinding>inflateInternal(inflater, R.layout.item_device_info_data_timeenergy, root, attachToRoot, _bindingComponent);
    }
    public static ItemDeviceInfoDataTimeenergyBinding bind(@NonNull View view) {
        // Binds a view that already exists, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemDeviceInfoDataTimeenergyBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        return (ItemDeviceInfoDataTimeenergyBinding)bind(_bindingComponent, view, R.layout.item_device_info_data_timeenergy);
    }
}
