/*
 * Titles the item and sets "grfactory" as both tag and key, sharing its title string with
 * GsFactoryItemConfigurator. No unit or row type is set.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils

internal object GrFactoryItemConfigurator : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_edit_two)
        item.itemTag = "grfactory"
        item.itemKey = "grfactory"
    }
}
