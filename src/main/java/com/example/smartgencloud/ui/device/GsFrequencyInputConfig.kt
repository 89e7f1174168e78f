/*
 * Singleton for the frequency row: apply sets the title, the "(Hz)" unit suffix, row type 6
 * (shared with the power, rpm and voltage rows) and tag and key "gsfrequency".
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

object GsFrequencyInputConfig : (InputViewItem) -> Unit{
    override fun invoke(item: InputViewItem) {
        apply(item)
    }
    fun apply(item: InputViewItem) {
        item.setTitle(ToastUtils.getString(R.string.home_device_edit_five))
        item.setSetUnit("(Hz)")
        item.setRowType(6)
        item.setItemTag("gsfrequency")
        item.setItemKey("gsfrequency")
    }
}
