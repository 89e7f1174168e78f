/*
 * Singleton for the rpm row: apply sets the title, the "(r/min)" unit suffix, row type 6 (shared
 * with the power, frequency and voltage rows) and tag and key "gsrpm".
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

object GsRpmInputConfig: (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {
        item.setTitle(ToastUtils.getString(R.string.home_device_edit_six))
        item.setSetUnit("(r/min)")
        item.setRowType(6)
        item.setItemTag("gsrpm")
        item.setItemKey("gsrpm")
    }
}
