package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

/**
 * Sets row type 1 and a hint. The picker title reuses the field's own title string.
 */
internal object ModemIdItemConfigurator : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_add_two)
        item.hit = ToastUtils.getString(R.string.home_device_add_two_hit)
        item.rowType = 1
        item.xpTitle = ToastUtils.getString(R.string.home_device_add_two)
        item.itemTag = "modemid"
        item.itemKey = "modemid"
    }
}
