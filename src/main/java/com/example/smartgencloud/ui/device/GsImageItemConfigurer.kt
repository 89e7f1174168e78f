/*
 * Sets up an InputViewItem as a row of type 7 with a resource title and the tag and key "gsimg".
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

internal class GsImageItemConfigurer(
    private val activity: DeviceEditActivity
) : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        configure(item)
    }

    fun configure(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_thirteen)
        item.rowType = 7
        // This configurer is a class rather than an object so that it can hand the
        // DeviceEditActivity given at construction to the item as its context.
        item.context = activity
        item.itemTag = "gsimg"
        item.itemKey = "gsimg"
    }
}
