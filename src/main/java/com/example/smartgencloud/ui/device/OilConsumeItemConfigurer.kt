/*
 * Configures an InputViewItem as a row of type 6 that shows the unit text "(%/h)", with a resource
 * title and the tag and key "oilconsume".
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

internal object OilConsumeItemConfigurer : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        configure(item)
    }

    fun configure(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_nineteen)
        item.setUnit = "(%/h)"
        item.rowType = 6
        item.itemTag = "oilconsume"
        item.itemKey = "oilconsume"
    }
}
