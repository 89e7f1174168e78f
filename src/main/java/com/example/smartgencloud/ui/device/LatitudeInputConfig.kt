/*
 * Fills an InputViewItem for the latitude row: calling the config as a function runs apply, which
 * sets the title, row type 10, the DeviceEditActivity given at construction as context, and
 * matching tag and key.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

class LatitudeInputConfig(private val activity:DeviceEditActivity): (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {
        item.setTitle(ToastUtils.getString(R.string.home_device_edit_four_one))
        // Shares row type 10 with longitude, altitude and iccid.
        item.setRowType(10)
        item.setContext(activity)
        item.setItemTag("latitude")
        item.setItemKey("latitude")
    }
}
