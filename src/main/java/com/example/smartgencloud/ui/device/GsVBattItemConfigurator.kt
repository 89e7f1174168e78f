package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Labels the item in volts and sets row type 6, with "gsvbatt" as both tag and key.
 */
internal object GsVBattItemConfigurator : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_nine)
        item.setUnit = "(V)"
        item.rowType = 6
        item.itemTag = "gsvbatt"
        item.itemKey = "gsvbatt"
    }
}
