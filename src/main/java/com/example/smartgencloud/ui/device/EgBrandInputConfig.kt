package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Stateless singleton; sets no row type, so the item keeps whatever it already had.
 */
object EgBrandInputConfig: (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {
        // Uses the same title string as the gs and gr brand rows.
        item.setTitle(ToastUtils.getString(R.string.home_device_add_five))

        item.setItemTag("egbrand")
        item.setItemKey("egbrand")
    }
}
