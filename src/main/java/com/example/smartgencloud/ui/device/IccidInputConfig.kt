/*
 * Singleton configuring the iccid row with a title, row type 10 and "iccid" as tag and key; unlike
 * the latitude, longitude and altitude configs it sets no context.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

object IccidInputConfig : (InputViewItem) -> Unit{
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {
        item.setTitle(ToastUtils.getString(R.string.home_device_add_fifteen))

        // Same row type value as the coordinate rows.
        item.setRowType(10)

        item.setItemTag("iccid")
        item.setItemKey("iccid")
    }
}
