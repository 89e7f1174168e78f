/*
 * Labels the item in kW, sets row type 6 and uses "grpower" as both tag and key.
 * GsPowerItemConfigurator sets the same title and unit.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

internal object GrPowerItemConfigurator : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_eight)
        item.setUnit = "(kW)"
        item.rowType = 6
        item.itemTag = "grpower"
        item.itemKey = "grpower"
    }
}
