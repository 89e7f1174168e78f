package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Labels the item in amperes and sets row type 6, using "gscurrent" as both tag and key.
 */
internal object GsCurrentItemConfigurator : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_eleven)
        item.setUnit = "(A)"
        item.rowType = 6
        item.itemTag = "gscurrent"
        item.itemKey = "gscurrent"
    }
}
