package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Sets the title and uses "grtype" as both tag and key. No unit or row type is set.
 */
internal object GrTypeItemConfigurator : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_add_six)
        item.itemTag = "grtype"
        item.itemKey = "grtype"
    }
}
