package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Labels the item in kW and sets row type 6, using "gspower" as both tag and key.
 */
internal object GsPowerItemConfigurator : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_eight)
        item.setUnit = "(kW)"
        item.rowType = 6
        item.itemTag = "gspower"
        item.itemKey = "gspower"
    }
}
