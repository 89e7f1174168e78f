/*
 * Fills the brand InputViewItem: its title, row type 3, an xpTitle built by StringHelper.join from
 * two strings, and "brandid" as both tag and key.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils
import text.TextJoin as StringHelper

internal class BrandIdItemConfigurator(
    private val activity: DeviceEditActivity,
) : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_add_five)
        item.rowType = 3
        item.xpTitle = StringHelper.join(
            ToastUtils.getString(R.string.home_device_add_four),
            ToastUtils.getString(R.string.home_device_add_five)
        )
        item.itemTag = "brandid"
        item.itemKey = "brandid"
        // Selecting a brand sets activity.brandid through BrandSelectListener, and the series
        // field's listener later reads that id.
        item.updateSelectClickSend = BrandSelectListener(activity)
    }
}
