/*
 * Makes an InputViewItem a port-type picker row of type 1, using one resource for both the row
 * title and the picker title, with seven choices indexed 0 to 6 and the tag and key "mdport".
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.data.response.DeviceAddBean
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

internal object PortTypeItemConfigurer : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        configure(item)
    }

    fun configure(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_add_seven)
        item.rowType = 1
        item.xpTitle = ToastUtils.getString(R.string.home_device_add_seven)
        // Only index 0 takes its label from a string resource; indexes 1 to 6 are fixed names, so
        // for example 4 is USB and 6 is USB-2.
        item.xplist = arrayListOf(
            DeviceAddBean(0, ToastUtils.getString(R.string.home_device_add_seven_one)),
            DeviceAddBean(1, "Link"),
            DeviceAddBean(2, "RS485"),
            DeviceAddBean(3, "RS232"),
            DeviceAddBean(4, "USB"),
            DeviceAddBean(5, "CAN"),
            DeviceAddBean(6, "USB-2")
        )
        item.itemTag = "mdport"
        item.itemKey = "mdport"
    }
}
