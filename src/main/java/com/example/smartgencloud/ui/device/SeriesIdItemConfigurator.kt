/*
 * Fills the series InputViewItem: its title, row type 3, an xpTitle joined by StringHelper.join
 * from two strings, and "seriesid" as both tag and key.
 */
package com.example.smartgencloud.ui.device

import com.example.smartgencloud.R
import com.example.smartgencloud.ui.device.item.InputViewItem
import com.helper.ext.ToastUtils
import text.TextJoin as StringHelper

internal class SeriesIdItemConfigurator(
    private val activity: DeviceEditActivity,
) : Function1<InputViewItem, Unit> {
    override fun invoke(item: InputViewItem) {
        item.title = ToastUtils.getString(R.string.home_device_add_sixteen)
        item.rowType = 3
        item.xpTitle = StringHelper.join(
            ToastUtils.getString(R.string.home_device_add_four),
            ToastUtils.getString(R.string.home_device_add_sixteen)
        )
        item.itemTag = "seriesid"
        item.itemKey = "seriesid"
        // A series pick goes to ControlModelSelectListener, which pairs it with the brand id
        // stored by the brand field's listener.
        item.updateSelectClickSend = ControlModelSelectListener(activity)
    }
}
