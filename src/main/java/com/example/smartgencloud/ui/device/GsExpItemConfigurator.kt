/*
 * Titles the item and uses "gsexp" as both tag and key, with the same title string as
 * GrExpItemConfigurator. No unit or row type is set.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

internal object GsExpItemConfigurator : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_three)
        item.itemTag = "gsexp"
        item.itemKey = "gsexp"
    }
}
