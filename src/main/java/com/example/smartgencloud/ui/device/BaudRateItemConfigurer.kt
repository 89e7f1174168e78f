/*
 * Turns an InputViewItem into a picker row of type 1 for baud rates, with the same resource used
 * as the row title and the picker title, and three choices.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

internal object BaudRateItemConfigurer : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        configure(item)
    }

    fun configure(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_add_nine)
        item.rowType = 1
        item.xpTitle = ToastUtils.getString(R.string.home_device_add_nine)
        // The indexes pair 0 with 9600, 1 with 19200 and 2 with 115200, so reordering the entries
        // changes which index stands for which rate.
        item.xplist = arrayListOf(
            DeviceAddBean(0, "9600"),
            DeviceAddBean(1, "19200"),
            DeviceAddBean(2, "115200")
        )
        item.itemTag = "mdbaud"
        item.itemKey = "mdbaud"
    }
}
