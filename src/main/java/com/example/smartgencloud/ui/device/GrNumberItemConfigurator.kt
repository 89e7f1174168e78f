/*
 * Titles the item and uses "grnumber" as both tag and key. Unlike the power field, it sets no unit
 * or row type.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

internal object GrNumberItemConfigurator : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_one)
        item.itemTag = "grnumber"
        item.itemKey = "grnumber"
    }
}
