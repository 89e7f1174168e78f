package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Numeric field whose unit text is a count; same row type 6 as the consumption field.
 */
internal object OilConsumeTimesItemConfigurer : (InputViewItem) -> Unit {
    override fun invoke(item: InputViewItem) {
        configure(item)
    }

    fun configure(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_twenty)
        item.setUnit = "(次)"
        item.rowType = 6
        item.itemTag = "oilconsumetimes"
        item.itemKey = "oilconsumetimes"
    }
}
