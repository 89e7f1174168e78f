package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Labels the item in bar and sets row type 6, with "gsmpa" as both tag and key.
 */
internal object GsMpaItemConfigurator : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_ten)
        item.setUnit = "(bar)"
        item.rowType = 6
        item.itemTag = "gsmpa"
        item.itemKey = "gsmpa"
    }
}
