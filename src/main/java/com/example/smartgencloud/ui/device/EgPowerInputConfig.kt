/*
 * Singleton for the engine power row: apply sets the title, the "(kW)" unit suffix, row type 6
 * (also used by the frequency, rpm and voltage rows) and tag and key "egpower".
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

object EgPowerInputConfig: (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {
        item.setTitle(ToastUtils.getString(R.string.home_device_edit_eight))
        item.setSetUnit("(kW)")
        item.setRowType(6)
        item.setItemTag("egpower")
        item.setItemKey("egpower")
    }
}
