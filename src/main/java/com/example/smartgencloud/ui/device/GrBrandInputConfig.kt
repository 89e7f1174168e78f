/*
 * Sets an InputViewItem's title from the same string resource the egbrand and gsbrand configs use,
 * and "grbrand" as tag and key, so only the tag and key tell these rows apart.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Stateless singleton; sets no row type.
 */
object GrBrandInputConfig: (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {
        item.setTitle(ToastUtils.getString(R.string.home_device_add_five))

        item.setItemTag("grbrand")
        item.setItemKey("grbrand")
    }
}
